package unnamed;

/**
 * An installed component in the product registry, shared by every feature (of any product) that
 * lists it. Two records are the same component when id and location match.
 */
public class InstalledComponent extends RegistryObject implements RegistryComponent {
    public boolean equals(Object o) {
        if (!(o instanceof InstalledComponent)) {
            return false;
        }
        InstalledComponent other = (InstalledComponent) o;
        return same(this.id, other.id) && same(this.path, other.path);
    }

    public int hashCode() {
        return (this.id == null ? 0 : this.id.hashCode()) ^ (this.path == null ? 0 : this.path.hashCode());
    }
}
