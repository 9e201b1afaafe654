package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The log of web registrations that the sweeper (WebRegSweeper) finished with, one line per
 * registration, submitted (DBOK) or given up (DBFAIL), each line starting with its time. The log is
 * the file .installer-designer-registration.log under user.home, beside the designer's preferences,
 * or the file that the system property designer.registration.log names.
 */
public class RegistrationLog {
    public static final String FILE_PROPERTY = "designer.registration.log";
    public static final String FILE_NAME = ".installer-designer-registration.log";

    private static RegistrationLog instance = null;

    private File file;

    private RegistrationLog(File file) {
        this.file = file;
    }

    public static synchronized RegistrationLog getInstance() {
        if (instance == null) {
            String name = System.getProperty(FILE_PROPERTY);
            instance = new RegistrationLog(name != null && name.length() > 0 ? new File(name)
                    : new File(System.getProperty("user.home"), FILE_NAME));
        }
        return instance;
    }

    public File getFile() {
        return file;
    }

    /** Appends one line (quoted, comma-separated fields) after the time it is written. */
    public synchronized void write(String line) {
        PrintWriter out = null;
        try {
            out = new PrintWriter(new FileWriter(file, true));
            out.println("\"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "\"," + line);
        } catch (IOException e) {
            System.err.println("could not write the registration log " + file + ": " + e.getMessage());
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }
}
