package unnamed;

/** The product registry under the name the registry search uses; sharedInstance() is its one instance. */
public class RegistrySearchManager extends RegistryManager {
    public static RegistryManager sharedInstance() {
        return getInstance();
    }
}
