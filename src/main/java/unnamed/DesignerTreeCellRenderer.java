package unnamed;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;

/**
 * Draws a row of a designer task's tree: the node's name as its DesignerTreeModel gives it, and
 * the icon that getIcon gives (none by default; the tasks give each piece its own).
 */
public class DesignerTreeCellRenderer extends BaseTreeCellRenderer {
    protected DesignerTreeModel model;

    public DesignerTreeCellRenderer(DesignerTreeModel model) {
        this.model = model;
    }

    public Icon getIcon(Object node) {
        return null;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        if (model != null) {
            setText(model.getNodeName(value));
        } else if (value instanceof com.zerog.ia.installer.InstallPiece) {
            setText(((com.zerog.ia.installer.InstallPiece) value).getVisualName());
        }
        Icon icon = getIcon(value);
        if (icon != null) {
            setIcon(icon);
        }
        return this;
    }
}
