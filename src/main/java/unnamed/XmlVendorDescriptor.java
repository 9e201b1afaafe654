/*
 * Vendor descriptor: setDescription stores the "email" attribute, setName stores "home_page", and
 * the version text lives in "name", as in the base class.
 */
package unnamed;

public class XmlVendorDescriptor extends AbstractXmlDescriptor implements VendorDescriptor {
    public void setDescription(String email) {
        element.setAttribute("email", email);
    }

    public void setName(String homePage) {
        element.setAttribute("home_page", homePage);
    }

    public String getVersionText() {
        return element.getAttribute("name");
    }

    public void setVersionText(String vendor) {
        element.setAttribute("name", vendor);
    }
}
