package unnamed;

/** The table model beside a task's tree under the name some tasks use (see DesignerTableModel). */
public abstract class CustomizerTableModel extends DesignerTableModel {
    public CustomizerTableModel(Object owner) {
        super(owner);
    }
}
