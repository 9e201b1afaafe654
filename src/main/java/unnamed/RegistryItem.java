/*
 * Common type for registry keys and values, each identified by a name.
 */
package unnamed;

public interface RegistryItem {
	public abstract java.lang.String getName ();

}
