package unnamed;

import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

/**
 * The tree model of a designer task's tree (see TreeTablePanel): a root of its own, above the
 * project pieces that a subclass gives as its children (getChild, getChildCount). The task's tree
 * tells the model when its selection changes (selectionChanged), and the model hands the selected
 * piece to the task (setSelectedObject).
 */
public abstract class DesignerTreeModel implements EditorModel {
    /** The task (a designer panel) whose tree this is. */
    protected Object owner;
    /** The root node: stands for the list itself, not for a piece. */
    protected Object root = new Object() {
        public String toString() {
            return getNodeName(this);
        }
    };
    /** The root node, under the name some tasks use. */
    protected Object rootNode = root;
    private final Vector listeners = new Vector();

    public DesignerTreeModel(Object owner) {
        this.owner = owner;
    }

    public Object getRoot() {
        return root;
    }

    /** The first node under the root; null when there is none. */
    public Object getFirstNode() {
        return getChildCount(root) > 0 ? getChild(root, 0) : null;
    }

    public abstract Object getChild(Object parent, int index);

    public abstract int getChildCount(Object parent);

    public boolean isLeaf(Object node) {
        return node != root && getChildCount(node) == 0;
    }

    public int getIndexOfChild(Object parent, Object child) {
        int count = getChildCount(parent);
        for (int i = 0; i < count; i++) {
            if (getChild(parent, i) == child) {
                return i;
            }
        }
        return -1;
    }

    /** How many nodes there are under the root, at every depth. */
    public int getNodeCount() {
        return countBelow(root);
    }

    private int countBelow(Object node) {
        int count = 0;
        int children = getChildCount(node);
        for (int i = 0; i < children; i++) {
            count += 1 + countBelow(getChild(node, i));
        }
        return count;
    }

    /** The text of the node's row: the piece's visual name. */
    public String getNodeName(Object node) {
        if (node instanceof com.zerog.ia.installer.InstallPiece) {
            return ((com.zerog.ia.installer.InstallPiece) node).getVisualName();
        }
        return node == root ? "" : String.valueOf(node);
    }

    /** The tree's selection changed: the selected node (null for the root or none) is handed on. */
    public void selectionChanged(TreeSelectionEvent event) {
        TreePath path = event.getNewLeadSelectionPath();
        Object selected = path == null ? null : path.getLastPathComponent();
        setSelectedObject(selected == root ? null : selected);
    }

    /** The piece the user selected in the tree; null when none. Subclasses show it. */
    public void setSelectedObject(Object selected) {
    }

    /** The pieces changed: the tree is rebuilt from the model. */
    public void reload() {
        TreeModelEvent event = new TreeModelEvent(this, new Object[] {root});
        Vector copy = (Vector) listeners.clone();
        for (int i = 0; i < copy.size(); i++) {
            ((TreeModelListener) copy.elementAt(i)).treeStructureChanged(event);
        }
    }

    /** The node changed (such as its name): its row is drawn anew. */
    public void update(Object node) {
        if (node == null) {
            return;
        }
        Vector path = new Vector();
        if (!find(root, node, path) || path.size() < 2) {
            return;
        }
        Object parent = path.elementAt(path.size() - 2);
        path.removeElementAt(path.size() - 1);
        Object[] parentPath = new Object[path.size()];
        path.copyInto(parentPath);
        TreeModelEvent event = new TreeModelEvent(this, parentPath, new int[] {getIndexOfChild(parent, node)}, new Object[] {node});
        Vector copy = (Vector) listeners.clone();
        for (int i = 0; i < copy.size(); i++) {
            ((TreeModelListener) copy.elementAt(i)).treeNodesChanged(event);
        }
    }

    /** Depth-first search from node for the object, leaving the path to it in path. */
    protected boolean find(Object node, Object object, Vector path) {
        path.addElement(node);
        if (node == object) {
            return true;
        }
        int count = getChildCount(node);
        for (int i = 0; i < count; i++) {
            if (find(getChild(node, i), object, path)) {
                return true;
            }
        }
        path.removeElementAt(path.size() - 1);
        return false;
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    public void addTreeModelListener(TreeModelListener listener) {
        listeners.addElement(listener);
    }

    public void removeTreeModelListener(TreeModelListener listener) {
        listeners.removeElement(listener);
    }
}
