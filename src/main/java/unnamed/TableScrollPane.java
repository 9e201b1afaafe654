package unnamed;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * A scroll pane around a table whose rows show in stripes (TableStripedViewport). A table given a
 * fixed width keeps it; otherwise it is as wide as the pane.
 */
public class TableScrollPane extends JScrollPane {
    private final Table table;

    public TableScrollPane(TableModel model, int fixedWidth) {
        table = new Table(model);
        table.fixedWidth = fixedWidth;
        setViewport(new TableStripedViewport(this));
        setViewportView(table);
    }

    public Table getTable() {
        return table;
    }

    /** The table of the pane; fixedWidth above zero is its width in pixels. */
    public static class Table extends JTable {
        public int fixedWidth;

        public Table(TableModel model) {
            super(model);
        }
    }
}
