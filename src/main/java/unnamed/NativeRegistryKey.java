package unnamed;

import com.zerog.util.nativelib.win32.Registry;
import com.zerog.util.nativelib.win32.Win32Exception;

/**
 * Registry key backed by a native Win32 handle.
 * This class uses a class that provides direct access to the Win32 API.
 */
public class NativeRegistryKey implements RegistryKey {
  /**
   * This Registry keys id returned by the Win32 API on a create or open call.
   */
  public int handle = 0;

  /**
   * The full path of this Registry key.
   */
  public String path[] = null;

  /**
   * The aggregate registry access level for this handle.
   */
  private KeyAccess[] access = null;


  public NativeRegistryKey(int handle, String[] path, KeyAccess access[]) {
    this.handle = handle;
    this.path = path;
    this.access = access;
  }

  public String getName() {
    // The last path element is the key name; an empty path throws.
    return path[path.length - 1];
  }

  /**
   * Set a Registry Value.
   * Only native entries are written; others are ignored.
   *
   * @param RegistryValue the RegistryEntry to set
   */
  public void setValue(RegistryValue RegistryValue) throws RegistryException {
    // Points the entry at this key before flushing it.
    if (RegistryValue instanceof NativeRegistryEntry) {
      NativeRegistryEntry bv = (NativeRegistryEntry) RegistryValue;
      bv.key = this;
      bv.flush();
    }
  }

  /**
   * Get the value with the specified name.
   * If access is denied throw
   * RegistryAccessException; return null if the value cannot be read,
   * else return the RegistryEntry we've retrieved.
   */
  public RegistryEntry getValue(String valueName) throws RegistryException {
    try {
      Registry.getValueType(handle, valueName);
      return new NativeRegistryEntry(this, valueName);
    }
    catch (Win32Exception e) {
      // Error 5 raises an access exception; any other Win32 error returns null.
      if (e.getErrorCode() == 5) { // access denied
        throw new RegistryAccessException();
      }
      else if (e.getErrorCode() == 13) {
        return null;
      }
    }
    return null;
  }


  /**
   * Delete a Registry Value.
   */
  public void deleteValue(RegistryValue value) throws RegistryException {
    try {
      Registry.deleteKeyValue(handle, value.getName());
    }
    catch (Win32Exception e) {
      // Only access denied is thrown; other errors are printed and ignored.
      if (e.getErrorCode() == 5) { // access denied
        throw new RegistryAccessException();
      }
      e.printStackTrace();
    }
  }

  /**
   * Queries the number of values under this registry key.
   *
   * @return the count, or 0 if it could not be obtained.
   */
  public int getValueCount() {
    return queryValueCount();
  }

  /**
   * Returns the subkey count queried from the registry.
   */
  public int getSubkeyCount() {
    try {
      return Registry.queryKeySubKeyCnt(handle);
    }
    catch (Win32Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * Get the number of values under this registry key.
   *
   * @return the number of values, or 0 if it could not be obtained.
   */
  private int queryValueCount() {
    try {
      return Registry.queryKeyValueCnt(handle);
    }
    catch (Win32Exception e) {

      System.err.println("Could not obtain value count, assuming 0: " + e);
    }
    return 0;
  }

  /**
   * Provide a String version of this Registry Key objects state.
   */
  public String toString() {
    StringBuffer result;
    int capacityNeeded = 0;
    String start = "Registry Key ";
    for (int element = 0; element < path.length; element++) {
      capacityNeeded += path[element].length() + 1; // count the '\\' separator too
    }
    // Only sets the starting capacity; setLength(0) clears the text passed in.
    result = new StringBuffer(capacityNeeded + start);
    result.setLength(0);
    result.append(start);
    int i;
    for (i = 0; i < path.length - 1; i++) {
      result.append(path[i]);
      result.append('\\');
    }
    result.append(path[i]);

    return result.toString();
  }

  /**
   * Close the key.
   */
  public void close() {
    // Setting the handle to 0 makes repeated calls, including the one from finalize, do nothing,
    // even when the native close fails.
    if (handle != 0) {
      try {
        Registry.closeKey(handle);
      }
      catch (Win32Exception e) {
        System.err.println("Key " + getName() + " could not be closed!");
        e.printStackTrace();
      }
      handle = 0;
    }
  }

  /**
   * Close the handle when the key is garbage collected.
   */
  public void finalize() {
    close();
  }

}
