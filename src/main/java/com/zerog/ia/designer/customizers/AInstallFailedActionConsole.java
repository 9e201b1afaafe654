package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallFailedActionConsole;

/** The editor of the console install failed step (InstallFailedActionConsole, a message step): the message step editor under its own title. */
public class AInstallFailedActionConsole extends ADisplayMessageConsole {
    public AInstallFailedActionConsole() {
        super(InstallFailedActionConsole.visualName);
    }
}
