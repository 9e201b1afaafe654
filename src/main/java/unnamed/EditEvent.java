package unnamed;

/** A field's text changed, under the name some panels use (see FieldEvent). */
public class EditEvent extends FieldEvent {
    public EditEvent(Object source) {
        super(source);
    }
}
