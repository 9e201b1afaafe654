package unnamed;

/**
 * Where a file added to a layout goes: its path relative to the folder of the disk, and the
 * number of that disk (1 for the first).
 */
public class FileSpec {
    public final String path;
    public final int diskNumber;

    public FileSpec(String path, int diskNumber) {
        this.path = path;
        this.diskNumber = diskNumber;
    }
}
