package unnamed;

/**
 * RegistryUtil's helpers as the registry facade calls them.
 */
public class RecordUtil extends RegistryUtil {
    /** The component's version as major.minor.rev.subrev. */
    public static String getComponentVersion(InstallComponent component) {
        return versionToString(component);
    }

    /** The product's version as major.minor.rev.subrev. */
    public static String getProductVersion(InstallProduct product) {
        return versionToString(product);
    }

    /**
     * isSameComponent; when strict, the version texts must match too.
     */
    public static boolean isSameComponent(ComponentRecord c1, ComponentRecord c2, boolean strict) {
        RegistryComponent a = (RegistryComponent) c1;
        RegistryComponent b = (RegistryComponent) c2;
        return isSameComponent(a, b) && (!strict || isSameText(a.getVersionText(), b.getVersionText(), true));
    }
}
