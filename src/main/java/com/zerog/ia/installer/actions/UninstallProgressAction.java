/*
 * Defines the progress-panel step of an uninstall. The constructor selects the uninstall progress
 * panel, and the navigator key and action name mark the step as uninstall. startUninstall hands
 * the actual work to the Uninstaller singleton. getActionAndPanelClassResources reports four
 * action and panel classes. Each is resolved once by name and kept in a static field that later
 * calls reuse.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Uninstaller;

import java.util.Vector;

import unnamed.ActionRegistry;

public class UninstallProgressAction extends ProgressPanelAction {
    public static Class class$com$zerog$ia$installer$actions$UninstallProgressAction;
    /**
     * One cache per class named in getActionAndPanelClassResources; each starts null and is filled
     * on its first lookup.
     */
    public static Class class$com$zerog$ia$installer$actions$InstallPanelAction;
    public static Class class$com$zerog$ia$installer$actions$ProgressPanelAction;
    public static Class class$com$zerog$ia$installer$installpanels$ProgressActionPanel;
    public static Class class$com$zerog$ia$installer$installpanels$UninstallProgressActionPanel;

    static {
        Class class$com$zerog$ia$installer$actions$UninstallProgressAction;
        if (UninstallProgressAction.class$com$zerog$ia$installer$actions$UninstallProgressAction == null) {
            class$com$zerog$ia$installer$actions$UninstallProgressAction = UninstallProgressAction.class$com$zerog$ia$installer$actions$UninstallProgressAction = UninstallProgressAction.class$("com.zerog.ia.installer.actions.UninstallProgressAction");
        } else {
            class$com$zerog$ia$installer$actions$UninstallProgressAction = UninstallProgressAction.class$com$zerog$ia$installer$actions$UninstallProgressAction;
        }
        // Registered with the literal, unlocalized name "Uninstall Progress" and a null icon path,
        // unlike the intro actions, which pass a localized name and an icon.
        ActionRegistry.register(class$com$zerog$ia$installer$actions$UninstallProgressAction, "Uninstall Progress", null);
    }

    public UninstallProgressAction() {
        // The panel class is named by string, so a rename of UninstallProgressActionPanel is not
        // caught by the compiler.
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.UninstallProgressActionPanel");
    }

    @Override
    public String getNavigatorLabelKey() {
        // Returns a lookup key, not display text; changing it changes which entry is looked up.
        return "UnInstallerNavigator.uninstallStr";
    }

    @Override
    public String getActionName() {
        // A fixed name identifying this step as "uninstall"; it does not change per instance.
        return "uninstall";
    }

    /**
     * Builds a new Vector on each call with four classes in fixed order: InstallPanelAction,
     * ProgressPanelAction, ProgressActionPanel, UninstallProgressActionPanel. Callers may change
     * the result without affecting later calls. If any class is missing, NoClassDefFoundError
     * aborts the call and no partial list is returned.
     */
    public static Vector getActionAndPanelClassResources() {
        Vector resources = new Vector();
        // Pattern repeated four times: read the static cache, resolve and store it if null, then
        // add the local copy, so the value added is never null.
        Class class$com$zerog$ia$installer$actions$InstallPanelAction = UninstallProgressAction.class$com$zerog$ia$installer$actions$InstallPanelAction;
        if (class$com$zerog$ia$installer$actions$InstallPanelAction == null) {
            Class class$com$zerog$ia$installer$actions$InstallPanelAction2 = UninstallProgressAction.class$("com.zerog.ia.installer.actions.InstallPanelAction");
            class$com$zerog$ia$installer$actions$InstallPanelAction = class$com$zerog$ia$installer$actions$InstallPanelAction2;
            UninstallProgressAction.class$com$zerog$ia$installer$actions$InstallPanelAction = class$com$zerog$ia$installer$actions$InstallPanelAction2;
        }
        // The elements are Class objects, not resource paths or names.
        resources.addElement(class$com$zerog$ia$installer$actions$InstallPanelAction);
        Class class$com$zerog$ia$installer$actions$ProgressPanelAction = UninstallProgressAction.class$com$zerog$ia$installer$actions$ProgressPanelAction;
        if (class$com$zerog$ia$installer$actions$ProgressPanelAction == null) {
            Class class$com$zerog$ia$installer$actions$ProgressPanelAction2 = UninstallProgressAction.class$("com.zerog.ia.installer.actions.ProgressPanelAction");
            class$com$zerog$ia$installer$actions$ProgressPanelAction = class$com$zerog$ia$installer$actions$ProgressPanelAction2;
            UninstallProgressAction.class$com$zerog$ia$installer$actions$ProgressPanelAction = class$com$zerog$ia$installer$actions$ProgressPanelAction2;
        }
        resources.addElement(class$com$zerog$ia$installer$actions$ProgressPanelAction);
        Class class$com$zerog$ia$installer$installpanels$ProgressActionPanel = UninstallProgressAction.class$com$zerog$ia$installer$installpanels$ProgressActionPanel;
        if (class$com$zerog$ia$installer$installpanels$ProgressActionPanel == null) {
            Class class$com$zerog$ia$installer$installpanels$ProgressActionPanel2 = UninstallProgressAction.class$("com.zerog.ia.installer.installpanels.ProgressActionPanel");
            class$com$zerog$ia$installer$installpanels$ProgressActionPanel = class$com$zerog$ia$installer$installpanels$ProgressActionPanel2;
            UninstallProgressAction.class$com$zerog$ia$installer$installpanels$ProgressActionPanel = class$com$zerog$ia$installer$installpanels$ProgressActionPanel2;
        }
        // ProgressActionPanel is listed before the uninstall-specific panel, matching the order of
        // the two action classes above it.
        resources.addElement(class$com$zerog$ia$installer$installpanels$ProgressActionPanel);
        Class class$com$zerog$ia$installer$installpanels$UninstallProgressActionPanel = UninstallProgressAction.class$com$zerog$ia$installer$installpanels$UninstallProgressActionPanel;
        if (class$com$zerog$ia$installer$installpanels$UninstallProgressActionPanel == null) {
            Class class$com$zerog$ia$installer$installpanels$UninstallProgressActionPanel2 = UninstallProgressAction.class$("com.zerog.ia.installer.installpanels.UninstallProgressActionPanel");
            class$com$zerog$ia$installer$installpanels$UninstallProgressActionPanel = class$com$zerog$ia$installer$installpanels$UninstallProgressActionPanel2;
            UninstallProgressAction.class$com$zerog$ia$installer$installpanels$UninstallProgressActionPanel = class$com$zerog$ia$installer$installpanels$UninstallProgressActionPanel2;
        }
        resources.addElement(class$com$zerog$ia$installer$installpanels$UninstallProgressActionPanel);
        return resources;
    }

    @Override
    public void startUninstall() {
        Uninstaller.getInstance().uninstall();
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
