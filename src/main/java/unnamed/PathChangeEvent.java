package unnamed;

/** A field's text changed, under the name some panels use (see FieldEvent). */
public class PathChangeEvent extends FieldEvent {
    public PathChangeEvent(Object source) {
        super(source);
    }
}
