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

    /** log() under the name the build's zip utility uses. */
    public static void debug(String message) {
        log(message);
    }

    /** log() under the name the designer's renderers use. */
    public static void print(String message) {
        log(message);
    }

    public static void logInfo(String message) {
        System.err.println(message);
    }

    /** An error the designer met and carried on past: always written. */
    public static void logError(String message) {
        System.err.println(message);
    }
}
