package unnamed;

/**
 * The edition limits of the build options (BuildOptions) under the name the update client editor
 * uses: a limit, such as MAC_OS_X_ONLY, restricts when the build has it on.
 */
public class Restrictions extends BuildOptions {
    public static boolean isRestricted(long limit) {
        return isEnabled(limit);
    }
}
