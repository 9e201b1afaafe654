package unnamed;

/** A file named by a path in either separator style, under the name some designer dialogs use. */
public class InstallerFile extends ZeroGFile {

    public InstallerFile(String path) {
        super(path);
    }

    public InstallerFile(String directory, String name) {
        super(directory, name);
    }
}
