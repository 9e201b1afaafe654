package unnamed;

/** A file handle under the name the uninstall code gives it. */
public class FileOperation extends ZeroGFileHandle {
    public FileOperation(String path) {
        super(path);
    }
}
