/*
 * Wraps the running Installer for console steps: resources are built from the stored installer on
 * each call, while variable reads, writes and substitution go to the VariableManager singleton
 * instead.
 */
package unnamed;

import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.VariableManager;

/**
 * The running installer as console steps see it: its variables, install sets and Java VM.
 */
public class ZeroGConsoleInstallerAccess {
    private Installer installer;

    public ZeroGConsoleInstallerAccess(Installer installer) {
        this.installer = installer;
    }

    public InstallerResources getInstallerResources() {
        // Each call makes a new InstallerResources, so callers never share one instance.
        return new InstallerResources(installer);
    }

    public void setVariable(String name, Object value) {
        VariableManager.getInstance().setVariable(name, value);
    }

    public Object getVariable(String name) {
        return VariableManager.getInstance().getVariable(name);
    }

    public String substitute(String text) {
        return VariableManager.getInstance().substitute(text);
    }
}
