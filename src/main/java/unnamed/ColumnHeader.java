package unnamed;

import java.awt.Component;

/**
 * The heading of a task whose table assigns the pieces of its tree to other pieces, one column
 * each (TreeTableHeader), under the name those tasks use.
 */
public class ColumnHeader extends TreeTableHeader {

    public ColumnHeader(Component owner, int taskIndex, String title, String treeTitle, String tableTitle) {
        super(owner, taskIndex, title, treeTitle, tableTitle);
    }
}
