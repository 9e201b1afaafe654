package com.zerog.ia.installer;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.Frame;
import java.util.Vector;

import unnamed.ActionPanel;
import unnamed.DebugLog;
import unnamed.InstallerSplash;
import unnamed.JumpTarget;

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
    /** The install itself runs, shown by the progress panel. */
    private static final int INSTALLING = 3;

    private static AAMgr instance;

    private Installer installer;
    private int phase = PRE_INSTALL;
    private int cursor = 0;
    private InstallPanelAction currentPanelAction;
    private AAFrame aaFrame;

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

    /**
     * The installer's window, which shows the panels and which dialogs of the actions belong to.
     * It is built on first use once the installer runs with a GUI (the panels are built ahead of
     * time, before the window shows); without a GUI it is null.
     */
    public synchronized AAFrame getAAFrame() {
        int uiMode = unnamed.InstallerModeController.getUiMode();
        if (aaFrame == null && installer != null && (uiMode == 1 || uiMode == 2)) {
            aaFrame = new AAFrame(installer.getInstallerInfoData().getInstallerTitle());
            com.zerog.ia.installer.util.InstallFrameConfigurator look = installer.getInstallFrameConfigurator();
            aaFrame.setStepLabels(installer.getInstallLabels(),
                    unnamed.PlatformUtil.loadImage(look.getCurrentLabelIconPath(), look.getCurrentLabelIconName()),
                    unnamed.PlatformUtil.loadImage(look.getPreviousLabelIconPath(), look.getPreviousLabelIconName()),
                    unnamed.PlatformUtil.loadImage(look.getFutureLabelIconPath(), look.getFutureLabelIconName()));
        }
        return aaFrame;
    }

    /** Enables or disables the window's exit (Cancel) button. */
    public void setExitButtonEnabled(boolean enabled) {
        getAAFrame().getNavigationBar().getCancelButton().setEnabled(enabled);
    }

    /** Goes on from the current panel without Next, as a progress panel does once its work ends. */
    public void goToNextPanel() {
        next();
    }

    public void setNextButtonEnabled(boolean enabled) {
        getAAFrame().getNavigationBar().getNextButton().setEnabled(enabled);
    }

    /** Enables or disables both Next and Previous. */
    public void setNavigationEnabled(boolean enabled) {
        getAAFrame().getNavigationBar().getNextButton().setEnabled(enabled);
        getAAFrame().getNavigationBar().getBackButton().setEnabled(enabled);
    }

    /** Enables or disables the whole window's input. */
    public void setInputEnabled(boolean enabled) {
        getAAFrame().setEnabled(enabled);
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
            InstallPanelAction linked = (InstallPanelAction) linkedActions.get(currentPanelAction);
            if (linked != null && linked.checkRules() && isShown(linked)) {
                linked.setInstaller(installer);
                enterPanel(linked);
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
        // from a linked step back to the step it follows
        if (cursor < list.size() && currentPanelAction != null && currentPanelAction != list.elementAt(cursor)
                && linkedActions.get(list.elementAt(cursor)) == currentPanelAction) {
            enterPanel((InstallPanelAction) list.elementAt(cursor));
            return;
        }
        for (int i = cursor - 1; i >= 0; i--) {
            Object o = list.elementAt(i);
            if (o instanceof InstallPanelAction && ((InstallPanelAction) o).checkRules()) {
                cursor = i;
                enterPanel((InstallPanelAction) o);
                return;
            }
        }
    }

    /** Whether Previous has a panel to go back to in the current action list. */
    private boolean hasEarlierPanel() {
        Vector list = currentList();
        for (int i = cursor - 1; i >= 0; i--) {
            Object o = list.elementAt(i);
            if (o instanceof InstallPanelAction && ((InstallPanelAction) o).checkRules()) {
                return true;
            }
        }
        return false;
    }

    private Vector currentList() {
        Vector list = phase == PRE_INSTALL ? installer.getPreInstallActions()
                : phase == POST_INSTALL ? installer.getPostInstallActions() : null;
        return list == null ? new Vector() : list;
    }

    /**
     * Runs the sequence from the cursor until it stops on a panel or ends. After the pre-install
     * actions the install runs: in a window its progress panel shows it and calls this again once
     * the install has ended, which goes on with the post-install actions.
     */
    public void advance() {
        while (true) {
            InstallPiece piece;
            synchronized (this) {
                if (phase == FINISHED) {
                    return;
                }
                if (phase == INSTALLING) {
                    currentPanelAction = null;
                    phase = POST_INSTALL;
                    cursor = 0;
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
                pendingJump = null;
                ConsoleBasedAAMgr.installAction(piece);
                synchronized (this) {
                    // a jump action asked to go on at a label: the sequence goes on after it
                    int at = pendingJump == null ? -1 : currentList().indexOf(pendingJump);
                    pendingJump = null;
                    cursor = at != -1 ? at + 1 : cursor + 1;
                }
            } else if (phase == PRE_INSTALL) {
                // The pre-install actions are done: install, then go on to the post-install ones.
                if (getAAFrame() != null && Action.isFound("InstallProgressAction")) {
                    // made by name: the uninstaller's runtime holds no such class
                    InstallPanelAction progress;
                    try {
                        progress = (InstallPanelAction) Class.forName(
                                "com.zerog.ia.installer.actions.InstallProgressAction").newInstance();
                    } catch (Exception e) {
                        throw new IllegalStateException(e.toString());
                    }
                    progress.setInstaller(installer);
                    synchronized (this) {
                        phase = INSTALLING;
                        cursor = 0;
                        enterPanel(progress);
                    }
                    return;
                }
                // the uninstaller installs nothing: its own progress panel has run the uninstall
                if (!unnamed.InstallerModeController.isUnattended()) {
                    installer.install();
                }
                synchronized (this) {
                    phase = POST_INSTALL;
                    cursor = 0;
                }
            } else {
                installer.runDeferredActions();
                synchronized (this) {
                    phase = FINISHED;
                }
                installer.exit(0);
                return;
            }
        }
    }

    /** Steps shown right after another step (the step to the step after it). */
    private final java.util.Hashtable linkedActions = new java.util.Hashtable();

    /**
     * Shows the linked step right after the action's own, when its rules pass (a features step
     * only while it is to be displayed), before the sequence goes on.
     */
    public synchronized void linkAction(InstallPanelAction action, InstallPanelAction linked) {
        linkedActions.put(action, linked);
    }

    private static boolean isShown(InstallPanelAction action) {
        return !(action instanceof com.zerog.ia.installer.actions.CustomizeBundles)
                || ((com.zerog.ia.installer.actions.CustomizeBundles) action).shouldDisplay;
    }

    /** Does what pressing Next does (nothing while Next is disabled). */
    public void goNext() {
        getAAFrame().getNavigationBar().getNextButton().doClick();
    }

    /** Ends the sequence: no panel or action runs after this, so the installer can exit. */
    public synchronized void prepareToExit() {
        phase = FINISHED;
        currentPanelAction = null;
    }

    /** The sequence manager, under the name the native package actions use. */
    public static AAMgr k() {
        return getInstance();
    }

    /** setWaiting, under the name the merge module action uses. */
    public void setBusy(boolean waiting) {
        setWaiting(waiting);
    }

    /** setWaiting, under the name the native package actions use. */
    public void b(boolean waiting) {
        setWaiting(waiting);
    }

    /** Shows the wait cursor on the installer's window while an action waits for something. */
    public void setWaiting(boolean waiting) {
        java.awt.Component frame = getAAFrame();
        if (frame != null) {
            frame.setCursor(java.awt.Cursor.getPredefinedCursor(waiting ? java.awt.Cursor.WAIT_CURSOR
                    : java.awt.Cursor.DEFAULT_CURSOR));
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

    /**
     * Makes the panel the current step, its view built.
     */
    private void enterPanel(InstallPanelAction action) {
        currentPanelAction = action;
        Object panel = action.getPanel();
        if (panel instanceof ZGInstallPanelProxy) {
            getAAFrame().selectStep(action instanceof com.zerog.ia.installer.actions.ProgressPanelAction
                    ? installer.getInstallProgressLabelIndex() : action.getLabelIndex());
            // a progress step can't be gone back from
            getAAFrame().showPanel(((ZGInstallPanelProxy) panel).getPanel(),
                    hasEarlierPanel() && !(action instanceof com.zerog.ia.installer.actions.ProgressPanelAction));
        } else if (panel instanceof ActionPanel) {
            ((ActionPanel) panel).getView().prepare();
        }
        DebugLog.log("AAMgr: showing the panel of " + action.getVisualName());
    }

    /**
     * The image file the installer shows beside the panel of the given action, as a path with
     * variables resolved, for a preview: the action's own image (option 2), the project's default
     * panel image (options 1 and 3, same as previous taken as the default), or null for none (0).
     */
    public static String getLicenseFilePath(InstallPanelAction action) {
        return getDimensionString(action);
    }

    public static String getDimensionString(InstallPanelAction action) {
        String path;
        String name;
        switch (action.getImageOption()) {
            case 2:
                path = action.getImagePath();
                name = action.getImageName();
                break;
            case 1:
            case 3:
                Installer owner = action.getInstaller();
                if (owner == null) {
                    return null;
                }
                path = owner.getPanelImagePath();
                name = owner.getPanelImageName();
                break;
            default:
                return null;
        }
        if (name == null) {
            return null;
        }
        String file = (path == null ? "" : path) + name;
        return com.zerog.ia.installer.util.ZGPathManager.getInstance().getSubstitutedFilePath(file);
    }
}
