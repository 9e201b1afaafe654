package unnamed;

/** The product registry under the name the native package actions use. */
public class InstallRegistry extends RegistryManager {
}
