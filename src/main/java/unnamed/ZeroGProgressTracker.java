package unnamed;

/**
 * The progress of an install piece's work: the piece and the fraction of it done, from 0 to 1.
 */
public class ZeroGProgressTracker {
    private final Object piece;
    private float done;

    public ZeroGProgressTracker(Object piece, float done) {
        this.piece = piece;
        this.done = done;
    }
}
