package unnamed;

import java.util.Hashtable;

/**
 * The action classes known to this VM, registered by their static initialisers with the name and
 * icon the designer's palette shows; the icon path is kept for each class. Callers also reach it
 * as ZeroGActionRegistry and IconRegistry.
 */
public class ActionRegistry {
    private static final Hashtable iconPaths = new Hashtable();
    private static final Hashtable visualNames = new Hashtable();

    public static synchronized void registerAction(Class actionClass, String visualName, String iconPath) {
        if (actionClass == null) {
            return;
        }
        if (iconPath != null) {
            iconPaths.put(actionClass, iconPath);
        }
        if (visualName != null) {
            visualNames.put(actionClass, visualName);
        }
    }

    public static void register(Class actionClass, String visualName, String iconPath) {
        registerAction(actionClass, visualName, iconPath);
    }

    /** The registered classes (keys) with the names the palette shows them by (values). */
    public static synchronized Hashtable getVisualNames() {
        return (Hashtable) visualNames.clone();
    }

    public static synchronized String getVisualName(Class actionClass) {
        return (String) visualNames.get(actionClass);
    }

    public static synchronized String getIconPath(Class actionClass) {
        return (String) iconPaths.get(actionClass);
    }
}
