package unnamed;

/** Sent by a piece when it starts writing its files into the installer being built (ZeroGZipStartEvent). */
public class ZipStartedEvent extends ZeroGZipStartEvent {
    public ZipStartedEvent(Object source) {
        super(source);
    }
}
