package unnamed;

/**
 * A component of the XML product registry; the resources it installed are child elements. Two are
 * the same component when their keys (id, version, location) match.
 */
public class XMLComponent extends XMLRegistryObject implements Component {
    public void setComponentName(String name) {
        setName(name);
    }

    public void setResourcePath(String path) {
        setPath(path);
    }

    public void setRequirement(ResourceRecord resource) {
        setRequirement((Requirement) resource);
    }

    public ResourceRecord mergeRequirement(ResourceRecord resource) {
        return (ResourceRecord) mergeRequirement((Requirement) resource);
    }

    public boolean equals(Object o) {
        if (!(o instanceof XMLComponent)) {
            return false;
        }
        XMLComponent other = (XMLComponent) o;
        return element == other.element || ComponentKeyFactory.createKey(this).equals(ComponentKeyFactory.createKey(other));
    }

    public int hashCode() {
        return getId() == null ? 0 : getId().hashCode();
    }
}
