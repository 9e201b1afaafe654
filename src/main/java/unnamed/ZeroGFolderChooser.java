package unnamed;

/** The magic folder list (MagicFolderComboBox) under the name some task panels use. */
public class ZeroGFolderChooser extends MagicFolderComboBox {
}
