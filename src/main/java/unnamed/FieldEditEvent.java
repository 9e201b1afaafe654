package unnamed;

/** A field's text changed, under the name some panels use (see FieldEvent). */
public class FieldEditEvent extends FieldEvent {
    public FieldEditEvent(Object source) {
        super(source);
    }
}
