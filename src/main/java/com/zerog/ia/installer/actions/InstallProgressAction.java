package com.zerog.ia.installer.actions;

/**
 * The install's progress step: a panel action whose panel shows the progress of the install. The
 * uninstaller's runtime holds no such class, which is how the launch options tell an install from
 * an unattended uninstall (Action.isFound("InstallProgressAction")).
 */
public class InstallProgressAction extends InstallPanelAction {

    public InstallProgressAction() {
        super();
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.InstallProgressActionPanel");
    }
}
