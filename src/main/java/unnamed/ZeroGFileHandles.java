package unnamed;

/**
 * Hands out file handles for paths of the target system.
 */
public class ZeroGFileHandles {
    private static ZeroGFileHandles instance;

    public static synchronized ZeroGFileHandles getInstance() {
        if (instance == null) {
            instance = new ZeroGFileHandles();
        }
        return instance;
    }

    public ZeroGFileHandle getHandle(String path) {
        return forPath(path);
    }

    public FileOperation forPath(String path) {
        return new FileOperation(path);
    }
}
