package unnamed;

/**
 * Thrown when access to a Windows registry key or value is denied.
 */
public class RegistryAccessDeniedException extends RegistryAccessException {
    public RegistryAccessDeniedException() {
        super();
    }
}
