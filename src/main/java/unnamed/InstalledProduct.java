package unnamed;

/**
 * An installed product in the product registry. Two records are the same product when id and
 * install folder match.
 */
public class InstalledProduct extends RegistryObject implements RegistryProduct {
    public boolean equals(Object o) {
        if (!(o instanceof InstalledProduct)) {
            return false;
        }
        InstalledProduct other = (InstalledProduct) o;
        return same(this.id, other.id) && same(this.path, other.path);
    }

    public int hashCode() {
        return (this.id == null ? 0 : this.id.hashCode()) ^ (this.path == null ? 0 : this.path.hashCode());
    }
}
