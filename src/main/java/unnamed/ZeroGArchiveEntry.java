package unnamed;

import java.util.zip.ZipEntry;

/** An entry to write into an archive: the zip entry that describes it. */
public class ZeroGArchiveEntry {
    public ZipEntry entry;

    public ZeroGArchiveEntry(String name, int method, long size) {
        entry = new ZipEntry(name);
        entry.setMethod(method);
        if (size >= 0) {
            entry.setSize(size);
        }
    }
}
