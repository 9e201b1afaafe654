package unnamed;

/**
 * A place in the product registry tree: a product, or a feature under a product or another
 * feature.
 */
public interface RegistryNode {
    public String getName();

    /**
     * The product or feature this one sits under, or null at the top.
     */
    public RegistryNode getParent();
}
