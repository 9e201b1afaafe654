package unnamed;

/**
 * A status event that also carries how far its piece's work is: weight, the fraction done so far,
 * and amount, the share of the piece's work that this step did (0 to 1) where the sender knows it.
 * A sender that knows only bytes leaves amount 0; the piece's end then counts the rest. The
 * bytes of the step stay in the status event's own amount.
 */
public class ProgressEvent extends StatusEvent {
    public float weight;
    public float amount;

    public ProgressEvent(Object source, String path, long bytesTransferred, long amount) {
        super(source, path, bytesTransferred, amount);
    }
}
