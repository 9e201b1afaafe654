package unnamed;

import javax.swing.JLabel;

/** A one-line text label of the installer's panels. */
public class TextLabel extends JLabel implements StyledComponent {

    public TextLabel() {
        super("");
    }

    public TextLabel(String text) {
        super(text);
    }

    /** A label with its text aligned (a SwingConstants value such as LEFT). */
    public TextLabel(String text, int alignment) {
        super(text, alignment);
    }

    public void setLabelText(String text) {
        setText(text);
    }
}
