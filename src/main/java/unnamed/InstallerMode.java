package unnamed;

/** The installer's startup options under the name some callers use. */
public class InstallerMode extends InstallerModeController {
}
