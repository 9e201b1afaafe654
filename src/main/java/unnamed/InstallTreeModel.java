package unnamed;

import com.zerog.ia.installer.InstallPiece;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

/**
 * The model of a tree task's piece tree (the pre- and post-install actions, the install task):
 * a DesignerTreeModel whose subclasses give the pieces under the root. It is bound to the tree
 * that shows it (bindTree), keeps that tree's expansion in the pieces' own expanded flags, finds
 * the path and the row of a piece, and hands selection changes, from the tree or from the pane
 * that holds it (TreeScrollPane), once each to valueChanged / onSelectionChanged. Also named
 * PieceTreeModel.
 */
public abstract class InstallTreeModel extends DesignerTreeModel {
    /** The pane that shows this model's tree (set by the pane when it is first refreshed). */
    public TreeScrollPane treePane;
    /** When true, the pane's refresh collapses every piece and opens only the first level. */
    public boolean resetExpansion = false;
    /** The tree bound to this model (bindTree), null before. */
    protected JTree boundTree;
    /** With true (bindTree) the bound tree's rows open and close as the pieces' expanded flags say. */
    protected boolean followsPieces;
    private TreeSelectionEvent lastSelectionEvent;

    public InstallTreeModel(Object owner) {
        super(owner);
    }

    /**
     * Binds the model to the tree that shows it: its rows give getNodeAt and getVisibleRowCount;
     * with followPieces the tree opens the pieces marked expanded whenever the model reloads.
     */
    public void bindTree(boolean followPieces, JTree tree) {
        this.followsPieces = followPieces;
        this.boundTree = tree;
        if (followPieces) {
            restoreExpansion();
        }
    }

    /** The same, under the name the install task uses. */
    public void attachTo(boolean followPieces, JTree tree) {
        bindTree(followPieces, tree);
    }

    /**
     * Rebuilds the tree from the pieces, opens again those marked expanded, and selects again in
     * the bound tree the pieces that were selected and are still there.
     */
    public void reload() {
        TreePath[] selected = boundTree == null ? null : boundTree.getSelectionPaths();
        super.reload();
        if (followsPieces) {
            restoreExpansion();
        }
        if (selected != null) {
            Vector still = new Vector();
            for (int i = 0; i < selected.length; i++) {
                TreePath path = getPath(selected[i].getLastPathComponent());
                if (path != null) {
                    still.addElement(path);
                }
            }
            if (still.size() > 0) {
                TreePath[] paths = new TreePath[still.size()];
                still.copyInto(paths);
                boundTree.setSelectionPaths(paths);
            }
        }
    }

    private void restoreExpansion() {
        if (boundTree == null) {
            return;
        }
        Enumeration all = nodes();
        while (all.hasMoreElements()) {
            Object node = all.nextElement();
            if (node instanceof InstallPiece && ((InstallPiece) node).isNodeExpanded() && !isLeaf(node)) {
                TreePath path = getPath(node);
                if (path != null) {
                    boundTree.expandPath(path);
                }
            }
        }
    }

    /** Every node under the root, depth first, parents before their children. */
    public Enumeration nodes() {
        Vector all = new Vector();
        collect(root, all);
        return all.elements();
    }

    private void collect(Object node, Vector all) {
        int count = getChildCount(node);
        for (int i = 0; i < count; i++) {
            Object child = getChild(node, i);
            if (child != null) {
                all.addElement(child);
                collect(child, all);
            }
        }
    }

    /** The path from the root to the node; null when the model does not hold it. */
    public TreePath getPath(Object node) {
        if (node == null) {
            return null;
        }
        Vector path = new Vector();
        if (!find(root, node, path)) {
            return null;
        }
        Object[] nodes = new Object[path.size()];
        path.copyInto(nodes);
        return new TreePath(nodes);
    }

    /** The same, under the name the tasks use. */
    public TreePath getPathTo(Object node) {
        return getPath(node);
    }

    /** How many rows the bound tree shows now (the nodes whose parents are all open). */
    public int getVisibleRowCount() {
        if (boundTree != null) {
            return boundTree.getRowCount();
        }
        return countVisible(root);
    }

    private int countVisible(Object node) {
        int count = 0;
        int children = getChildCount(node);
        for (int i = 0; i < children; i++) {
            Object child = getChild(node, i);
            count++;
            if (child instanceof InstallPiece && ((InstallPiece) child).isNodeExpanded()) {
                count += countVisible(child);
            }
        }
        return count;
    }

    /** The node shown in the row of the bound tree; null for no such row. */
    public Object getNodeAt(int row) {
        if (boundTree == null || row < 0 || row >= boundTree.getRowCount()) {
            return null;
        }
        TreePath path = boundTree.getPathForRow(row);
        return path == null ? null : path.getLastPathComponent();
    }

    /** The text of the node's row; subclasses name their pieces here. */
    public String getNodeLabel(Object node) {
        return super.getNodeName(node);
    }

    public String getNodeName(Object node) {
        return getNodeLabel(node);
    }

    /** The selection of the tree changed, as its pane reports it. */
    public void treeSelectionChanged(TreeSelectionEvent event) {
        handleSelection(event);
    }

    /** The selection of the tree changed, as the tree itself reports it. */
    public void selectionChanged(TreeSelectionEvent event) {
        handleSelection(event);
    }

    /** The tree and its pane report the same event: it is handled once. */
    private void handleSelection(TreeSelectionEvent event) {
        if (event == lastSelectionEvent) {
            return;
        }
        lastSelectionEvent = event;
        valueChanged(event);
    }

    /** The selection changed; handed to onSelectionChanged unless a subclass takes it here. */
    public void valueChanged(TreeSelectionEvent event) {
        onSelectionChanged(event);
    }

    /** The selection changed: the selected piece (null for the root or none) goes to setSelectedObject. */
    public void onSelectionChanged(TreeSelectionEvent event) {
        TreePath path = event.getNewLeadSelectionPath();
        Object selected = path == null ? null : path.getLastPathComponent();
        setSelectedObject(selected == root ? null : selected);
    }
}
