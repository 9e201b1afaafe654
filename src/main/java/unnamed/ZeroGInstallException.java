package unnamed;

/**
 * Raised when an install step (writing, copying or deleting a file) cannot be done.
 */
public class ZeroGInstallException extends ZeroGFileOperationException {
    public ZeroGInstallException(String message) {
        super(message);
    }
}
