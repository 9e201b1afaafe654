package unnamed;

import java.awt.Window;
import java.util.Vector;

/**
 * The designer's windows that are open now (the wizard, the main window...), in the order they
 * opened. A window registers as it shows and unregisters as it goes.
 */
public class WindowRegistry {
    private static final WindowRegistry instance = new WindowRegistry();

    private final Vector windows = new Vector();

    public static WindowRegistry getInstance() {
        return instance;
    }

    public synchronized void register(Window window) {
        if (!this.windows.contains(window)) {
            this.windows.addElement(window);
        }
    }

    public synchronized void unregister(Window window) {
        this.windows.removeElement(window);
    }
}
