package unnamed;

/** A field's text changed, under the name some panels use (see FieldEvent). */
public class ContentEvent extends FieldEvent {
    public ContentEvent(Object source) {
        super(source);
    }
}
