package unnamed;

/**
 * Settings of the designer's build that hold for the whole run.
 */
public class BuildSettings {
    private static boolean logEnabled = true;

    /** Whether the build keeps a build log: always on, as nothing in this build turns it off. */
    public static boolean isLogEnabled() {
        return logEnabled;
    }
}
