package unnamed;

/** A folder that an action removes with everything in it. */
public class ManagedDirectory extends ZeroGFileHandle {
    public ManagedDirectory(String path) {
        super(path);
    }

    public void delete() throws FileOperationException {
        deleteRecursively();
    }
}
