package unnamed;

/**
 * Thrown when a registry cannot be obtained, or when access to a registry key or value is denied.
 */
public class RegistryAccessException extends RegistryException
{
	/**
	 * Access to a registry key or value was denied.
	 */
	public RegistryAccessException()
	{
		super("ACCESS DENIED");
	}

	/**
	 * The message describes why the registry could not be obtained.
	 */
	public RegistryAccessException(String msg)
	{
		super(msg);
	}
}
