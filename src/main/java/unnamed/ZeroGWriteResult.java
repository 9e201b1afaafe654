package unnamed;

/**
 * What a handle's write did: the path really written to and the number of bytes.
 */
public class ZeroGWriteResult extends CopyResult {
    public final String writtenPath;
    public final long bytesWritten;

    public ZeroGWriteResult(String writtenPath, long bytesWritten) {
        super(writtenPath);
        this.writtenPath = writtenPath;
        this.bytesWritten = bytesWritten;
    }
}
