package unnamed;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * The table in which the user edits a list of name and value pairs (PropertyTableEditor) under the
 * name the plug-in and summary editors use, with the list given and taken under their names.
 */
public class PropertyListEditor extends PropertyTableEditor {
    public PropertyListEditor(Class dataClass) {
        super(dataClass);
    }

    public void setProperties(Vector properties) {
        setData(properties);
    }

    public Vector getProperties() {
        return getData();
    }

    public void setList(Vector list) {
        setData(list);
    }

    public Vector getList() {
        return getData();
    }

    /** The editor in a modal dialog with OK and Cancel, which run the listeners. */
    public static EditorDialog createDialog(Component parent, String title, PropertyListEditor editor, ActionListener okListener, ActionListener cancelListener) {
        return new EditorDialog(parent, title, editor, okListener, cancelListener);
    }
}
