package unnamed;

/**
 * The table model beside a task's tree (CustomizerTableModel), under the name the install task
 * uses; its columns are mark cells of the tree table's own column class (TTBoolean), which the task
 * draws and edits with its renderer and editor.
 */
public abstract class TableModelBase extends CustomizerTableModel {
    public TableModelBase(Object owner) {
        super(owner);
    }

    public Class getColumnClass(int column) {
        return com.zerog.ia.designer.gui.zgtreetable.TTBoolean.class;
    }
}
