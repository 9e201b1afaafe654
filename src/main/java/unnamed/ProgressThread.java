package unnamed;

import java.awt.Dialog;

/**
 * Runs a long piece of work (such as the search for a project's class path) on its own thread
 * while a modal progress dialog is shown; when the work ends the dialog is closed (and, unless
 * told to keep it, disposed). finished tells whether the work is over, so that the dialog is not
 * shown after a fast run.
 */
public class ProgressThread extends Thread {
    private final Runnable work;
    private final Dialog dialog;
    private final boolean keepDialog;
    public volatile boolean finished = false;

    public ProgressThread(Runnable work, Dialog dialog, boolean keepDialog) {
        this.work = work;
        this.dialog = dialog;
        this.keepDialog = keepDialog;
    }

    public void run() {
        try {
            work.run();
        } finally {
            finished = true;
            javax.swing.SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (dialog != null) {
                        dialog.setVisible(false);
                        if (!keepDialog) {
                            dialog.dispose();
                        }
                    }
                }
            });
        }
    }
}
