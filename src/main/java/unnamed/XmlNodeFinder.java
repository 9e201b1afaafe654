package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Finds elements in an XmlNode tree by tag name or attribute.
 */
public class XmlNodeFinder {
    /**
     * The first direct child with the tag name, or null.
     */
    public static XmlNode findChild(XmlNode node, String name) {
        for (Enumeration e = node.children(); e.hasMoreElements();) {
            XmlNode child = (XmlNode) e.nextElement();
            if (child.isNamed(name)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Every element below the node (the node included) with the tag name, in document order.
     */
    public static Vector findAll(XmlNode node, String name) {
        Vector found = new Vector();
        collect(node, name, null, null, found);
        return found;
    }

    /**
     * Every element below the node (the node included) whose attribute has the value, in
     * document order.
     */
    public static Vector findByAttribute(XmlNode node, String attribute, String value) {
        Vector found = new Vector();
        collect(node, null, attribute, value, found);
        return found;
    }

    private static void collect(XmlNode node, String name, String attribute, String value, Vector found) {
        if ((name == null || node.isNamed(name)) && (attribute == null || value.equals(node.getAttribute(attribute)))) {
            found.addElement(node);
        }
        for (Enumeration e = node.children(); e.hasMoreElements();) {
            collect((XmlNode) e.nextElement(), name, attribute, value, found);
        }
    }
}
