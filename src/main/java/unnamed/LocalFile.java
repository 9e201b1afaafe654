package unnamed;

/** A file of the target system under the name the install actions give it. */
public class LocalFile extends ZeroGFile {
    public LocalFile(String path) {
        super(path);
    }

    /** Brings the platform's view of the file up to date after it was written (its Mac type). */
    public static void refresh(java.io.File file) {
        updateAttributes(file);
    }
}
