/*
 * Prints the action's instructions, then a two-item choice list (whole product first, chosen
 * features second) with the first item as default. The answer is stored on the action as a single
 * boolean that later steps can read.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.AllOrFeaturesActionConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;

import java.util.Vector;

/**
 * The console's choice between removing the whole product and removing chosen features; the
 * feature step that follows is shown only for the second.
 */
public class AllOrFeaturesActionConsoleUI extends ZGInstallConsole {
    public ConsoleUtils consoleUtils = (ConsoleUtils) InstallConsole.cccp.getService(ConsoleUtils.class);

    public AllOrFeaturesActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    public String getTitle() {
        return ((AllOrFeaturesActionConsole) getAction()).getStepTitle();
    }

    public void executeConsoleAction() throws PreviousRequestException {
        AllOrFeaturesActionConsole action = (AllOrFeaturesActionConsole) getAction();
        consoleUtils.wprintln(action.getInstructions());
        IASys.out.println();
        Vector choices = new Vector();
        choices.addElement(action.getAllDescription());
        choices.addElement(action.getSomeDescription());
        // Index 0 is the all description, so picking the first item (or taking the default) sets
        // uninstall-all to true; index 1, the only other one, sets it false.
        int chosen = consoleUtils.createChoiceListAndGetValue(action.getPrompt(), choices, 0);
        action.setInstallerUninstallsAll(chosen == 0);
    }
}
