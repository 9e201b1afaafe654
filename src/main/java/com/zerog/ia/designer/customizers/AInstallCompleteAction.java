package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallCompleteAction;

/** The editor of the install complete step (InstallCompleteAction, a message step): the message step editor under its own title. */
public class AInstallCompleteAction extends ADisplayMessage {
    public AInstallCompleteAction() {
        super(InstallCompleteAction.visualNameKey);
    }
}
