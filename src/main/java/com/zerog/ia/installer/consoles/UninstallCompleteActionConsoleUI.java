/*
 * Shows the uninstall's outcome on the console from the entries in the uninstaller's result array.
 * Repeats are dropped, and the first-seen order is kept. No entries means the complete message;
 * otherwise the incomplete message and each entry, indented. Either way it waits for Enter, using
 * the prompt from getContinuePrompt.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.UninstallCompleteActionConsole;

import java.util.Vector;

/**
 * The console's end of the uninstall: the message when everything was removed, else the
 * incomplete message and each file or folder left behind (once); Enter leaves the uninstaller.
 */
public class UninstallCompleteActionConsoleUI extends DisplayMessageConsoleUI {

    public UninstallCompleteActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    public void executeConsoleAction() throws PreviousRequestException {
        ConsoleUtils consoleUtils = (ConsoleUtils) InstallConsole.cccp.getService(ConsoleUtils.class);
        UninstallCompleteActionConsole complete = (UninstallCompleteActionConsole) action;
        // Each entry names something the uninstall left behind, so an empty array means everything
        // was removed.
        String[] results = Uninstaller.getInstance().getResultArray();
        Vector left = new Vector();
        for (int i = 0; i < results.length; i++) {
            // Vector.contains compares with equals, so {"a", "b", "a"} leaves a and b, in that
            // order, and each is printed once.
            if (!left.contains(results[i])) {
                left.addElement(results[i]);
            }
        }
        if (left.isEmpty()) {
            consoleUtils.wprintln(complete.getMessage());
        } else {
            consoleUtils.wprintln(complete.getIncompleteMessage());
            IASys.out.println();
            for (int i = 0; i < left.size(); i++) {
                IASys.out.println("  " + left.elementAt(i));
            }
        }
        IASys.out.println();
        // getContinuePrompt is the hook for this text; here it returns the localized exit prompt.
        consoleUtils.enterToContinue(getContinuePrompt());
        IASys.out.println();
    }

    protected String getContinuePrompt() {
        return getLocalizedString("UninstallCompleteActionConsole.enterToExit");
    }
}
