package unnamed;

import java.util.EventObject;

/**
 * Tells the installer's exit listeners that the installer is ending, with the exit code and
 * whether the system should be rebooted.
 */
public class InstallExitEvent extends EventObject {
    public final int exitCode;
    public final boolean takeRebootAction;

    public InstallExitEvent(Object source, int exitCode, boolean takeRebootAction) {
        super(source);
        this.exitCode = exitCode;
        this.takeRebootAction = takeRebootAction;
    }
}
