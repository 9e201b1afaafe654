package unnamed;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;

/**
 * Draws a row of the action tree (ActionJTree): the text the tree gives the node, and the icon
 * the tree sets for it beforehand, for an open, a closed or a leaf row.
 */
public class PieceCellRenderer extends BaseTreeCellRenderer {
    public Icon openIcon;
    public Icon closedIcon;
    public Icon leafIcon;

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        Icon icon = leaf ? leafIcon : expanded ? openIcon : closedIcon;
        if (icon != null) {
            setIcon(icon);
        }
        return this;
    }
}
