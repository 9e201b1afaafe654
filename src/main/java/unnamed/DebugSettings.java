package unnamed;

/** Whether the installer runs with debug output, under the name some callers use. */
public class DebugSettings extends PlatformUtil {
    public static boolean isDebug() {
        return isDebugMode();
    }
}
