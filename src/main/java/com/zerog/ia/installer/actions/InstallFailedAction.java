/*
 * Defines the panel action for a failed install by reusing InstallCompleteAction, pointing it at
 * the complete-action panel class and giving it a failure-specific localized title and message. A
 * static block registers its icon once, canBeDisplayed always reports false, and install
 * permission depends on the install-failed feature flag.
 */
package com.zerog.ia.installer.actions;

import unnamed.Features;
import unnamed.IconRegistry;
import unnamed.Localizer;

public class InstallFailedAction extends InstallCompleteAction {
    public static final String visualNameText = Localizer.getString("Designer.Action.InstallFailed.visualName");

    /**
     * Feature key that hasInstallPermissions checks on every call.
     */
    private static long permissionKey = Features.installFailedFeature;

    public static Class installFailedActionClass;

    static {
        Class cachedClass = installFailedActionClass;
        if (cachedClass == null) {
            cachedClass = installFailedActionClass = classForName("com.zerog.ia.installer.actions.InstallFailedAction");
        }
        Class iconClass = cachedClass;
        String visualName = visualNameText;
        String iconPath = "com/zerog/ia/designer/images/actions/panelIcon.png";
        IconRegistry.register(iconClass, visualName, iconPath);
    }

    public InstallFailedAction() {
        super();
        this.setInstallPanelClassName("com.zerog.ia.installer.installpanels.InstallCompleteActionPanel");
        this.setStepTitle(Localizer.getString("InstallFailedAction.stepTitle"));
        this.setMessage(Localizer.getString("InstallFailedAction.message"));
    }

    public static boolean canBeDisplayed() {
        return false;
    }

    public boolean hasInstallPermissions() {
        return Features.isEnabled(permissionKey);
    }

    /**
     * The title joins the label and the step title, using the default step title when the step
     * title is blank; for example, an empty title gives the label, ": " and the default.
     */
    public String getVisualNameSelf() {
        String string = this.getStepTitle();
        if (string == null || string.trim().equals("")) {
            string = InstallPanelAction.defaultStepTitle;
        }
        String visualName = visualNameText + ": " + string;
        return visualName;
    }

    public static boolean canBePreAction() {
        return false;
    }

    /**
     * True while the panel is as the designer made it (default settings, no rules), so that a
     * project of an older designer may have it replaced by the Install Finish panel.
     */
    public boolean isConvertible() {
        return hasDefaultSettings() && !getRules().hasMoreElements();
    }

    /**
     * Default means justification 0, alignment 3, and a title and message equal to the localized
     * defaults for the current language.
     */
    public boolean hasDefaultSettings() {
        if (this.getJustification() == 0 && this.getAlignment() == 3 && this.getStepTitle().equals(Localizer.getString("InstallFailedAction.stepTitle")) && this.getMessage().equals(Localizer.getString("InstallFailedAction.message"))) {
            return true;
        }
        return false;
    }

    /**
     * Wraps a missing class in NoClassDefFoundError so the static initializer needs no checked
     * exception handling.
     */
    public static Class classForName(String string) {
        try {
            return Class.forName(string);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
