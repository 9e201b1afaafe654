package com.zerog.ia.installer.consoles;

import com.zerog.ia.installer.actions.InstallConsoleAction;

/**
 * Console step that shows the last step before the install, which starts on Enter.
 */
public class ReadyToInstallActionConsoleUI extends DisplayMessageConsoleUI {

    public ReadyToInstallActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    protected String getContinuePrompt() {
        return getLocalizedString("ReadyToInstallActionConsole.enterToInstall");
    }
}
