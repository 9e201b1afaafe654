package unnamed;

import javax.swing.JPasswordField;

/**
 * A one-line text field of the installer's panels. A password field shows its echo character;
 * a plain field has none and shows what is typed.
 */
public class TextInputField extends JPasswordField implements TextInput {

    public TextInputField(String text, char echoChar) {
        super(text, 20);
        setEchoChar(echoChar);
    }

    public String getText() {
        return new String(getPassword());
    }

    /** The validator is told of every change of the text. */
    public void addValidator(final TextValidator validator) {
        getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
            public void insertUpdate(javax.swing.event.DocumentEvent e) {
                validator.validate(new TextChangeEvent(TextInputField.this));
            }

            public void removeUpdate(javax.swing.event.DocumentEvent e) {
                validator.validate(new TextChangeEvent(TextInputField.this));
            }

            public void changedUpdate(javax.swing.event.DocumentEvent e) {
                validator.validate(new TextChangeEvent(TextInputField.this));
            }
        });
    }
}
