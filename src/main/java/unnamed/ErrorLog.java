package unnamed;

/** Errors that the run goes on after: written to standard error, which the launcher logs. */
public class ErrorLog {
    public static void log(String message) {
        System.err.println("ERROR: " + message);
    }
}
