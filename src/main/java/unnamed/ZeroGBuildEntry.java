package unnamed;

/** The build's file entry under the name some callers use. */
public class ZeroGBuildEntry extends BuildFileEntry {
    public ZeroGBuildEntry(String entryName, int method, long size, String sourcePath) {
        super(entryName, method, size, sourcePath);
    }
}
