package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.zerog.ia.installer.util.SpeedRegistryData;

/**
 * The table in which a registry editor's entries (SpeedRegistryData: key, value name, data type,
 * data) are edited, with buttons to add an entry (a copy of entryPanel.template) and remove the
 * selected ones. setEntries takes copies of the entries, so the caller's list is untouched until
 * it stores getEntries. createDialog shows it with OK and Cancel; OK is refused, with the message
 * the caller set, while an entry has no key or two entries name the same value of the same key.
 */
public class EntryEditor extends PlainPanel {

    /** The table and its buttons, with what a new entry starts from and the messages of the checks. */
    public static class EntryPanel extends PlainPanel implements ActionListener {
        public SpeedRegistryData template;
        public String keyRequiredMessage;
        public String duplicateKeyMessage;

        private Vector entries = new Vector();
        private final EntryModel model = new EntryModel();
        private final JTable table = new JTable(model);
        private final DesignerButton addButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.add"));
        private final DesignerButton removeButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.remove"));

        EntryPanel() {
            table.setName("entryTable");
            table.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(new JComboBox(SpeedRegistryData.DATA_TYPES)));
            DataTablePanel.layOut(this, table, addButton, removeButton, this);
        }

        public void actionPerformed(ActionEvent e) {
            DataTablePanel.stopEditing(table);
            if (e.getSource() == addButton) {
                DataTablePanel.addRow(table, model, entries, copy(template != null ? template : new SpeedRegistryData()));
            } else if (e.getSource() == removeButton) {
                DataTablePanel.removeSelectedRows(table, model, entries);
            }
        }

        /** The message of the first entry that breaks a rule (no key; a key and value name twice), else null. */
        String findError() {
            DataTablePanel.stopEditing(table);
            Vector seen = new Vector();
            for (int i = 0; i < entries.size(); i++) {
                SpeedRegistryData entry = (SpeedRegistryData) entries.elementAt(i);
                String key = entry.getKeyPath() == null ? "" : entry.getKeyPath().trim();
                if (key.length() == 0) {
                    return keyRequiredMessage;
                }
                String name = key.toUpperCase() + "::" + (entry.getValueName() == null ? "" : entry.getValueName());
                if (seen.contains(name)) {
                    return duplicateKeyMessage;
                }
                seen.addElement(name);
            }
            return null;
        }

        /** Key, value name, data type and data, one row for each entry. */
        class EntryModel extends AbstractTableModel {
            public int getRowCount() {
                return entries.size();
            }

            public int getColumnCount() {
                return 4;
            }

            public String getColumnName(int column) {
                return column == 0 ? SpeedRegistryData.COLUMN_KEY : column == 1 ? SpeedRegistryData.COLUMN_VALUE_NAME
                        : column == 2 ? SpeedRegistryData.COLUMN_DATA_TYPE : SpeedRegistryData.COLUMN_DATA;
            }

            public boolean isCellEditable(int row, int column) {
                return true;
            }

            public Object getValueAt(int row, int column) {
                SpeedRegistryData entry = (SpeedRegistryData) entries.elementAt(row);
                return column == 0 ? entry.getKeyPath() : entry.getColumnValue(column - 1);
            }

            public void setValueAt(Object value, int row, int column) {
                SpeedRegistryData entry = (SpeedRegistryData) entries.elementAt(row);
                String text = value == null ? "" : value.toString();
                if (column == 0) {
                    entry.setKeyPath(text);
                } else if (column == 1) {
                    entry.setValueName(text);
                } else if (column == 2) {
                    entry.setDataType(text);
                } else {
                    entry.setData(text);
                }
                fireTableCellUpdated(row, column);
            }
        }
    }

    public final EntryPanel entryPanel = new EntryPanel();

    /** An editor of entries of the data class (SpeedRegistryData). */
    public EntryEditor(Class dataClass) {
        if (!SpeedRegistryData.class.isAssignableFrom(dataClass)) {
            throw new IllegalArgumentException("not registry entries: " + dataClass.getName());
        }
        setLayout(new BorderLayout());
        add(entryPanel, BorderLayout.CENTER);
    }

    /** The entries to edit: copies of the given ones. */
    public void setEntries(Vector list) {
        entryPanel.entries = new Vector();
        for (int i = 0; list != null && i < list.size(); i++) {
            entryPanel.entries.addElement(copy((SpeedRegistryData) list.elementAt(i)));
        }
        entryPanel.model.fireTableDataChanged();
    }

    /** The edited entries, with a cell still being typed in taken. */
    public Vector getEntries() {
        DataTablePanel.stopEditing(entryPanel.table);
        return entryPanel.entries;
    }

    static SpeedRegistryData copy(SpeedRegistryData from) {
        return new SpeedRegistryData(from.getKeyPath(), from.getValueName(), from.getDataType(), from.getData());
    }

    /**
     * A modal dialog titled title that holds the editor, with OK and Cancel buttons. Cancel runs
     * cancelListener; OK shows the message of a broken rule and keeps the dialog open, else runs
     * okListener (which hides the dialog and stores getEntries).
     */
    public static EntryDialog createDialog(Component parent, String title, final EntryEditor editor, final ActionListener okListener, ActionListener cancelListener) {
        final EntryDialog dialog = new EntryDialog(GuiUtil.getParentFrame(parent), title);
        dialog.getContentPane().add(DataTablePanel.dialogContent(editor, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String message = editor.entryPanel.findError();
                if (message != null) {
                    new AlertDialog(GuiUtil.getParentFrame(dialog), LocalizedStrings.get("Designer.Customizer.warning"), message).show();
                    return;
                }
                okListener.actionPerformed(e);
            }
        }, cancelListener));
        dialog.setSize(700, 400);
        dialog.setLocationRelativeTo(parent);
        return dialog;
    }
}
