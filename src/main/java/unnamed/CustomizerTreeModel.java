package unnamed;

import javax.swing.event.TreeSelectionEvent;

/**
 * The tree model of a task's tree under the name some tasks use (see DesignerTreeModel): a task
 * may name the text of a node's row getDisplayName, and count its rows with getItemCount.
 */
public abstract class CustomizerTreeModel extends DesignerTreeModel {
    public CustomizerTreeModel(Object owner) {
        super(owner);
    }

    /** The text of the node's row (a subclass gives its own). */
    public String getDisplayName(Object node) {
        return super.getNodeName(node);
    }

    public String getNodeName(Object node) {
        return getDisplayName(node);
    }

    /**
     * The tree's selection changed, under the name some tasks handle it by (that of a tree
     * selection listener); by default the selected piece is handed on (see selectionChanged).
     */
    public void valueChanged(TreeSelectionEvent event) {
        super.selectionChanged(event);
    }

    public void selectionChanged(TreeSelectionEvent event) {
        valueChanged(event);
    }

    /** The node selected when the one selected goes away and no other follows it: the first. */
    public Object getDefaultSelection() {
        return getFirstNode();
    }

    /** How many rows the tree has under its root (one row per node, the tree fully open). */
    public int getItemCount() {
        return getNodeCount();
    }
}
