package unnamed;

/**
 * A feature of an installed product in the product registry: it holds components and
 * sub-features.
 */
public interface RegistryFeature extends RegistryTree {
}
