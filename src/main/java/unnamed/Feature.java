package unnamed;

/**
 * A feature of an installed product: holds components and sub-features.
 */
public interface Feature extends XMLRegistryEntry, RegistryFeature, FeatureRecord {
    public String getName();

    public Component addProduct(Component component);

    public Feature addSuccessor(Feature feature);

    public Feature addPredecessor(Feature feature);
}
