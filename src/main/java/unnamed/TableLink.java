package unnamed;

import javax.swing.JTable;

/** A designer task's tree together with the table beside it (see TreeTablePanel). */
public interface TableLink {
    DesignerTree getTree();

    JTable getTable();
}
