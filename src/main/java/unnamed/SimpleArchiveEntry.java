package unnamed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

/**
 * An archive entry whose content is a file: the entry's name in the archive and the path of the
 * file it is read from. The entry takes the file's size and time when the file is there; a folder
 * gives an empty entry whose name ends with "/".
 */
public class SimpleArchiveEntry extends ArchiveEntry {
    private final File source;

    public SimpleArchiveEntry(String entryName, String sourcePath) {
        super(new ZipEntry(entryName(entryName, new File(sourcePath))));
        source = new File(sourcePath);
        if (source.exists()) {
            zipEntry.setSize(source.isDirectory() ? 0 : source.length());
            zipEntry.setTime(source.lastModified());
        }
    }

    /** The entry of a build file, keeping the time and method it names. */
    public SimpleArchiveEntry(BuildFileEntry entry) {
        this(entry.getName(), entry.sourcePath);
        if (entry.getTime() != -1) {
            zipEntry.setTime(entry.getTime());
        }
        if (entry.getMethod() != -1) {
            zipEntry.setMethod(entry.getMethod());
        }
    }

    public InputStream getInputStream() throws IOException {
        if (source.isDirectory()) {
            return new ByteArrayInputStream(new byte[0]);
        }
        return new FileInputStream(source);
    }

    private static String entryName(String name, File source) {
        name = name.replace('\\', '/');
        return source.isDirectory() && !name.endsWith("/") ? name + "/" : name;
    }
}
