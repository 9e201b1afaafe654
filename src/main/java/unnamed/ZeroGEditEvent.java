package unnamed;

/** A field's text changed, under the name some panels use (see FieldEvent). */
public class ZeroGEditEvent extends FieldEvent {
    public ZeroGEditEvent(Object source) {
        super(source);
    }
}
