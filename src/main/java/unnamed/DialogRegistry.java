package unnamed;

import java.util.Vector;

/**
 * The designer dialogs that are shown at present, whatever frame owns them: BaseDialog joins on
 * show and leaves on hide.
 */
public class DialogRegistry {

    private static final DialogRegistry instance = new DialogRegistry();

    private final Vector dialogs = new Vector();

    public static DialogRegistry getInstance() {
        return instance;
    }

    public synchronized void addDialog(BaseDialog dialog) {
        if (!dialogs.contains(dialog)) {
            dialogs.addElement(dialog);
        }
    }

    public synchronized void removeDialog(BaseDialog dialog) {
        dialogs.removeElement(dialog);
    }
}
