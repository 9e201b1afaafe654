package unnamed;

/**
 * The install's diagnostic log by level: debug only in debug mode, the others always, on standard
 * error (which the launcher logs).
 */
public class InstallLogger {
    public static void debug(String message) {
        DebugLog.log(message);
    }

    public static void info(String message) {
        DebugLog.logInfo(message);
    }

    public static void warning(String message) {
        System.err.println("WARNING: " + message);
    }

    public static void error(String message) {
        ErrorLog.log(message);
    }
}
