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

    /** An element holding only the given text. */
    public XmlElement(String name, String text) {
        super(name);
        this.content = text;
    }

    /** The XML declaration XmlWriter.write puts before this element when it is a document's root. */
    private XmlDeclaration header;

    /** The DOCTYPE line written after the declaration, or null. */
    private String docType;

    public void setHeader(XmlDeclaration header) {
        this.header = header;
    }

    public XmlDeclaration getHeader() {
        return header;
    }

    /**
     * Sets the document type written before this element, e.g. ("plist", "SYSTEM", url) gives
     * {@code <!DOCTYPE plist SYSTEM "url">}.
     */
    public void setDocType(String rootName, String kind, String identifier) {
        this.docType = "<!DOCTYPE " + rootName + " " + kind + " \"" + identifier + "\">";
    }

    public String getDocType() {
        return docType;
    }

    /** Adds a child holding only text and returns it. */
    public XmlElement addTextChild(String childName, String childText) {
        return addTextElement(childName, childText);
    }

    /** Puts the sibling right after this element under the same parent, and returns it. */
    public XmlElement addSibling(XmlElement sibling) {
        if (parent == null) {
            throw new IllegalStateException("<" + tagName + "> has no parent to add a sibling under");
        }
        if (sibling.parent != null) {
            sibling.parent.removeChild(sibling);
        }
        java.util.Vector siblings = parent.getChildren();
        int index = siblings.size();
        for (int i = 0; i < siblings.size(); i++) {
            if (siblings.elementAt(i) == this) {
                index = i + 1;
                break;
            }
        }
        siblings.insertElementAt(sibling, index);
        sibling.parent = parent;
        return sibling;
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
