package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads and writes product registry files. In the file each component is written once, under
 * "components" at the end, and the features hold references to it (ref_id, version, location);
 * in memory each feature holds the component element itself, a copy where several features hold
 * the same component.
 * <pre>
 * &lt;registry version="1.1"&gt;
 *   &lt;products&gt;
 *     &lt;product id="..." name="..." location="..." version="..."&gt;
 *       &lt;feature name="..." description="..."&gt; &lt;component ref_id="..." version="..." location="..."/&gt; &lt;/feature&gt;
 *     &lt;/product&gt;
 *   &lt;/products&gt;
 *   &lt;components&gt;
 *     &lt;component id="..." version="..." location="..."&gt; &lt;resource type="file" value="..."/&gt; &lt;/component&gt;
 *   &lt;/components&gt;
 * &lt;/registry&gt;
 * </pre>
 */
public class RegistryStore {
    private static RegistryStore instance = null;

    public static synchronized RegistryStore getInstance() {
        if (instance == null) {
            instance = new RegistryStore();
        }
        return instance;
    }

    /** The user's registry, from the home folder; read-only until its reader clears that. */
    public Registry loadGlobalRegistry() throws IOException {
        Registry registry = load(RegistryLocator.getInstance().getGlobalRegistryFile());
        registry.setReadOnly(true);
        return registry;
    }

    /** The registry in the given folder. */
    public Registry loadRegistry(String folder) throws IOException {
        return load(RegistryLocator.getInstance().getRegistryFile(folder));
    }

    /**
     * Reads the registry file; a missing file gives an empty registry that is stored there.
     */
    public Registry load(File file) throws IOException {
        XMLRegistry registry;
        if (!file.exists()) {
            registry = new XMLRegistry();
        } else {
            Document doc;
            try {
                doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
            } catch (Exception e) {
                throw new IOException("unable to read " + file + ": " + e);
            }
            XmlNode root = toNode(doc.getDocumentElement());
            if (XmlNodeFinder.findChild(root, "products") == null) {
                new XmlNode(root, "products");
            }
            resolveComponents(root);
            registry = new XMLRegistry(root);
        }
        RegistryLocator.getInstance().setRegistryFile(registry, file);
        return registry;
    }

    public void store(Registry registry) throws IOException {
        store(registry, RegistryLocator.getInstance().getRegistryFile(registry));
    }

    /**
     * Writes the registry to the file, each component once with references to it.
     */
    public void store(Registry registry, File file) throws IOException {
        if (registry.isReadOnly()) {
            throw new IOException("the registry is read-only: " + file);
        }
        XmlNode root = copy((XmlNode) registry.getNode());
        new ComponentCollector().collectComponents(root);
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            doc.appendChild(toElement(doc, root));
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.transform(new DOMSource(doc), new StreamResult(file));
        } catch (Exception e) {
            throw new IOException("unable to write " + file + ": " + e);
        }
    }

    /**
     * Takes the "components" element out and puts a copy of the component in place of each
     * reference to it; a reference to a missing component becomes a component with no resources.
     */
    private static void resolveComponents(XmlNode root) {
        Hashtable byKey = new Hashtable();
        XmlNode components = XmlNodeFinder.findChild(root, "components");
        if (components != null) {
            root.removeChild(components);
            for (Enumeration e = components.children(); e.hasMoreElements();) {
                XmlNode component = (XmlNode) e.nextElement();
                if (component.isNamed("component") && component.getAttribute("id") != null) {
                    byKey.put(ComponentKeyFactory.createKeyFromElement(component), component);
                }
            }
        }
        Vector refs = XmlNodeFinder.findAll(root, "component");
        for (int i = 0; i < refs.size(); i++) {
            XmlNode ref = (XmlNode) refs.elementAt(i);
            String refId = ref.getAttribute("ref_id");
            if (refId == null || ref.parent == null) {
                continue;
            }
            XmlNode key = new XmlNode("component");
            key.setAttribute("id", refId);
            key.setAttribute("version", ref.getAttribute("version"));
            key.setAttribute("location", ref.getAttribute("location"));
            XmlNode component = (XmlNode) byKey.get(ComponentKeyFactory.createKeyFromElement(key));
            XmlNode replacement = component == null ? key : copy(component);
            Vector siblings = ref.parent.getChildren();
            siblings.setElementAt(replacement, siblings.indexOf(ref));
            replacement.parent = ref.parent;
            ref.parent = null;
        }
    }

    private static XmlNode copy(XmlNode node) {
        XmlNode copy = new XmlNode(node.tagName);
        copy.content = node.content;
        for (Enumeration e = node.attributeNames(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            copy.setAttribute(name, node.getAttribute(name));
        }
        for (Enumeration e = node.children(); e.hasMoreElements();) {
            copy.addChild(copy((XmlNode) e.nextElement()));
        }
        return copy;
    }

    private static XmlNode toNode(Element e) {
        XmlNode node = new XmlNode(e.getTagName());
        NamedNodeMap attributes = e.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            node.setAttribute(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        }
        StringBuffer text = new StringBuffer();
        NodeList list = e.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            Node n = list.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                node.addChild(toNode((Element) n));
            } else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(n.getNodeValue());
            }
        }
        if (text.toString().trim().length() > 0) {
            node.content = text.toString().trim();
        }
        return node;
    }

    private static Element toElement(Document doc, XmlNode node) {
        Element e = doc.createElement(node.tagName);
        for (Enumeration a = node.attributeNames(); a.hasMoreElements();) {
            String name = (String) a.nextElement();
            e.setAttribute(name, node.getAttribute(name));
        }
        if (node.content != null) {
            e.appendChild(doc.createTextNode(node.content));
        }
        for (Enumeration c = node.children(); c.hasMoreElements();) {
            e.appendChild(toElement(doc, (XmlNode) c.nextElement()));
        }
        return e;
    }
}
