/*
 * Base for descriptors that keep all their state in one XmlNode: the getters and setters read and
 * write the "location", "name", "version" and "id" attributes of that node. The node is exposed
 * and replaced through getDelegate and setDelegate, so it must be set before any accessor runs.
 * Children are attached by adding or removing their own XmlNode under this one, after their
 * delegate type is checked. The owning DescriptorFactory is kept for subclasses that build related
 * descriptors.
 */
package unnamed;

import com.zerog.registry.UUID;

public abstract class AbstractXmlDescriptor implements Descriptor, OwnedDescriptor {
    public DescriptorFactory owner;
    public XmlNode element;

    public String getLocation() {
        return element.getAttribute("location");
    }

    public void setLocation(String location) {
        element.setAttribute("location", location);
    }

    public String getVersionText() {
        return element.getAttribute("name");
    }

    public void setVersionText(String versionText) {
        element.setAttribute("name", versionText);
    }

    public String getVersion() {
        return element.getAttribute("version");
    }

    public void setVersion(String version) {
        element.setAttribute("version", version);
    }
    
    public UUID getId() {
        // The stored "id" text is turned back into a UUID by UUID.a, the reverse of the toString
        // written by setUniqueId.
        return UUID.a(element.getAttribute("id"));
    }

    public void setUniqueId(UUID id) {
        element.setAttribute("id", id.toString());
    }

    /**
     * Top-level by default; subclasses that can work out a parent override this.
     */
    public Descriptor getParent() {
        return null;
    }

    public Object getDelegate() {
        return element;
    }

    public void setDelegate(Object delegate) {
        element = (XmlNode)delegate;
    }

    public void setOwner(DescriptorFactory owner) {
        this.owner = owner;
    }

    public String toString() {
        return getDelegate().toString();
    }

    /**
     * Rejects delegates of any other type with an IllegalArgumentException that names the actual
     * class, so the casts in addChild and removeChild cannot fail.
     */
    private void checkDelegate(Object delegate) {
        if (!(delegate instanceof XmlNode)) {
            throw new IllegalArgumentException("The delegate of the specified descriptor should be of type XMLElement, but it is: " + delegate.getClass().getName());
        }
    }

    public void addChild(Descriptor child) {
        checkDelegate(child.getDelegate());
        XmlNode delegate = (XmlNode)child.getDelegate();
        element.addChild(delegate);
    }

    public void removeChild(Descriptor child) {
        checkDelegate(child.getDelegate());
        element.removeChild((XmlNode)child.getDelegate());
    }
}
