package com.zerog.ia.installer;

import com.zerog.ia.installer.actions.InstallPanelAction;

import java.util.Vector;

import unnamed.LaunchOptions;

/**
 * Runs the pre- and post-install action lists in console and silent mode. Each action is installed
 * in list order when its rules pass, and its status goes to the status log; an action that fails
 * is logged as an error and the others go on. Panel actions belong to the GUI and are skipped;
 * in silent mode console actions, which would ask the user, are skipped too.
 */
public class ConsoleBasedAAMgr {

    private static final int SILENT_MODE = 4;
    private static final String CONSOLE_ACTION_CLASS = "com.zerog.ia.installer.actions.InstallConsoleAction";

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

    public void runPreInstall() {
        runActions(installer.getPreInstallActions());
    }

    public void runPostInstall() {
        runActions(installer.getPostInstallActions());
    }

    private void runActions(Vector actions) {
        if (actions == null) {
            return;
        }
        // A copy, so an action that edits the list does not disturb the walk.
        Vector list = (Vector) actions.clone();
        for (int i = 0; i < list.size(); i++) {
            InstallPiece piece = (InstallPiece) list.elementAt(i);
            if (runsHere(piece)) {
                installAction(piece);
            }
        }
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
