package unnamed;

/** A field's text changed, under the name some panels use (see FieldEvent). */
public class TextEntryEvent extends FieldEvent {
    public TextEntryEvent(Object source) {
        super(source);
    }
}
