package unnamed;

/**
 * A product of the XML product registry; its features are child elements. Two are the same
 * product when id and location match.
 */
public class XMLProduct extends XMLRegistryObject implements Product {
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
