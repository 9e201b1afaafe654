package unnamed;

import javax.swing.Icon;

/**
 * A designer tree renderer (DesignerTreeCellRenderer) that gives every node one icon, nodeIcon,
 * unless getIcon gives the node its own.
 */
public class IconTreeCellRenderer extends DesignerTreeCellRenderer {
    /** The icon of a node that has none of its own. */
    public Icon nodeIcon;

    public IconTreeCellRenderer(DesignerTreeModel model) {
        super(model);
    }

    /** For trees whose nodes are named by their own text (no DesignerTreeModel). */
    public IconTreeCellRenderer() {
        super(null);
    }

    public Icon getIcon(Object node) {
        return nodeIcon;
    }
}
