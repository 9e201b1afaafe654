package unnamed;

import javax.swing.JPasswordField;

/**
 * A one-line text field of the installer's panels. A password field shows its echo character;
 * a plain field has none and shows what is typed.
 */
public class TextInputField extends JPasswordField implements TextInput, FieldListenerNames {

    /** Told each time the user changes the text (text the program sets tells no one). */
    private ChangeMonitor changeGuard = new ChangeMonitor();
    private FieldListeners fieldListeners = new FieldListeners(this);

    {
        changeGuard.watch(this, fieldListeners);
    }

    /** Characters the field refuses (with a beep), such as those not allowed in a file name; null refuses none. */
    public String invalidChars = null;

    {
        ((javax.swing.text.AbstractDocument) getDocument()).setDocumentFilter(new javax.swing.text.DocumentFilter() {
            public void insertString(FilterBypass fb, int offset, String text, javax.swing.text.AttributeSet a)
                    throws javax.swing.text.BadLocationException {
                super.insertString(fb, offset, withoutInvalid(text), a);
            }

            public void replace(FilterBypass fb, int offset, int length, String text, javax.swing.text.AttributeSet a)
                    throws javax.swing.text.BadLocationException {
                super.replace(fb, offset, length, withoutInvalid(text), a);
            }
        });
    }

    private String withoutInvalid(String text) {
        if (text == null || invalidChars == null) {
            return text;
        }
        StringBuffer kept = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            if (invalidChars.indexOf(text.charAt(i)) == -1) {
                kept.append(text.charAt(i));
            }
        }
        if (kept.length() != text.length()) {
            java.awt.Toolkit.getDefaultToolkit().beep();
        }
        return kept.toString();
    }

    public TextInputField(String text, char echoChar) {
        super(text, 20);
        setEchoChar(echoChar);
    }

    /** A plain (not hidden) text field of the designer's panels. */
    public TextInputField() {
        this(0);
    }

    /** A plain (not hidden) text field of the designer's panels, showing the text. */
    public TextInputField(String text) {
        this(0);
        setText(text);
    }

    /** A plain (not hidden) text field of the designer's panels, the given columns wide. */
    public TextInputField(int columns) {
        super(columns);
        setEchoChar((char) 0);
    }

    public void setText(String text) {
        // The JPasswordField constructor sets the text before changeGuard is set.
        if (changeGuard != null) {
            changeGuard.suppressEvents = true;
        }
        super.setText(text);
        if (changeGuard != null) {
            changeGuard.suppressEvents = false;
        }
    }

    public void addFieldListener(FieldListener listener) {
        fieldListeners.add(listener);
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
