package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallFailedAction;

/** The editor of the install failed step (InstallFailedAction, a message step): the message step editor under its own title. */
public class AInstallFailedAction extends ADisplayMessage {
    public AInstallFailedAction() {
        super(InstallFailedAction.visualNameText);
    }
}
