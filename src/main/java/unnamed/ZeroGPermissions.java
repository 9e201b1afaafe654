package unnamed;

/** The build options under the name some callers use. */
public class ZeroGPermissions extends BuildOptions {
    /** The actions that transform XML. */
    public static final long xmlActionFlags = 24;
    /** The console actions: they run in console mode, so console support lets them. */
    public static final long installConsoleActionFlag = CONSOLE_ENABLED;
    /** The actions that manage Windows services. */
    public static final long serviceActionFlags = FeaturePermissions.NT_SERVICE;
}
