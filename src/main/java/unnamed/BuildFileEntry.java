package unnamed;

import java.util.zip.ZipEntry;

/**
 * An entry of the installer archive that a build takes from a file of the author's machine: the
 * entry's name, its compression method (0 for the stream's default), its size (-1 when not known)
 * and the file it is read from.
 */
public class BuildFileEntry extends ZipEntry {
    public final String sourcePath;

    public BuildFileEntry(String entryName, int method, long size, String sourcePath) {
        super(entryName.replace('\\', '/'));
        if (method != 0) {
            setMethod(method);
        }
        if (size >= 0) {
            setSize(size);
        }
        this.sourcePath = sourcePath;
    }
}
