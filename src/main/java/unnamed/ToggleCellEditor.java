package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * A table cell editor made of a component that is clicked (a check box, a radio button or a
 * three-state mark) and a ValueAdapter that carries the cell's value into the component and out of
 * it. A click (an action or item event given to the adapter) ends the edit, so that the table
 * stores the new value at once. Subclasses may swap component and adapter per row.
 */
public class ToggleCellEditor extends AbstractCellEditor implements TableCellEditor {
    /** The component that edits the cell. */
    protected JComponent editorComponent;
    /** Carries the value between the cell and editorComponent. */
    protected ValueAdapter valueAdapter;

    public Object getCellEditorValue() {
        return valueAdapter == null ? null : valueAdapter.getValue();
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        if (valueAdapter != null) {
            valueAdapter.setValue(value);
        }
        return editorComponent;
    }

    /** Sets the cell's value into the editing component and reads it back out; a click commits. */
    public abstract class ValueAdapter implements ActionListener, ItemListener {
        public abstract void setValue(Object value);

        public abstract Object getValue();

        /** The edit ends with the component's value (nothing happens when no edit is going on). */
        public void commit() {
            stopCellEditing();
        }

        public void actionPerformed(ActionEvent event) {
            commit();
        }

        public void itemStateChanged(ItemEvent event) {
            commit();
        }
    }
}
