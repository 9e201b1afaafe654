package unnamed;

import com.zerog.registry.UUID;

/**
 * The vendor of a product as the registry facade fills it in (see Vendor).
 */
public interface VendorRecord extends XMLRegistryEntry {
    public void setVendorName(String name);

    public void setId(UUID id);

    public void setUrl(String url);

    public void setEmail(String email);
}
