package unnamed;

/**
 * Diagnostic messages on standard error, which the launcher sends to the log. log() writes only in
 * debug mode (lax.debug.all, set by -d); logInfo() always writes.
 */
public class DebugLog {
    public static boolean isEnabled() {
        return PlatformUtil.isDebugMode();
    }

    public static void log(String message) {
        if (isEnabled()) {
            System.err.println(message);
        }
    }

    public static void logInfo(String message) {
        System.err.println(message);
    }
}
