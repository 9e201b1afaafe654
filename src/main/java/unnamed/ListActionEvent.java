package unnamed;

/** An item of a list was acted on (a double click); the source is the list. */
public class ListActionEvent extends SelectionEvent {
    public ListActionEvent(Object source) {
        super(source);
    }
}
