package unnamed;

import java.util.EventObject;

/**
 * Something that happened to an install piece (it started, progressed or ended), handed by the
 * piece to its listeners.
 */
public class PieceEvent extends EventObject {
    public Object source;

    public PieceEvent(Object source) {
        super(source);
        this.source = source;
    }
}
