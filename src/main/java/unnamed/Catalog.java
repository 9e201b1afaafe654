package unnamed;

import java.io.File;
import java.util.Vector;

/**
 * The list of what a build wrote, each entry with the disks that hold it.
 */
public class Catalog {
    private final Vector entries = new Vector();

    public void addEntry(CatalogEntry entry) {
        entries.addElement(entry);
    }

    /** Lists a file that the layout holds beside the archives, on no disk's archive. */
    public void addFile(File file) {
        addEntry(new CatalogEntry(file.getName(), file.length(), (DiskId) null));
    }
}
