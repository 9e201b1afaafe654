package unnamed;

/**
 * The vendor of an installed product.
 */
public interface Vendor extends XMLRegistryEntry, RegistryRecord, VendorRecord {
}
