package unnamed;

/** The file command batch under the name some callers use; getInstance gives the one batch. */
public class ZeroGPermissionManager extends FileCommandBatch {
    protected ZeroGPermissionManager() {
        super();
    }

    public static ZeroGPermissionManager getInstance() {
        return (ZeroGPermissionManager) FileCommandBatch.getInstance();
    }
}
