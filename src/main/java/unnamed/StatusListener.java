package unnamed;

import java.util.EventListener;

/** Told of the progress of a file being written. */
public interface StatusListener extends EventListener {
    public void statusChanged(StatusEvent event);
}
