package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.ReadyToInstallActionConsole;

/** The editor of the console ready-to-install step (ReadyToInstallActionConsole, a message step): the message step editor under its own title. */
public class AReadyToInstallActionConsole extends ADisplayMessageConsole {
    public AReadyToInstallActionConsole() {
        super(ReadyToInstallActionConsole.visualName);
    }
}
