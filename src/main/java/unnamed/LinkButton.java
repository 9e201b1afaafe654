package unnamed;

import java.awt.Color;
import java.awt.Cursor;

/** A button drawn as a link: its label underlined in blue, without a frame, with a hand pointer. */
public class LinkButton extends DesignerButton {

    public LinkButton(String label) {
        super("<html><u>" + label + "</u></html>");
        setForeground(Color.blue);
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusPainted(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }
}
