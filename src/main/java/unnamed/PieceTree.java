package unnamed;

import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreePath;

/**
 * The tree of a tree task (the pre- and post-install actions, the install task): a DesignerTree
 * over the task's InstallTreeModel, at the width the task gives it, whose pieces can be dragged
 * within it (PIECE_FLAVOR). Also named InstallTree.
 */
public class PieceTree extends DesignerTree {
    /** The flavor of a piece dragged from a tree task's tree. */
    public static final DataFlavor PIECE_FLAVOR = installPieceFlavor;
    /** The width the task gives the tree; 0 or less for none. */
    private final int treeWidth;

    public PieceTree(InstallTreeModel model, int width) {
        super(model);
        this.treeWidth = width;
    }

    /** At least the width the task gives the tree. */
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        if (treeWidth > 0 && size.width < treeWidth) {
            size.width = treeWidth;
        }
        return size;
    }

    /** Selects the node (opening the tree down to it); nothing for a node the tree does not hold. */
    public void setSelectedObject(Object node) {
        select(node);
    }

    /** The row of the selected piece; -1 when none is selected or it is not shown. */
    public int getSelectedRow() {
        return getLeadSelectionRow();
    }

    public void clearSelectedNode() {
        clearSelection();
    }

    /** Back to the top: the selection is cleared and the first row scrolled into view. */
    public void resetView() {
        clearSelection();
        if (getRowCount() > 0) {
            scrollRowToVisible(0);
        }
    }

    /** The rows are measured and laid out anew (after the model changed). */
    public void refreshLayout() {
        TreePath selected = getSelectionPath();
        treeDidChange();
        revalidate();
        repaint();
        if (selected != null) {
            scrollPathToVisible(selected);
        }
    }
}
