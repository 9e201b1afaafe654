package unnamed;

import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Tells its listeners each time the text of the field it watches changes, with the field as the
 * source, except while suppressEvents is set (as it is while the program itself sets the text).
 */
public class ChangeMonitor implements DocumentListener {
    public boolean suppressEvents = false;
    private JTextComponent field;
    private Vector listeners = new Vector();

    /** Watches the field's document (once) and tells the listener of its changes. */
    public void watch(JTextComponent field, ChangeListener listener) {
        if (this.field != field) {
            this.field = field;
            field.getDocument().addDocumentListener(this);
        }
        listeners.addElement(listener);
    }

    private void changed() {
        if (suppressEvents) {
            return;
        }
        ChangeEvent event = new ChangeEvent(field);
        for (int i = 0; i < listeners.size(); i++) {
            ((ChangeListener) listeners.elementAt(i)).stateChanged(event);
        }
    }

    public void insertUpdate(DocumentEvent e) {
        changed();
    }

    public void removeUpdate(DocumentEvent e) {
        changed();
    }

    public void changedUpdate(DocumentEvent e) {
        changed();
    }
}
