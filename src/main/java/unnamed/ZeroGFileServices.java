package unnamed;

/** The file handles under the name some callers use. */
public class ZeroGFileServices extends ZeroGFileHandles {
}
