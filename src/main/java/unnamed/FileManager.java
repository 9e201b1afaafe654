package unnamed;

/** The file handles under the name the move actions use. */
public class FileManager extends ZeroGFileHandles {
}
