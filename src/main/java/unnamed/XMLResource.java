package unnamed;

/**
 * One item a component installed, in the XML product registry: its type (e.g. "file"), an
 * optional qualifier, its value (e.g. the path), whether it was installed and whether it came in
 * an archive. Two are the same item when type, qualifier and value match.
 */
public class XMLResource extends XMLRegistryObject implements ResourceRecord {
    public String getType() {
        return element.getAttribute("type");
    }

    public void setType(String type) {
        element.setAttribute("type", type);
    }

    public String getQualifier() {
        return element.getAttribute("qualifier");
    }

    public void setQualifier(String qualifier) {
        element.setAttribute("qualifier", qualifier);
    }

    public String getValue() {
        return element.getAttribute("value");
    }

    public void setValue(String value) {
        element.setAttribute("value", value);
    }

    /** True unless the item was recorded as not installed. */
    public boolean isInstalled() {
        return !"false".equals(element.getAttribute("installed"));
    }

    public void setInstalled(boolean installed) {
        element.setAttribute("installed", String.valueOf(installed));
    }

    public void setPath(String path) {
        setValue(path);
    }

    public void setUninstallable(boolean uninstallable) {
        setInstalled(uninstallable);
    }

    public void setArguments(String arguments) {
        setQualifier(arguments);
    }

    public void setArchived(boolean archived) {
        element.setAttribute("archived", String.valueOf(archived));
    }

    public boolean equals(Object o) {
        if (!(o instanceof XMLResource)) {
            return false;
        }
        XMLResource other = (XMLResource) o;
        return same(getType(), other.getType()) && same(getQualifier(), other.getQualifier()) && same(getValue(), other.getValue());
    }

    public int hashCode() {
        return getValue() == null ? 0 : getValue().hashCode();
    }
}
