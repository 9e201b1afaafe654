package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

/**
 * An entry that a build puts into its archives: the zip entry written, the file attributes kept
 * for it in the catalog, and where its content is read from.
 */
public abstract class ArchiveEntry {
    public ZipEntry zipEntry;
    public int attributes;

    protected ArchiveEntry(ZipEntry zipEntry) {
        this.zipEntry = zipEntry;
    }

    public String getName() {
        return zipEntry.getName();
    }

    /** A new stream over the entry's whole content. */
    public abstract InputStream getInputStream() throws IOException;
}
