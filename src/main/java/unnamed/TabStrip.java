package unnamed;

import javax.swing.JPanel;

/** The column of tab buttons of a TabbedPanel, drawn on the panel's own background. */
public class TabStrip extends JPanel {
    public TabStrip() {
        setOpaque(false);
    }
}
