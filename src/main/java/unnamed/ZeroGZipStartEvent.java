package unnamed;

/** Sent by a piece when it starts writing its files into the installer being built. */
public class ZeroGZipStartEvent extends PieceEvent {
    public ZeroGZipStartEvent(Object source) {
        super(source);
    }
}
