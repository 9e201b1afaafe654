package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.InstallPanelAction;

import unnamed.LocalizedStrings;

/**
 * The last step's panel, after the install (or a failed one): its message, with Next turned into
 * Done, which ends the installer. done records that the install has come to its end.
 */
public class InstallCompleteActionPanel extends DisplayMessagePanel {

    protected boolean done;

    public InstallCompleteActionPanel(InstallPanelAction action) {
        super(action);
    }

    public void panelIsDisplayed() {
        done = true;
        AAMgr.getInstance().getAAFrame().getNavigationBar().getNextButton().setText(LocalizedStrings.get("AAFrame.done"));
        super.panelIsDisplayed();
    }
}
