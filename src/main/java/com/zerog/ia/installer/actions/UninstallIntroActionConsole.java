/*
 * Console counterpart of the uninstall introduction. It registers a console action whose
 * constructor sets a localized title and message and names the console UI class. The step-title
 * accessors forward to the inherited title, so "stepTitle" works as a property name, and it is
 * externalized together with "message". Whether the action may come before the uninstall, and
 * whether it has install permissions, both depend on the console-action permission flag.
 */
package com.zerog.ia.installer.actions;

import unnamed.ActionRegistry;
import unnamed.InstallPermissions;
import unnamed.LocalizedStrings;

public class UninstallIntroActionConsole extends DisplayMessageConsole {
    public static final String visualName = LocalizedStrings.get("Designer.Action.UninstallIntroActionConsole.visualName");
    /**
     * Read on each permission check rather than copied, so both checks follow its current value.
     */
    public static long permissionCode = InstallPermissions.consoleActionFlag;
    public static Class class$com$zerog$ia$installer$actions$UninstallIntroActionConsole;

    static {
        Class class$com$zerog$ia$installer$actions$UninstallIntroActionConsole;
        if (UninstallIntroActionConsole.class$com$zerog$ia$installer$actions$UninstallIntroActionConsole == null) {
            class$com$zerog$ia$installer$actions$UninstallIntroActionConsole = UninstallIntroActionConsole.class$com$zerog$ia$installer$actions$UninstallIntroActionConsole = UninstallIntroActionConsole.class$("com.zerog.ia.installer.actions.UninstallIntroActionConsole");
        } else {
            class$com$zerog$ia$installer$actions$UninstallIntroActionConsole = UninstallIntroActionConsole.class$com$zerog$ia$installer$actions$UninstallIntroActionConsole;
        }
        // Registered under the localized console name with the console icon as soon as the class
        // loads.
        ActionRegistry.register(class$com$zerog$ia$installer$actions$UninstallIntroActionConsole, visualName, "com/zerog/ia/designer/images/actions/consoleIcon.png");
    }

    public UninstallIntroActionConsole() {
        setTitle(LocalizedStrings.get("UninstallIntroActionConsole.stepTitle"));
        setMessage(LocalizedStrings.get("UninstallIntroActionConsole.message"));
        // The console UI is named by a string the compiler cannot check; renaming
        // UninstallIntroActionConsoleUI requires updating it.
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.UninstallIntroActionConsoleUI");
    }

    @Override
    public String getVisualNameSelf() {
        String title = getTitle();
        // A blank title such as "" or "  " is replaced by InstallConsoleAction.defaultTitle before
        // being appended after visualName and ": ".
        if (title == null || title.trim().equals("")) {
            title = InstallConsoleAction.defaultTitle;
        }
        return new StringBuffer().append(visualName).append(": ").append(title).toString();
    }

    public static boolean canBeDisplayed() {
        return true;
    }

    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return false;
    }

    /**
     * Unlike the panel version, which always answers true, this allows the pre-uninstall position
     * only when the console permission is granted.
     */
    public static boolean canBePreUninstallAction() {
        return InstallPermissions.isGranted(permissionCode);
    }

    public static boolean canBePostUninstallAction() {
        return false;
    }

    /**
     * Alias for setTitle so the externalized name "stepTitle" maps onto the inherited title field.
     */
    public void setStepTitle(String stepTitle) {
        setTitle(stepTitle);
    }

    public String getStepTitle() {
        return getTitle();
    }

    @Override
    public String[] getExternalizedProperties() {
        // Both names must have accessors on this class; stepTitle works only through the alias
        // pair above.
        return new String[]{"stepTitle", "message"};
    }

    @Override
    public boolean hasInstallPermissions() {
        return InstallPermissions.isGranted(permissionCode);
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
