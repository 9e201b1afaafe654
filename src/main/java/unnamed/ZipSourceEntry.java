package unnamed;

/** The build's file entry (name, method, time or -1, source file) under the name the zip utility uses. */
public class ZipSourceEntry extends BuildFileEntry {
    public ZipSourceEntry(String entryName, int method, long time, String sourcePath) {
        super(entryName, method, time, sourcePath);
    }
}
