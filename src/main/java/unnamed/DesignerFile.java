package unnamed;

/** A file or folder of the author's machine (InstallerFile) under the name the folder editor uses. */
public class DesignerFile extends InstallerFile {
    public DesignerFile(String path) {
        super(path);
    }
}
