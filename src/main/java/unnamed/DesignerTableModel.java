package unnamed;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * The table model beside a designer task's tree (see TreeTablePanel): one row for each row of the
 * tree, with columns a subclass gives (such as check boxes that tie the piece of the row to an
 * install set). A cell holding a Boolean is edited as a check box.
 */
public abstract class DesignerTableModel extends AbstractTableModel {
    /** The task (a designer panel) whose table this is. */
    protected Object owner;

    public DesignerTableModel(Object owner) {
        this.owner = owner;
    }

    public Class getColumnClass(int column) {
        return Boolean.class;
    }

    public boolean isCellEditable(int row, int column) {
        return true;
    }

    /** The data changed as the event says: the table is told. */
    public void newDataAvailable(TableModelEvent event) {
        fireTableChanged(event);
    }
}
