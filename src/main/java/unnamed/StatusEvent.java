package unnamed;

/**
 * Progress of a file being written: the path written to, the bytes written so far and the bytes of
 * the last step (amount).
 */
public class StatusEvent extends PieceEvent {
    public String path;
    public long bytesTransferred;
    public long amount;

    public StatusEvent(Object source, String path, long bytesTransferred, long amount) {
        super(source);
        this.path = path;
        this.bytesTransferred = bytesTransferred;
        this.amount = amount;
    }
}
