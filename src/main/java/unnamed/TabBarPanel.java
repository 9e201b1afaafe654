package unnamed;

import java.awt.GridLayout;

/**
 * The column of tab buttons beside a tabbed task's cards, as a designer panel (see ZeroGTabBar):
 * each button added goes below the one before, all of one width, two pixels apart.
 */
public class TabBarPanel extends DesignerPanel {
    public TabBarPanel() {
        setLayout(new GridLayout(0, 1, 0, 2));
        setOpaque(false);
    }
}
