package unnamed;

/** A field's text changed, under the name some panels use (see FieldEvent). */
public class TextCommitEvent extends FieldEvent {
    public TextCommitEvent(Object source) {
        super(source);
    }
}
