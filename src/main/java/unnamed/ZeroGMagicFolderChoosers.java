package unnamed;

/** Makes the empty drop-down list of magic folders that an editor fills (see CustomizerPanel.createMagicFolderChooser). */
public class ZeroGMagicFolderChoosers {
    public static ZeroGMagicFolderChooser createChooser() {
        return CustomizerPanel.createMagicFolderChooser();
    }
}
