package unnamed;

import com.zerog.ia.installer.InstallPiece;

import javax.swing.JTree;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The tree of the action chooser (ChooseActionDialog): the project's pieces under a given piece,
 * as their visual children, that a filter accepts (InstallPieceTreeModel); one row is chosen.
 */
public class ActionTree extends JTree {
    /** The text of the row shown when the filter accepts no piece; null for the chooser's default. */
    public String noItemsText = null;

    public ActionTree() {
        super(new InstallPieceTreeModel());
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        setCellRenderer(new BaseTreeCellRenderer());
        setShowsRootHandles(true);
        setRowHeight(24);
    }

    /** A piece's row shows its visual name. */
    public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        if (value instanceof InstallPiece) {
            return ((InstallPiece) value).getVisualName();
        }
        return super.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
    }

    /**
     * Shows the pieces under the given one that the filter accepts (all with no filter), and
     * selects the first row whose text is the selection key, if one is given.
     */
    public void setPiece(InstallPiece piece, PieceFilter filter, String selectionKey) {
        setModel(new InstallPieceTreeModel(piece, filter, noItemsText));
        if (selectionKey == null) {
            return;
        }
        for (int row = 0; row < getRowCount(); row++) {
            TreePath path = getPathForRow(row);
            if (path != null && selectionKey.equals(convertValueToText(path.getLastPathComponent(), false, false, true, row, false))) {
                setSelectionPath(path);
                scrollPathToVisible(path);
                return;
            }
        }
    }
}
