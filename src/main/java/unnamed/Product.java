package unnamed;

import com.zerog.registry.UUID;

/**
 * An installed product in the product registry, in one folder; its features hang below it.
 */
public interface Product extends XMLRegistryEntry, RegistryProduct, ProductRecord {
    public UUID getId();

    public String getName();

    public String getPath();

    public Feature attachSuccessor(Feature feature);

    public Feature attachPredecessor(Feature feature);
}
