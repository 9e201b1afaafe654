package unnamed;

/** The UI mode under the name some callers use; getCurrentMode is the mode number. */
public class UIMode extends InstallerModeController {
    public static int getCurrentMode() {
        return getUiMode();
    }
}
