package unnamed;

/** The UI mode settings under the name some callers use. */
public class UIModeSettings extends InstallerModeController {
    /** The mode a setting asks for; a mode fixed on the command line stays. */
    public static void setPreferredMode(int mode) {
        setRequestedMode(mode);
    }
}
