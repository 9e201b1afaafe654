package unnamed;

/** A field's text changed, as the install set panel editor hears it (see TextValidator). */
public class TextEvent extends TextChangeEvent {
    public TextEvent(Object source) {
        super(source);
    }
}
