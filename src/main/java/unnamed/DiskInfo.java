package unnamed;

import com.zerog.resources.Media;

import java.io.File;

/**
 * One disk of a build's layout: its id and number, its archive file (name and folder), its
 * capacity (that of its media, or unlimited without one) and the space used on it so far.
 */
public class DiskInfo {
    public final DiskId diskId;
    public final int number;
    public final String fileName;
    public final String directory;
    public long capacity;
    private long used;

    public DiskInfo(Media media, String fileName, String directory, int number) {
        this.number = number;
        this.diskId = new DiskId(number);
        this.fileName = fileName;
        this.directory = directory;
        this.capacity = media == null ? Long.MAX_VALUE : media.getSize();
    }

    public File getDirectory() {
        return new File(directory);
    }

    /** Counts bytes as used on this disk. */
    public void allocate(long bytes) {
        used += bytes;
    }

    /** The bytes still free (never below 0). */
    public long getSpaceLeft() {
        return Math.max(0, capacity - used);
    }
}
