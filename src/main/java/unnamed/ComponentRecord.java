package unnamed;

import com.zerog.registry.UUID;

/**
 * A component of the product registry as the registry facade fills it in (see Component).
 */
public interface ComponentRecord extends XMLRegistryEntry {
    public void setUniqueId(UUID id);

    public void setVersion(String version);

    public void setComponentName(String name);

    public void setResourcePath(String path);

    public void setDescription(String description);
}
