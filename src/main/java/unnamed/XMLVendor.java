package unnamed;

/**
 * The vendor of a product in the XML product registry.
 */
public class XMLVendor extends XMLRegistryObject implements Vendor {
}
