package unnamed;

/** A field's text changed, under the name some panels use (see FieldEvent). */
public class FieldChangeEvent extends FieldEvent {
    public FieldChangeEvent(Object source) {
        super(source);
    }
}
