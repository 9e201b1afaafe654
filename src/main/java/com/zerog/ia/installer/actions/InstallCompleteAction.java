/*
 * Defines a message-display installer step with fixed defaults. The constructor names its panel
 * class and sets justification 0 and alignment 3. It also loads a localized step title and message
 * through two key methods. Loading the class registers its display name and panel icon.
 * hasDefaultSettings compares the current state against those same constructor defaults.
 * isConvertible adds the check that no rules are attached. Install permission depends on a
 * permission flag that is read on each call.
 */
package com.zerog.ia.installer.actions;

import unnamed.ZeroGActionIcons;
import unnamed.ZeroGPermissions;
import unnamed.ZeroGStrings;

public class InstallCompleteAction extends DisplayMessage {
    public static long permissionFlags;
    public static final String visualNameKey;
    public static Class actionClass;
    
    static {
        // The flag is static and not final, so hasInstallPermissions uses whatever value it holds
        // at call time.
        permissionFlags = ZeroGPermissions.installCompleteActionFlag;
        visualNameKey = ZeroGStrings.get("Designer.Action.InstallCompleteAction.visualName");
        Class registeredClass;
        if (InstallCompleteAction.actionClass != null) {
            registeredClass = InstallCompleteAction.actionClass;
        }
        else {
            registeredClass = (InstallCompleteAction.actionClass = class$("com.zerog.ia.installer.actions.InstallCompleteAction"));
        }
        ZeroGActionIcons.register(registeredClass, InstallCompleteAction.visualNameKey, "com/zerog/ia/designer/images/actions/panelIcon.png");
    }
    
    public InstallCompleteAction() {
        this.setInstallPanelClassName("com.zerog.ia.installer.installpanels.InstallCompleteActionPanel");
        this.setJustification(0);
        this.setAlignment(3);
        // Both keys come from overridable methods, so a subclass can swap its texts.
        // hasDefaultSettings calls the same methods, so the constructor and the comparison stay in
        // step.
        this.setStepTitle(ZeroGStrings.get(this.getStepTitleKey()));
        this.setMessage(ZeroGStrings.get(this.getMessageKey()));
    }
    
    public String getStepTitleKey() {
        return "InstallCompleteAction.stepTitle";
    }
    
    public String getMessageKey() {
        return "InstallCompleteAction.message";
    }
    
    @Override
    public String getVisualNameSelf() {
        String stepTitle = this.getStepTitle();
        if (stepTitle == null || stepTitle.trim().equals("")) {
            // A blank or all-space step title falls back to the panel actions' shared no-title
            // text.
            stepTitle = InstallPanelAction.noTitleSpecified;
        }
        return InstallCompleteAction.visualNameKey + ": " + stepTitle;
    }
    
    /**
     * Both canBeDisplayed and canBePreAction return false, unlike the console action base, whose
     * flags come from permissions or are true.
     */
    public static boolean canBeDisplayed() {
        return false;
    }
    
    @Override
    public boolean hasInstallPermissions() {
        return ZeroGPermissions.isAllowed(InstallCompleteAction.permissionFlags);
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

    public boolean hasDefaultSettings() {
        // All four values must equal what the constructor set. For example, an edited message
        // fails the last check, so this returns false even when justification 0 and alignment 3
        // are untouched. Changing a default in the constructor needs the same change here.
        return this.getJustification() == 0 && this.getAlignment() == 3 && this.getStepTitle().equals(ZeroGStrings.get(this.getStepTitleKey())) && this.getMessage().equals(ZeroGStrings.get(this.getMessageKey()));
    }
    
    /**
     * A missing class surfaces as NoClassDefFoundError, so the static initializer needs no
     * checked-exception handling.
     */
    public static Class class$(final String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
