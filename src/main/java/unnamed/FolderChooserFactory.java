package unnamed;

/** Makes the drop-down list of magic folders that an editor fills (see CustomizerPanel.createMagicFolderChooser). */
public class FolderChooserFactory {
    public static MagicFolderChooser createChooser() {
        return CustomizerPanel.createMagicFolderChooser();
    }
}
