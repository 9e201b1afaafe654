package unnamed;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * The tree in which an editing panel shows the pieces of a project; the object selected in it is
 * the one the panel edits.
 */
public class EditorView extends JTree {

    public EditorView() {
        super();
    }

    public EditorView(TreeModel model) {
        super(model);
    }

    /** The object selected, null when none is. */
    public Object getSelection() {
        TreePath path = getSelectionPath();
        return path == null ? null : path.getLastPathComponent();
    }

    public Object getSelectedObject() {
        return getSelection();
    }

    /** Selects the node, as select does. */
    public void setSelectedNode(Object node) {
        select(node);
    }

    public Object getSelectedNode() {
        return getSelection();
    }

    /** Selects the object, opening the tree down to it and scrolling it into view; false when the tree does not hold it. */
    public boolean select(Object object) {
        TreeModel model = getModel();
        if (model == null || object == null) {
            return false;
        }
        Vector path = new Vector();
        if (!find(model, model.getRoot(), object, path)) {
            return false;
        }
        Object[] nodes = new Object[path.size()];
        path.copyInto(nodes);
        TreePath treePath = new TreePath(nodes);
        setSelectionPath(treePath);
        scrollPathToVisible(treePath);
        return true;
    }

    public boolean selectObject(Object object) {
        return select(object);
    }

    /** Depth-first search from node for the object, leaving the path to it in path. */
    private static boolean find(TreeModel model, Object node, Object object, Vector path) {
        path.addElement(node);
        if (node == object) {
            return true;
        }
        int count = model.getChildCount(node);
        for (int i = 0; i < count; i++) {
            if (find(model, model.getChild(node, i), object, path)) {
                return true;
            }
        }
        path.removeElementAt(path.size() - 1);
        return false;
    }
}
