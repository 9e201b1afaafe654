package unnamed;

import java.io.File;
import java.util.Hashtable;

/**
 * Knows the file each loaded product registry model is stored in.
 */
public class RegistryLocator {
    public static final String FILE_NAME = ".com.zerog.registry.xml";
    private static RegistryLocator instance = null;
    private final Hashtable files = new Hashtable();

    public static synchronized RegistryLocator getInstance() {
        if (instance == null) {
            instance = new RegistryLocator();
        }
        return instance;
    }

    /** The registry file in the given folder. */
    public File getRegistryFile(String folder) {
        return new File(folder, FILE_NAME);
    }

    /** The user's registry, in the home folder. */
    public File getGlobalRegistryFile() {
        return getRegistryFile(System.getProperty("user.home"));
    }

    public synchronized void setRegistryFile(Registry registry, File file) {
        files.put(registry, file);
    }

    /** The file the registry was loaded from (or is to be stored in); the user's one if unknown. */
    public synchronized File getRegistryFile(Registry registry) {
        File file = (File) files.get(registry);
        return file != null ? file : getGlobalRegistryFile();
    }
}
