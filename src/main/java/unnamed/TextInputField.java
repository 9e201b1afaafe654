package unnamed;

import javax.swing.JPasswordField;

/**
 * A one-line text field of the installer's panels. A password field shows its echo character;
 * a plain field has none and shows what is typed.
 */
public class TextInputField extends JPasswordField {

    public TextInputField(String text, char echoChar) {
        super(text, 20);
        setEchoChar(echoChar);
    }

    public String getText() {
        return new String(getPassword());
    }
}
