package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * An element of an XML tree held in memory: a tag name, attributes, text content and child
 * elements, with a link to the element above. The product registry is kept as such a tree.
 */
public class XmlNode {
    public String tagName;
    public String content;
    public XmlNode parent;
    private final Hashtable attributes = new Hashtable();
    private final Vector attributeNames = new Vector();
    private final Vector children = new Vector();

    public XmlNode(String tagName) {
        this.tagName = tagName;
    }

    /**
     * A new element added as the last child of the given one.
     */
    public XmlNode(XmlNode parent, String tagName) {
        this(tagName);
        parent.addChild(this);
    }

    /**
     * Sets an attribute; a null value removes it.
     */
    public void setAttribute(String name, String value) {
        if (value == null) {
            attributes.remove(name);
            attributeNames.removeElement(name);
            return;
        }
        if (!attributes.containsKey(name)) {
            attributeNames.addElement(name);
        }
        attributes.put(name, value);
    }

    /**
     * The attribute's value, or null when the element has none by that name.
     */
    public String getAttribute(String name) {
        return (String) attributes.get(name);
    }

    /** The attribute names in the order they were first set. */
    public Enumeration attributeNames() {
        return ((Vector) attributeNames.clone()).elements();
    }

    /**
     * Appends the child, taking it from the element it was under before.
     */
    public void addChild(XmlNode child) {
        if (child.parent != null && child.parent != this) {
            child.parent.removeChild(child);
        }
        child.parent = this;
        children.addElement(child);
    }

    /**
     * Removes the child (the very element); false when it is not a child of this one.
     */
    public boolean removeChild(XmlNode child) {
        for (int i = 0; i < children.size(); i++) {
            if (children.elementAt(i) == child) {
                children.removeElementAt(i);
                child.parent = null;
                return true;
            }
        }
        return false;
    }

    public Enumeration children() {
        return ((Vector) children.clone()).elements();
    }

    public Enumeration enumerateChildren() {
        return children();
    }

    /** The live list of children. */
    public Vector getChildren() {
        return children;
    }

    public boolean isNamed(String name) {
        return tagName.equals(name);
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /** The top element of the tree this one is in. */
    public XmlNode getRoot() {
        XmlNode node = this;
        while (node.parent != null) {
            node = node.parent;
        }
        return node;
    }

    public String toString() {
        StringBuffer b = new StringBuffer("<").append(tagName);
        for (Enumeration e = attributeNames.elements(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            b.append(' ').append(name).append("=\"").append(attributes.get(name)).append('"');
        }
        return b.append('>').toString();
    }
}
