package unnamed;

import java.util.EventObject;

/**
 * Tells the actions that point at a piece (their target) that the piece changed; code 1 means it
 * was removed from the project, so the pointing actions drop it. Callers read the code as type or
 * eventCode.
 */
public class TargetEvent extends EventObject {
    public static final int TARGET_REMOVED = 1;

    public int type;
    public int eventCode;

    public TargetEvent(Object source, int code) {
        super(source);
        type = code;
        eventCode = code;
    }
}
