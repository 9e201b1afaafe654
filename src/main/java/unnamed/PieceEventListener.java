package unnamed;

import java.util.EventListener;

/** Told of each event of the install pieces it was added to. */
public interface PieceEventListener extends EventListener {
    public void pieceEventOccurred(PieceEvent event);
}
