package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.UninstallIntroActionConsole;

/** The editor of the console uninstall introduction step (UninstallIntroActionConsole, a message step): the message step editor under its own title. */
public class AUninstallIntroActionConsole extends ADisplayMessageConsole {
    public AUninstallIntroActionConsole() {
        super(UninstallIntroActionConsole.visualName);
    }

    /** The step belongs to the uninstaller: the header speaks of the uninstallation. */
    public boolean isUninstall() {
        return true;
    }
}
