/*
 * Console screen that checks free disk space for an install path. executeConsoleAction fetches the
 * console utility and resource services and reads the path from the owning CheckDiskSpaceConsole
 * action. When the UI mode is 3, it loops, printing a warning and prompting, until the action
 * reports enough space, then confirms and waits for Enter. In any other mode it prints the warning
 * and a silent-exit message, pauses a second, and exits the installer with status 0. setup tells
 * whether the screen is needed at all.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.CheckDiskSpaceConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;

import java.text.DecimalFormat;

import unnamed.ConsoleOutput;
import unnamed.InstallMode;

public class CheckDiskSpaceConsoleUI extends ZGInstallConsole implements ZGCoreConsoleInterface {
    /**
     * Set by a cast in the constructor, so building this UI with any other action type throws
     * ClassCastException.
     */
    private CheckDiskSpaceConsole checkAction;
    private final String warning = getLocalizedString("CheckDiskSpaceConsole.warning");
    /**
     * Localized templates read at construction; megsNeeded, megsFree and pleaseFree each need an
     * "XXX" marker, because printDiskSpaceWarning splices numbers in at the last one.
     */
    private String megsNeeded = getLocalizedString("CheckDiskSpaceConsole.megsNeeded");
    private String megsFree = getLocalizedString("CheckDiskSpaceConsole.megsFree");
    /**
     * Empty until executeConsoleAction copies the action's path; printDiskSpaceWarning prints and
     * measures this field.
     */
    private String installPath = "";
    private String pleaseFree = getLocalizedString("CheckDiskSpaceConsole.pleaseFree");
    private final String pleaseFreeAlt = getLocalizedString("CheckDiskSpaceConsole.pleaseFreeAlt");
    private final String enoughMegs = getLocalizedString("CheckDiskSpaceConsole.enoughMegs");
    /**
     * Null until executeConsoleAction runs; both print methods dereference it, so they must be
     * called only after it.
     */
    private ConsoleUtils consoleUtils;
    private InstallerResources installerResources;
    public static Class class$com$zerog$ia$api$pub$ConsoleUtils;
    public static Class class$com$zerog$ia$api$pub$InstallerResources;

    public CheckDiskSpaceConsoleUI(InstallConsoleAction iact) {
        super(iact);
        this.checkAction = (CheckDiskSpaceConsole) iact;
    }

    @Override
    public void executeConsoleAction() throws PreviousRequestException {
        Class class$com$zerog$ia$api$pub$ConsoleUtils = CheckDiskSpaceConsoleUI.class$com$zerog$ia$api$pub$ConsoleUtils;
        if (class$com$zerog$ia$api$pub$ConsoleUtils == null) {
            class$com$zerog$ia$api$pub$ConsoleUtils = class$("com.zerog.ia.api.pub.ConsoleUtils");
            CheckDiskSpaceConsoleUI.class$com$zerog$ia$api$pub$ConsoleUtils = class$com$zerog$ia$api$pub$ConsoleUtils;
        }
        this.consoleUtils = (ConsoleUtils) InstallConsole.cccp.getService(class$com$zerog$ia$api$pub$ConsoleUtils);
        Class class$com$zerog$ia$api$pub$InstallerResources = CheckDiskSpaceConsoleUI.class$com$zerog$ia$api$pub$InstallerResources;
        if (class$com$zerog$ia$api$pub$InstallerResources == null) {
            class$com$zerog$ia$api$pub$InstallerResources = class$("com.zerog.ia.api.pub.InstallerResources");
            CheckDiskSpaceConsoleUI.class$com$zerog$ia$api$pub$InstallerResources = class$com$zerog$ia$api$pub$InstallerResources;
        }
        this.installerResources = (InstallerResources) InstallConsole.cccp.getService(class$com$zerog$ia$api$pub$InstallerResources);
        this.installPath = this.checkAction.getInstallPath();
        if (InstallMode.getUiMode() == 3) {
            // Each pass re-asks the action whether space suffices, so the loop ends only when the
            // check passes or a call inside it throws.
            while (!this.checkAction.isEnoughDiskSpace()) {
                ConsoleOutput.out.println();
                printDiskSpaceWarning();
                ConsoleOutput.out.println();
                // The entered value is discarded; the prompt only pauses until the user responds
                // before the space is checked again.
                this.consoleUtils.promptAndGetValue(getLocalizedString("CheckDiskSpaceConsole.errorPrompt"), false);
            }
            ConsoleOutput.out.println();
            printEnoughSpaceMessage();
            return;
        }
        // This path does not consult isEnoughDiskSpace again; it warns and exits unconditionally.
        ConsoleOutput.out.println();
        printDiskSpaceWarning();
        String errMsg = getLocalizedString("CheckDiskSpaceConsole.silentExitMessage");
        this.consoleUtils.wprintln(errMsg);
        // An interrupted or failed sleep is ignored, so the exit below still runs.
        try {
            Thread.sleep(1000L);
        } catch (Exception e) {
        }
        // Exits with status 0 even though the space check failed.
        getAction().getInstaller().exit(0);
    }

    public boolean setup() {
        // Returns true only when space is lacking, meaning the screen has something to show; false
        // means it can be skipped.
        if (this.checkAction.isEnoughDiskSpace()) {
            return false;
        }
        return true;
    }

    public void printEnoughSpaceMessage() throws PreviousRequestException {
        this.consoleUtils.wprintln(this.enoughMegs);
        ConsoleOutput.out.println();
        String stringEnter = getLocalizedString("CheckDiskSpaceConsole.enterToInstallString");
        this.consoleUtils.enterToContinue(stringEnter);
    }

    public void printDiskSpaceWarning() {
        // Two fraction digits, fixed; with a comma-grouping locale, 1234.5 formats as "1,234.50".
        DecimalFormat megsFormat = new DecimalFormat();
        megsFormat.setMinimumFractionDigits(2);
        megsFormat.setMaximumFractionDigits(2);
        double megsNeededValue = this.checkAction.getRequiredMegabytes();
        double megsFreeValue = this.checkAction.getFreeMegabytes(this.installPath);
        // Shortfall drives the last line: with needed 500.00 and free 499.40 the shortfall is
        // 0.60, below 1, so pleaseFreeAlt is used without a number; with free 350.00 it becomes
        // "150.00" spliced into pleaseFree.
        double moreMegs = megsNeededValue - megsFreeValue;
        // Only the last "XXX" is replaced; if a template has none, lastIndexOf gives -1 and
        // substring(0, -1) throws StringIndexOutOfBoundsException.
        String megsNeededString = this.megsNeeded.substring(0, this.megsNeeded.lastIndexOf("XXX")) + megsFormat.format(megsNeededValue) + this.megsNeeded.substring(this.megsNeeded.lastIndexOf("XXX") + 3);
        String megsFreeString = this.megsFree.substring(0, this.megsFree.lastIndexOf("XXX")) + megsFormat.format(megsFreeValue) + this.megsFree.substring(this.megsFree.lastIndexOf("XXX") + 3);
        String pleaseFreeString = moreMegs < 1.0d ? this.pleaseFreeAlt : this.pleaseFree.substring(0, this.pleaseFree.lastIndexOf("XXX")) + megsFormat.format(moreMegs) + this.pleaseFree.substring(this.pleaseFree.lastIndexOf("XXX") + 3);
        this.consoleUtils.wprintln(this.warning);
        ConsoleOutput.out.println();
        this.consoleUtils.wprintln(megsNeededString + " " + megsFreeString);
        ConsoleOutput.out.println();
        ConsoleOutput.out.println("   " + this.installPath);
        ConsoleOutput.out.println();
        // The request to free space is printed only in mode 3, so the silent-exit path shows the
        // figures without it.
        if (InstallMode.getUiMode() == 3) {
            this.consoleUtils.wprintln(pleaseFreeString);
        }
    }

    @Override
    public String getTitle() {
        // The title is re-read from localized strings on each call rather than cached.
        return getLocalizedString("CheckDiskSpaceConsole.title");
    }

    /**
     * Resolves a class by name, rethrowing ClassNotFoundException as NoClassDefFoundError.
     */
    public static Class class$(String x0) {
        try {
            return Class.forName(x0);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
