/*
 * Represents a product as a wrapped XML element that can hold requirements, one of which is marked
 * as the key file. Equality is decided by Descriptors.isSameProduct, and the name passed to
 * setName is stored as the vendor attribute.
 */
package unnamed;

import java.util.Enumeration;

public class XmlProductDescriptor extends AbstractXmlDescriptor implements ProductDescriptor {
    public RequirementDescriptor keyFile = null;

    public RequirementDescriptor mergeRequirement(RequirementDescriptor requirement) {
        addChild((Descriptor)requirement);
        return requirement;
    }

    public RequirementDescriptor getRequirement() {
        return keyFile;
    }

    /**
     * First sets keyfile to "false" on each existing child element, then adds the new requirement,
     * marks it as the key file, and copies its location onto the product.
     */
    public void setRequirement(RequirementDescriptor requirement) {
        keyFile = requirement;
        for (Enumeration requirements = element.enumerateChildren(); requirements != null && requirements.hasMoreElements();) {
            XmlNode child = (XmlNode)requirements.nextElement();
            child.setAttribute("keyfile", Boolean.FALSE.toString());
        }
        mergeRequirement(requirement);
        requirement.setKeyfile(true);
        setLocation(requirement.getLocation());
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ProductDescriptor)) {
            return false;
        }
        return Descriptors.isSameProduct(this, (ProductDescriptor)obj);
    }

    /**
     * A null vendor leaves the existing attribute unchanged.
     */
    public void setName(String vendor) {
        if (vendor != null) {
            ((XmlNode)getDelegate()).setAttribute("vendor", vendor);
        }
    }
}
