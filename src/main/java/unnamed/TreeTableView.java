package unnamed;

import javax.swing.tree.TreeCellRenderer;

/**
 * The tree and table of a designer task (TreeTablePanel) under the name some tasks use, with a
 * DragTree (an AssignerTree) as its tree.
 */
public class TreeTableView extends TreeTablePanel {

    public TreeTableView(DesignerTreeModel treeModel, DesignerTableModel tableModel, TreeTableHeader header,
            TreeCellRenderer renderer, int treeWidth, int columnWidth) {
        super(treeModel, tableModel, header, renderer, treeWidth, columnWidth);
    }


    /** Rebuilds the tree and table from the models. */
    public void rebuild() {
        reload();
    }

}
