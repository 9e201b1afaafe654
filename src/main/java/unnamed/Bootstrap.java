package unnamed;

import java.beans.Beans;

/**
 * Puts the runtime in place before anything else of the installer or uninstaller runs: marks the
 * VM as the runtime (not the designer), leaves design time and binds the console streams.
 */
public class Bootstrap {
    private static Bootstrap instance;
    private boolean initialized = false;

    public static synchronized Bootstrap getInstance() {
        if (instance == null) {
            instance = new Bootstrap();
        }
        return instance;
    }

    public synchronized void initialize() {
        if (initialized) {
            return;
        }
        PlatformUtil.setRuntime(true);
        Beans.setDesignTime(false);
        ConsoleStreams.initialize();
        initialized = true;
    }
}
