package com.zerog.ia.installer.consoles;

import com.zerog.ia.installer.actions.InstallConsoleAction;

/**
 * Console step that shows the introduction.
 */
public class IntroActionConsoleUI extends DisplayMessageConsoleUI {

    public IntroActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }
}
