package unnamed;

/** The after-uninstall removal of left-over paths under the name some callers use. */
public class CleanupUtil extends UninstallCleanUp {
}
