package unnamed;

/**
 * Designer log messages on standard error (DebugLog): errors and warnings always, the trace of
 * info and debug messages only in debug mode.
 */
public class Log extends DebugLog {
    public static void error(String message) {
        logInfo("ERROR: " + message);
    }

    public static void warn(String message) {
        logInfo("WARNING: " + message);
    }

    public static void info(String message) {
        log(message);
    }

    public static void debug(String message) {
        log(message);
    }
}
