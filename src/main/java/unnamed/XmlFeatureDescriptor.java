/*
 * Represents a feature as a wrapped XML element, with its name kept in the element's text content.
 * Two features are equal when their version text matches and their parents are equal. getParent
 * builds a new parent descriptor on every call, so parent equality depends on that descriptor's
 * own equals method. Adding a product or a successor attaches it as a child, while addPredecessor
 * removes the given descriptor from the children.
 */
package unnamed;

public class XmlFeatureDescriptor extends AbstractXmlDescriptor implements FeatureDescriptor {
    /**
     * The hash uses only the version text, so features that are equal under equals always share a
     * hash code.
     */
    public int hashCode() {
        String name = getVersionText();
        return name == null ? 0 : name.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof XmlFeatureDescriptor) {
            XmlFeatureDescriptor that = (XmlFeatureDescriptor)obj;
            return sameParent(that) && getVersionText().equals(that.getVersionText());
        }
        return false;
    }

    private boolean sameParent(XmlFeatureDescriptor that) {
        Descriptor myParent = getParent();
        Descriptor yourParent = that.getParent();
        // Because getParent creates a fresh object each time, == succeeds only when both parents
        // are null; otherwise the result rests on the parent's equals.
        return myParent == yourParent || ((myParent != null) && myParent.equals(yourParent));
    }

    public String getName() {
        return element.content;
    }

    public void setName(String name) {
        element.content = name;
    }


    public ProductDescriptor addProduct(ProductDescriptor product) {
        addChild((Descriptor)product);
        return product;
    }

    public FeatureDescriptor addSuccessor(FeatureDescriptor successor) {
        addChild((Descriptor)successor);
        return successor;
    }

    public FeatureDescriptor addPredecessor(FeatureDescriptor predecessor) {
        removeChild((Descriptor)predecessor);
        return predecessor;
    }

    // The parent descriptor type follows the tag name of the parent element.
    public Descriptor getParent() {
        Descriptor parent = null;
        XmlNode parentElement = element.parent;
        if (parentElement != null) {
            if (parentElement.tagName.equals("product")) {
                parent = owner.createProduct();
            } else if (parentElement.tagName.equals("feature")) {
                parent = owner.createFeature();
            } else if (parentElement.tagName.equals("component")) {
                parent = owner.createComponent();
            }
        }
        if (parent != null) {
            parent.setDelegate(parentElement);
        }
        return parent;
    }
}
