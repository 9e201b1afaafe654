// Stands in for com.zerog.u2d.client.api.UpdateService, the update server's client service that
// tells whether updates are available and installs them; this replacement reads the available
// updates from a local file named by the system property u2d.updates.file, one update per line
// ('#' starts a comment). With no setting or no such file the service can't be reached.
package com.zerog.u2d.client.api;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

public class UpdateService {
    public static final String UPDATES_FILE_PROPERTY = "u2d.updates.file";

    private final String updatesFile;

    UpdateService(String updatesFile) {
        this.updatesFile = updatesFile;
    }

    /** True when the updates file lists at least one update; throws when it can't be read. */
    public boolean checkForUpdate() throws Exception {
        return readUpdates().size() > 0;
    }

    /**
     * Installs the listed updates: each is reported, and the file is emptied of them, so that a
     * later check finds none left.
     */
    public void executeUpdate() throws Exception {
        Vector updates = readUpdates();
        for (int i = 0; i < updates.size(); i++) {
            System.err.println("Update applied: " + updates.elementAt(i));
        }
        FileWriter out = new FileWriter(updatesFile);
        out.close();
    }

    private Vector readUpdates() throws IOException {
        if (updatesFile == null || updatesFile.length() == 0 || !new File(updatesFile).isFile()) {
            throw new IOException("Could not connect to the update service (" + UPDATES_FILE_PROPERTY + ": "
                    + updatesFile + ")");
        }
        Vector updates = new Vector();
        BufferedReader in = new BufferedReader(new FileReader(updatesFile));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.length() > 0 && !line.startsWith("#")) {
                    updates.addElement(line);
                }
            }
        } finally {
            in.close();
        }
        return updates;
    }
}
