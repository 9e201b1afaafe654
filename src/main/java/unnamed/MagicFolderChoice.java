package unnamed;

/** The drop-down list of magic folders under the name some task panels use (see MagicFolderComboBox). */
public class MagicFolderChoice extends MagicFolderComboBox {
}
