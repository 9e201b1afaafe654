package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * The heading of a tree task's tree (a TreeTableHeader with the task's title and description),
 * set over the tree in its scroll pane (TreeScrollPane), which also takes from it the pane's
 * corners (getCornerComponent).
 */
public class TreeHeader extends AssignmentPanel {
    private final Component[] corners = new Component[3];

    public TreeHeader(Component owner, int taskIndex, String title, String description, String tableTitle) {
        super(owner, taskIndex, title, description, tableTitle);
    }

    /**
     * The pane's corner: 0 upper right (beside the heading, which shows through it), 1 lower
     * right and 2 lower left (beside the scroll bars, in the tree's white).
     */
    public Component getCornerComponent(int which) {
        if (corners[which] == null) {
            JPanel corner = new JPanel();
            if (which == 0) {
                corner.setOpaque(false);
            } else {
                corner.setBackground(Color.white);
            }
            corners[which] = corner;
        }
        return corners[which];
    }

    /** The heading is laid out and drawn anew (after the tree's width or titles changed). */
    public void refreshColumns() {
        revalidate();
        repaint();
    }
}
