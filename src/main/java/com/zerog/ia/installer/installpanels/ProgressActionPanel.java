/*
 * Abstract progress panel that runs an install thread and lets the user cancel it through the
 * frame's cancel button. The constructor builds the title and status labels and obtains a progress
 * bar, a standalone one at design time and the frame's own otherwise. It then lays them out, wires
 * the cancel button and records itself as the static instance. prepare captures the thread from a
 * ProgressPanelAction, and activatePanel calls the subclass's performInstall and then starts that
 * thread. A cancel click suspends the thread and shows an exit dialog, whose answer either cancels
 * the install or resumes the thread. Subclasses supply the title and cancel-message keys, the
 * content, the progress component, performInstall and onExit.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.ProgressPanelAction;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ui.gui.iStandardDialog;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;

import unnamed.ComponentFactory;
import unnamed.DialogFactory;
import unnamed.FrameControls;
import unnamed.FrameHandle;
import unnamed.GridPanel;
import unnamed.LocaleStrings;
import unnamed.ProgressBar;
import unnamed.ProgressBarFactory;
import unnamed.RuntimeMode;
import unnamed.TextLabel;
import unnamed.UIFonts;
import unnamed.Widget;

public abstract class ProgressActionPanel extends ZGInstallPanelProxy {
    public float progress;
    public FrameHandle parentFrame;
    public boolean threadSuspended;
    public boolean installCancelled;
    /**
     * Each constructor overwrites this with the new panel, so getInstance returns the most
     * recently built one, or null before any.
     */
    private static ProgressActionPanel instance = null;
    private Thread installThread;
    private TextLabel titleLabel;
    private TextLabel statusLabel;
    private GridPanel contentPanel;
    private ProgressBar progressBar;
    private ActionListener buttonListener;
    private iStandardDialog exitDialog;
    /**
     * exitInstaller asks the installer to exit with status 0 only while this is true.
     */
    private boolean exitOnClose = true;
    private String statusText;
    /**
     * Counts addProgress calls made after the scaled value passes 89; resetProgress sets it back
     * to 0.
     */
    private int extraTicks;
    public static boolean showTitleAtDesignTime = true;

    // Used to allow only one exit dialog to display at a time.
    private boolean exitRequested;

    // Set to true when we perform the necessary processing for dealing
    // with the user canceling the install.
    private boolean cancelHandled;

    // State that tracks the exit process. It is set to true when
    // the exiting has finished.
    private boolean exitDone;

    // State variables for thread synchronization.
    private boolean panelStarted;
    private boolean threadStarted;
    private boolean threadResumed;

    public static ProgressActionPanel getInstance() {
        return instance;
    }

    /**
     * The parent frame must be set before initComponents, because outside design time the progress
     * bar is taken from the frame's controls. Layout needs the components to exist, and the cancel
     * listener needs parentFrame.
     */
    public ProgressActionPanel(InstallPanelAction action, FrameHandle parentFrame) {
        super(action);

        setParentFrame(parentFrame);
        initComponents();
        layoutComponents();
        registerButtonListener();

        instance = this;
    }

    private void setParentFrame(FrameHandle parentFrame) {
        // A null frame falls back to the frame held by AAMgr.
        if (parentFrame == null) {
            this.parentFrame = AAMgr.getInstance().getAAFrame();
        } else {
            this.parentFrame = parentFrame;
        }
    }

    private void initComponents() {
        String title = LocaleStrings.getString(getTitleKey());

        contentPanel = new GridPanel();
        titleLabel = ComponentFactory.createLabel(title);
        // statusText has not been assigned yet at this point, so the label starts empty of real
        // status until setStatusText fills it.
        statusLabel = ComponentFactory.createLabel(statusText);
        titleLabel.setFont(UIFonts.labelFont);
        statusLabel.setFont(UIFonts.labelFont);
        // At design time a standalone bar preset to 25 is used for preview. At run time the panel
        // shares the frame's bar, so progress appears in the frame.
        if (Beans.isDesignTime()) {
            progressBar = ProgressBarFactory.createProgressBar(1);
            progressBar.setValue(25);
        } else {
            progressBar = parentFrame.getControls().getProgressBar();
        }

        // This runs inside the base constructor, before any subclass constructor body or field
        // initializer has run, so setupContent cannot rely on subclass fields set there.
        setupContent();
    }

    public abstract String getTitleKey();

    public abstract void setupContent();

    private void layoutComponents() {
        // The top inset is 5 only when the display mode is 1 and the install progress image option
        // is 0; otherwise it is 0.
        int topInset = (RuntimeMode.getDisplayMode() == 1
                && super.panelAction.getInstaller().getInstallProgressImageOption() == 0) ? 5 : 0;

        contentPanel.addToLayout((Component) titleLabel, 0, 0, 1, 1, 2, new Insets(0, 0, -1, 5), 17, 0.0D, 0.0D);
        contentPanel.addToLayout((Component) statusLabel, 1, 0, 1, 1, 2, new Insets(0, 0, -1, 0), 17, 1.0D, 0.0D);
        super.mainPanel.addToLayout(getProgressComponent(), 0, 0, 0, 1, 1, new Insets(topInset, 0, 0, 0), 10, 1.0D, 1.0D);
        // In UI mode 2 the status row is added here. In UI mode 1 it is added later by
        // activatePanel.
        if (RuntimeMode.getUiMode() == 2) {
            super.mainPanel.addToLayout(contentPanel, 0, 1, 0, 0, 2, new Insets(0, 0, 0, 0), 16, 1.0D, 0.0D);
        }

        // Progress starts at 0.05, so the first addProgress is already above zero:
        // addProgress(0.1f) gives 0.15 * 90 = 13.5, stored as 13.
        progress += 0.05D;
    }

    public abstract Component getProgressComponent();

    private void registerButtonListener() {
        // The frame's cancel button is only wired outside design time.
        if (!Beans.isDesignTime()) {
            // The listener is kept in buttonListener so that finishProgress can detach it.
            parentFrame.getControls().getCancelButton().addActionListener(buttonListener =
                    new ActionListener() {
                        private final ProgressActionPanel panel;

                        {
                            panel = ProgressActionPanel.this;
                        }

                        public void actionPerformed(ActionEvent event) {
                            panel.requestExit(event);
                        }
                    });
        }
    }

    /**
     * Cancel clicks funnel through this synchronized method, so clicks arriving on different
     * threads reach the exitRequested check one at a time.
     */
    private synchronized void requestExit(ActionEvent evt) {
        showExitDialog();
    }

    /**
     * The install thread is captured only on the first call and never at design time. The method
     * always returns true.
     */
    public boolean prepare(CustomCodePanelProxy customCodePanel) {
        if (!panelStarted) {
            if (!Beans.isDesignTime()) {
                panelStarted = true;
                captureThread();
            }
        }
        return true;
    }

    public String getTitleProxy() {
        if (Beans.isDesignTime() && !showTitleAtDesignTime) {
            return (null);
        }
        return (super.panelAction.getTitle());
    }

    /**
     * exitRequested stops a second dialog while one is open. The install thread is paused before
     * the dialog appears, and the dialog is built once and reused.
     */
    public void showExitDialog() {
        if (exitRequested) {
            return;
        }

        exitRequested = true;
        suspendThread();

        if (exitDialog == null) {
            setExitDialog(createExitDialog(parentFrame));
        }

        exitDialog.setVisible(true);
    }

    public void setExitDialog(iStandardDialog exitDialog) {
        this.exitDialog = exitDialog;
        // Routes every close of the dialog to onExitDialogClosed.
        this.exitDialog.addActionListener(new ActionListener() {
            private final ProgressActionPanel panel;

            {
                panel = ProgressActionPanel.this;
            }

            public void actionPerformed(ActionEvent event) {
                panel.onExitDialogClosed(event);
            }
        });
    }

    public iStandardDialog createExitDialog(FrameHandle parentFrame) {
        // Dialog creation needs an AWT Frame; any other FrameHandle raises
        // IllegalArgumentException.
        if (!(parentFrame instanceof Frame)) {
            throw new IllegalArgumentException("The parentFrame parameter must " + "be an instance of Frame, " + "but it is: " + parentFrame.getClass().getName());
        }

        // The uninstaller and installer texts differ. Only the narrative passes through variable
        // substitution, not the title or label.
        iStandardDialog dialog = DialogFactory.createAlert((Frame) parentFrame, LocaleStrings.getString("ExitDialog.title"), RuntimeMode.isUninstaller() ? LocaleStrings.getString("ExitDialog.uninstall.label") : LocaleStrings.getString("ExitDialog.install.label"), RuntimeMode.isUninstaller() ? VariableManager.getInstance().substitute(LocaleStrings.getString("ExitDialog.uninstall.narrative")) : VariableManager.getInstance().substitute(LocaleStrings.getString("ExitDialog.install.narrative")));
        dialog.setDefaultButtonLabel(LocaleStrings.getString("ExitDialog.ok"));
        dialog.setCancelButtonLabel(LocaleStrings.getString("ExitDialog.cancel"));
        dialog.setCancelButtonVisible(true);

        return dialog;
    }

    /**
     * Clearing exitRequested lets the dialog be shown again later. A last-pressed button value of
     * 2 leads to cancelInstall; any other value resumes the install thread.
     */
    private void onExitDialogClosed(ActionEvent evt) {
        exitRequested = false;
        if (exitDialog.getLastButtonPressed() == 2) {
            cancelInstall();
        } else {
            resumeThread();
        }
    }

    /**
     * Shows the cancel message, sets the wait cursor and records the cancellation in the status
     * log and in installCancelled. If the install thread is alive and was suspended, it is
     * resumed. With no live thread, the installer exits directly.
     */
    public void cancelInstall() {

        showCancelMessage();

        parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        IAStatusLog.getInstance().setInstallWasCancelled(true);
        installCancelled = true;

        if (isThreadRunning()) {
            // The install thread is running; resume it if it was suspended.
            if (threadSuspended) {
                resumeThread();
            }
        } else {
            // No install thread is running, so exit the installer directly.
            exitInstaller();
        }

        cancelHandled = true;
    }

    /**
     * Replaces the whole status row with the cancel message in the title label's font, then
     * invalidates, validates and repaints so the new row appears at once.
     */
    private void showCancelMessage() {
        Widget label = ComponentFactory.createLabel(LocaleStrings.getString(getCancelMessageKey()));
        label.setFont(titleLabel.getFont());
        contentPanel.removeAll();
        contentPanel.addToLayout((Component) label, 0, 0, 0, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);

        contentPanel.invalidate();
        contentPanel.validate();
        contentPanel.repaint();
    }

    public abstract String getCancelMessageKey();

    /**
     * The subclass's onExit hook always runs before the installer exit is requested.
     */
    public final void exitInstaller() {
        onExit();
        if (exitOnClose) {
            getAction().getInstaller().exit(0);
        }
        exitDone = true;
    }

    public abstract void onExit();

    /**
     * The bar is set to 3 and, in UI mode 1, the status row is added between two validate calls.
     * performInstall runs before the thread starts. The yield after the repaint request gives
     * other threads a chance to run. The thread is started only outside design time, and only if
     * one was captured.
     */
    public void activatePanel() {
        progressBar.setValue(3);

        if (RuntimeMode.getUiMode() == 1) {
            super.mainPanel.validate();
            super.mainPanel.addToLayout(contentPanel, 0, 1, 0, 0, 2, new Insets(0, 0, 0, 0), 16, 1.0D, 0.0D);
            super.mainPanel.validate();
        }

        performInstall();

        super.mainPanel.repaint();
        Thread.yield();

        if (!Beans.isDesignTime()) {
            startThread();
        }
    }

    public abstract void performInstall();

    /**
     * A null argument is ignored and the previous status text stays.
     */
    public void setStatusText(String statusText) {
        if (statusText != null) {
            this.statusText = statusText;
            statusLabel.setText(this.statusText);
        }
    }

    public void resetProgress() {
        progress = 0.0F;
        extraTicks = 0;
        progressBar.setValue(0);
    }

    /**
     * Accumulated progress is scaled by 90, so a total of 0.5 gives 45. The bar is only moved
     * forward, never back.
     */
    public void addProgress(float percent) {
        this.progress += percent;
        // This local int shadows the progress field from here on.
        int progress = (int) (this.progress * 90.0F);
        // Past 90%, the value is capped at 98, leaving the rest
        // for finishProgress.
        if (progress > 89) {
            progress += 90 + ++extraTicks;
            if (progress >= 98) {
                progress = 98;
            }
        }
        if (progress > progressBar.getValue()) {
            progressBar.setValue(progress);
        }
    }

    /**
     * Sets the bar to 100, pauses for 250 ms and yields. It then detaches the cancel listener, so
     * later clicks on the frame's cancel button no longer open the exit dialog.
     */
    public void finishProgress() {
        FrameControls installerFrame = parentFrame.getControls();

        progressBar.setValue(100);

        try {
            Thread.sleep(250);
        } catch (Exception e) {
        }

        // Allow other threads to run.
        Thread.currentThread();
        Thread.yield();

        installerFrame.getCancelButton().removeActionListener(buttonListener);
    }

    /**
     * A thread is only available when the action is a ProgressPanelAction. Otherwise it stays
     * null: start, suspend and resume then do nothing, and cancelInstall exits directly.
     */
    public void captureThread() {
        if (super.panelAction instanceof ProgressPanelAction) {
            installThread = ((ProgressPanelAction) super.panelAction).getInstallThread();
        } else {
            installThread = null;
        }
    }

    public void startThread() {
        if (installThread != null) {
            installThread.start();
            threadStarted = true;
        }
    }

    public boolean isThreadRunning() {
        // True only while a captured thread exists and has not finished.
        return installThread != null && installThread.isAlive();
    }

    /**
     * The call only suspends a live thread, but it returns the threadSuspended flag rather than
     * whether a suspend happened on this call.
     */
    public boolean suspendThread() {
        if (isThreadRunning()) {
            installThread.suspend();
            threadSuspended = true;
        }

        return threadSuspended;
    }

    public boolean resumeThread() {
        // Returns true only when a live thread was found and resumed.
        boolean resumed = isThreadRunning();
        if (resumed) {
            installThread.resume();
            threadResumed = true;
        }
        return resumed;
    }
}
