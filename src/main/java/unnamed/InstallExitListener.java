package unnamed;

import java.util.EventListener;

/**
 * Is told when the installer exits.
 */
public interface InstallExitListener extends EventListener {

    public void installerExiting(InstallExitEvent event);
}
