package unnamed;

/**
 * A file operation that failed on one path. A fatal failure leaves the path in place; a non-fatal
 * one has been dealt with some other way (for example the path was marked for removal later).
 */
public class FileOperationException extends ZeroGInstallException {
    public final String path;
    public final boolean fatal;

    public FileOperationException(String message, String path, boolean fatal) {
        super(message);
        this.path = path;
        this.fatal = fatal;
    }
}
