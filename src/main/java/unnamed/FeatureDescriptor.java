package unnamed;

/**
 * A feature: holds the installed units and sub-features.
 */
public interface FeatureDescriptor extends Descriptor {
    public String getName();

    public void setName(String name);

    public ProductDescriptor addProduct(ProductDescriptor product);

    public FeatureDescriptor addSuccessor(FeatureDescriptor successor);

    public FeatureDescriptor addPredecessor(FeatureDescriptor predecessor);
}
