package unnamed;

/** The product registry (RegistryManager) under the name some callers use. */
public class SystemRegistry extends RegistryManager {
}
