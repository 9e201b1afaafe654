package unnamed;

/** A field's text changed, under the name some panels use (see FieldEvent). */
public class TextEditEvent extends FieldEvent {
    public TextEditEvent(Object source) {
        super(source);
    }
}
