package unnamed;

import javax.swing.JPanel;

/** A plain, see-through panel of the installer's panels, laid out as its user sets. */
public class BasePanel extends JPanel {
    public BasePanel() {
        setOpaque(false);
    }
}
