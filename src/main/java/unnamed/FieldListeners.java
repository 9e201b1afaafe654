package unnamed;

import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The listeners of a field of the designer's panels: told, through their FieldListener, each time
 * the user changes the field's text (the field's ChangeMonitor reports those changes).
 */
public class FieldListeners implements ChangeListener {
    private final Object field;
    private final Vector listeners = new Vector();

    public FieldListeners(Object field) {
        this.field = field;
    }

    public void add(FieldListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    public void remove(FieldListener listener) {
        listeners.removeElement(listener);
    }

    public void stateChanged(ChangeEvent e) {
        Vector copy = (Vector) listeners.clone();
        for (int i = 0; i < copy.size(); i++) {
            ((FieldListener) copy.elementAt(i)).fieldTextChanged(field);
        }
    }
}
