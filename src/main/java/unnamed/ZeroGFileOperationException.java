package unnamed;

/** A file operation of the install (write, copy, delete) that failed; the install exceptions are of this kind. */
public class ZeroGFileOperationException extends Exception {
    public ZeroGFileOperationException(String message) {
        super(message);
    }
}
