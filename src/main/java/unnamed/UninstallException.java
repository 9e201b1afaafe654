package unnamed;

/**
 * Thrown when the uninstaller cannot set itself up or cannot remove a category of items.
 */
public class UninstallException extends Exception {
    public UninstallException(String message) {
        super(message);
    }
}
