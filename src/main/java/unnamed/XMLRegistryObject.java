package unnamed;

import com.zerog.registry.UUID;

import java.util.Enumeration;

/**
 * What the elements of the XML product registry have in common: the registry they belong to and
 * the XmlNode that holds their state, with its id, name, location and version attributes.
 */
public abstract class XMLRegistryObject implements XMLRegistryEntry {
    protected XMLRegistry registry;
    protected XmlNode element;

    public void setRegistry(XMLRegistry registry) {
        this.registry = registry;
    }

    public Object getElement() {
        return element;
    }

    public void setElement(Object element) {
        this.element = (XmlNode) element;
    }

    /** The id attribute, or null when there is none. */
    public UUID getId() {
        String id = element.getAttribute("id");
        return id == null ? null : UUID.parse(id);
    }

    public void setId(UUID id) {
        element.setAttribute("id", id == null ? null : id.toString());
    }

    public String getName() {
        return element.getAttribute("name");
    }

    public void setName(String name) {
        element.setAttribute("name", name);
    }

    /** The folder the element was installed into (its location attribute). */
    public String getPath() {
        return element.getAttribute("location");
    }

    public void setPath(String path) {
        element.setAttribute("location", path);
    }

    public String getVersionText() {
        return element.getAttribute("version");
    }

    public void setVersionText(String version) {
        element.setAttribute("version", version);
    }

    public void setVersion(String version) {
        setVersionText(version);
    }

    public void setUniqueId(UUID id) {
        setId(id);
    }

    /** The description, or the name when there is no description. */
    public String getDisplayName() {
        String description = getSummary();
        return (description == null || description.length() == 0) ? getName() : description;
    }

    public String getSummary() {
        return element.getAttribute("description");
    }

    public void setDescription(String description) {
        element.setAttribute("description", description);
    }

    public void setCopyright(String copyright) {
        element.setAttribute("copyright", copyright);
    }

    public void setUrl(String url) {
        element.setAttribute("url", url);
    }

    /**
     * Sets the vendor: its element replaces the vendor element held before.
     */
    public void setEntry(RegistryRecord vendor) {
        XmlNode old = XmlNodeFinder.findChild(element, "vendor");
        if (old != null) {
            element.removeChild(old);
        }
        element.addChild((XmlNode) ((XMLRegistryEntry) vendor).getElement());
    }

    /**
     * The product or feature this element sits under, or null at the top.
     */
    public RegistryNode getParent() {
        XmlNode parent = element.parent;
        if (parent == null || !(parent.isNamed("product") || parent.isNamed("feature"))) {
            return null;
        }
        return (RegistryNode) wrap(parent);
    }

    /** Hangs a feature below this element, taking it from where it was. */
    public RegistryTree attachSuccessor(RegistryTree feature) {
        addChildElement(feature);
        return feature;
    }

    /** Takes a feature from below this element. */
    public RegistryTree attachPredecessor(RegistryTree feature) {
        element.removeChild((XmlNode) ((XMLRegistryEntry) feature).getElement());
        return feature;
    }

    public RegistryTree addSuccessor(RegistryTree feature) {
        return attachSuccessor(feature);
    }

    public RegistryTree addPredecessor(RegistryTree feature) {
        return attachPredecessor(feature);
    }

    /** Hangs a component below this element (a feature). */
    public RegistryProduct addProduct(RegistryProduct component) {
        addChildElement(component);
        return component;
    }

    /** The first resource below this element, or null. */
    public Requirement getRequirement() {
        XmlNode node = XmlNodeFinder.findChild(element, "resource");
        return node == null ? null : (Requirement) wrap(node);
    }

    /** Adds the resource as it is, even when an equal one is held. */
    public void setRequirement(Requirement resource) {
        element.addChild((XmlNode) ((XMLRegistryEntry) resource).getElement());
    }

    /** Adds the resource unless an equal one is held; gives the one held. */
    public Requirement mergeRequirement(Requirement resource) {
        for (Enumeration e = element.children(); e.hasMoreElements();) {
            XmlNode node = (XmlNode) e.nextElement();
            if (node.isNamed("resource")) {
                Requirement held = (Requirement) wrap(node);
                if (held.equals(resource)) {
                    return held;
                }
            }
        }
        setRequirement(resource);
        return resource;
    }

    protected void addChildElement(Object entry) {
        XmlNode child = (XmlNode) ((XMLRegistryEntry) entry).getElement();
        if (child.parent != element) {
            element.addChild(child);
        }
    }

    /** The registry object of this registry that views the element, chosen by its tag. */
    protected XMLRegistryObject wrap(XmlNode node) {
        XMLRegistryObject o;
        if (node.isNamed("product")) {
            o = new XMLProduct();
        } else if (node.isNamed("feature")) {
            o = new XMLFeature();
        } else if (node.isNamed("component")) {
            o = new XMLComponent();
        } else if (node.isNamed("vendor")) {
            o = new XMLVendor();
        } else {
            o = new XMLResource();
        }
        o.setRegistry(registry);
        o.setElement(node);
        return o;
    }

    public int hashCode() {
        return element.hashCode();
    }

    public String toString() {
        return String.valueOf(element);
    }

    protected static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
