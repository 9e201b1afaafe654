package unnamed;

/** A field's text changed, under the name some panels use (see FieldEvent). */
public class TextValueEvent extends FieldEvent {
    public TextValueEvent(Object source) {
        super(source);
    }
}
