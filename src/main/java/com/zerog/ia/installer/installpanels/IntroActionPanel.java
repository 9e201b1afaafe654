package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.actions.InstallPanelAction;

/** The introduction step's panel: its message, as any DisplayMessage step shows it. */
public class IntroActionPanel extends DisplayMessagePanel {

    public IntroActionPanel(InstallPanelAction action) {
        super(action);
    }
}
