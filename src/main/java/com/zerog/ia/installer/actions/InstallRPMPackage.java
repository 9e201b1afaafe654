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
 * Installs an RPM package with rpm on systems that have it: {@code rpm -i [--prefix
 * $USER_INSTALL_DIR$] [--nodeps] [--force] package}; the uninstaller removes it with
 * {@code rpm -e name}.
 */
public class InstallRPMPackage extends InstallNativePackageBase implements Uninstallable, RegistryResource {
    public static final String visualName = LocaleStrings.getString("InstallRPMPackage.visualname.self");
    public static Vector packageProperties;

    private boolean relocatable = false;
    private boolean ignoreDependencies = false;
    private boolean force = false;
    /** The package's name as rpm knows it, read from the package at install. */
    private transient String packageName = "";

    static {
        ActionIcons.register(InstallRPMPackage.class, visualName, "com/zerog/ia/designer/images/installNativeIcon.png");
        packageProperties = new Vector();
        packageProperties.addElement("relocatable");
        packageProperties.addElement("ignoreDependencies");
        packageProperties.addElement("force");
    }

    public static String[] getSerializableProperties() {
        Vector vector = (Vector) InstallNativePackageBase.serializableProperties.clone();
        for (int i = 0; i < packageProperties.size(); i++) {
            vector.addElement(packageProperties.elementAt(i));
        }
        return (String[]) vector.toArray(new String[vector.size()]);
    }

    public String getVisualNameSelf() {
        ZGPathManager pathManager = ZGPathManager.getInstance();
        return visualName + ": " + pathManager.createPathBasedOnAccessPath(this.getIsBundled() ? getResource() : getInstallTimeFile());
    }

    public boolean getRelocatable() {
        return this.relocatable;
    }

    public void setRelocatable(boolean relocatable) {
        this.relocatable = relocatable;
    }

    public boolean getIgnoreDependencies() {
        return this.ignoreDependencies;
    }

    public void setIgnoreDependencies(boolean ignoreDependencies) {
        this.ignoreDependencies = ignoreDependencies;
    }

    public boolean getForce() {
        return this.force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public IAStatus installSelf() {
        String caller = "InstallRPMPackage.installSelf()";
        IAStatus status = new IAStatus(this, 95);
        this.prepareInstall();
        try {
            File packageFile = this.getIsBundled() ? this.unpackPackageFile() : new File(VariableManager.getInstance().substitute(this.getInstallTimeFile()));
            if (packageFile == null) {
                status.addStatus("the package could not be unpacked", 97);
                return status;
            }
            Vector query = new Vector();
            query.addElement("rpm");
            query.addElement("-qp");
            query.addElement("--queryformat");
            query.addElement("%{NAME}");
            query.addElement(packageFile.getPath());
            String name = NativePackageCommand.output(query);
            this.packageName = name != null && name.length() > 0 ? name : packageFile.getName().replaceAll("\\.rpm$", "");

            Vector command = new Vector();
            command.addElement("rpm");
            command.addElement("-i");
            if (this.relocatable) {
                command.addElement("--prefix");
                command.addElement(VariableManager.getInstance().substitute("$USER_INSTALL_DIR$"));
            }
            if (this.ignoreDependencies) {
                command.addElement("--nodeps");
            }
            if (this.force) {
                command.addElement("--force");
            }
            command.addElement(packageFile.getPath());
            if (NativePackageCommand.run(command, status, caller) == 0) {
                InstallRegistry.getInstance().register(this);
            }
        } finally {
            this.cleanupInstall();
        }
        return status;
    }

    /** Removes the package named first in the line with rpm -e. */
    public String[] uninstall(String line) {
        String name = this.getUninstallDisplayName(line);
        Vector command = new Vector();
        command.addElement("rpm");
        command.addElement("-e");
        command.addElement(name);
        if (NativePackageCommand.run(command, null, "InstallRPMPackage.uninstall()") != 0) {
            return new String[]{name};
        }
        return new String[0];
    }

    public int getUninstallSequenceNum() {
        return 9001;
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
        return "rpm_package";
    }

    public String getResourceArguments() {
        return this.packageName;
    }

    public InstallComponentModel getResourceComponent() {
        return this.getInstallComponent();
    }
}
