package com.zerog.ia.installer.consoles;

import com.zerog.ia.installer.actions.InstallConsoleAction;

/**
 * Console step that shows the uninstaller's opening message and waits for Enter.
 */
public class UninstallIntroActionConsoleUI extends DisplayMessageConsoleUI {

    public UninstallIntroActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }
}
