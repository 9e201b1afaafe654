package unnamed;

/**
 * A feature of an installed product in the product registry.
 */
public class InstalledFeature extends RegistryObject implements RegistryFeature {
}
