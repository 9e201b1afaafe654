package unnamed;

/** A field's text changed, under the name some panels use (see FieldEvent). */
public class ZeroGTextEvent extends FieldEvent {
    public ZeroGTextEvent(Object source) {
        super(source);
    }
}
