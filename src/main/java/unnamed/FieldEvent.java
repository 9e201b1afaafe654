package unnamed;

/**
 * The text of a field of the designer's panels changed; the source is the field. The other event
 * names (FieldChangeEvent, EditEvent, ContentEvent...) are this event under the names their
 * listeners take it by (see FieldListener).
 */
public class FieldEvent extends TextChangeEvent {
    public FieldEvent(Object source) {
        super(source);
    }
}
