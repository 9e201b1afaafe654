package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * A table in which the user edits a list of rows of a data class: each row a name (its key) and
 * one or more values (getKey/setKey, getValue(int)/setValue(int, String)), with buttons to add a
 * row (a copy of the editor's prototype) and remove the selected ones. Its editor checks the rows
 * before they are taken: every row needs a name, and names and values go one to one.
 */
public class DataTablePanel extends PlainPanel implements InputValidator, ActionListener {

    /** What a new row starts from, and the messages the checks show. */
    public static class RowEditor {
        public Object prototype;
        public String emptyNameMessage;
        public String oneToOneMessage;
    }

    public RowEditor editor = new RowEditor();

    private final Class dataClass;
    private Vector rows = new Vector();
    private final RowModel model = new RowModel();
    private final JTable table = new JTable(model);
    private final DesignerButton addButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.add"));
    private final DesignerButton removeButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.remove"));

    public DataTablePanel(Class dataClass) {
        this.dataClass = dataClass;
        layOut(this, table, addButton, removeButton, this);
    }

    /**
     * Lays out a table editor: the table filling the panel and, below it on the right, its add
     * and remove buttons, which report to the listener.
     */
    public static void layOut(PlainPanel panel, JTable table, DesignerButton addButton, DesignerButton removeButton, ActionListener listener) {
        panel.setLayout(new BorderLayout(0, 5));
        table.getTableHeader().setReorderingAllowed(false);
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        PlainPanel buttons = new PlainPanel();
        buttons.setLayout(new GridLayout(1, 2, 10, 0));
        buttons.add(addButton);
        buttons.add(removeButton);
        PlainPanel buttonRow = new PlainPanel();
        buttonRow.setLayout(new BorderLayout());
        buttonRow.add(buttons, BorderLayout.EAST);
        panel.add(buttonRow, BorderLayout.SOUTH);
        addButton.addActionListener(listener);
        removeButton.addActionListener(listener);
    }

    /** Takes a cell of the table still being typed in. */
    static void stopEditing(JTable table) {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
    }

    /** What a table editor's add button does: adds the row at the end and edits its first cell. */
    static void addRow(JTable table, AbstractTableModel model, Vector rows, Object row) {
        rows.addElement(row);
        model.fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
        table.editCellAt(rows.size() - 1, 0);
    }

    /** What a table editor's remove button does: removes the selected rows. */
    static void removeSelectedRows(JTable table, AbstractTableModel model, Vector rows) {
        int[] selected = table.getSelectedRows();
        for (int i = selected.length - 1; i >= 0; i--) {
            rows.removeElementAt(selected[i]);
        }
        model.fireTableDataChanged();
    }

    /** The content of a table editor's dialog: the editor, and below it on the right Cancel and OK. */
    static PlainPanel dialogContent(Component editor, ActionListener okListener, ActionListener cancelListener) {
        PlainPanel content = new PlainPanel();
        content.setLayout(new BorderLayout(0, 10));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(editor, BorderLayout.CENTER);
        PlainPanel buttons = new PlainPanel();
        buttons.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 0));
        DesignerButton cancel = new DesignerButton(LocalizedStrings.get("Designer.Customizer.cancel"));
        DesignerButton ok = new DesignerButton(LocalizedStrings.get("Designer.Customizer.ok"));
        cancel.addActionListener(cancelListener);
        ok.addActionListener(okListener);
        buttons.add(cancel);
        buttons.add(ok);
        content.add(buttons, BorderLayout.SOUTH);
        return content;
    }

    /** The rows the table edits; it edits them in place. */
    public void setData(Vector rows) {
        this.rows = rows == null ? new Vector() : rows;
        model.fireTableStructureChanged();
    }

    public Vector getData() {
        stopEditing(table);
        return rows;
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        stopEditing(table);
        table.setEnabled(enabled);
        addButton.setEnabled(enabled);
        removeButton.setEnabled(enabled);
    }

    public void actionPerformed(ActionEvent e) {
        stopEditing(table);
        if (e.getSource() == addButton) {
            addRow(table, model, rows, newRow());
        } else if (e.getSource() == removeButton) {
            removeSelectedRows(table, model, rows);
        }
    }

    /**
     * Whether the rows break a rule: a row without a name, or a name or value that two rows share.
     * The message of the first broken rule is shown to the user.
     */
    public boolean hasErrors() {
        stopEditing(table);
        String message = null;
        Vector names = new Vector();
        Vector values = new Vector();
        for (int r = 0; r < rows.size() && message == null; r++) {
            String name = (String) call(rows.elementAt(r), "getKey", new Class[0], new Object[0]);
            if (name == null || name.trim().length() == 0) {
                message = editor.emptyNameMessage;
            } else if (names.contains(name)) {
                message = editor.oneToOneMessage;
            }
            names.addElement(name);
            for (int c = 1; c < model.getColumnCount() && message == null; c++) {
                Object value = model.getValueAt(r, c);
                if (values.contains(value)) {
                    message = editor.oneToOneMessage;
                }
                values.addElement(value);
            }
        }
        if (message != null) {
            new AlertDialog(FrameUtil.getParentFrame(this), LocalizedStrings.get("Designer.Customizer.warning"), message).show();
            return true;
        }
        return false;
    }

    /** A new row: a fresh object of the data class, with the prototype's name and values. */
    private Object newRow() {
        Object row;
        try {
            row = dataClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot make a row of " + dataClass.getName() + ": " + e);
        }
        if (editor.prototype != null) {
            call(row, "setKey", new Class[] {String.class}, new Object[] {call(editor.prototype, "getKey", new Class[0], new Object[0])});
            for (int c = 1; c < model.getColumnCount(); c++) {
                call(row, "setValue", new Class[] {Integer.TYPE, String.class},
                        new Object[] {new Integer(c - 1), call(editor.prototype, "getValue", new Class[] {Integer.TYPE}, new Object[] {new Integer(c - 1)})});
            }
        }
        return row;
    }

    private static Object call(Object target, String name, Class[] types, Object[] args) {
        try {
            Method m = target.getClass().getMethod(name, types);
            return m.invoke(target, args);
        } catch (Exception e) {
            throw new IllegalStateException("cannot call " + name + " on " + target.getClass().getName() + ": " + e);
        }
    }

    /** The name column, then one column for each value a row of the data class holds. */
    class RowModel extends AbstractTableModel {
        private int valueCount = -1;

        private int valueCount() {
            if (valueCount < 0) {
                Object sample;
                try {
                    sample = editor.prototype != null ? editor.prototype : dataClass.newInstance();
                } catch (Exception e) {
                    return 0;
                }
                int n = 0;
                try {
                    Method get = dataClass.getMethod("getValue", new Class[] {Integer.TYPE});
                    while (true) {
                        get.invoke(sample, new Object[] {new Integer(n)});
                        n++;
                    }
                } catch (Exception e) {
                    // the first index the row has no value for ends the count
                }
                valueCount = n;
            }
            return valueCount;
        }

        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return 1 + valueCount();
        }

        public String getColumnName(int column) {
            return LocalizedStrings.get(column == 0 ? "Designer.Customizer.name" : "Designer.Customizer.value");
        }

        public boolean isCellEditable(int row, int column) {
            return table.isEnabled();
        }

        public Object getValueAt(int row, int column) {
            Object data = rows.elementAt(row);
            if (column == 0) {
                return call(data, "getKey", new Class[0], new Object[0]);
            }
            return call(data, "getValue", new Class[] {Integer.TYPE}, new Object[] {new Integer(column - 1)});
        }

        public void setValueAt(Object value, int row, int column) {
            Object data = rows.elementAt(row);
            String text = value == null ? "" : value.toString();
            if (column == 0) {
                call(data, "setKey", new Class[] {String.class}, new Object[] {text});
            } else {
                call(data, "setValue", new Class[] {Integer.TYPE, String.class}, new Object[] {new Integer(column - 1), text});
            }
            fireTableCellUpdated(row, column);
        }
    }
}
