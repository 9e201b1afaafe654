package unnamed;

import javax.swing.Icon;

/**
 * A designer tree renderer (DesignerTreeCellRenderer) whose tasks give each node its icon with
 * getNodeIcon.
 */
public class ModelTreeCellRenderer extends DesignerTreeCellRenderer {

    public ModelTreeCellRenderer(DesignerTreeModel model) {
        super(model);
    }

    /** The node's icon; none here. */
    public Icon getNodeIcon(Object node) {
        return null;
    }

    public Icon getIcon(Object node) {
        return getNodeIcon(node);
    }
}
