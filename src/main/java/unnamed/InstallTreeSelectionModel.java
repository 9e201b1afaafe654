package unnamed;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * The selection of a tree task's tree: one piece at a time, never the tree's own hidden root;
 * a listener given when it is made hears each change.
 */
public class InstallTreeSelectionModel extends DefaultTreeSelectionModel {
    private final JTree tree;

    public InstallTreeSelectionModel(JTree tree, TreeSelectionListener listener) {
        this.tree = tree;
        setSelectionMode(SINGLE_TREE_SELECTION);
        if (listener != null) {
            addTreeSelectionListener(listener);
        }
    }

    public void setSelectionPath(TreePath path) {
        if (path != null && path.getPathCount() == 1 && !tree.isRootVisible()) {
            clearSelection();
            return;
        }
        super.setSelectionPath(path);
    }
}
