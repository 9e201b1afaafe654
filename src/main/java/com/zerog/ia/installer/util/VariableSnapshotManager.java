package com.zerog.ia.installer.util;

import com.zerog.ia.installer.Installer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Keeps the variables of a finished install beside its uninstaller, as
 * "installvariables.properties" in the uninstaller's directory under $USER_INSTALL_DIR$. The
 * uninstaller has that directory on its class path and reads the file back at start (see
 * Main.loadInstallVariables), so it sees the values the install ended with. An install that put
 * no uninstaller in place gets no snapshot.
 */
public class VariableSnapshotManager {

    public static final String SNAPSHOT_FILE = "installvariables.properties";

    private static VariableSnapshotManager instance = null;

    private Installer installer;

    private VariableSnapshotManager(Installer installer) {
        this.installer = installer;
    }

    public static synchronized VariableSnapshotManager getInstance(Installer installer) {
        if (instance == null) {
            instance = new VariableSnapshotManager(installer);
        } else if (installer != null) {
            instance.installer = installer;
        }
        return instance;
    }

    /**
     * The uninstaller's directory of this install, or null when it is not known.
     */
    public File getSnapshotDirectory() {
        if (installer == null) {
            return null;
        }
        String dirName = VariableManager.getInstance().substitute(installer.getDefaultUninstallerDirectoryName());
        String installDir = VariableManager.getInstance().substitute("$USER_INSTALL_DIR$");
        if (dirName == null || installDir == null || installDir.indexOf('$') != -1) {
            return null;
        }
        return new File(installDir, dirName);
    }

    /**
     * Writes every variable whose value is text, substituted, when the uninstaller's directory exists. Failures
     * are reported on the error stream and do not stop the installer's exit.
     */
    public void store() {
        File dir = getSnapshotDirectory();
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        Properties props = textVariables();
        try {
            OutputStream out = new FileOutputStream(new File(dir, SNAPSHOT_FILE));
            try {
                props.store(out, "Install variables");
            } finally {
                out.close();
            }
        } catch (IOException e) {
            System.err.println("VariableSnapshotManager: could not store the variables: " + e);
        }
    }

    /** Every variable whose value is text, substituted, under its bare name. */
    static Properties textVariables() {
        VariableManager variables = VariableManager.getInstance();
        Properties props = new Properties();
        Enumeration names = variables.getVariableNames();
        while (names.hasMoreElements()) {
            String name = (String) names.nextElement();
            Object value = variables.getVariable(name);
            if (value instanceof String) {
                props.put(name, variables.substitute((String) value));
            }
        }
        return props;
    }
}
