package unnamed;

import java.util.EventObject;

/**
 * What the uninstaller tells its listeners: the percentage done within the current category, a
 * status message, a failure code, and at the end the exit code and whether the machine must be
 * restarted.
 */
public class UninstallEvent extends EventObject {
    public int percentComplete;
    public String message;
    /** Failure code; -1 when the uninstall could not go on. */
    public int code;
    public int exitCode;
    public boolean takeRebootAction;

    public UninstallEvent(Object source) {
        super(source);
        this.takeRebootAction = RestartManager.getInstance().isRestartNeeded();
    }

    public UninstallEvent(Object source, int percentComplete) {
        this(source);
        this.percentComplete = percentComplete;
    }

    public UninstallEvent(Object source, String message) {
        this(source);
        this.message = message;
    }
}
