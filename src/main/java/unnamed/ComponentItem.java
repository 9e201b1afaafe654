package unnamed;

/**
 * An item a component belongs to (a feature), as the product registry sees it: the registry
 * facade's InstallFeature.
 */
public interface ComponentItem extends InstallFeature {
}
