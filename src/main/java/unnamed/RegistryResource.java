package unnamed;

/** A resource that the product registry records, under the name some callers use. */
public interface RegistryResource extends Resource {
}
