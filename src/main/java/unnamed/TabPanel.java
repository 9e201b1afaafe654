package unnamed;

import java.awt.Color;
import java.awt.Component;

/** A task's tabs (TabbedPanel), under the name the tree tasks use; the rules tab is a RuleSelector. */
public class TabPanel extends TabbedPanel {
    public TabPanel() {
        super();
    }

    public TabPanel(int placement) {
        super(placement);
    }

    public void addTab(String title, RuleSelector rules, Color foreground, Color background) {
        addTab(title, (Component) rules, foreground, background);
    }
}
