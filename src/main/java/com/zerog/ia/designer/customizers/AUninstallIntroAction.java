package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.UninstallIntroAction;

/** The editor of the uninstall introduction step (UninstallIntroAction, a message step): the message step editor under its own title. */
public class AUninstallIntroAction extends ADisplayMessage {
    public AUninstallIntroAction() {
        super(UninstallIntroAction.visualName);
    }

    /** The step belongs to the uninstaller: the header speaks of the uninstallation. */
    public boolean isUninstall() {
        return true;
    }
}
