package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.Uninstallable;
import com.zerog.ia.installer.util.ZGPathManager;

import java.io.File;
import java.util.Vector;

import unnamed.ActionIcons;
import unnamed.InstallComponentModel;
import unnamed.InstallRegistry;
import unnamed.LocaleStrings;
import unnamed.RegistryResource;
import unnamed.VariableManager;

/**
 * Installs a product from an HP-UX software depot with the SD tools:
 * {@code swinstall -s depot name}; the uninstaller removes it with {@code swremove name}.
 */
public class InstallHPUXPackage extends InstallNativePackageBase implements Uninstallable, RegistryResource {
    public static final String visualName = LocaleStrings.getString("InstallHPUXPackage.visualname.self");
    public static final String packageNameLabel = LocaleStrings.getString("Designer.Customizer.AInstallHPUXPackage.packageName");
    public static final String noPackageName = LocaleStrings.getString("Designer.Customizer.AInstallHPUXPackage.noPackageName");

    private String packageName = "";

    static {
        ActionIcons.register(InstallHPUXPackage.class, visualName, "com/zerog/ia/designer/images/installNativeIcon.png");
    }

    public static String[] getSerializableProperties() {
        Vector vector = (Vector) InstallNativePackageBase.serializableProperties.clone();
        vector.addElement("packageName");
        return (String[]) vector.toArray(new String[vector.size()]);
    }

    public String getVisualNameSelf() {
        ZGPathManager pathManager = ZGPathManager.getInstance();
        return visualName + ": " + pathManager.createPathBasedOnAccessPath(this.getIsBundled() ? getResource() : getInstallTimeFile());
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public IAStatus installSelf() {
        String caller = "InstallHPUXPackage.installSelf()";
        IAStatus status = new IAStatus(this, 95);
        this.prepareInstall();
        try {
            File depot = this.getIsBundled() ? this.unpackPackageFile() : new File(VariableManager.getInstance().substitute(this.getInstallTimeFile()));
            if (depot == null) {
                status.addStatus("the depot could not be unpacked", 97);
                return status;
            }
            Vector command = new Vector();
            command.addElement("swinstall");
            command.addElement("-s");
            command.addElement(depot.getPath());
            command.addElement(this.packageName.trim());
            if (NativePackageCommand.run(command, status, caller) == 0) {
                InstallRegistry.getInstance().register(this);
            }
        } finally {
            this.cleanupInstall();
        }
        return status;
    }

    /** Removes the product named first in the line with swremove. */
    public String[] uninstall(String line) {
        String name = this.getUninstallDisplayName(line);
        Vector command = new Vector();
        command.addElement("swremove");
        command.addElement(name);
        if (NativePackageCommand.run(command, null, "InstallHPUXPackage.uninstall()") != 0) {
            return new String[]{name};
        }
        return new String[0];
    }

    public int getUninstallSequenceNum() {
        return 9003;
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

    public String getResourceType() {
        return "hpux_package";
    }

    public String getResourceArguments() {
        return this.packageName;
    }

    public InstallComponentModel getResourceComponent() {
        return this.getInstallComponent();
    }

    public boolean isInInvalidState() {
        return super.isInInvalidState() || this.packageName.trim().length() == 0;
    }
}
