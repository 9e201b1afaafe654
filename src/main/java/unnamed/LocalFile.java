package unnamed;

/** A file of the target system under the name the install actions give it. */
public class LocalFile extends ZeroGFile {
    public LocalFile(String path) {
        super(path);
    }
}
