package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Writes a stream to a file, telling its status listeners of each step (a ProgressEvent). An
 * existing file is only replaced when overwriting is on; a read-only one is made writable first.
 */
public class FileWriteTask {
    public final String path;
    private boolean overwrite = true;
    private Vector listeners = new Vector();

    public FileWriteTask(String path) {
        this.path = path;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    public void addStatusListener(StatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    /** Writes all of in and closes it; the event returned names the file written. */
    public StatusEvent write(InputStream in) throws WriteException, IOException {
        return write(in, true);
    }

    /** Writes all of in, closing it when closeInput is set (not for the entries of a zip stream). */
    public StatusEvent write(InputStream in, boolean closeInput) throws WriteException, IOException {
        File file = new File(path);
        if (file.isDirectory()) {
            throw new WriteException("Cannot replace directory with a file: " + path);
        }
        if (file.exists()) {
            if (!overwrite) {
                throw new WriteException("File exists and may not be overwritten: " + path);
            }
            if (!file.canWrite()) {
                file.setWritable(true);
            }
        }
        long total = 0L;
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
                fireStatus(new ProgressEvent(this, file.getAbsolutePath(), total, n));
            }
        } finally {
            out.close();
            if (closeInput) {
                in.close();
            }
        }
        return new StatusEvent(this, file.getAbsolutePath(), total, total);
    }

    private void fireStatus(StatusEvent event) {
        Enumeration e = listeners.elements();
        while (e.hasMoreElements()) {
            ((StatusListener) e.nextElement()).statusChanged(event);
        }
    }
}
