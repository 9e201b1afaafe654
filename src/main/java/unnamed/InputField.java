package unnamed;

/** The text field under the name some panels use. */
public class InputField extends TextInputField {

    public InputField(String text, char echoChar) {
        super(text, echoChar);
    }
}
