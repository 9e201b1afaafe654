package unnamed;

import java.io.File;
import java.util.zip.ZipEntry;

/** A compressed zip entry for a file on disk, with the file's size and time. */
public class FileZipEntry extends ZipFileEntry {
    public FileZipEntry(String name, File file) {
        super(name, ZipEntry.DEFLATED, -1L, file);
        if (file.isFile()) {
            setSize(file.length());
        }
    }
}
