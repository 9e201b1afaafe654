package unnamed;

/** The drop-down list of magic folders under the name the task and action panels use (see MagicFolderComboBox). */
public class MagicFolderChooser extends MagicFolderComboBox {
}
