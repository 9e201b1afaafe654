package unnamed;

/**
 * Thrown when a registry cannot be obtained.
 */
public class RegistryAccessException extends Exception
{
	/**
	 * The message describes why the registry could not be obtained.
	 */
	public RegistryAccessException(String msg)
	{
		super(msg);
	}
}
