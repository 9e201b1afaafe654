package unnamed;

/**
 * The vendor of a product in the XML product registry.
 */
public class XMLVendor extends XMLRegistryObject implements Vendor {
    public void setVendorName(String name) {
        setName(name);
    }

    public void setEmail(String email) {
        element.setAttribute("email", email);
    }
}
