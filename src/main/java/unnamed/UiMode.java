package unnamed;

/** The installer's startup options under the name some callers use. */
public class UiMode extends InstallerModeController {
    /** The UI mode the installer runs in (getUiMode). */
    public static int getCurrentMode() {
        return getUiMode();
    }
}
