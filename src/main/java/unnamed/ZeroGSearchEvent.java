package unnamed;

import java.util.EventObject;

/** A step of a file search; its source is the searcher (ZeroGFileSearcher). */
public class ZeroGSearchEvent extends EventObject {
    public ZeroGSearchEvent(ZeroGFileSearcher searcher) {
        super(searcher);
    }
}
