package com.zerog.ia.installer;

import com.zerog.ia.installer.actions.InstallPanelAction;

import java.util.Vector;

import unnamed.ActionPanel;
import unnamed.DebugLog;
import unnamed.InstallerSplash;

/**
 * Steps the GUI installer through its sequence: the pre-install actions, the install itself, then
 * the post-install actions, and finally the exit. Plain actions are installed as they are reached
 * (when their rules pass). At a panel action whose rules pass the sequence stops on that panel
 * until the panel moves on with next() or back with previous().
 */
public class AAMgr {

    private static final int PRE_INSTALL = 0;
    private static final int POST_INSTALL = 1;
    private static final int FINISHED = 2;

    private static AAMgr instance;

    private Installer installer;
    private int phase = PRE_INSTALL;
    private int cursor = 0;
    private InstallPanelAction currentPanelAction;

    protected AAMgr() {
    }

    public static synchronized AAMgr getInstance() {
        if (instance == null) {
            instance = new AAMgr();
        }
        return instance;
    }

    public void initialize(Installer installer) {
        this.installer = installer;
        phase = PRE_INSTALL;
        cursor = 0;
        currentPanelAction = null;
    }

    public Installer getInstaller() {
        return installer;
    }

    public InstallPanelAction getCurrentPanelAction() {
        return currentPanelAction;
    }

    /**
     * Closes the splash and starts the sequence at the first pre-install action.
     */
    public void runPreInstall(InstallerSplash splash) {
        if (splash != null) {
            splash.setVisible(false);
            splash.dispose();
        }
        synchronized (this) {
            phase = PRE_INSTALL;
            cursor = 0;
        }
        advance();
    }

    /**
     * Leaves the current panel and goes on with the sequence, off the caller's thread, since
     * panels call it from the event thread.
     */
    public void next() {
        synchronized (this) {
            if (currentPanelAction == null) {
                return;
            }
            currentPanelAction = null;
            cursor++;
        }
        new Thread("AAMgr") {
            public void run() {
                advance();
            }
        }.start();
    }

    /**
     * Goes back to the nearest earlier panel of the current action list whose rules pass.
     */
    public synchronized void previous() {
        Vector list = currentList();
        for (int i = cursor - 1; i >= 0; i--) {
            Object o = list.elementAt(i);
            if (o instanceof InstallPanelAction && ((InstallPanelAction) o).checkRules()) {
                cursor = i;
                enterPanel((InstallPanelAction) o);
                return;
            }
        }
    }

    private Vector currentList() {
        Vector list = phase == PRE_INSTALL ? installer.getPreInstallActions()
                : phase == POST_INSTALL ? installer.getPostInstallActions() : null;
        return list == null ? new Vector() : list;
    }

    /**
     * Runs the sequence from the cursor until it stops on a panel or ends.
     */
    private void advance() {
        while (true) {
            InstallPiece piece;
            synchronized (this) {
                if (phase == FINISHED) {
                    return;
                }
                Vector list = currentList();
                if (cursor >= list.size()) {
                    piece = null;
                } else {
                    piece = (InstallPiece) list.elementAt(cursor);
                }
                if (piece instanceof InstallPanelAction) {
                    if (piece.checkRules()) {
                        enterPanel((InstallPanelAction) piece);
                        return;
                    }
                    cursor++;
                    continue;
                }
            }
            if (piece != null) {
                ConsoleBasedAAMgr.installAction(piece);
                synchronized (this) {
                    cursor++;
                }
            } else if (phase == PRE_INSTALL) {
                // The pre-install actions are done: install, then go on to the post-install ones.
                installer.install();
                synchronized (this) {
                    phase = POST_INSTALL;
                    cursor = 0;
                }
            } else {
                synchronized (this) {
                    phase = FINISHED;
                }
                installer.exit(0);
                return;
            }
        }
    }

    /**
     * Makes the panel the current step, its view built.
     */
    private void enterPanel(InstallPanelAction action) {
        currentPanelAction = action;
        Object panel = action.getPanel();
        if (panel instanceof ActionPanel) {
            ((ActionPanel) panel).getView().prepare();
        }
        DebugLog.log("AAMgr: showing the panel of " + action.getVisualName());
    }
}
