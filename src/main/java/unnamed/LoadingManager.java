package unnamed;

import java.awt.Frame;

/**
 * The "loading" window that the designer shows while it builds its main window on a project: a
 * StatusDialog with the designer's name over a moving bar, which the user cannot close.
 * setDialogActive(true) brings it up on its own thread (a modal dialog blocks the thread that
 * shows it), waitForClose() waits until it is up, so that it can be closed, and
 * setDialogActive(false) closes it.
 */
public class LoadingManager {

    /** How long waitForClose waits at most for the window to come up. */
    private static final long MAX_WAIT = 5000L;

    private final Frame owner;
    private final boolean modal;
    private StatusDialog dialog;
    private Thread showThread;

    /** With no owner a hidden frame owns the window. */
    public LoadingManager(Frame owner, boolean modal) {
        this.owner = owner != null ? owner : new Frame();
        this.modal = modal;
    }

    public synchronized void setDialogActive(boolean active) {
        if (active) {
            if (dialog != null) {
                return;
            }
            dialog = new StatusDialog(owner, LocalizedStrings.get("Designer.LoadingManager.loading"),
                    LocalizedStrings.get("Designer.Customizer.installAnywhere"), modal);
            final StatusDialog shown = dialog;
            showThread = new Thread("LoadingManager") {
                public void run() {
                    shown.setVisible(true);
                }
            };
            showThread.setDaemon(true);
            showThread.start();
        } else if (dialog != null) {
            dialog.setVisible(false);
            dialog.dispose();
            dialog = null;
            showThread = null;
        }
    }

    /**
     * Blocks until the active window is on the screen (or its thread has ended, or five seconds
     * have passed), so that closing it next cannot come before it is shown.
     */
    public void waitForClose() {
        StatusDialog waitingFor;
        Thread thread;
        synchronized (this) {
            waitingFor = dialog;
            thread = showThread;
        }
        if (waitingFor == null) {
            return;
        }
        long end = System.currentTimeMillis() + MAX_WAIT;
        while (!waitingFor.isShowing() && thread.isAlive() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
