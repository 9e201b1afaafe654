/*
 * Prints the action's message and a blank line, then waits for Enter under the prompt from
 * getContinuePrompt. Subclasses such as the install-complete and ready-to-install consoles change
 * only that prompt and reuse the rest unchanged.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.DisplayMessageConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;

/**
 * Console step that shows the message of a display-message action and waits for Enter.
 */
public class DisplayMessageConsoleUI extends ZGInstallConsole {

    public DisplayMessageConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    public void executeConsoleAction() throws PreviousRequestException {
        ConsoleUtils consoleUtils = (ConsoleUtils) InstallConsole.cccp.getService(ConsoleUtils.class);
        consoleUtils.wprintln(((DisplayMessageConsole) action).getMessage());
        IASys.out.println();
        consoleUtils.enterToContinue(getContinuePrompt());
        IASys.out.println();
    }

    /** What the user is told to press Enter for. */
    protected String getContinuePrompt() {
        // The default is the generic continue string; overriding this hook is enough to reword the
        // wait.
        return getLocalizedString("GenericConsoleStrings.enterToContinue");
    }

    public String getTitle() {
        return ((DisplayMessageConsole) action).getTitle();
    }
}
