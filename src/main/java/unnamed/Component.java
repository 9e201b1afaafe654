package unnamed;

import com.zerog.registry.UUID;

/**
 * An installed component: the items (resources) it put on the target.
 */
public interface Component extends XMLRegistryEntry, RegistryComponent, ComponentRecord {
    public UUID getId();

    public String getPath();

    public void setRequirement(ResourceRecord resource);

    public ResourceRecord mergeRequirement(ResourceRecord resource);
}
