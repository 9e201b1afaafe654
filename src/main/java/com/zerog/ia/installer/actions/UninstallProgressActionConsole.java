/*
 * Console version of the uninstall progress step. It registers under the same literal "Uninstall
 * Progress" name as the panel version, with no icon. Its constructor names a dedicated console UI
 * class by string. Its class-resource list holds one entry, InstallProgressConsoleUI, which is
 * resolved once and cached in a static field.
 */
package com.zerog.ia.installer.actions;

import java.util.Vector;

import unnamed.ActionRegistry;

public class UninstallProgressActionConsole extends InstallProgressConsole {
    public static Class class$com$zerog$ia$installer$actions$UninstallProgressActionConsole;
    /**
     * Null until getActionAndPanelClassResources first resolves InstallProgressConsoleUI.
     */
    public static Class class$com$zerog$ia$installer$consoles$InstallProgressConsoleUI;

    static {
        Class class$com$zerog$ia$installer$actions$UninstallProgressActionConsole;
        if (UninstallProgressActionConsole.class$com$zerog$ia$installer$actions$UninstallProgressActionConsole == null) {
            class$com$zerog$ia$installer$actions$UninstallProgressActionConsole = UninstallProgressActionConsole.class$com$zerog$ia$installer$actions$UninstallProgressActionConsole = UninstallProgressActionConsole.class$("com.zerog.ia.installer.actions.UninstallProgressActionConsole");
        } else {
            class$com$zerog$ia$installer$actions$UninstallProgressActionConsole = UninstallProgressActionConsole.class$com$zerog$ia$installer$actions$UninstallProgressActionConsole;
        }
        // Registered under the same literal name as UninstallProgressAction, with a null icon
        // path.
        ActionRegistry.register(class$com$zerog$ia$installer$actions$UninstallProgressActionConsole, "Uninstall Progress", null);
    }

    public UninstallProgressActionConsole() {
        // String-named UI class; a rename of UninstallProgressActionConsoleUI must be mirrored
        // here.
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.UninstallProgressActionConsoleUI");
    }

    /**
     * Returns a new one-element Vector each call; a missing InstallProgressConsoleUI class throws
     * NoClassDefFoundError instead of returning an empty list.
     */
    public static Vector getActionAndPanelClassResources() {
        Vector resources = new Vector();
        Class class$com$zerog$ia$installer$consoles$InstallProgressConsoleUI = UninstallProgressActionConsole.class$com$zerog$ia$installer$consoles$InstallProgressConsoleUI;
        // Resolve once, store in the static cache, and add the local copy so the element is never
        // null.
        if (class$com$zerog$ia$installer$consoles$InstallProgressConsoleUI == null) {
            Class class$com$zerog$ia$installer$consoles$InstallProgressConsoleUI2 = UninstallProgressActionConsole.class$("com.zerog.ia.installer.consoles.InstallProgressConsoleUI");
            class$com$zerog$ia$installer$consoles$InstallProgressConsoleUI = class$com$zerog$ia$installer$consoles$InstallProgressConsoleUI2;
            UninstallProgressActionConsole.class$com$zerog$ia$installer$consoles$InstallProgressConsoleUI = class$com$zerog$ia$installer$consoles$InstallProgressConsoleUI2;
        }
        resources.addElement(class$com$zerog$ia$installer$consoles$InstallProgressConsoleUI);
        return resources;
    }

    /**
     * Resolves a class by name, rethrowing ClassNotFoundException as NoClassDefFoundError.
     */
    public static Class class$(String x0) {
        try {
            return Class.forName(x0);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
