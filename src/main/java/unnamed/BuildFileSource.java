package unnamed;

/** A file to put into the installer at build time, under the name some callers use. */
public class BuildFileSource extends BuildFileEntry {
    public BuildFileSource(String entryName, int method, long size, String sourcePath) {
        super(entryName, method, size, sourcePath);
    }
}
