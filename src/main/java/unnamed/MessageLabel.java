package unnamed;

/** The text of a dialog's message, wrapped over as many lines as it needs. */
public class MessageLabel extends MultiLineLabel {

    public MessageLabel(String text) {
        super(text);
    }
}
