package unnamed;

/** The platform flags and helpers under the name some callers use. */
public class ZeroGEnvironment extends PlatformUtil {
    /**
     * Whether the install runs in the console or silently (no window), as the command line has
     * set the mode by the time the panels first read these.
     */
    public static final boolean consoleMode = InstallerModeController.getUiMode() == 3;
    public static final boolean silentMode = InstallerModeController.getUiMode() == 4;
    /** The characters that part the names of a path, on any platform. */
    public static final String pathSeparators = "/\\";
}
