package unnamed;

import com.zerog.registry.UUID;

/**
 * An installable component as the registry facade records it (ComponentInfo extends it): identity,
 * texts, its own resource (the folder it installs into), the features it belongs to, its version.
 */
public interface InstallComponent extends VersionInfo {
    public UUID getUniqueId();

    public String getComponentName();

    public String getComponentDescription();

    public InstallResource getComponentResource();

    public InstallFeature[] getComponentItems();
}
