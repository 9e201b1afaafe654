/*
 * Turns an install script back into objects in two passes. readObject parses the whole document
 * with DOM, checks that the InstallScript root holds exactly one value element, and indexIds
 * records every defining element that carries an id. readValue then walks from that value and
 * picks primitives, collections, arrays, serialized values or references by tag name; any other
 * tag goes to readBean as a class name. readBean and resolve share objectsById, so each id is
 * built once and registered before its properties are read, which lets forward references and
 * cycles return the same instance. readSavedVersion stands apart: it streams only as far as the
 * first element.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.Base64;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.SimpleScriptBeanInfo;
import com.zerog.ia.script.AbstractScriptObject;

/**
 * Reads an install script or designer project (.iap_xml) written by InstallScriptWriter back
 * into objects. Each object element is built with its class's no-argument constructor and its
 * properties set through setters (or public fields); script objects get back the reference ID
 * they were written with. References are resolved wherever they stand, including references to
 * objects whose element comes later in the file.
 */
public class InstallScriptReader {
    /**
     * The root element name, its format attribute and that attribute's value, shared with
     * InstallScriptWriter; readObject checks only the root name.
     */
    static final String ROOT = "InstallScript";
    static final String VERSION_ATTR = "version";
    static final String FORMAT_VERSION = "1";
    /** The root's attribute naming the designer version that saved the script. */
    static final String SAVED_VERSION_ATTR = "savedBy";

    /** Object elements by id, over the whole document. */
    private final Hashtable elementsById = new Hashtable();
    /** Objects built so far, by the id they carry in the document. */
    private final Hashtable objectsById = new Hashtable();

    /**
     * A reader holds the id tables of one document, so readObject makes a fresh one per call.
     */
    private InstallScriptReader() {
    }

    /**
     * Reads the installer held by the script in the stream. The stream is read to its end but
     * not closed.
     */
    public static Installer read(InputStream in) throws IOException {
        Object root = readObject(in);
        // A script whose value is <null/> is rejected here too, with "null" named in the message.
        if (!(root instanceof Installer)) {
            throw new IOException("the script does not hold an installer but " + (root == null ? "null" : root.getClass().getName()));
        }
        return (Installer) root;
    }

    /**
     * The designer version that saved the script in the stream (its root's savedBy attribute), read
     * from the root element alone; null when the script does not say. The stream is not closed.
     */
    public static String readSavedVersion(InputStream in) throws IOException {
        try {
            // StAX is used so parsing can stop at the first start tag instead of building the
            // whole document.
            javax.xml.stream.XMLStreamReader xml = javax.xml.stream.XMLInputFactory.newInstance().createXMLStreamReader(in);
            while (xml.hasNext()) {
                if (xml.next() == javax.xml.stream.XMLStreamConstants.START_ELEMENT) {
                    // The first start tag is the document element; a different root name gives
                    // null rather than an error, and so does a missing savedBy attribute.
                    return ROOT.equals(xml.getLocalName()) ? xml.getAttributeValue(null, SAVED_VERSION_ATTR) : null;
                }
            }
            return null;
        } catch (javax.xml.stream.XMLStreamException e) {
            throw new IOException("the script is not well-formed XML: " + e.getMessage());
        }
    }

    /**
     * Reads whatever root object the script in the stream holds.
     */
    public static Object readObject(InputStream in) throws IOException {
        Document document;
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            document = builder.parse(in);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("the script is not well-formed XML: " + e.getMessage());
        }
        Element root = document.getDocumentElement();
        if (!ROOT.equals(root.getTagName())) {
            throw new IOException("not an install script: the root element is " + root.getTagName());
        }
        // childElements skips whitespace text between tags, so only element children are counted
        // here.
        Vector values = childElements(root);
        if (values.size() != 1) {
            throw new IOException("an install script holds exactly one root object, not " + values.size());
        }
        InstallScriptReader reader = new InstallScriptReader();
        // Indexing has to come first: resolve relies on it to find elements that stand after the
        // reference to them.
        reader.indexIds(root);
        return reader.readValue((Element) values.elementAt(0));
    }

    /**
     * The element name standing for a class: its name with '$' (not allowed in XML names) as '-'.
     */
    static String classToTag(String className) {
        // For example, the inner class a.B$C becomes the tag a.B-C, and tagToClass turns it back;
        // Java identifiers cannot hold '-', so the round trip is exact.
        return className.replace('$', '-');
    }

    static String tagToClass(String tag) {
        return tag.replace('-', '$');
    }

    private void indexIds(Element e) {
        // A ref element carries its target's id, so indexing it would replace the defining
        // element; only defining elements are indexed, and for a repeated id the later one wins.
        if (!"ref".equals(e.getTagName()) && e.hasAttribute("id")) {
            elementsById.put(e.getAttribute("id"), e);
        }
        Vector children = childElements(e);
        for (int i = 0; i < children.size(); i++) {
            indexIds((Element) children.elementAt(i));
        }
    }

    private Object readValue(Element e) throws IOException {
        String tag = e.getTagName();
        // getTextContent joins all descendant text; only the scalar tags below use it.
        String text = e.getTextContent();
        try {
            if (tag.equals("null")) {
                return null;
            } else if (tag.equals("string")) {
                return "true".equals(e.getAttribute("escaped")) ? unescape(text) : text;
            } else if (tag.equals("boolean")) {
                // Boolean.valueOf never fails: any text other than "true" (in any case) gives
                // false.
                return Boolean.valueOf(text.trim());
            } else if (tag.equals("int")) {
                return Integer.valueOf(text.trim());
            } else if (tag.equals("long")) {
                return Long.valueOf(text.trim());
            } else if (tag.equals("short")) {
                return Short.valueOf(text.trim());
            } else if (tag.equals("byte")) {
                return Byte.valueOf(text.trim());
            } else if (tag.equals("char")) {
                // A char is stored as its code, so 65 reads back as 'A'; the cast keeps only the
                // low 16 bits.
                return new Character((char) Integer.parseInt(text.trim()));
            } else if (tag.equals("float")) {
                return Float.valueOf(text.trim());
            } else if (tag.equals("double")) {
                return Double.valueOf(text.trim());
            } else if (tag.equals("vector")) {
                return readVector(e);
            } else if (tag.equals("hashtable")) {
                return readHashtable(e);
            } else if (tag.equals("array")) {
                return readArray(e);
            } else if (tag.equals("serialized")) {
                // The MIME decoder ignores line breaks and other characters outside the base64
                // alphabet, so wrapped text decodes as well.
                ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(text.trim())));
                return ois.readObject();
            } else if (tag.equals("ref")) {
                return resolve(e.getAttribute("id"));
            }
        } catch (NumberFormatException ex) {
            throw new IOException("bad <" + tag + "> value \"" + text + "\"");
        } catch (ClassNotFoundException ex) {
            throw new IOException("class not found: " + ex.getMessage());
        }
        // Any tag not handled above is read as a class name and instantiated.
        return readBean(e);
    }

    private Object resolve(String id) throws IOException {
        // An object already built is returned as is, so every reference to it shares one instance.
        if (objectsById.containsKey(id)) {
            return objectsById.get(id);
        }
        Element e = (Element) elementsById.get(id);
        if (e == null) {
            throw new IOException("reference to unknown object " + id);
        }
        // Forward reference: the target element is built now, and readBean registers it, so its
        // own element later returns this same object.
        return readValue(e);
    }

    private Object readBean(Element e) throws IOException {
        String id = e.hasAttribute("id") ? e.getAttribute("id") : null;
        if (id != null && objectsById.containsKey(id)) {
            // Built earlier, when a reference before this element was resolved.
            return objectsById.get(id);
        }
        Class beanClass = loadClass(tagToClass(e.getTagName()));
        Object bean;
        try {
            // setAccessible lets private no-argument constructors be used; a class without one
            // fails with IOException.
            Constructor c = beanClass.getDeclaredConstructor(new Class[0]);
            c.setAccessible(true);
            bean = c.newInstance(new Object[0]);
        } catch (Exception ex) {
            throw new IOException("cannot create " + beanClass.getName() + ": " + ex);
        }
        if (id != null) {
            // Registering before the properties are read lets a property refer back to this bean,
            // directly or through a cycle, and get this object instead of a second copy.
            objectsById.put(id, bean);
            // The script object gets back the id it was written with, which InstallScriptWriter
            // reuses as its id on the next save.
            if (bean instanceof AbstractScriptObject) {
                ((AbstractScriptObject) bean).setReferenceID(id);
            }
        }
        Vector properties = childElements(e);
        for (int i = 0; i < properties.size(); i++) {
            Element property = (Element) properties.elementAt(i);
            Vector value = childElements(property);
            // Each property element wraps exactly one value element; an empty property or one with
            // two values is an error.
            if (value.size() != 1) {
                throw new IOException("property " + property.getTagName() + " of " + beanClass.getName() + " must hold one value");
            }
            Object propertyValue = readValue((Element) value.elementAt(0));
            boolean set;
            try {
                set = SimpleScriptBeanInfo.setPropertyValue(bean, property.getTagName(), propertyValue);
            } catch (Exception ex) {
                throw new IOException("cannot set property " + property.getTagName() + " of " + beanClass.getName() + ": " + ex);
            }
            // A property the class cannot take is only reported on standard error and reading goes
            // on, so the bean keeps its own value for it.
            if (!set) {
                System.err.println("InstallScriptReader: " + beanClass.getName() + " has no way to set property " + property.getTagName() + "; it is left as is");
            }
        }
        return bean;
    }

    private Vector readVector(Element e) throws IOException {
        // A class attribute names the collection class to create, through newCollection, instead
        // of a plain Vector.
        Vector v = e.hasAttribute("class") ? (Vector) newCollection(e.getAttribute("class")) : new Vector();
        Vector children = childElements(e);
        for (int i = 0; i < children.size(); i++) {
            v.addElement(readValue((Element) children.elementAt(i)));
        }
        return v;
    }

    private Hashtable readHashtable(Element e) throws IOException {
        Hashtable h = e.hasAttribute("class") ? (Hashtable) newCollection(e.getAttribute("class")) : new Hashtable();
        Vector entries = childElements(e);
        for (int i = 0; i < entries.size(); i++) {
            Vector pair = childElements((Element) entries.elementAt(i));
            if (pair.size() != 2) {
                throw new IOException("a hashtable entry holds a key and a value");
            }
            Object key = readValue((Element) pair.elementAt(0));
            Object value = readValue((Element) pair.elementAt(1));
            // Hashtable accepts no null keys or values, so an entry with either null is dropped
            // instead of throwing.
            if (key != null && value != null) {
                h.put(key, value);
            }
        }
        return h;
    }

    private Object readArray(Element e) throws IOException {
        Class type = arrayType(e.getAttribute("type"));
        Vector children = childElements(e);
        // The length is the number of child elements, so every child fills one slot in order.
        Object array = Array.newInstance(type, children.size());
        for (int i = 0; i < children.size(); i++) {
            Object value = readValue((Element) children.elementAt(i));
            // Array.set cannot store null into a primitive array, so a <null/> there is skipped
            // and that slot keeps 0 or false.
            if (value != null || !type.isPrimitive()) {
                Array.set(array, i, value);
            }
        }
        return array;
    }

    private static Class arrayType(String name) throws IOException {
        if (name.equals("int")) {
            return Integer.TYPE;
        } else if (name.equals("boolean")) {
            return Boolean.TYPE;
        } else if (name.equals("long")) {
            return Long.TYPE;
        } else if (name.equals("short")) {
            return Short.TYPE;
        } else if (name.equals("byte")) {
            return Byte.TYPE;
        } else if (name.equals("char")) {
            return Character.TYPE;
        } else if (name.equals("float")) {
            return Float.TYPE;
        } else if (name.equals("double")) {
            return Double.TYPE;
        }
        // Any other name is loaded as a class, for example java.lang.String for a String[] written
        // with getComponentType().getName().
        return loadClass(name);
    }

    private static Object newCollection(String className) throws IOException {
        try {
            // Class.newInstance needs a no-argument constructor it can reach; unlike readBean, no
            // setAccessible call is made here.
            return loadClass(className).newInstance();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot create " + className + ": " + e);
        }
    }

    /**
     * Loads a class named in the script through the thread's context class loader (custom code
     * may live there), else through this class's own loader.
     */
    private static Class loadClass(String className) throws IOException {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        if (context != null) {
            try {
                // Passing true runs static initializers, the same as the one-argument
                // Class.forName below.
                return Class.forName(className, true, context);
            } catch (ClassNotFoundException e) {
                // try our own loader below
            }
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IOException("class not found: " + className);
        }
    }

    private static String unescape(String s) {
        StringBuffer b = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A backslash at the very end has nothing to escape and is kept as is.
            if (c == '\\' && i + 1 < s.length()) {
                char next = s.charAt(i + 1);
                if (next == 'u' && i + 5 < s.length()) {
                    b.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                    i += 5;
                    continue;
                }
                // Any other escaped character stands for itself, so a doubled backslash reads as
                // one.
                b.append(next);
                i++;
                continue;
            }
            b.append(c);
        }
        return b.toString();
    }

    /**
     * Only element nodes are kept, in document order; text, comments and whitespace between them
     * are dropped.
     */
    private static Vector childElements(Element e) {
        Vector v = new Vector();
        NodeList nodes = e.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                v.addElement(nodes.item(i));
            }
        }
        return v;
    }
}
