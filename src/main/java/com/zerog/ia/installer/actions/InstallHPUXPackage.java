/*
 * Holds the HP-UX product name that the designer edits and the script saves, and turns it into the
 * argument vectors the package-tool base class runs. The depot file and the package name together
 * make the install command. Removal takes whatever name it is given. An empty or blank name leaves
 * the action invalid.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.ZGPathManager;

import java.io.File;
import java.util.Vector;

import unnamed.ActionIcons;
import unnamed.LocaleStrings;

/**
 * Installs a product from an HP-UX software depot with the SD tools:
 * {@code swinstall -s depot name}; the uninstaller removes it with {@code swremove name}.
 */
public class InstallHPUXPackage extends PackageToolAction {
    public static final String visualName = LocaleStrings.getString("InstallHPUXPackage.visualname.self");
    public static final String packageNameLabel = LocaleStrings.getString("Designer.Customizer.AInstallHPUXPackage.packageName");
    public static final String noPackageName = LocaleStrings.getString("Designer.Customizer.AInstallHPUXPackage.noPackageName");

    private String packageName = "";

    static {
        ActionIcons.register(InstallHPUXPackage.class, visualName, "com/zerog/ia/designer/images/installNativeIcon.png");
    }

    /**
     * The base list is cloned before packageName is appended, so the shared native-package list
     * stays unchanged.
     */
    public static String[] getSerializableProperties() {
        Vector vector = (Vector) InstallNativePackageBase.serializableProperties.clone();
        vector.addElement("packageName");
        return (String[]) vector.toArray(new String[vector.size()]);
    }

    public String getVisualNameSelf() {
        ZGPathManager pathManager = ZGPathManager.getInstance();
        // Bundled actions show their resource and others the file named for install time, in both
        // cases as the path manager writes it.
        return visualName + ": " + pathManager.createPathBasedOnAccessPath(this.getIsBundled() ? getResource() : getInstallTimeFile());
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    protected Vector installCommand(File depot) {
        Vector command = new Vector();
        command.addElement("swinstall");
        command.addElement("-s");
        command.addElement(depot.getPath());
        // Trimming keeps stray spaces out of the argument, so " app " is passed as "app".
        command.addElement(this.packageName.trim());
        return command;
    }

    protected Vector removeCommand(String name) {
        Vector command = new Vector();
        command.addElement("swremove");
        command.addElement(name);
        return command;
    }

    /**
     * A fixed place in the uninstall order; the RPM action uses 9001.
     */
    public int getUninstallSequenceNum() {
        return 9003;
    }

    public String getResourceType() {
        return "hpux_package";
    }

    /**
     * The name is recorded untrimmed, as it was set.
     */
    public String getResourceArguments() {
        return this.packageName;
    }

    /**
     * A name of only spaces, such as "  ", counts as missing.
     */
    public boolean isInInvalidState() {
        return super.isInInvalidState() || this.packageName.trim().length() == 0;
    }
}
