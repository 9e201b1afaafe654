package unnamed;

/**
 * Holds the uninstaller once it has loaded its settings, so code that must not depend on the
 * uninstaller class itself (actions, panels) can reach it. getUninstaller is null before then.
 */
public class UninstallerAccess {
    private static UninstallerModel uninstaller = null;

    public static synchronized void setUninstaller(UninstallerModel model) {
        uninstaller = model;
    }

    public static synchronized UninstallerModel getUninstaller() {
        return uninstaller;
    }
}
