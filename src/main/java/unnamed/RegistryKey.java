/*
 * A registry key that counts its values and subkeys, and sets, looks up by name and deletes its
 * values; each call may fail with RegistryException.
 */
package unnamed;

public interface RegistryKey extends RegistryItem {
	public abstract int getValueCount () throws RegistryException;


	public abstract int getSubkeyCount () throws RegistryException;


	public abstract void setValue (RegistryValue value) throws RegistryException;


	public abstract RegistryValue getValue (java.lang.String name) throws RegistryException;


	public abstract void deleteValue (RegistryValue value) throws RegistryException;

}
