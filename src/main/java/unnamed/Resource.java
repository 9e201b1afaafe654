package unnamed;

/**
 * Something a component put on the target (a file, a directory...), as the product registry
 * records it for uninstall: the registry facade's InstallResource, its component a ComponentInfo.
 */
public interface Resource extends InstallResource {
    public ComponentInfo getResourceComponent();
}
