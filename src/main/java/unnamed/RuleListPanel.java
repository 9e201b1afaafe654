package unnamed;

import javax.swing.JComponent;

/** The rules tab of a designer task (RulesPanel) under the name some tasks use. */
public class RuleListPanel extends RulesPanel {
    public RuleListPanel(JComponent task) {
        super(task);
    }
}
