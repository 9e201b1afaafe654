package unnamed;

/**
 * A feature of the XML product registry; its components and sub-features are child elements. Two
 * are the same feature when their names match.
 */
public class XMLFeature extends XMLRegistryObject implements Feature {
    public void setFeatureName(String name) {
        setName(name);
    }

    public Component addProduct(Component component) {
        addChildElement(component);
        return component;
    }

    public Feature addSuccessor(Feature feature) {
        addChildElement(feature);
        return feature;
    }

    public Feature addPredecessor(Feature feature) {
        attachPredecessor((RegistryTree) feature);
        return feature;
    }

    public boolean equals(Object o) {
        return o instanceof XMLFeature && (element == ((XMLFeature) o).element || same(getName(), ((XMLFeature) o).getName()));
    }

    public int hashCode() {
        return getName() == null ? 0 : getName().hashCode();
    }
}
