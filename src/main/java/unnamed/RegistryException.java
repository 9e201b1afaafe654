package unnamed;

/**
 * Thrown when a Windows registry key or value cannot be read or written.
 */
public class RegistryException extends Exception {
    public RegistryException() {
        super();
    }

    public RegistryException(String message) {
        super(message);
    }
}
