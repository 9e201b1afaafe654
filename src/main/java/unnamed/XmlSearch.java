/*
 * Walks an XmlElement tree depth first, each parent before its children, collecting every element
 * whose named attribute equals the value; findFirst runs the same full walk and keeps the first
 * hit.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Finds the elements of an XML tree, the root included, whose attribute has a given value, in
 * document order.
 */
public class XmlSearch {
    public static XmlElement findFirst(XmlElement root, String attribute, String value) {
        Vector found = findAll(root, attribute, value);
        return found.isEmpty() ? null : (XmlElement) found.elementAt(0);
    }

    public static Vector findAll(XmlElement root, String attribute, String value) {
        Vector found = new Vector();
        collect(root, attribute, value, found);
        return found;
    }

    private static void collect(XmlElement element, String attribute, String value, Vector found) {
        if (element == null) {
            return;
        }
        // A null value matches no element, so the result is then empty; equals is called on value,
        // so an element lacking the attribute just fails the test.
        if (value != null && value.equals(element.getAttribute(attribute))) {
            found.addElement(element);
        }
        Enumeration e = element.getChildren().elements();
        while (e.hasMoreElements()) {
            collect((XmlElement) e.nextElement(), attribute, value, found);
        }
    }
}
