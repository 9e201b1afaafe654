package unnamed;

/**
 * This interface is implemented by objects which contain a {@link Registry Registry}
 * instance.
 */
public interface RegistryHolder
{
	/**
	 * Access the underlying {@link Registry Registry} instance.
	 * @return The underlying {@link Registry Registry} instance.
	 * @throws RegistryAccessException if there is an error
	 * accessing the underlying {@link Registry Registry} instance.
	 */
	public Registry getRegistry()
		throws RegistryAccessException;
}
