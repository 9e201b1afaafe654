package unnamed;

/** The product registry (RegistryManager) under the name some callers use. */
public class ProductRegistry extends RegistryManager {
    public static ProductRegistry getInstance() {
        return (ProductRegistry) RegistryManager.getInstance();
    }
}
