/*
 * Chains file event listeners as a binary tree, where a listener field holds null, one listener,
 * or a node that tells its a branch and then its b branch of each event; add builds nodes and
 * remove rebuilds only the branches that held the listener.
 */
package unnamed;

/**
 * Chains file event listeners: a listener field holds one listener or a multicaster of two, and
 * each event goes to both.
 */
public class EventMulticaster implements FileEventListener {
    protected final FileEventListener a;
    protected final FileEventListener b;

    protected EventMulticaster(FileEventListener a, FileEventListener b) {
        this.a = a;
        this.b = b;
    }

    /**
     * A null side adds nothing, so the first listener added to an empty field is kept unwrapped.
     */
    public static FileEventListener add(FileEventListener a, FileEventListener b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        return new EventMulticaster(a, b);
    }

    public static FileEventListener remove(FileEventListener l, FileEventListener old) {
        // Removing the only listener, or removing from an empty field, leaves null.
        if (l == old || l == null) {
            return null;
        }
        if (l instanceof EventMulticaster) {
            EventMulticaster m = (EventMulticaster) l;
            if (old == m.a) {
                return m.b;
            }
            if (old == m.b) {
                return m.a;
            }
            // Neither child matched directly, so both branches are searched; an untouched node is
            // returned as is, and add folds away a branch that became null.
            FileEventListener a2 = remove(m.a, old);
            FileEventListener b2 = remove(m.b, old);
            if (a2 == m.a && b2 == m.b) {
                return m;
            }
            return add(a2, b2);
        }
        return l;
    }

    public void onFileEvent(FileEvent event) {
        a.onFileEvent(event);
        b.onFileEvent(event);
    }

    public void onFileStatusEvent(FileStatusEvent event) {
        a.onFileStatusEvent(event);
        b.onFileStatusEvent(event);
    }
}
