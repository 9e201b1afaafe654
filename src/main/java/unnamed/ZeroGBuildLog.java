package unnamed;

/**
 * The build log as the actions write to it while a build packs them.
 */
public class ZeroGBuildLog {
    private static ZeroGBuildLog instance;

    public static synchronized ZeroGBuildLog getInstance() {
        if (instance == null) {
            instance = new ZeroGBuildLog();
        }
        return instance;
    }

    /** Adds the text to the build log; error marks the build failed. */
    public void log(String text, boolean error) {
        BuildLog.getInstance().addOtherError(text, error);
    }
}
