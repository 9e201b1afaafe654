package unnamed;

/** Sent by a piece when it has written its files into the installer being built (ZeroGZipEndEvent). */
public class ZipFinishedEvent extends ZeroGZipEndEvent {
    public ZipFinishedEvent(Object source) {
        super(source);
    }
}
