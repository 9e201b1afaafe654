package unnamed;

import java.util.EventListener;

/** Told of the file events of a file action. */
public interface FileEventListener extends EventListener {
    public void onFileEvent(FileEvent event);

    public void onFileStatusEvent(FileStatusEvent event);
}
