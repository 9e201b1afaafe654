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

    /** A file to move, and a folder to remove, under the names the move actions use. */
    public ManagedFile getFile(String path) {
        return new ManagedFile(path);
    }

    public ManagedDirectory getDirectory(String path) {
        return new ManagedDirectory(path);
    }

    public ZeroGFileHandle openFile(String path) {
        return getHandle(path);
    }

    public FileOperation forPath(String path) {
        return new FileOperation(path);
    }
}
