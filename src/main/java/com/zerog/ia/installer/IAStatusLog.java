/*
 * Gathers the status each install piece reports into one shared log, counts them by severity,
 * turns the worst counted severity into the installer's exit value, and writes a summary and a
 * detail section to a text file. All callers share one instance through getInstance or getLog.
 * setInstaller must be called before write, or nothing is written. During the install addStatus is
 * called for each piece; write then reads the same vector under the same lock.
 */
package com.zerog.ia.installer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Collects the status of every install step and writes them as the install log,
 * $USER_INSTALL_DIR$/&lt;product name&gt;_InstallLog.log, when the installer has its log enabled.
 * The exit value of the installer follows the worst counted status: 0 success, 1 warnings,
 * 2 non-fatal errors, 3 fatal errors.
 */
public class IAStatusLog {
    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still get a single
     * log.
     */
    private static IAStatusLog instance;
    /**
     * Static and unsynchronized; while it is null, write returns without creating a file.
     */
    private static Installer installer;

    /**
     * Kept in the order added, which is the order the detail section lists them.
     */
    private Vector statuses = new Vector();
    /**
     * Changes only the summary line in write; getExitValue still follows the counts.
     */
    private boolean installWasCancelled = false;

    public static synchronized IAStatusLog getInstance() {
        if (instance == null) {
            instance = new IAStatusLog();
        }
        return instance;
    }

    public static IAStatusLog getLog() {
        return getInstance();
    }

    public static void setInstaller(Installer newInstaller) {
        installer = newInstaller;
    }

    /** Set when the user quit the installer before it finished. */
    public void setInstallWasCancelled(boolean cancelled) {
        installWasCancelled = cancelled;
    }

    public synchronized void addStatus(IAStatus status) {
        // A null status is dropped; InstallPiece.installSelf returns null for pieces with nothing
        // to do, and install passes that straight here.
        if (status != null) {
            statuses.addElement(status);
        }
    }

    private static boolean isCounted(IAStatus status) {
        // A REPORT_UNCOUNTED status is left out of the counts but still listed in the detail;
        // REPORT_NONE is left out of both.
        return status.getReportLevel() != IAStatus.REPORT_UNCOUNTED && status.getReportLevel() != IAStatus.REPORT_NONE;
    }

    /**
     * Counts of the counted statuses by severity: [successes, warnings, errors, fatal errors].
     */
    public synchronized int[] getCounts() {
        int[] counts = new int[4];
        Enumeration e = statuses.elements();
        while (e.hasMoreElements()) {
            IAStatus status = (IAStatus) e.nextElement();
            if (isCounted(status)) {
                // The severity value indexes the four slots described above, so it is expected to
                // lie in 0..3.
                counts[IAStatus.severity(status.getCode())]++;
            }
        }
        return counts;
    }

    public int getExitValue() {
        int[] counts = getCounts();
        // Scans from fatal down to warnings and returns the first level with any status: counts
        // [5,2,0,1] give 3, [5,2,0,0] give 1, and [5,0,0,0] fall through to 0.
        for (int level = 3; level > 0; level--) {
            if (counts[level] > 0) {
                return level;
            }
        }
        return 0;
    }

    /**
     * The log file: the product name (spaces and path characters made underscores) followed by
     * _InstallLog.log, in the install directory. Null when no install directory is known.
     */
    public File getLogFile() {
        String dir = InstallPiece.variableManager.substitute("$USER_INSTALL_DIR$");
        // If the text still holds the variable name after substitution, the variable was never
        // set, so no file is placed.
        if (dir == null || dir.trim().length() == 0 || dir.indexOf("$USER_INSTALL_DIR$") != -1) {
            return null;
        }
        String product = InstallPiece.variableManager.substitute("$PRODUCT_NAME$");
        if (product == null || product.trim().length() == 0 || product.indexOf("$PRODUCT_NAME$") != -1) {
            // A missing product name falls back to the installer's product name, then to
            // "Product".
            product = installer != null && installer.getProductName() != null ? installer.getProductName() : "Product";
        }
        StringBuffer name = new StringBuffer();
        for (int i = 0; i < product.length(); i++) {
            char c = product.charAt(i);
            // Anything but letters, digits, '-' and '.' becomes '_': "My App/2.0" gives
            // "My_App_2.0_InstallLog.log".
            name.append(Character.isLetterOrDigit(c) || c == '-' || c == '.' ? c : '_');
        }
        name.append("_InstallLog.log");
        return new File(dir, name.toString());
    }

    /**
     * Writes the log when an installer is set and its log is enabled. A log that can't be placed
     * is reported on stderr.
     */
    public synchronized void write() throws IOException {
        if (installer == null || !installer.getInstallLogEnabled()) {
            return;
        }
        File file = getLogFile();
        if (file == null) {
            System.err.println("IAStatusLog: no install directory is set, the install log is not written.");
            return;
        }
        // Creates missing folders of the install directory so FileOutputStream can open the file.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        PrintWriter out = new PrintWriter(new FileOutputStream(file));
        // The finally block closes the stream even when formatting throws.
        try {
            write(out);
        } finally {
            out.close();
        }
    }

    private void write(PrintWriter out) {
        int[] counts = getCounts();
        out.println("__________________________________________________________________________");
        out.println();
        out.println(new Date());
        out.println();
        out.println("Summary");
        out.println("-------");
        out.println();
        String result;
        // The summary follows the exit value; the default covers 3, fatal errors.
        switch (getExitValue()) {
            case 0:
                result = "Successful.";
                break;
            case 1:
                result = "Successful, but with warnings.";
                break;
            case 2:
                result = "Successful, but with errors.";
                break;
            default:
                result = "Unsuccessful.";
        }
        // Cancellation overrides any result taken from the counts.
        if (installWasCancelled) {
            result = "Cancelled by the user.";
        }
        out.println("Installation: " + result);
        out.println();
        out.println(counts[0] + " Successes");
        out.println(counts[1] + " Warnings");
        out.println(counts[2] + " NonFatalErrors");
        out.println(counts[3] + " FatalErrors");
        out.println();
        out.println();
        out.println("Install Log Detail:");
        out.println();
        Enumeration e = statuses.elements();
        while (e.hasMoreElements()) {
            IAStatus status = (IAStatus) e.nextElement();
            if (status.getReportLevel() == IAStatus.REPORT_NONE) {
                continue;
            }
            out.println(status.getDescription() + "    Status: " + IAStatus.codeName(status.getCode()));
            if (status.getDestinationPath() != null) {
                String name = status.getDestinationName();
                out.println("                          Destination: " + status.getDestinationPath() + (name == null ? "" : " " + name));
            }
            Enumeration m = status.getMessages().elements();
            while (m.hasMoreElements()) {
                String[] message = (String[]) m.nextElement();
                // Each message array holds the text at 0, its code as a decimal string at 1
                // (parseInt throws if it is not numeric), and an optional extra line at 2.
                out.println("                          Additional Notes: " + IAStatus.codeName(Integer.parseInt(message[1])) + " - " + message[0]);
                if (message[2] != null) {
                    out.println("                                            " + message[2]);
                }
            }
            // Remedial text is printed indented on its own line after the notes.
            if (status.getRemedialText() != null) {
                out.println("                          " + status.getRemedialText());
            }
            out.println();
        }
    }
}
