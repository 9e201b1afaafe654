package com.zerog.ia.installer.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Records the variables of a run in a properties file, turned on with the "-r [file]" option, so
 * the same install can be replayed later with "-f file". The file is "installer.properties" in
 * the working directory unless another is named.
 */
public class ReplayVariableManager {

    private static ReplayVariableManager instance = null;

    private boolean enabled = false;
    private String outputFile = "installer.properties";

    protected ReplayVariableManager() {
    }

    public static synchronized ReplayVariableManager getInstance() {
        if (instance == null) {
            instance = new ReplayVariableManager();
        }
        return instance;
    }

    public static ReplayVariableManager c() {
        return getInstance();
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }

    /**
     * Writes every variable whose value is text, substituted, under its bare name, which is the form the
     * installer reads back from a properties file.
     */
    public void store() throws IOException {
        Properties props = VariableSnapshotManager.textVariables();
        File file = new File(outputFile).getAbsoluteFile();
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            props.store(out, "Replay variables");
        } finally {
            out.close();
        }
    }
}
