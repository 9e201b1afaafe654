package unnamed;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Random;

/**
 * Shared registry of script-object reference IDs. Each ID names one live object; the objects are
 * held weakly, so an object that is collected frees its ID. When an ID asked for is already held by
 * another object, a fresh one is handed out and the pair (asked ID, fresh ID) is kept in the key
 * map, so that properties stored under the old ID can be moved to the new one.
 */
public class ReferenceIDRegistry {
    private static ReferenceIDRegistry instance;

    /** ID -> WeakReference to the object registered under it. */
    private Hashtable references = new Hashtable();

    /** Asked-for ID -> ID actually given, for IDs that were taken by another object. */
    private Hashtable keyMap = new Hashtable();

    private Random random = new Random();

    public static synchronized ReferenceIDRegistry getInstance() {
        if (instance == null) {
            instance = new ReferenceIDRegistry();
        }
        return instance;
    }

    /**
     * Registers obj under id and returns the ID it now holds. A null id, or one that another live
     * object holds, gets a fresh unique ID instead.
     */
    public synchronized String register(String id, Object obj) {
        if (id != null) {
            Object holder = getObject(id);
            if (holder == null || holder == obj) {
                references.put(id, new WeakReference(obj));
                return id;
            }
        }
        String fresh = newID();
        references.put(fresh, new WeakReference(obj));
        if (id != null) {
            keyMap.put(id, fresh);
        }
        return fresh;
    }

    /**
     * Releases id if obj holds it (or its holder has been collected). An ID held by another
     * object is left alone.
     */
    public synchronized void release(String id, Object obj) {
        if (id == null) {
            return;
        }
        Object holder = getObject(id);
        if (holder == null || holder == obj) {
            references.remove(id);
        }
    }

    /**
     * The live object registered under id, or null.
     */
    public synchronized Object getObject(String id) {
        if (id == null) {
            return null;
        }
        WeakReference ref = (WeakReference) references.get(id);
        if (ref == null) {
            return null;
        }
        Object holder = ref.get();
        if (holder == null) {
            references.remove(id);
        }
        return holder;
    }

    /**
     * The table of (old reference ID, new reference ID) for IDs that had to be replaced.
     */
    public synchronized Hashtable getKeyMap() {
        return keyMap;
    }

    /**
     * Erases the key map.
     */
    public synchronized void clearKeyMap() {
        keyMap = new Hashtable();
    }

    private String newID() {
        String id;
        do {
            id = Long.toHexString(System.currentTimeMillis()) + Long.toHexString(random.nextLong() & 0xffffffffffffL);
        } while (references.get(id) != null);
        return id;
    }
}
