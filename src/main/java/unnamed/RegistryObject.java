package unnamed;

import com.zerog.registry.UUID;

import java.util.Enumeration;
import java.util.Vector;

/**
 * What products, features and components of the product registry have in common: an id, texts,
 * the node above, the features below, the components held (by a feature) and the installed items
 * (of a component).
 */
public abstract class RegistryObject implements RegistryElement {
    protected UUID id;
    protected String name;
    protected String description;
    protected String versionText;
    protected String copyright;
    protected String url;
    protected String path;
    protected RegistryNode parent;
    protected RegistryRecord entry;
    protected final Vector features = new Vector();
    protected final Vector members = new Vector();
    protected final Vector resources = new Vector();

    public UUID getId() {
        return this.id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public void setUniqueId(UUID id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return (this.description == null || this.description.length() == 0) ? this.name : this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSummary() {
        return this.description;
    }

    public String getVersionText() {
        return this.versionText;
    }

    public void setVersionText(String versionText) {
        this.versionText = versionText;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setEntry(RegistryRecord entry) {
        this.entry = entry;
    }

    public RegistryNode getParent() {
        return this.parent;
    }

    /**
     * Hangs a feature below this one; it is taken from the node it was under before.
     */
    public RegistryTree attachSuccessor(RegistryTree feature) {
        if (feature instanceof RegistryObject) {
            RegistryObject child = (RegistryObject) feature;
            if (child.parent instanceof RegistryObject && child.parent != this) {
                ((RegistryObject) child.parent).features.removeElement(child);
            }
            child.parent = this;
        }
        if (!this.features.contains(feature)) {
            this.features.addElement(feature);
        }
        return feature;
    }

    /**
     * Takes a feature from below this one.
     */
    public RegistryTree attachPredecessor(RegistryTree feature) {
        if (this.features.removeElement(feature) && feature instanceof RegistryObject) {
            ((RegistryObject) feature).parent = null;
        }
        return feature;
    }

    public RegistryTree addSuccessor(RegistryTree feature) {
        return attachSuccessor(feature);
    }

    public RegistryTree addPredecessor(RegistryTree feature) {
        return attachPredecessor(feature);
    }

    /**
     * Makes a component part of this feature; the component may belong to other features too.
     */
    public RegistryProduct addProduct(RegistryProduct component) {
        if (!this.members.contains(component)) {
            this.members.addElement(component);
        }
        return component;
    }

    protected void addMember(Object component) {
        if (!this.members.contains(component)) {
            this.members.addElement(component);
        }
    }

    public Requirement getRequirement() {
        return this.resources.isEmpty() ? null : (Requirement) this.resources.firstElement();
    }

    public void setRequirement(Requirement resource) {
        this.resources.addElement(resource);
    }

    /**
     * Adds an installed item unless an equal one is already held; gives the item held.
     */
    public Requirement mergeRequirement(Requirement resource) {
        int at = this.resources.indexOf(resource);
        if (at != -1) {
            return (Requirement) this.resources.elementAt(at);
        }
        this.resources.addElement(resource);
        return resource;
    }

    public Enumeration features() {
        return ((Vector) this.features.clone()).elements();
    }

    public Enumeration members() {
        return ((Vector) this.members.clone()).elements();
    }

    public Enumeration resources() {
        return ((Vector) this.resources.clone()).elements();
    }

    public String toString() {
        return getClass().getName() + "[" + this.name + ", " + this.id + (this.path == null ? "" : ", " + this.path) + "]";
    }

    protected static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
