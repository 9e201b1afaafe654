package unnamed;

/**
 * The product registry under the name some callers use; registerVisual registers an action in the
 * action registry, as callers of that name also do.
 */
public class ZeroGRegistry extends RegistryManager {

    public static void registerVisual(Class actionClass, String visualName, String iconPath) {
        ActionRegistry.registerAction(actionClass, visualName, iconPath);
    }
}
