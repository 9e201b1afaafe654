package unnamed;

/** Where a copy went: the path of the file written. */
public class CopyResult {
    public final String targetPath;

    public CopyResult(String targetPath) {
        this.targetPath = targetPath;
    }
}
