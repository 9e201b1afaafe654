package unnamed;

/**
 * A registry key open through a native handle, under the name Win32RegistryValue uses for it.
 */
public class Win32RegistryKey extends NativeRegistryKey {
    public Win32RegistryKey(int handle, String[] path, KeyAccess[] access) {
        super(handle, path, access);
    }
}
