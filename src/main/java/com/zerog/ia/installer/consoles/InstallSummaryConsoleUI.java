package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.InstallSummaryConsole;

/**
 * Console step that shows the pre-install summary (the values chosen so far) and waits for the
 * user to go on (step prompt).
 */
public class InstallSummaryConsoleUI extends ZGInstallConsole {

    public InstallSummaryConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    public void executeConsoleAction() throws PreviousRequestException {
        ConsoleUtils consoleUtils = (ConsoleUtils) InstallConsole.cccp.getService(ConsoleUtils.class);
        InstallSummaryConsole summary = (InstallSummaryConsole) action;
        consoleUtils.wprintln(summary.buildSummary());
        IASys.out.println();
        consoleUtils.enterToContinue(summary.getStepPrompt());
        IASys.out.println();
    }

    public String getTitle() {
        return ((InstallSummaryConsole) action).getTitle();
    }
}
