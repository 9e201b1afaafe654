package unnamed;

/** The action registry under the name some callers use; registerVisual registers an action. */
public class ZeroGRegistry extends ActionRegistry {

    public static void registerVisual(Class actionClass, String visualName, String iconPath) {
        registerAction(actionClass, visualName, iconPath);
    }
}
