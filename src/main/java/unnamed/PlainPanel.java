package unnamed;

import javax.swing.JPanel;

/** A see-through panel of the designer's windows, such as a row of buttons; its parent shows through it. */
public class PlainPanel extends JPanel {
    public PlainPanel() {
        setOpaque(false);
    }
}
