package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * An element of a small XML tree built in memory: a name, attributes kept in the order they were
 * first set, text, and child elements.
 */
public class XmlElement {
    private String name;
    private Vector attributeNames = new Vector();
    private Vector attributeValues = new Vector();
    private String text = null;
    private Vector children = new Vector();

    public XmlElement(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setAttribute(String attribute, String value) {
        int i = attributeNames.indexOf(attribute);
        if (i == -1) {
            attributeNames.addElement(attribute);
            attributeValues.addElement(value);
        } else {
            attributeValues.setElementAt(value, i);
        }
    }

    /** The attribute's value, or null when it is not set. */
    public String getAttribute(String attribute) {
        int i = attributeNames.indexOf(attribute);
        return i == -1 ? null : (String) attributeValues.elementAt(i);
    }

    public Enumeration getAttributeNames() {
        return attributeNames.elements();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Adds the child and returns it. */
    public XmlElement addChild(XmlElement child) {
        children.addElement(child);
        return child;
    }

    /** Adds a child holding only text and returns it. */
    public XmlElement addTextElement(String childName, String childText) {
        XmlElement child = new XmlElement(childName);
        child.setText(childText);
        return addChild(child);
    }

    public Vector getChildren() {
        return children;
    }
}
