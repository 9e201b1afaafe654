package unnamed;

/**
 * Something a component put on the target, as the registry facade records it (see Resource).
 */
public interface InstallResource {
    public InstallComponent getResourceComponent();

    public String getResourceType();

    public String getResourceName();

    public String getResourcePath();

    public String getResourceArguments();

    public boolean isResourceUninstallable();
}
