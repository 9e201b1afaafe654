/*
 * A named registry value whose data can be read and replaced; setData reports success.
 */
package unnamed;

public interface RegistryValue extends RegistryItem {
	public abstract java.lang.Object getData () throws RegistryException;

	public abstract boolean setData (java.lang.Object data) throws RegistryException;

}
