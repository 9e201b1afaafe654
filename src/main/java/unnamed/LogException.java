package unnamed;

/**
 * Thrown when the record of what was installed cannot be read or updated.
 */
public class LogException extends Exception {
    public LogException(String message) {
        super(message);
    }
}
