package unnamed;

/** A field's text changed, under the name some panels use (see FieldEvent). */
public class ZeroGFieldEvent extends FieldEvent {
    public ZeroGFieldEvent(Object source) {
        super(source);
    }
}
