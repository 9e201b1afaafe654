package unnamed;

/** The installer's interface mode, under the name some panels use (see InstallerModeController). */
public class ZeroGUiStyle extends InstallerModeController {
    /** The interface mode (InstallerModeController.getUiMode), as these panels ask for it. */
    public static int getStyleId() {
        return getUiMode();
    }
}
