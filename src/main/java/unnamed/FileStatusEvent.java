package unnamed;

/** An event of a file action about the state its file was left in. */
public class FileStatusEvent extends PieceEvent {
    public String path;
    public int status;

    public FileStatusEvent(Object source, String path, int status) {
        super(source);
        this.path = path;
        this.status = status;
    }
}
