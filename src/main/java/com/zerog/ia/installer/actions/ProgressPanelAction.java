package com.zerog.ia.installer.actions;

/**
 * A panel step that shows the progress of the run's main work. Its panel asks it for the thread
 * that does the work (getInstallThread) and starts it; each kind names its work, the navigator
 * label the step stands under and the name of the work shown to the user.
 */
public abstract class ProgressPanelAction extends InstallPanelAction {

    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return false;
    }

    /** Neither Next nor Previous: the step moves on by itself once its work has ended. */
    public boolean isNextEnabledOnShow() {
        return false;
    }

    /** The resource key of the navigator label this step stands under. */
    public abstract String getNavigatorLabelKey();

    /** The name of the work this step shows, as in "install" or "uninstall". */
    public abstract String getActionName();

    /** Does the work whose progress the step shows. */
    public abstract void startUninstall();

    /** A new thread that does the work; the panel starts it when it is shown. */
    public Thread getInstallThread() {
        return new Thread(new Runnable() {
            public void run() {
                startUninstall();
            }
        }, getActionName());
    }
}
