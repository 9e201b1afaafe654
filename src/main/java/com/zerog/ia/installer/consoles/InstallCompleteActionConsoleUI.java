package com.zerog.ia.installer.consoles;

import com.zerog.ia.installer.actions.InstallConsoleAction;

/**
 * Console step that shows the end of a successful install; Enter leaves the installer.
 */
public class InstallCompleteActionConsoleUI extends DisplayMessageConsoleUI {

    public InstallCompleteActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    protected String getContinuePrompt() {
        return getLocalizedString("InstallCompleteActionConsole.enterToExit");
    }
}
