package unnamed;

/** A field's text changed, under the name some panels use (see FieldEvent). */
public class ZeroGValueChangeEvent extends FieldEvent {
    public ZeroGValueChangeEvent(Object source) {
        super(source);
    }
}
