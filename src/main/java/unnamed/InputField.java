package unnamed;

/** The text field under the name some panels use. */
public class InputField extends TextInputField {

    /** An empty plain field. */
    public InputField() {
        this("", (char) 0);
    }

    /** A plain field holding the given text. */
    public InputField(String text) {
        this(text, (char) 0);
    }

    public InputField(String text, char echoChar) {
        super(text, echoChar);
    }

    /** An empty plain field, the given columns wide. */
    public InputField(int columns) {
        super(columns);
    }
}
