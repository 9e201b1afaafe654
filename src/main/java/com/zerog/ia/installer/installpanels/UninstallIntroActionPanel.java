package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.actions.InstallPanelAction;

/** The uninstaller's introduction step's panel: its message, as any DisplayMessage step shows it. */
public class UninstallIntroActionPanel extends DisplayMessagePanel {

    public UninstallIntroActionPanel(InstallPanelAction action) {
        super(action);
    }
}
