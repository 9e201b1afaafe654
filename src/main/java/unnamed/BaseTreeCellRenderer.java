package unnamed;

import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * The designer's tree cell renderer: a label with an icon and the node's text, drawn without a
 * background of its own so the tree's striped viewport shows through.
 */
public class BaseTreeCellRenderer extends DefaultTreeCellRenderer {
    public BaseTreeCellRenderer() {
        setBackgroundNonSelectionColor(null);
        setOpaque(false);
    }
}
