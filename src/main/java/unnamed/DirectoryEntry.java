package unnamed;

import java.util.zip.ZipEntry;

/**
 * An archive entry for a folder: its name ends in "/" and it holds nothing.
 */
public class DirectoryEntry extends ZipEntry {
    public DirectoryEntry(String name) {
        super(name.endsWith("/") ? name : name + "/");
        setSize(0L);
    }
}
