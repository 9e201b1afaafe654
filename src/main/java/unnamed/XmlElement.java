package unnamed;

import java.util.Enumeration;

/**
 * An element of a small XML tree built in memory (an XmlNode) under the names the build log and
 * XmlWriter use: a name, attributes kept in the order they were first set, text, and child
 * elements.
 */
public class XmlElement extends XmlNode {

    public XmlElement(String name) {
        super(name);
    }

    public String getName() {
        return tagName;
    }

    public Enumeration getAttributeNames() {
        return attributeNames();
    }

    public String getText() {
        return content;
    }

    public void setText(String text) {
        this.content = text;
    }

    /** Adds the child and returns it. */
    public XmlElement addChild(XmlElement child) {
        super.addChild(child);
        return child;
    }

    /** Adds a child holding only text and returns it. */
    public XmlElement addTextElement(String childName, String childText) {
        XmlElement child = new XmlElement(childName);
        child.setText(childText);
        return addChild(child);
    }
}
