package unnamed;

import java.util.Date;
import java.util.Vector;

/**
 * The web registration sweeper's status (WebRegSweeper): how many registrations are pending and
 * how many were submitted lately, and the last messages of its sweeps, each with its time.
 */
public class WebRegStatus {
    /** How many messages are kept; older ones drop off. */
    public static final int MAX_MESSAGES = 100;

    private static WebRegStatus instance = null;

    private int pendingCount = 0;
    private int registeredCount = 0;
    private Vector messages = new Vector();

    public static synchronized WebRegStatus getInstance() {
        if (instance == null) {
            instance = new WebRegStatus();
        }
        return instance;
    }

    public synchronized void setPendingCount(int count) {
        pendingCount = count;
    }

    public synchronized int getPendingCount() {
        return pendingCount;
    }

    public synchronized void setRegisteredCount(int count) {
        registeredCount = count;
    }

    public synchronized int getRegisteredCount() {
        return registeredCount;
    }

    public synchronized void addMessage(String message) {
        messages.addElement(new Date() + " " + message);
        while (messages.size() > MAX_MESSAGES) {
            messages.removeElementAt(0);
        }
    }

    /** The messages kept, oldest first. */
    public synchronized Vector getMessages() {
        return (Vector) messages.clone();
    }
}
