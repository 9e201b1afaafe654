package unnamed;

/** The build log under the name some callers use for its install errors. */
public class BuildErrorLog {
    public static BuildLog getInstance() {
        return BuildLog.getInstance();
    }
}
