package unnamed;

/** The designer's log under the name the template process uses: trace is info, traceError an error. */
public class TraceLog extends Log {

    public static void trace(String message) {
        info(message);
    }

    public static void traceError(String message) {
        error(message);
    }
}
