package unnamed;

import javax.swing.JTable;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableModel;

/**
 * The table beside a designer task's tree (see TreeTablePanel), one row for each row the tree
 * shows: once attached to the tree, its rows are redrawn when the tree opens or closes a node,
 * and it may also mark the row of the tree's selection.
 */
public class TreeLinkedTable extends JTable {

    public TreeLinkedTable(TableModel model) {
        super(model);
    }

    /** Follows the tree's rows; with followSelection, marks the row selected in the tree too. */
    public void attachTree(boolean followSelection, final DesignerTree tree) {
        tree.addTreeExpansionListener(new TreeExpansionListener() {
            public void treeExpanded(TreeExpansionEvent event) {
                rowsChanged();
            }

            public void treeCollapsed(TreeExpansionEvent event) {
                rowsChanged();
            }
        });
        if (followSelection) {
            tree.addTreeSelectionListener(new TreeSelectionListener() {
                public void valueChanged(TreeSelectionEvent event) {
                    int row = tree.getLeadSelectionRow();
                    clearSelection();
                    if (row >= 0 && row < getRowCount()) {
                        setRowSelectionInterval(row, row);
                    }
                }
            });
        }
    }

    private void rowsChanged() {
        if (getModel() instanceof javax.swing.table.AbstractTableModel) {
            ((javax.swing.table.AbstractTableModel) getModel()).fireTableDataChanged();
        }
        revalidate();
        repaint();
    }
}
