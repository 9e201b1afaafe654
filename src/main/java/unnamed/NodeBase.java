package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

/** A node of a designer tree that holds one object (its user object) and its child nodes. */
public class NodeBase extends DefaultMutableTreeNode {
    public NodeBase(Object node) {
        super(node);
    }
}
