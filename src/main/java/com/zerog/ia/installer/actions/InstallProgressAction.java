package com.zerog.ia.installer.actions;

import unnamed.LocalizedStrings;

/**
 * The install's progress step: the panel shown while the files are laid down, between the
 * pre-install and the post-install actions. The installer's sequence makes it when it reaches the
 * install; its panel starts the install on its own thread and moves the bar as the actions end.
 * The uninstaller's runtime holds no such class, which is how the launch options tell an install
 * from an unattended uninstall (Action.isFound("InstallProgressAction")).
 */
public class InstallProgressAction extends ProgressPanelAction {

    public InstallProgressAction() {
        super();
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.InstallProgressActionPanel");
        setStepTitle(LocalizedStrings.get("InstallProgressAction.stepTitle"));
    }

    public String getNavigatorLabelKey() {
        return "InstallerNavigator.installStr";
    }

    public String getActionName() {
        return "install";
    }

    /** Lays down the files: the installer's install of the chosen set. */
    public void startUninstall() {
        getInstaller().install();
    }
}
