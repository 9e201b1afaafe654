package unnamed;

/** Raised when a file cannot be written at its target. */
public class WriteException extends ZeroGInstallException {
    public WriteException(String message) {
        super(message);
    }
}
