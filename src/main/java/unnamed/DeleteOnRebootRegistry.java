package unnamed;

import com.zerog.util.nativelib.win32.Registry;
import com.zerog.util.nativelib.win32.Win32Exception;

/**
 * Files that Windows is to delete at the next restart: each is added to the Session Manager's
 * PendingFileRenameOperations value as a pair of the file and an empty target.
 */
public class DeleteOnRebootRegistry {
    public static final String SESSION_MANAGER_KEY =
            "HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Control\\Session Manager";
    public static final String PENDING_VALUE = "PendingFileRenameOperations";

    private static DeleteOnRebootRegistry instance;

    public static synchronized DeleteOnRebootRegistry getInstance() {
        if (instance == null) {
            instance = new DeleteOnRebootRegistry();
        }
        return instance;
    }

    public synchronized void register(String path) throws Win32Exception {
        int handle = Registry.createKey(SESSION_MANAGER_KEY);
        try {
            String pending = "";
            try {
                pending = Registry.getStringValue(handle, PENDING_VALUE);
            } catch (Win32Exception e) {
                // no pending operations yet
            }
            Registry.setValue(handle, PENDING_VALUE, pending + "\\??\\" + path + "\0" + "\0");
        } finally {
            Registry.closeKey(handle);
        }
    }
}
