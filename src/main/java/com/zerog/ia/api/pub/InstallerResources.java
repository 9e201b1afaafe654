package com.zerog.ia.api.pub;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
 * What a console step may read and choose of the installer: its install sets by name and the
 * Java VM the installed product runs with.
 */
public class InstallerResources {
    /** getBundledJREStatus: a VM is bundled and may be installed. */
    public static final int BUNDLED_JRE_AVAILABLE = 0;
    /** getBundledJREStatus: no VM is bundled with this installer. */
    public static final int NO_BUNDLED_JRE = 99;

    private Installer installer;

    public InstallerResources(Installer installer) {
        this.installer = installer;
    }

    /**
     * The names of the install sets whose rules pass, in the script's order.
     */
    public Vector getInstallSets() {
        Vector names = new Vector();
        Enumeration e = installer.getInstallSets();
        while (e.hasMoreElements()) {
            names.addElement(((InstallSet) e.nextElement()).getInstallSetName());
        }
        return names;
    }

    /**
     * The name of the set chosen so far, else of the default set; null when there is none.
     */
    public String getDefaultInstallSet() {
        InstallSet set = installer.getChosenInstallSet();
        if (set == null) {
            set = installer.getDefaultInstallSet();
        }
        return set == null ? null : set.getInstallSetName();
    }

    /**
     * Makes the install set of that name the one to install and publishes it to the variables;
     * false when no install set has the name.
     */
    public boolean setChosenInstallSet(String name) {
        Enumeration e = installer.getInstallSetsUnfiltered();
        while (e.hasMoreElements()) {
            InstallSet set = (InstallSet) e.nextElement();
            if (set.getInstallSetName() != null && set.getInstallSetName().equals(name)) {
                installer.setSetToInstall(set);
                installer.addInstallSetInfoToVariables(set, set.getShortName());
                return true;
            }
        }
        return false;
    }

    public int getBundledJREStatus() {
        return installer.canInstallVM() ? BUNDLED_JRE_AVAILABLE : NO_BUNDLED_JRE;
    }

    /**
     * Chooses the bundled VM for the installed product: it is installed under the install folder
     * and $JAVA_HOME$ points there.
     */
    public boolean installBundledJRE(boolean install) throws CannotInstallJREException {
        if (!installer.canInstallVM()) {
            throw new CannotInstallJREException("No Java VM is bundled with this installer.");
        }
        if (!install) {
            return false;
        }
        InstallPiece.variableManager.setVariable("$JAVA_HOME$", "$USER_INSTALL_DIR$" + File.separator + "jre");
        InstallPiece.variableManager.setVariable("$JAVA_EXECUTABLE$", "$USER_INSTALL_DIR$" + File.separator + "jre"
                + File.separator + "bin" + File.separator + "java");
        return true;
    }

    /**
     * Chooses the VM whose java executable is at the path for the installed product; false when
     * no such file exists.
     */
    public boolean setJavaVM(String javaExecutable) {
        File exe = new File(javaExecutable);
        if (!exe.isFile()) {
            return false;
        }
        File bin = exe.getAbsoluteFile().getParentFile();
        File home = bin == null ? null : bin.getParentFile();
        InstallPiece.variableManager.setVariable("$JAVA_EXECUTABLE$", exe.getAbsolutePath());
        if (home != null) {
            InstallPiece.variableManager.setVariable("$JAVA_HOME$", home.getPath());
        }
        return true;
    }
}
