package unnamed;

/** The build options under the name the merge module action uses. */
public class SecurityMgr extends BuildOptions {
    /** The action that installs merge modules. */
    public static final long subinstallerPermission = 35;

    public static boolean hasPermission(long option) {
        return isEnabled(option);
    }
}
