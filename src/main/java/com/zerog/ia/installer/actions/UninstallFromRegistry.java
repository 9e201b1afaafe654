/*
 * Registers a placeholder installer action with the action registry under a localized name and
 * icon. Its install step does no work beyond returning a status with the fixed code 95. Its one
 * serialized property is a plain string with a getter and setter. It may be displayed but is
 * refused for the pre-action and post-action positions.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;

import unnamed.ActionRegistry;
import unnamed.InstallPermissions;
import unnamed.LocalizedStrings;

public class UninstallFromRegistry extends Action {
    /**
     * Copied from the panel-action permission flag once, when the class loads.
     */
    public static long version = InstallPermissions.panelActionFlag;
    public static final String visualName = LocalizedStrings.get("Designer.Action.UninstallFromRegistry.visualName");
    /**
     * Listed by getSerializableProperties as the action's only persisted property; nothing else in
     * the class reads it.
     */
    private String dummy;
    public static Class class$com$zerog$ia$installer$actions$UninstallFromRegistry;

    static {
        // Runs once at class load: resolves this class through the cached static field and
        // registers it, so the action is listed as soon as the class is loaded.
        Class class$com$zerog$ia$installer$actions$UninstallFromRegistry;
        if (UninstallFromRegistry.class$com$zerog$ia$installer$actions$UninstallFromRegistry == null) {
            class$com$zerog$ia$installer$actions$UninstallFromRegistry = UninstallFromRegistry.class$com$zerog$ia$installer$actions$UninstallFromRegistry = UninstallFromRegistry.class$("com.zerog.ia.installer.actions.UninstallFromRegistry");
        } else {
            class$com$zerog$ia$installer$actions$UninstallFromRegistry = UninstallFromRegistry.class$com$zerog$ia$installer$actions$UninstallFromRegistry;
        }
        ActionRegistry.register(class$com$zerog$ia$installer$actions$UninstallFromRegistry, visualName, "com/zerog/ia/designer/images/actions/UninstallPlaceholder.png");
    }

    public String getVisualNameSelf() {
        return visualName;
    }

    public String[] getExternalizedProperties() {
        return null;
    }

    public static boolean canBeDisplayed() {
        return true;
    }

    public static boolean canBePostAction() {
        return false;
    }

    public static boolean canBePreAction() {
        return false;
    }

    /**
     * Returns a new array on each call; UninstallFromRegistryBeanInfo caches this result as its
     * script properties, so a new persisted field must be added here.
     */
    public static String[] getSerializableProperties() {
        return new String[]{"dummy"};
    }

    public IAStatus installSelf() throws Exception {
        return new IAStatus(this, 95);
    }

    public String getDummy() {
        return this.dummy;
    }

    public void setDummy(String dummy) {
        this.dummy = dummy;
    }

    /**
     * Loads a class by fully qualified name and turns a missing class into NoClassDefFoundError
     * with the same message, so callers need no checked exception handling.
     */
    public static Class class$(String x0) {
        try {
            return Class.forName(x0);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
