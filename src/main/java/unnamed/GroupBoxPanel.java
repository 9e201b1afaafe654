package unnamed;

import java.awt.Component;

/**
 * A see-through grid-bag panel that holds a group of fields under a frame; enabling or disabling
 * it does the same to each of its fields.
 */
public class GroupBoxPanel extends GridBagPanel {
    public GroupBoxPanel() {
        setOpaque(false);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        Component[] fields = getComponents();
        for (int i = 0; i < fields.length; i++) {
            fields[i].setEnabled(enabled);
        }
    }
}
