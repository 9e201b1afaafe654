package unnamed;

/**
 * A product of the XML product registry; its features are child elements. Two are the same
 * product when id and location match.
 */
public class XMLProduct extends XMLRegistryObject implements Product {
    public void setProductName(String name) {
        setName(name);
    }

    /** The version as the product shows it (e.g. "2.0 beta"), beside its a.b.c.d version. */
    public String getVersionString() {
        return element.getAttribute("version_string");
    }

    public void setVersionString(String versionString) {
        element.setAttribute("version_string", versionString);
    }

    public void setProductUrl(String url) {
        setUrl(url);
    }

    public void setSupportUrl(String url) {
        element.setAttribute("support_url", url);
    }

    public void setVendor(VendorRecord vendor) {
        setEntry((RegistryRecord) vendor);
    }

    public Feature attachSuccessor(Feature feature) {
        attachSuccessor((RegistryTree) feature);
        return feature;
    }

    public Feature attachPredecessor(Feature feature) {
        attachPredecessor((RegistryTree) feature);
        return feature;
    }

    public boolean equals(Object o) {
        if (!(o instanceof XMLProduct)) {
            return false;
        }
        XMLProduct other = (XMLProduct) o;
        return element == other.element || (same(getId(), other.getId()) && same(getPath(), other.getPath()));
    }

    public int hashCode() {
        return getId() == null ? 0 : getId().hashCode();
    }
}
