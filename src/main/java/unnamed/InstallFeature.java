package unnamed;

/**
 * A feature of a product as the registry facade records it (see ComponentItem): its name,
 * description, product and parent feature.
 */
public interface InstallFeature {
    /** Whether the registry records the components under this feature. */
    public boolean shouldRegister();

    public InstallProduct getProduct();

    public String getFeatureName();

    public String getDescription();

    /** The feature this one sits under, or null at the top. */
    public InstallFeature getParentFeature();
}
