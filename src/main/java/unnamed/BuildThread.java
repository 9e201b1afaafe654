/*
 * Runs one project build by passing the project, context and display to a ProjectBuilder, then
 * clearing the builder's building flag. Stop requests arrive through requestCancel or abort, and
 * isStopRequested reports either one; the thread passes itself to build so the builder can query
 * it.
 */
package unnamed;

import com.zerog.ia.installer.Project;

public class BuildThread extends Thread {
    private boolean aborted = false;
    private boolean interruptible = false;
    public boolean cancelled = false;
    private boolean hasDisplay = false;
    private Object display = null;
    private ProjectBuilder builder = null;
    public Project project = null;
    private Object context;

    public BuildThread(Project project, Object context, ProjectBuilder builder, Object display) {
        this.display = display;
        this.builder = builder;
        this.project = project;
        this.context = context;
        // A status dialog is used only when both context and display are given; display must then
        // be a BuildStatusDialog, and registering with it wires up its Cancel button.
        this.hasDisplay = (context != null && display != null);
        if (this.hasDisplay) {
            ((BuildStatusDialog) this.display).setBuildThread(this);
        }
    }

    public boolean isStopRequested() {
        return (this.cancelled || this.aborted);
    }

    public void requestCancel() {
        this.cancelled = true;
    }

    public void abort() {
        if (this.hasDisplay) {
            ((BuildStatusDialog) this.display).completeProgress();
            if (this.cancelled) {
                ((BuildStatusDialog) this.display).setStatus("Cancelling Build. Please wait...");
            } else {
                ((BuildStatusDialog) this.display).setStatus("Aborting build due to an error. Please wait...");
            }
        }
        // interruptible chooses between interrupting the thread and setting aborted for
        // isStopRequested to report.
        if (this.interruptible) {
            this.interrupt();
        } else {
            this.aborted = true;
        }
    }

    public void run() {
        if (this.builder != null) {
            this.builder.build(this.context, this.project, this.display, this);
            // Reached only when build returns normally.
            this.builder.setBuilding(false);
        }
    }
}
