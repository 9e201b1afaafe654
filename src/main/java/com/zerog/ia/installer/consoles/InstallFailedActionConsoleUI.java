package com.zerog.ia.installer.consoles;

import com.zerog.ia.installer.actions.InstallConsoleAction;

/**
 * Console step that shows the end of a failed install; Enter leaves the installer.
 */
public class InstallFailedActionConsoleUI extends DisplayMessageConsoleUI {

    public InstallFailedActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    protected String getContinuePrompt() {
        return getLocalizedString("InstallCompleteActionConsole.enterToExit");
    }
}
