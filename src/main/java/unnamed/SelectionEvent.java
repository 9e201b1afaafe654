package unnamed;

import java.util.EventObject;

/** An item of a list was picked (a double click); the source is the list. */
public class SelectionEvent extends EventObject {
    public SelectionEvent(Object source) {
        super(source);
    }
}
