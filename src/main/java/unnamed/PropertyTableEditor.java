package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * A table in which the user edits a list of name and value pairs of a data class (such as
 * com.zerog.ia.installer.util.PropertyData and its subclasses: getPropertyName/setPropertyName,
 * getPropertyValue/setPropertyValue), with buttons to add and remove rows. setData takes copies of
 * the given rows, so the caller's list is untouched until it stores getData (its OK); createDialog
 * puts the table in a dialog with OK and Cancel.
 */
public class PropertyTableEditor extends PlainPanel implements ActionListener {

    private final Class dataClass;
    private Vector rows = new Vector();
    private final RowModel model = new RowModel();
    private final JTable table = new JTable(model);
    private final DesignerButton addButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.add"));
    private final DesignerButton removeButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.remove"));

    public PropertyTableEditor(Class dataClass) {
        this.dataClass = dataClass;
        table.setName("propertyTable");
        DataTablePanel.layOut(this, table, addButton, removeButton, this);
    }

    /** The rows to edit: copies of the given ones (none for null). */
    public void setData(Vector data) {
        rows = new Vector();
        for (int i = 0; data != null && i < data.size(); i++) {
            Object from = data.elementAt(i);
            Object row = newRow();
            if (from instanceof String) {
                // a property kept as its "name=value" text
                String text = (String) from;
                int eq = text.indexOf('=');
                setText(row, "setPropertyName", eq < 0 ? text.trim() : text.substring(0, eq).trim());
                setText(row, "setPropertyValue", eq < 0 ? "" : text.substring(eq + 1).trim());
                rows.addElement(row);
                continue;
            }
            setText(row, "setPropertyName", getText(from, "getPropertyName"));
            setText(row, "setPropertyValue", getText(from, "getPropertyValue"));
            rows.addElement(row);
        }
        model.fireTableDataChanged();
    }

    /** The edited rows, with a cell still being typed in taken. */
    public Vector getData() {
        DataTablePanel.stopEditing(table);
        return rows;
    }

    public void actionPerformed(ActionEvent e) {
        DataTablePanel.stopEditing(table);
        if (e.getSource() == addButton) {
            DataTablePanel.addRow(table, model, rows, newRow());
        } else if (e.getSource() == removeButton) {
            DataTablePanel.removeSelectedRows(table, model, rows);
        }
    }

    /**
     * A modal dialog titled title that holds the editor, with OK and Cancel buttons that run the
     * given listeners (which hide the dialog and, for OK, store getData).
     */
    public static ZeroGDialog createDialog(Component parent, String title, PropertyTableEditor editor, ActionListener okListener, ActionListener cancelListener) {
        ZeroGDialog dialog = new ZeroGDialog(GuiUtil.getParentFrame(parent), title, true);
        dialog.getContentPane().add(DataTablePanel.dialogContent(editor, okListener, cancelListener));
        dialog.setSize(500, 350);
        dialog.setLocationRelativeTo(parent);
        return dialog;
    }

    private Object newRow() {
        try {
            return dataClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot make a row of " + dataClass.getName() + ": " + e);
        }
    }

    private static String getText(Object target, String getter) {
        try {
            Method m = target.getClass().getMethod(getter, new Class[0]);
            Object value = m.invoke(target, new Object[0]);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            throw new IllegalStateException("cannot call " + getter + " on " + target.getClass().getName() + ": " + e);
        }
    }

    private static void setText(Object target, String setter, String text) {
        try {
            Method m = target.getClass().getMethod(setter, new Class[] {String.class});
            m.invoke(target, new Object[] {text});
        } catch (Exception e) {
            throw new IllegalStateException("cannot call " + setter + " on " + target.getClass().getName() + ": " + e);
        }
    }

    /** The name column and the value column. */
    class RowModel extends AbstractTableModel {
        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return 2;
        }

        public String getColumnName(int column) {
            return LocalizedStrings.get(column == 0 ? "Designer.Customizer.name" : "Designer.Customizer.value");
        }

        public boolean isCellEditable(int row, int column) {
            return true;
        }

        public Object getValueAt(int row, int column) {
            return getText(rows.elementAt(row), column == 0 ? "getPropertyName" : "getPropertyValue");
        }

        public void setValueAt(Object value, int row, int column) {
            setText(rows.elementAt(row), column == 0 ? "setPropertyName" : "setPropertyValue", value == null ? "" : value.toString());
            fireTableCellUpdated(row, column);
        }
    }
}
