package unnamed;

/**
 * Thrown when data of a type the Windows registry cannot hold is written into it.
 */
public class RegistryDataTypeException extends RegistryException {
    public RegistryDataTypeException(String message) {
        super(message);
    }
}
