package unnamed;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;

/**
 * Draws a row of a tree task's tree: the node's name from its model, and its icon: the node's
 * own (getNodeIcon), else the open or closed icon of a folder row (expandedIcon,
 * collapsedIcon), else the one icon of every row (nodeIcon). Also named PieceTreeCellRenderer.
 */
public class InstallTreeCellRenderer extends IconTreeCellRenderer {
    public Icon expandedIcon;
    public Icon collapsedIcon;
    /** Whether the row being drawn is an open folder, a closed one, or no folder. */
    private boolean rowExpanded;
    private boolean rowLeaf = true;

    public InstallTreeCellRenderer(DesignerTreeModel model) {
        super(model);
    }

    /** The node's own icon; none here, tasks give their pieces' icons. */
    public Icon getNodeIcon(Object node) {
        return null;
    }

    public Icon getIcon(Object node) {
        Icon own = getNodeIcon(node);
        if (own != null) {
            return own;
        }
        if (!rowLeaf) {
            Icon state = rowExpanded ? expandedIcon : collapsedIcon;
            if (state != null) {
                return state;
            }
        }
        return nodeIcon;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        rowExpanded = expanded;
        rowLeaf = leaf;
        return super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    }
}
