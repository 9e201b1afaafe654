/*
 * Requirement descriptor: its type, uninstall flag and key-file flag are attributes, and its value
 * is the element's text content. Equality uses type and location only.
 */
package unnamed;

public class XmlRequirementDescriptor extends AbstractXmlDescriptor implements RequirementDescriptor {
    public String getType() {
        return element.getAttribute("type");
    }

    public void setType(String type) {
        element.setAttribute("type", type);
    }

    public boolean isUninstall() {
        String boolString = element.getAttribute("uninstall");
        // Boolean.valueOf gives true only for "true" in any letter case, so a missing attribute
        // reads as false.
        return Boolean.valueOf(boolString).booleanValue();
    }

    public void setUninstall(boolean uninstall) {
        element.setAttribute("uninstall", String.valueOf(uninstall));
    }

    public String getValue() {
        return element.content;
    }

    public void setValue(String value) {
        // For null, existing content is blanked to "", while content that is already null stays
        // null.
        if (value == null) {
            if (element.content != null) {
                element.content = "";
            }
        } else {
            element.content = value;
        }
    }

    public void setKeyfile(boolean keyfile) {
        element.setAttribute("keyfile", String.valueOf(keyfile));
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        // Any RequirementDescriptor implementation can compare equal. The value and the uninstall
        // flag are ignored.
        if (o instanceof RequirementDescriptor) {
            RequirementDescriptor that = (RequirementDescriptor)o;
            return typeMatches(that.getType()) && locationMatches(that.getLocation());
        } else {
            return false;
        }
    }

    private boolean typeMatches(String type) {
        String myType = getType();
        // Null-safe: two null types match, and a null on only one side does not.
        return myType == type || ((myType != null) && myType.equals(type));
    }

    private boolean locationMatches(String location) {
        String myLocation = getLocation();
        return myLocation == location || ((myLocation != null) && myLocation.equals(location));
    }
}
