package unnamed;

/** The startup options and UI mode under the name some callers use. */
public class UiSettings extends InstallerModeController {
}
