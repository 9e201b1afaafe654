package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.LicenseAgrActionConsole;

/**
 * Console step that shows an important note, read like a licence agreement, and waits for the
 * user to go on (step prompt).
 */
public class ImportantNoteActionConsoleUI extends LicenseAgrActionConsoleUI {

    public ImportantNoteActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    protected void askUser(ConsoleUtils consoleUtils) throws PreviousRequestException {
        consoleUtils.enterToContinue(((LicenseAgrActionConsole) action).getStepPrompt());
        IASys.out.println();
    }
}
