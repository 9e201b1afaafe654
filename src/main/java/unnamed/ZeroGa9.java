package unnamed;

/** The product registry under the name the registry search uses; e() is its one instance. */
public class ZeroGa9 extends RegistryManager {
    public static RegistryManager e() {
        return getInstance();
    }
}
