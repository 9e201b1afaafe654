/*
 * Defines a message-panel action for the start of an uninstall. Its constructor fills in a
 * localized title and message and names a dedicated panel class. The action may be placed only
 * before the uninstall; every other position is refused. Its designer label joins the registered
 * name with the step title, using the default panel title when the step title is blank. Permission
 * checks use the panel-action flag.
 */
package com.zerog.ia.installer.actions;

import unnamed.ActionRegistry;
import unnamed.InstallPermissions;
import unnamed.LocalizedStrings;

public class UninstallIntroAction extends DisplayMessage {
    /**
     * Read on every hasInstallPermissions call, so a change made after class load still takes
     * effect.
     */
    public static long permissionCode = InstallPermissions.panelActionFlag;
    public static final String visualName = LocalizedStrings.get("Designer.Action.UninstallIntroAction.visualName");
    public static Class class$com$zerog$ia$installer$actions$UninstallIntroAction;

    static {
        Class class$com$zerog$ia$installer$actions$UninstallIntroAction;
        if (UninstallIntroAction.class$com$zerog$ia$installer$actions$UninstallIntroAction == null) {
            class$com$zerog$ia$installer$actions$UninstallIntroAction = UninstallIntroAction.class$com$zerog$ia$installer$actions$UninstallIntroAction = UninstallIntroAction.class$("com.zerog.ia.installer.actions.UninstallIntroAction");
        } else {
            class$com$zerog$ia$installer$actions$UninstallIntroAction = UninstallIntroAction.class$com$zerog$ia$installer$actions$UninstallIntroAction;
        }
        // Registers under the localized visual name with the generic panel icon as soon as the
        // class loads.
        ActionRegistry.register(class$com$zerog$ia$installer$actions$UninstallIntroAction, visualName, "com/zerog/ia/designer/images/actions/panelIcon.png");
    }

    public UninstallIntroAction() {
        // The panel is named by a string, so the compiler does not check it; renaming that panel
        // class means updating this literal.
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.UninstallIntroActionPanel");
        this.stepTitle = LocalizedStrings.get("UninstallIntroAction.stepTitle");
        this.message = LocalizedStrings.get("UninstallIntroAction.message");
        // These assignments run after the implicit DisplayMessage constructor, so they replace
        // whatever values it set for the two style fields.
        this.messageStyle = 0;
        this.panelStyle = 3;
    }

    public static boolean canBeDisplayed() {
        return true;
    }

    public static boolean canBePreUninstallAction() {
        return true;
    }

    public static boolean canBePostUninstallAction() {
        return false;
    }

    @Override
    public boolean hasInstallPermissions() {
        return InstallPermissions.isGranted(permissionCode);
    }

    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return false;
    }

    @Override
    public String getVisualNameSelf() {
        String stepTitle = getStepTitle();
        // A null, empty or whitespace-only title such as "   " falls back to the default, giving
        // visualName + ": " + InstallPanelAction.defaultTitle.
        if (stepTitle == null || stepTitle.trim().equals("")) {
            stepTitle = InstallPanelAction.defaultTitle;
        }
        return new StringBuffer().append(visualName).append(": ").append(stepTitle).toString();
    }

    @Override
    public String getDescription() {
        // The description is just the registered name, without the step title that
        // getVisualNameSelf appends.
        return visualName;
    }

    @Override
    public boolean canBeRunSilently() {
        return false;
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
