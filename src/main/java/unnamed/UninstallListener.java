package unnamed;

import java.util.EventListener;

/**
 * Receives the uninstaller's progress. A listener overrides only the events it cares about; the
 * others do nothing. The uninstaller sends uninstallStarted when each category starts (passed on
 * to categoryStarted), progressChanged (passed on to uninstallProgressed), statusChanged,
 * uninstallCompleted when its work stopped on an error, uninstallFailed, and uninstallFinished at
 * the very end.
 */
public abstract class UninstallListener implements EventListener {
    public void uninstallStarted(UninstallEvent event) {
        categoryStarted(event);
    }

    public void categoryStarted(UninstallEvent event) {
    }

    public void progressChanged(UninstallEvent event) {
        uninstallProgressed(event);
    }

    public void uninstallProgressed(UninstallEvent event) {
    }

    public void statusChanged(UninstallEvent event) {
    }

    public void uninstallCompleted(UninstallEvent event) {
    }

    public void uninstallFailed(UninstallEvent event) {
    }

    public void uninstallFinished(UninstallEvent event) {
    }
}
