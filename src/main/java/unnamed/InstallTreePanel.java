package unnamed;

import java.awt.Color;

/**
 * What holds a tree task's tree (TreeScrollPane, TreePanel, the install task's tree table): the
 * tree, its model, and refreshing both after the pieces changed. Also named TreeDisplay.
 */
public interface InstallTreePanel {
    InstallTree getTree();

    InstallTreeModel getModel();

    /** The heading over the tree (the install task's assignment heading). */
    AssignmentPanel getHeaderPanel();

    /** Rebuilds the tree from the model, keeping the pieces' expansion. */
    void refresh();

    void setBackground(Color color);

    /** The model, under the name the install task uses. */
    default PieceTreeModel getTreeModel() {
        return (PieceTreeModel) getModel();
    }

    /** Rebuilds the tree (refresh), under the name the install task uses. */
    default void resetTree() {
        refresh();
    }
}
