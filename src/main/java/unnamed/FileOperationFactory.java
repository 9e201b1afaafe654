package unnamed;

/** The file handle factory under the name the uninstall code gives it. */
public class FileOperationFactory extends ZeroGFileHandles {
}
