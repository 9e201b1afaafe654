package unnamed;

/**
 * One entry of a build's catalog: its name, its size, its file attributes and the disks that hold
 * it, in order (more than one when the entry was split across disks).
 */
public class CatalogEntry {
    public final String name;
    public final long size;
    public final int attributes;
    public final DiskVector disks;

    public CatalogEntry(String name, long size, DiskId disk) {
        this(name, size, 0, disk);
    }

    public CatalogEntry(String name, long size, int attributes, DiskId disk) {
        this(name, size, attributes, new DiskVector());
        if (disk != null) {
            disks.addElement(disk);
        }
    }

    public CatalogEntry(String name, long size, int attributes, DiskVector disks) {
        this.name = name;
        this.size = size;
        this.attributes = attributes;
        this.disks = disks;
    }
}
