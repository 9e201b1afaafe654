/*
 * Builds two parallel vectors, labels and dismissal actions, filled in the same order, so the
 * index returned by the choice list selects both the label and its dismissal. The label is stored
 * in the action's variable through cccp before the dismissal is acted on. Only dismissal values 0
 * and 2 are handled; any other value, such as 1, lets the method return and the step end normally.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.PromptUserConsole;

import java.util.Vector;

/**
 * Console step that shows the message and offers the options that buttonCombination turns on
 * (option 0 always; bit 1 option 1, bit 2 option 2). The label of the chosen option goes to the
 * action's variable; then the option's dismissal action applies: 0 returns to the previous step,
 * 1 continues, 2 cancels the install and exits.
 */
public class PromptUserConsoleUI extends ZGInstallConsole {
    private static final int RETURN_TO_PREVIOUS = 0;
    private static final int CANCEL_AND_EXIT = 2;

    public PromptUserConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    public void executeConsoleAction() throws PreviousRequestException {
        ConsoleUtils consoleUtils = (ConsoleUtils) InstallConsole.cccp.getService(ConsoleUtils.class);
        PromptUserConsole prompt = (PromptUserConsole) action;
        int combination = prompt.getButtonCombination();
        Vector labels = new Vector();
        Vector dismissals = new Vector();
        labels.addElement(prompt.getOption0Label());
        dismissals.addElement(new Integer(prompt.getOption0DismissalAction()));
        // Example: combination 3 offers options 0, 1 and 2; combination 2 offers options 0 and 2,
        // so choice index 1 maps to option 2's label and dismissal.
        if ((combination & 1) != 0) {
            labels.addElement(prompt.getOption1Label());
            dismissals.addElement(new Integer(prompt.getOption1DismissalAction()));
        }
        if ((combination & 2) != 0) {
            labels.addElement(prompt.getOption2Label());
            dismissals.addElement(new Integer(prompt.getOption2DismissalAction()));
        }
        consoleUtils.wprintln(prompt.getMessage());
        IASys.out.println();
        int chosen = consoleUtils.createChoiceListAndGetValue(getLocalizedString("PromptUserConsole.choicePrompt"), labels, 0);
        IASys.out.println();
        // Set before the dismissal is handled, so the variable keeps the chosen label even when
        // the user goes back or cancels.
        InstallConsole.cccp.setVariable(prompt.getVariableName(), labels.elementAt(chosen));
        int dismissal = ((Integer) dismissals.elementAt(chosen)).intValue();
        if (dismissal == RETURN_TO_PREVIOUS) {
            throw new PreviousRequestException();
        }
        if (dismissal == CANCEL_AND_EXIT) {
            IAStatusLog.getInstance().setInstallWasCancelled(true);
            getAction().getInstaller().exit(0);
        }
    }

    public String getTitle() {
        return ((PromptUserConsole) action).getTitle();
    }
}
