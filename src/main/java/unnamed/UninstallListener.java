package unnamed;

import java.util.EventListener;

/**
 * Receives the uninstaller's progress. A listener overrides only the events it cares about; the
 * others do nothing. The uninstaller sends uninstallStarted when each category starts (passed on
 * to categoryStarted), progressChanged (passed on to uninstallProgressed), statusChanged,
 * uninstallCompleted when its work stopped on an error, uninstallFailed, and uninstallFinished at
 * the very end.
 */
public interface UninstallListener extends EventListener {
    default void uninstallStarted(UninstallEvent event) {
        categoryStarted(event);
    }

    default void categoryStarted(UninstallEvent event) {
    }

    default void progressChanged(UninstallEvent event) {
        uninstallProgressed(event);
    }

    default void uninstallProgressed(UninstallEvent event) {
    }

    default void statusChanged(UninstallEvent event) {
    }

    default void miscEvent(UninstallEvent event) {
    }

    default void uninstallCompleted(UninstallEvent event) {
    }

    default void uninstallCommitted(UninstallEvent event) {
    }

    default void uninstallCancelled(UninstallEvent event) {
    }

    default void uninstallFailed(UninstallEvent event) {
    }

    default void uninstallFinished(UninstallEvent event) {
    }
}
