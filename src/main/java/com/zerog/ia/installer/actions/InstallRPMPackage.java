/*
 * Installs and removes RPM packages with rpm, keeping three switches that the designer sets and
 * the script saves. Before it builds the install command, installCommand asks rpm for the
 * package's name and keeps it in a transient field for getResourceArguments. That name is
 * therefore known only after installCommand has run in this instance and is never saved.
 * Relocation resolves the install folder variable at the moment the command is built.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ZGPathManager;

import java.io.File;
import java.util.Vector;

import unnamed.ActionIcons;
import unnamed.LocaleStrings;
import unnamed.VariableManager;

/**
 * Installs an RPM package with rpm on systems that have it: {@code rpm -i [--prefix
 * $USER_INSTALL_DIR$] [--nodeps] [--force] package}; the uninstaller removes it with
 * {@code rpm -e name}.
 */
public class InstallRPMPackage extends PackageToolAction {
    public static final String visualName = LocaleStrings.getString("InstallRPMPackage.visualname.self");
    /**
     * These are the names of the switches written to scripts, appended after the base list; the
     * vector is static, so all instances share it.
     */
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
        // The clone leaves the shared base list unchanged while the switches are appended.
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

    /** Reads the package's name with rpm -qp first; the file's name without .rpm when that fails. */
    protected Vector installCommand(File packageFile) {
        Vector query = new Vector();
        query.addElement("rpm");
        query.addElement("-qp");
        query.addElement("--queryformat");
        query.addElement("%{NAME}");
        query.addElement(packageFile.getPath());
        // The query asks rpm only for the package's NAME tag, so a successful answer is just the
        // bare name.
        String name = NativePackageCommand.output(query);
        // When the query gives null or "", the file name is used instead: "foo-1.2.rpm" becomes
        // "foo-1.2". The pattern is anchored, so only a trailing lowercase ".rpm" is removed.
        this.packageName = name != null && name.length() > 0 ? name : packageFile.getName().replaceAll("\\.rpm$", "");

        Vector command = new Vector();
        command.addElement("rpm");
        command.addElement("-i");
        if (this.relocatable) {
            command.addElement("--prefix");
            // The prefix is the install folder as it stands now, so "/opt/App" relocates the
            // package there.
            command.addElement(VariableManager.getInstance().substitute("$USER_INSTALL_DIR$"));
        }
        if (this.ignoreDependencies) {
            command.addElement("--nodeps");
        }
        if (this.force) {
            command.addElement("--force");
        }
        // The package path comes last, after every option.
        command.addElement(packageFile.getPath());
        return command;
    }

    protected Vector removeCommand(String name) {
        Vector command = new Vector();
        command.addElement("rpm");
        command.addElement("-e");
        command.addElement(name);
        return command;
    }

    public int getUninstallSequenceNum() {
        // A fixed place in the uninstall order; the HP-UX action uses 9003.
        return 9001;
    }

    public String getResourceType() {
        return "rpm_package";
    }

    public String getResourceArguments() {
        // This is empty until installCommand has set it, and since the field is transient it is
        // not kept in the saved script.
        return this.packageName;
    }
}
