package unnamed;

/** The text field under the name some panels use. */
public class InputField extends TextInputField {

    /** An empty plain field. */
    public InputField() {
        this("", (char) 0);
    }

    public InputField(String text, char echoChar) {
        super(text, echoChar);
    }
}
