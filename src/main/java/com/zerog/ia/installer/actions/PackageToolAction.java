package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.Uninstallable;

import java.io.File;
import java.util.Vector;

import unnamed.InstallComponentModel;
import unnamed.InstallRegistry;
import unnamed.RegistryResource;
import unnamed.VariableManager;

/**
 * A native package action that installs with one command of the system's package tool and that the
 * uninstaller removes with another, naming the package that the product registry recorded.
 */
public abstract class PackageToolAction extends InstallNativePackageBase implements Uninstallable, RegistryResource {
    /** The install command for the package file; sets the name that the registry records. */
    protected abstract Vector installCommand(File packageFile);

    /** The command that removes the named package. */
    protected abstract Vector removeCommand(String name);

    /** The package's name, as the registry records it and the uninstaller gets it back. */
    public abstract String getResourceArguments();

    public IAStatus installSelf() {
        String caller = getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1) + ".installSelf()";
        IAStatus status = new IAStatus(this, 95);
        this.prepareInstall();
        try {
            File packageFile = this.getIsBundled() ? this.unpackPackageFile() : new File(VariableManager.getInstance().substitute(this.getInstallTimeFile()));
            if (packageFile == null) {
                status.addStatus("the package could not be unpacked", 97);
                return status;
            }
            if (NativePackageCommand.run(this.installCommand(packageFile), status, caller) == 0) {
                InstallRegistry.getInstance().register(this);
            }
        } finally {
            this.cleanupInstall();
        }
        return status;
    }

    /** Removes the package named first in the line; the name back when that fails. */
    public String[] uninstall(String line) {
        String name = this.getUninstallDisplayName(line);
        String caller = getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1) + ".uninstall()";
        if (NativePackageCommand.run(this.removeCommand(name), null, caller) != 0) {
            return new String[]{name};
        }
        return new String[0];
    }

    public String getUninstallDisplayName(String line) {
        String s = line.trim();
        int space = s.indexOf(' ');
        return space == -1 ? s : s.substring(0, space);
    }

    public boolean getUninstallReverse() {
        return false;
    }

    public String getUninstallFilePath(String line) {
        return null;
    }

    public InstallComponentModel getResourceComponent() {
        return this.getInstallComponent();
    }
}
