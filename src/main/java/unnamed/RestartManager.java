package unnamed;

/**
 * Keeps track of whether the machine must be restarted to finish an install or uninstall, for
 * example because files in use could only be removed at the next start. neverRestarts, set from
 * the uninstaller's settings, turns every restart request off.
 */
public class RestartManager {
    private static RestartManager instance = null;
    public boolean neverRestarts = false;
    private boolean restartNeeded = false;

    public static synchronized RestartManager getInstance() {
        if (instance == null) {
            instance = new RestartManager();
        }
        return instance;
    }

    public synchronized void setRestartNeeded(boolean restartNeeded) {
        this.restartNeeded = restartNeeded;
    }

    public synchronized boolean isRestartNeeded() {
        return restartNeeded && !neverRestarts;
    }
}
