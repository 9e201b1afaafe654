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

    public void setLabelText(String text) {
        setText(text);
    }
}
