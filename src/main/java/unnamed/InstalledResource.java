package unnamed;

/**
 * One installed item of a component in the product registry.
 */
public class InstalledResource implements ResourceEntry {
    private final String type;
    private final String qualifier;
    private final String value;
    private final boolean installed;

    public InstalledResource(String type, String qualifier, String value, boolean installed) {
        this.type = type;
        this.qualifier = qualifier;
        this.value = value;
        this.installed = installed;
    }

    public String getType() {
        return this.type;
    }

    public String getQualifier() {
        return this.qualifier;
    }

    public String getValue() {
        return this.value;
    }

    public boolean isInstalled() {
        return this.installed;
    }

    public boolean equals(Object o) {
        if (!(o instanceof InstalledResource)) {
            return false;
        }
        InstalledResource other = (InstalledResource) o;
        return RegistryObject.same(this.type, other.type) && RegistryObject.same(this.qualifier, other.qualifier) && RegistryObject.same(this.value, other.value);
    }

    public int hashCode() {
        return (this.type == null ? 0 : this.type.hashCode()) ^ (this.value == null ? 0 : this.value.hashCode());
    }

    public String toString() {
        return this.type + " " + this.qualifier + " " + this.value + (this.installed ? "" : " (not installed)");
    }
}
