package unnamed;

/** The launch options under the name some panels use. */
public class RuntimeMode extends InstallerModeController {
}
