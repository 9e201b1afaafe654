package unnamed;

/**
 * Something a component put on the target (a file, a directory...), as the product registry
 * records it for uninstall.
 */
public interface Resource {
    public ComponentInfo getResourceComponent();

    public String getResourceType();

    public String getResourceName();

    public String getResourcePath();

    public String getResourceArguments();

    public boolean isResourceUninstallable();
}
