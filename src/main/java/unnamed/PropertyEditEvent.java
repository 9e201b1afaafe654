package unnamed;

/** A field's text changed, under the name some panels use (see FieldEvent). */
public class PropertyEditEvent extends FieldEvent {
    public PropertyEditEvent(Object source) {
        super(source);
    }
}
