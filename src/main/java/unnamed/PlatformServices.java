package unnamed;

/**
 * The services of the platform the installer runs on, with the setting of file permissions and
 * owners, which are queued in the permission batch (FileCommandBatch) and run at its commit.
 */
public class PlatformServices extends DefaultPlatformServices {
    private static PlatformServices instance;

    public static synchronized PlatformServices getInstance() {
        if (instance == null) {
            instance = new PlatformServices();
        }
        return instance;
    }

    /** Queues commands (0 chmod, 1 chgrp, 2 chown, 3 chflags) with their arguments for path. */
    public void setFileAttributes(String path, int[] commandIndexes, String[] arguments) {
        FileCommandBatch.getInstance().queueSimpleCommands(path, commandIndexes, arguments);
    }

    public void setUnixPermissions(String path, String mode, boolean recursive, boolean ignored) {
        FileCommandBatch.getInstance().setModeWithFlags(path, mode, recursive, ignored);
    }

    public void setMacPermissions(String path, String mode) {
        FileCommandBatch.getInstance().setMode(path, mode);
    }
}
