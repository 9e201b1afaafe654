package unnamed;

import com.zerog.registry.UUID;

/**
 * A product of the product registry as the registry facade fills it in (see Product).
 */
public interface ProductRecord extends XMLRegistryEntry {
    public void setProductName(String name);

    public void setId(UUID id);

    public void setVersion(String version);

    public void setCopyright(String copyright);

    public void setProductUrl(String url);

    public void setSupportUrl(String url);

    public void setDescription(String description);

    public void setVersionString(String versionString);

    public String getVersionString();

    public void setVendor(VendorRecord vendor);
}
