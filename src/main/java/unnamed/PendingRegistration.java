package unnamed;

import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import standin.webreg.RegistrationServer;

/**
 * One web registration waiting in the sweeper (WebRegSweeper) to be sent: its id and the fields
 * filled in (name, e-mail and so on; never a key or serial). It is due at once when queued; a
 * failed try makes it due again RETRY_INTERVAL later, and it is tried at most MAX_ATTEMPTS times
 * and no longer than EXPIRY after it was queued, after which the sweeper gives it up. Sending goes
 * to the registration server (here the stand-in standin.webreg.RegistrationServer, which refuses).
 */
public class PendingRegistration {
    public static final long RETRY_INTERVAL = 5 * 60 * 1000L;
    public static final int MAX_ATTEMPTS = 5;
    public static final long EXPIRY = 24 * 60 * 60 * 1000L;

    public String id;
    /** When it was submitted successfully, 0 until then. */
    public long submitTime = 0;

    private Hashtable fields;
    private long queuedTime;
    private long nextAttemptTime;
    private int attempts = 0;
    private String lastError = null;

    public PendingRegistration(String id, Hashtable fields) {
        this.id = id;
        this.fields = fields;
        queuedTime = new Date().getTime();
        nextAttemptTime = queuedTime;
    }

    /** Hands this registration to the sweeper, pending until it is submitted or given up. */
    public void queue() {
        WebRegSweeper sweeper = WebRegSweeper.getInstance();
        synchronized (sweeper.pending) {
            if (!sweeper.pending.containsKey(id)) {
                WebRegStatus.getInstance().setPendingCount(++WebRegSweeper.pendingCount);
            }
            sweeper.pending.put(id, this);
        }
    }

    /** Whether the time of its next try has come. */
    public boolean isDue() {
        return new Date().getTime() >= nextAttemptTime;
    }

    /** Whether it may still wait for its next try: it has not expired. */
    public boolean canWait() {
        return new Date().getTime() - queuedTime < EXPIRY;
    }

    /** After a failed try: whether it is tried again (under the try limit and not expired). */
    public boolean shouldRetry() {
        return attempts < MAX_ATTEMPTS && canWait();
    }

    /** Sends it to the registration server; true when the server took it. */
    public boolean submit() {
        attempts++;
        try {
            RegistrationServer.send(id, fields);
            submitTime = new Date().getTime();
            lastError = null;
            return true;
        } catch (IOException e) {
            lastError = e.getMessage();
            nextAttemptTime = new Date().getTime() + RETRY_INTERVAL;
            return false;
        }
    }

    /** The rest of its log line: the tries made, the last error, then the fields by name. */
    public String getLogDetails() {
        StringBuffer sb = new StringBuffer();
        sb.append(quote("attempts=" + attempts));
        sb.append(',').append(quote("error=" + (lastError == null ? "" : lastError)));
        Vector names = new Vector();
        for (Enumeration e = fields.keys(); e.hasMoreElements();) {
            names.addElement(String.valueOf(e.nextElement()));
        }
        String[] sorted = new String[names.size()];
        names.copyInto(sorted);
        java.util.Arrays.sort(sorted);
        for (int i = 0; i < sorted.length; i++) {
            sb.append(',').append(quote(sorted[i] + "=" + fields.get(sorted[i])));
        }
        return sb.toString();
    }

    private static String quote(String s) {
        StringBuffer sb = new StringBuffer("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"') {
                sb.append('"');
            }
            sb.append(c);
        }
        return sb.append('"').toString();
    }
}
