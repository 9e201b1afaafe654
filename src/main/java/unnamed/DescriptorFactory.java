package unnamed;

/**
 * Makes the descriptors of the product registry, each still without a delegate.
 */
public interface DescriptorFactory {
    public Descriptor createProduct();

    public Descriptor createFeature();

    public Descriptor createComponent();
}
