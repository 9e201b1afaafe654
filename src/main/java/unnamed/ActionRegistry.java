package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The action classes known to this VM, in the order their static initialisers registered them,
 * each with the name and icon the designer's palette shows. Callers also reach it as
 * ZeroGActionRegistry and IconRegistry.
 */
public class ActionRegistry {
    private static final Vector actionClasses = new Vector();
    private static final Hashtable visualNames = new Hashtable();
    private static final Hashtable iconPaths = new Hashtable();

    public static synchronized void registerAction(Class actionClass, String visualName, String iconPath) {
        if (actionClass == null) {
            return;
        }
        if (!actionClasses.contains(actionClass)) {
            actionClasses.addElement(actionClass);
        }
        if (visualName != null) {
            visualNames.put(actionClass, visualName);
        }
        if (iconPath != null) {
            iconPaths.put(actionClass, iconPath);
        }
    }

    public static void register(Class actionClass, String visualName, String iconPath) {
        registerAction(actionClass, visualName, iconPath);
    }

    public static synchronized Vector getActionClasses() {
        return (Vector) actionClasses.clone();
    }

    public static synchronized String getVisualName(Class actionClass) {
        return (String) visualNames.get(actionClass);
    }

    public static synchronized String getIconPath(Class actionClass) {
        return (String) iconPaths.get(actionClass);
    }
}
