package unnamed;

/** Thrown when a chained filter stream is asked to reorder a second time. */
public class ReorderException extends Exception {
    public ReorderException(String message) {
        super(message);
    }
}
