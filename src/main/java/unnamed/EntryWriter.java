package unnamed;

/** The file write task under the name the archive expanders use. */
public class EntryWriter extends FileWriteTask {
    public EntryWriter(String path) {
        super(path);
    }

    public void setStatusListener(StatusListener listener) {
        addStatusListener(listener);
    }
}
