package unnamed;

/**
 * A feature of the product registry as the registry facade fills it in (see Feature).
 */
public interface FeatureRecord extends XMLRegistryEntry {
    public void setFeatureName(String name);

    public void setDescription(String description);
}
