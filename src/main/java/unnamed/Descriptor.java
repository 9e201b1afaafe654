package unnamed;

import com.zerog.registry.UUID;

/**
 * An element of the product registry seen as a view over the object that holds its state (its
 * delegate): id, version, location, and the descriptor above it.
 */
public interface Descriptor {
    public UUID getId();

    public void setUniqueId(UUID id);

    public String getVersion();

    public void setVersion(String version);

    public String getVersionText();

    public void setVersionText(String versionText);

    public String getLocation();

    public void setLocation(String location);

    public Descriptor getParent();

    public Object getDelegate();

    public void setDelegate(Object delegate);
}
