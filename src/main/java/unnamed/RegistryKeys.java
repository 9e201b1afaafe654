package unnamed;

import com.zerog.util.nativelib.win32.Registry;

/**
 * Static methods to get access to the Win32 Registry.
 */
public class RegistryKeys {
  /**
   * Create a new Win32 registry key.
   *
   * @param path the path to the new key to create
   * @return a new Registry key.
   */
  public static RegistryKey createRegistryKey(String[] path) throws RegistryException {
    // Opens with full access.
    int id = Registry.createKey(joinKeyPath(path));
    return new NativeRegistryKey(id, path, new KeyAccess[]{KeyAccess.allAccess});
  }


  /**
   * Open an existing Win32 registry key.
   *
   * @param path     The path to the key to open.
   * @param accesses Array of KeyAccess objects describing permissions.
   * @return the opened key or null if the key could not be opened.
   */
  public static RegistryKey openRegistryKey(String[] path, KeyAccess[] accesses) throws RegistryException {
    // Returns null instead of throwing when the open fails for any reason.
    StringBuffer join = new StringBuffer(joinKeyPath(path));
    try {
      int id = Registry.openKey(join.toString(), KeyAccess.combineAccess(accesses));
      return new NativeRegistryKey(id, path, accesses);
    }
    catch (Exception e) {
      // the key could not be opened
    }
    return null;
  }


  public static void closeRegistryKey(RegistryKey keyObject) throws RegistryException {
    ((NativeRegistryKey) keyObject).close();
  }


  /**
   * Delete a registry key.
   *
   * @param keyObject the key to delete.
   */
  public static void deleteRegistryKey(RegistryKey keyObject) throws Exception {
    // The key is deleted by name from its parent, which is opened from every path element except
    // the last. This needs a path of at least two elements.
    String path[] = (((NativeRegistryKey) keyObject).path);
    String subkeyPath = joinKeyPath(path, 0, path.length - 1);

    // The parent key is opened with write access to delete the key from it.
    try {
      // Same mask as KeyAccess.writeAccess.
      int subkeyID = Registry.openKey(subkeyPath, 131078); // =0x00020006
      Registry.deleteKey(subkeyID, keyObject.getName());
    }
    catch (Exception e) {
      throw e;
    }
  }


  /**
   * Joins the path elements from begin up to end into a string separated by "\"s.
   */
  public static String joinKeyPath(String[] path, int begin, int end) {
    // Joins path[begin] to path[end-1]. For example, ["A","B","C"] with begin 0 and end 3 gives
    // "A\B\C". An empty path fails on path[0].
    StringBuffer b = new StringBuffer(path.length * path[0].length());
    int count;
    for (count = begin; count < end - 1; count++) {
      b.append(path[count]);
      b.append('\\');
    }
    b.append(path[count]);
    return b.toString();
  }


  /**
   * Writes a registry key, or an install record that starts with one, in one form, so that texts
   * naming the same key compare equal: the root in full ("HKLM" becomes "HKEY_LOCAL_MACHINE"),
   * single backslashes, no trailing backslash, upper case. The value part of a record after the
   * key is kept as it is. Text that names no key is returned unchanged.
   */
  public static String normalize(String text) {
    String[] path = RegistryEntry.splitKey(text);
    if (path == null || path.length == 0) {
      return text;
    }
    String key = joinKeyPath(path).toUpperCase(java.util.Locale.ENGLISH);
    int mark = text.indexOf("$DELETE$");
    if (mark == -1) {
      mark = text.indexOf("$ROLLBACK$");
    }
    return (mark == -1) ? key : key + text.substring(mark);
  }


  /**
   * Convenience method to join the path into a string separated by "\"s
   */
  public static String joinKeyPath(String[] path) {
    return joinKeyPath(path, 0, path.length);
  }
}
