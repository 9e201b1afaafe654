package com.zerog.ia.installer;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.util.Vector;

import unnamed.JumpTarget;
import unnamed.ConsoleStreams;
import unnamed.LaunchOptions;

/**
 * Runs the pre- and post-install action lists in console and silent mode. Each action is installed
 * in list order when its rules pass, and its status goes to the status log; an action that fails
 * is logged as an error and the others go on. Panel actions belong to the GUI and are skipped;
 * in silent mode console actions, which would ask the user, are skipped too.
 */
public class ConsoleBasedAAMgr {

    private static final int CONSOLE_MODE = 3;
    private static final int SILENT_MODE = 4;
    private static final String CONSOLE_ACTION_CLASS = "com.zerog.ia.installer.actions.InstallConsoleAction";
    private static final String PROGRESS_STEP_CLASS = "com.zerog.ia.installer.actions.InstallProgressConsole";

    private static ConsoleBasedAAMgr instance;
    private static Class consoleActionClass;
    private static boolean consoleActionClassLooked = false;

    private Installer installer;

    protected ConsoleBasedAAMgr() {
    }

    public static synchronized ConsoleBasedAAMgr getInstance() {
        if (instance == null) {
            instance = new ConsoleBasedAAMgr();
        }
        return instance;
    }

    public static ConsoleBasedAAMgr getConsoleInstance() {
        return getInstance();
    }

    public void initialize(Installer installer) {
        this.installer = installer;
    }

    public Installer getInstaller() {
        return installer;
    }

    /**
     * Runs the pre-install (when uninstalling, pre-uninstall) actions. A silent uninstall shows no
     * progress step, so the uninstall itself runs right after them. A console install then shows
     * its progress step, which follows the install that comes next.
     */
    public void runPreInstall() {
        runActions(installer.getPreInstallActions());
        if (LaunchOptions.isUnattended() && LaunchOptions.getUiMode() == SILENT_MODE) {
            Uninstaller.getInstance().uninstall();
        }
        if (!LaunchOptions.isUnattended() && LaunchOptions.getUiMode() == CONSOLE_MODE) {
            showInstallProgress();
        }
    }

    /** Shows the console's progress step (InstallProgressConsole), when this build has it. */
    private void showInstallProgress() {
        InstallConsole console;
        try {
            InstallPiece step = (InstallPiece) Class.forName(PROGRESS_STEP_CLASS).newInstance();
            step.setInstaller(installer);
            console = (InstallConsole) step.getClass().getMethod("getInstallConsole", new Class[0]).invoke(step, new Object[0]);
        } catch (Throwable t) {
            return;
        }
        if (console == null || !console.setup()) {
            return;
        }
        printTitle(console.getTitle());
        try {
            console.executeConsoleAction();
        } catch (PreviousRequestException e) {
            // the install can't be gone back from
        }
    }

    public void runPostInstall() {
        runActions(installer.getPostInstallActions());
        installer.runDeferredActions();
    }

    private void runActions(Vector actions) {
        if (actions == null) {
            return;
        }
        // A copy, so an action that edits the list does not disturb the walk.
        Vector list = (Vector) actions.clone();
        currentList = list;
        shownSteps.removeAllElements();
        for (int i = 0; i < list.size(); i++) {
            InstallPiece piece = (InstallPiece) list.elementAt(i);
            if (runsHere(piece)) {
                if (isConsoleStep(piece)) {
                    // a console step the user left with "back" goes on at an earlier step
                    i = runConsoleStep(piece, list, i) - 1;
                    continue;
                }
                pendingJump = null;
                installAction(piece);
                // a jump action asked to go on at a label: the walk goes on after that label
                if (pendingJump != null) {
                    int at = list.indexOf(pendingJump);
                    pendingJump = null;
                    if (at != -1) {
                        i = at;
                    } else {
                        System.err.println("ConsoleBasedAAMgr: the jump label is not in this action list");
                    }
                }
            }
        }
    }

    /** The label that the action just run asked the sequence to go on at, or null. */
    private JumpTarget pendingJump;

    /** Makes the sequence go on at the label, once the running action has ended. */
    public void jumpTo(JumpTarget label) {
        pendingJump = label;
    }

    /** Makes the sequence go on with the next action, as it does when no jump was asked. */
    public void proceed() {
        pendingJump = null;
    }

    /** The action list being walked, and the indexes of its console steps shown so far. */
    private Vector currentList;
    private Vector shownSteps = new Vector();
    /** The last console step shown that chose features (see getFeatureSelectionPanel). */
    private ZGInstallConsole featureSelectionPanel;

    /**
     * Puts an action into the list being walked, right after the given action (at the end when it
     * is not in the list), so that it runs next.
     */
    public void addAction(InstallPiece after, InstallPiece action) {
        if (currentList == null) {
            return;
        }
        action.setInstaller(installer);
        int at = currentList.indexOf(after);
        if (at == -1) {
            currentList.addElement(action);
        } else {
            currentList.insertElementAt(action, at + 1);
        }
    }

    /**
     * The console step that chose the features to install, once one has run; null before.
     */
    public ZGInstallConsole getFeatureSelectionPanel() {
        return featureSelectionPanel;
    }

    /** Whether the piece is a console step that runs now: in console mode. */
    private static boolean isConsoleStep(InstallPiece piece) {
        Class c = getConsoleActionClass();
        return LaunchOptions.getUiMode() == CONSOLE_MODE && c != null && c.isInstance(piece);
    }

    /**
     * Shows a console step when its rules pass and its console agrees (setup): its title, then
     * its questions. Returns the index the walk goes on at: the next one when the step is done (or
     * passed by), the previous shown step's when the user typed "back" (the first step shown is
     * asked again).
     */
    private int runConsoleStep(InstallPiece piece, Vector list, int index) {
        if (!piece.checkRules()) {
            return index + 1;
        }
        InstallConsole console;
        try {
            console = (InstallConsole) piece.getClass().getMethod("getInstallConsole", new Class[0]).invoke(piece, new Object[0]);
        } catch (Exception e) {
            System.err.println("ConsoleBasedAAMgr: no console for " + piece.getVisualName() + ": " + e);
            return index + 1;
        }
        if (console == null || !console.setup()) {
            return index + 1;
        }
        printTitle(console.getTitle());
        try {
            console.executeConsoleAction();
        } catch (PreviousRequestException e) {
            if (shownSteps.isEmpty()) {
                return index;
            }
            Integer previous = (Integer) shownSteps.lastElement();
            shownSteps.removeElementAt(shownSteps.size() - 1);
            return previous.intValue();
        }
        if (console instanceof ZGInstallConsole && ((ZGInstallConsole) console).getSelectedBundles() != null) {
            featureSelectionPanel = (ZGInstallConsole) console;
        }
        shownSteps.addElement(new Integer(index));
        return index + 1;
    }

    private static void printTitle(String title) {
        ConsoleStreams.out.println();
        ConsoleStreams.out.println(title);
        StringBuffer line = new StringBuffer();
        for (int i = 0; title != null && i < title.length(); i++) {
            line.append('-');
        }
        ConsoleStreams.out.println(line.toString());
        ConsoleStreams.out.println();
    }

    private static boolean runsHere(InstallPiece piece) {
        if (piece instanceof InstallPanelAction) {
            return false;
        }
        if (LaunchOptions.getUiMode() == SILENT_MODE) {
            Class c = getConsoleActionClass();
            if (c != null && c.isInstance(piece)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The console action class, looked up by name so that console and silent installs do not need
     * it; null when this build has no console actions.
     */
    private static synchronized Class getConsoleActionClass() {
        if (!consoleActionClassLooked) {
            consoleActionClassLooked = true;
            try {
                consoleActionClass = Class.forName(CONSOLE_ACTION_CLASS);
            } catch (Throwable t) {
                consoleActionClass = null;
            }
        }
        return consoleActionClass;
    }

    /**
     * Installs one action: its rules decide whether it runs and it logs its own status. An
     * exception is logged as an error status of the action.
     */
    static void installAction(InstallPiece piece) {
        try {
            piece.install();
        } catch (Exception e) {
            System.err.println("Exception while running the action " + piece.getVisualName());
            e.printStackTrace();
            IAStatusLog.getInstance().addStatus(new IAStatus(piece, e.toString(), IAStatus.ERROR));
        }
    }
}
