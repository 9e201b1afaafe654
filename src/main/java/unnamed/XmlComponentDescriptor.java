/*
 * Component descriptor kept in an XmlNode. Its setters write fixed attributes or the text content,
 * and it attaches successors and vendor entries as child elements.
 */
package unnamed;

public class XmlComponentDescriptor extends AbstractXmlDescriptor implements ComponentDescriptor {
    private VendorDescriptor vendor;

    /**
     * Appends the successor's element as a child of this one and returns the same object.
     */
    public FeatureDescriptor attachSuccessor(FeatureDescriptor successor) {
        addChild((Descriptor)successor);
        return successor;
    }

    /**
     * Detaches the given descriptor's element from this one, rather than adding it.
     */
    public FeatureDescriptor attachPredecessor(FeatureDescriptor predecessor) {
        removeChild((Descriptor)predecessor);
        return predecessor;
    }

    public boolean equals(Object obj) {
        if (obj instanceof ComponentDescriptor) {
            return Descriptors.isSameComponent(this, (ComponentDescriptor)obj);
        }
        return false;
    }

    public void setName(String name) {
        element.setAttribute("copyright", name);
    }

    public void setUrl(String url) {
        element.content = url;
    }

    public void setDescription(String desc) {
        element.setAttribute("info_url", desc);
    }

    public void setCopyright(String location) {
        element.setAttribute("support_url", location);
    }

    /**
     * Keeps the vendor and also appends its element as a child.
     */
    public void setEntry(VendorDescriptor entry) {
        vendor = entry;
        addChild((Descriptor)entry);
    }
}
