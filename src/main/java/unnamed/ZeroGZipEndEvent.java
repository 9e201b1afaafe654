package unnamed;

/** Sent by a piece when it has written its files into the installer being built. */
public class ZeroGZipEndEvent extends PieceEvent {
    public ZeroGZipEndEvent(Object source) {
        super(source);
    }
}
