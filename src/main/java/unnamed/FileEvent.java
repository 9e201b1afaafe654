package unnamed;

/** An event of a file action about its file (the file was begun, replaced...). */
public class FileEvent extends PieceEvent {
    public String path;

    public FileEvent(Object source, String path) {
        super(source);
        this.path = path;
    }
}
