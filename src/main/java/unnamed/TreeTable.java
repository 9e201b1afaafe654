package unnamed;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/**
 * A task's tree and table (see TreeTablePanel) whose rows show one icon, loaded from the class
 * path, beside the text the tree model gives each node.
 */
public class TreeTable extends TreeTablePanel {
    public TreeTable(final DesignerTreeModel treeModel, DesignerTableModel tableModel, TreeTableHeader header, String iconPath, int treeWidth, int rowHeight) {
        super(treeModel, tableModel, header, new IconRenderer(treeModel, iconPath), treeWidth, rowHeight);
    }

    /** A tree and table whose rows the task's own renderer draws. */
    public TreeTable(DesignerTreeModel treeModel, DesignerTableModel tableModel, TreeTableHeader header, TreeCellRenderer renderer, int treeWidth, int rowHeight) {
        super(treeModel, tableModel, header, renderer, treeWidth, rowHeight);
    }

    /** The rows are read from the models again. */
    public void reloadData() {
        reload();
    }

    public void reloadTree() {
        reload();
    }

    /** The table's columns are made again from its model (their number may have changed). */
    public void updateColumns() {
        refreshTable();
    }

    /** What gives the node of each row, as the check box renderers ask for it: this table. */
    public TreeTable getTreeAdapter() {
        return this;
    }

    /** The node shown on a row of the tree (and of the table beside it), or null past the last row. */
    public Object getNodeForRow(int row) {
        javax.swing.tree.TreePath path = getTree().getPathForRow(row);
        return path == null ? null : path.getLastPathComponent();
    }

    public Object nodeForRow(int row) {
        return getNodeForRow(row);
    }

    /** The table's row follows the tree's selected row. */
    public void updateSelection() {
        syncTables();
    }

    private static class IconRenderer extends DefaultTreeCellRenderer {
        private final DesignerTreeModel model;
        private final ImageIcon icon;

        IconRenderer(DesignerTreeModel model, String iconPath) {
            this.model = model;
            this.icon = new ImageIcon(ImageLoader.load(iconPath));
        }

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, model.getNodeName(value), selected, expanded, leaf, row, hasFocus);
            setIcon(icon);
            return this;
        }
    }
}
