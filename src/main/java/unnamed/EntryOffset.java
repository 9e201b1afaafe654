package unnamed;

/**
 * What writing one piece of an entry into a disk's archive did: the bytes of content written, the
 * bytes they take in the archive, and whether the entry's content ended with this piece.
 */
public class EntryOffset {
    public long bytesWritten;
    public long storedSize;
    public boolean complete;
}
