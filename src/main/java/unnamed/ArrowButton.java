package unnamed;

import javax.swing.Icon;

/**
 * A button showing an arrow icon that moves the selected piece (IconButton), under the install
 * task's name. It shows no text, so its tip (what it does) also names it.
 */
public class ArrowButton extends IconButton {
    public ArrowButton(Icon icon) {
        super(icon);
    }

    public void setToolTipText(String text) {
        super.setToolTipText(text);
        setName(text);
    }
}
