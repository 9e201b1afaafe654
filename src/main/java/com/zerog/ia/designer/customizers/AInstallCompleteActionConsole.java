package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallCompleteActionConsole;

/** The editor of the console install complete step (InstallCompleteActionConsole, a message step): the message step editor under its own title. */
public class AInstallCompleteActionConsole extends ADisplayMessageConsole {
    public AInstallCompleteActionConsole() {
        super(InstallCompleteActionConsole.visualNameKey);
    }
}
