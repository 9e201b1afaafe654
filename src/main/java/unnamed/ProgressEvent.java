package unnamed;

/** A status event that also carries the fraction of its piece's work done (weight). */
public class ProgressEvent extends StatusEvent {
    public float weight;

    public ProgressEvent(Object source, String path, long bytesTransferred, long amount) {
        super(source, path, bytesTransferred, amount);
    }
}
