package unnamed;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 *
 * This tree model is based on the Installer's notion of the file
 * hierarchy.  Think of it as a virtual hierarchy since there is no
 * rigid structure of InstallPieces that directly maps to it; instead,
 * we get our tree structure from having InstallPieces tell us their
 * visual children when we need this hierarchy.
 *    
 */
public class InstallPieceTreeModel implements TreeModel {
    public InstallPiece root;
    public PieceFilter filter;
    public Vector noFilesNode = null;
    /**
     * Static and shared by all models: each constructor overwrites its destination name, so the
     * label from the most recently built model shows everywhere.
     */
    public static FileAction placeholderAction;
    public Hashtable childCache = new Hashtable();
    public Vector listeners = new Vector();
    private static final String noFilesLabel = LocalizedStrings.get("Designer.customizer.noFiles");

    public InstallPieceTreeModel() {
	this(null, null, null);
    }
    public InstallPieceTreeModel(InstallPiece root, PieceFilter filter, String noFilesText) {
	this.root = root;
	this.filter = filter;
	if (placeholderAction == null) {
	    placeholderAction = new FileAction() {};
	}
	if (noFilesText == null) {
	    placeholderAction.setDestinationName(noFilesLabel);
	} else {
	    placeholderAction.setDestinationName(noFilesText);
	}
	noFilesNode = new Vector();
	// A one-element list used as the children of an empty root or ghost directory, so the tree
	// shows a "no files" row instead of nothing.
	noFilesNode.addElement(placeholderAction); 
    }
    /** The same (setModelData), under the name the action tree uses. */
    public void populate(InstallPiece root, PieceFilter filter) {
	setModelData(root, filter);
    }
    public void setModelData(InstallPiece root, PieceFilter filter) {
	this.root = root;
	this.filter = filter;
	fireTreeStructureChanged();
    }
    public Object getRoot() {
	return root;
    }
/**
 * Gets the visual children, subject to any filters that may be
 * in effect.
 */
public Vector getChildrenVector(Object parent) {
	Vector children = null;
	
	//a null parent has no children
	if (parent == null) {
	    children = null;
	}
	//the installer root shows its actions
	else if ((parent == root) && (root instanceof Installer)) {
	    children = ((Installer) root).getVisualChildrenVector();
	}
	//consult object for preferred visible children
	else {
		children = ((InstallPiece) parent).getVisualChildrenVector();
	}
	//just in case we have a null returned from the action
	if (children == null) {
		children = new Vector();
	}
	
	//handle filtering;
	if (filter != null) {
		Vector visibleChildren = new Vector();
		Enumeration childEnum = children.elements();
		while (childEnum.hasMoreElements()) {
			Object testChild = ((Object) childEnum.nextElement());
			if (filter.accept(testChild)) {
				visibleChildren.addElement(testChild);
			}
		}
		children = visibleChildren;
	}
	
	//handle place holder
	if (
		(root == null)
			|| ((parent == root) 
			|| parent instanceof GhostDirectory)
			&& (children.size() == 0)) {
		children = noFilesNode;
	}
	return children;
}
/**
 * Since it is expensive to get children when expanding, contracting
 * and scrolling, the children are cached for later use, clearing on
 * a fresh start.  Ghost directories without visual children are
 * left out.
 */
public Vector getCachedChildren(Object parent) {
	// A null parent skips the cache, since Hashtable.get throws on a null key.
	if (parent == null) {
		return getChildrenVector(null);
	}
	else {
		Vector children = (Vector) childCache.get(parent);
		if (children == null) {
			children = getChildrenVector(parent);
			int i=0;
			// The index advances only when nothing was removed, because a removal shifts the next
			// element into slot i.
			while (i<children.size()) {
				Object currChild = children.elementAt(i);
				if (currChild instanceof GhostDirectory) {
					// Ghost directories with no visual children are dropped, so empty ghost
					// folders never appear as nodes.
					if (((GhostDirectory) currChild).getNumberVisualChildren() == 0) {
						children.removeElement(currChild);
						continue;
					}
				}
				i++;
			}
			childCache.put(parent, children);
			return children;
		}
		else {
			return children;
		}
	}
}
    public Object getChild(Object parent, int index) {
	return getCachedChildren(parent).elementAt(index);
    }
    public int getChildCount(Object parent) {
	return getCachedChildren(parent).size();
    }
    public boolean isLeaf(Object node) {
	// Without a root every node is a leaf, so the placeholder row cannot be expanded.
	if (root == null) {
	    return true;
	}
	return (getChildCount(node) == 0);
    }
    public int getIndexOfChild(Object parent, Object child) {
	return getCachedChildren(parent).indexOf(child);
    }
    public void fireTreeStructureChanged() {
	//clear cache
	childCache = new Hashtable();
	TreeModelEvent evt = new TreeModelEvent(this, (root == null) ? (TreePath) null : new TreePath(root));
	Enumeration listenerEnum = listeners.elements();
	while (listenerEnum.hasMoreElements()) {
	    ((TreeModelListener) listenerEnum.nextElement()).treeStructureChanged(evt);
	}
    }
    public void valueForPathChanged(TreePath path, Object newValue) {}
    public void addTreeModelListener(TreeModelListener l) { listeners.addElement(l); }
    public void removeTreeModelListener(TreeModelListener l) { listeners.removeElement(l); }
}
