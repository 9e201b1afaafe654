package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeCellRenderer;

/**
 * The list of a designer task (install sets, features, components...): a tree of pieces on the
 * left and beside it a table with one row for each row of the tree (such as check boxes that tie
 * each piece to something), under a TreeTableHeader, all in one scroll pane. The tree is kept
 * fully open so that its rows and the table's rows stay side by side.
 */
public class TreeTablePanel extends JPanel implements TableLink {
    private final DesignerTreeModel treeModel;
    private final DesignerTableModel tableModel;
    private final AssignerTree tree;
    /** The table beside the tree. */
    public final TreeLinkedTable table;
    private final TreeTableHeader header;

    public TreeTablePanel(DesignerTreeModel treeModel, DesignerTableModel tableModel, TreeTableHeader header,
            TreeCellRenderer renderer, int treeWidth, int rowHeight) {
        super(new BorderLayout());
        this.treeModel = treeModel;
        this.tableModel = tableModel;
        this.header = header;
        setOpaque(false);
        tree = createTree(treeModel);
        tree.setCellRenderer(renderer);
        tree.setRowHeight(rowHeight);
        table = new TreeLinkedTable(tableModel);
        table.setRowHeight(rowHeight);
        this.columnWidth = rowHeight;
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setShowGrid(false);
        table.setRowSelectionAllowed(false);
        // Each column is a check box cell as wide as a row is high, however the table remakes them.
        table.getColumnModel().addColumnModelListener(new javax.swing.event.TableColumnModelListener() {
            public void columnAdded(javax.swing.event.TableColumnModelEvent e) {
                javax.swing.table.TableColumn column = table.getColumnModel().getColumn(e.getToIndex());
                column.setMinWidth(TreeTablePanel.this.columnWidth);
                column.setPreferredWidth(TreeTablePanel.this.columnWidth);
                column.setMaxWidth(TreeTablePanel.this.columnWidth);
            }

            public void columnRemoved(javax.swing.event.TableColumnModelEvent e) {
            }

            public void columnMoved(javax.swing.event.TableColumnModelEvent e) {
            }

            public void columnMarginChanged(javax.swing.event.ChangeEvent e) {
            }

            public void columnSelectionChanged(javax.swing.event.ListSelectionEvent e) {
            }
        });
        // The pieces are read from the project when the panel is shown, keeping the selection.
        addHierarchyListener(new java.awt.event.HierarchyListener() {
            public void hierarchyChanged(java.awt.event.HierarchyEvent e) {
                if ((e.getChangeFlags() & java.awt.event.HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing()) {
                    Object selected = tree.getSelectedObject();
                    reload();
                    if (selected != null) {
                        tree.selectObject(selected);
                    }
                    syncTables();
                }
            }
        });
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                syncTables();
            }
        });
        JPanel rows = new JPanel(new BorderLayout());
        rows.setBackground(DesignerColors.viewportBackground);
        tree.setOpaque(false);
        rows.add(tree, BorderLayout.WEST);
        rows.add(table, BorderLayout.CENTER);
        tree.setPreferredSize(null);
        JScrollPane scroller = new JScrollPane(rows);
        scroller.getViewport().setBackground(DesignerColors.viewportBackground);
        header.headerOwner = this;
        header.headerParent = this;
        header.setTreeWidth(treeWidth);
        header.setTableHeader(table.getTableHeader());
        add(header, BorderLayout.NORTH);
        add(scroller, BorderLayout.CENTER);
        setPreferredSize(new Dimension(treeWidth + 150, rowHeight * 8));
        this.treeWidth = treeWidth;
        reload();
    }

    private final int treeWidth;

    /** Makes the tree of the pieces; a kind of panel may make its own kind of tree. */
    protected AssignerTree createTree(DesignerTreeModel model) {
        return new AssignerTree(model);
    }

    public AssignerTree getTree() {
        return tree;
    }

    /** The heading, as the assigning tasks name it. */
    public ColumnHeader getAssignerHeader() {
        return (ColumnHeader) header;
    }

    /** The heading's column titles are placed anew (their number may have changed). */
    public void rebuildHeader(TreeTableHeader heading) {
        heading.setTableHeader(table.getTableHeader());
        refreshTable();
    }

    public JTable getTable() {
        return table;
    }

    public TreeTableHeader getHeader() {
        return header;
    }

    /** Rebuilds the tree from its model, opens it fully and brings the table up to date. */
    public void reload() {
        treeModel.reload();
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
        tree.setPreferredSize(null);
        Dimension size = tree.getPreferredSize();
        tree.setPreferredSize(new Dimension(Math.max(treeWidth, size.width), size.height));
        refreshTable();
        syncTables();
    }

    /** The width of each of the table's columns: that of a check box cell, as high as a row. */
    private final int columnWidth;

    /** The table is redrawn from its model (its rows follow the tree's). */
    public void refreshTable() {
        tableModel.fireTableStructureChanged();
        revalidate();
        repaint();
    }

    /** The same as reload, under the name some tasks use. */
    public void reset() {
        reload();
    }

    /** The table beside the tree. */
    public TreeLinkedTable getTreeTable() {
        return table;
    }

    /** The table's layout follows its columns again. */
    public void refreshLayout() {
        refreshTable();
    }

    /** Scrolls the selected row into view. */
    public void scrollToSelection() {
        javax.swing.tree.TreePath path = tree.getSelectionPath();
        if (path != null) {
            tree.scrollPathToVisible(path);
        }
    }

    /** The table's row beside the tree's selected row is marked too. */
    public void syncTables() {
        int row = tree.getLeadSelectionRow();
        table.clearSelection();
        if (row >= 0 && row < table.getRowCount()) {
            table.setRowSelectionAllowed(true);
            table.setRowSelectionInterval(row, row);
        }
        table.repaint();
    }
}
