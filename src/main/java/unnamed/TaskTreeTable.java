package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreeCellRenderer;

/**
 * The install task's tree table: the tree of the project's pieces (an InstallTree over the task's
 * model, whose rows open and close as the pieces' expanded flags say) and beside it a table with
 * a row for each row the tree shows and a mark column for each component or feature the pieces
 * can be assigned to (drawn with the task's renderer, one row high and wide), under the task's
 * AssignmentPanel heading, all in one scroll pane. The pieces are read again whenever the panel
 * is shown.
 */
public class TaskTreeTable extends JPanel implements InstallTreePanel, PieceCache {
    /** The tree of the pieces. */
    public final InstallTree tree;
    /** The table beside the tree. */
    public final TreeLinkedTable table;
    private final PieceTreeModel treeModel;
    private final TableModelBase tableModel;
    private final AssignmentPanel header;
    private final JPanel rows;
    private final int columnWidth;

    public TaskTreeTable(PieceTreeModel treeModel, TableModelBase tableModel, AssignmentPanel header, TreeCellRenderer treeRenderer,
            TableCellRenderer tableRenderer, int treeWidth, int rowHeight) {
        super(new BorderLayout());
        this.treeModel = treeModel;
        this.tableModel = tableModel;
        this.header = header;
        this.columnWidth = rowHeight;
        setOpaque(false);
        tree = new InstallTree(treeModel, treeWidth);
        tree.setName("taskTree");
        tree.setRootVisible(false);
        tree.setCellRenderer(treeRenderer);
        tree.setRowHeight(rowHeight);
        tree.setOpaque(false);
        table = new TreeLinkedTable(tableModel);
        table.setName("taskTable");
        table.setRowHeight(rowHeight);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setShowGrid(false);
        table.setOpaque(false);
        table.setDefaultRenderer(tableModel.getColumnClass(0), tableRenderer);
        // Every column is a mark cell as wide as a row is high, however often the table remakes them.
        table.getColumnModel().addColumnModelListener(new TableColumnModelListener() {
            public void columnAdded(TableColumnModelEvent event) {
                TableColumn column = table.getColumnModel().getColumn(event.getToIndex());
                column.setMinWidth(columnWidth);
                column.setPreferredWidth(columnWidth);
                column.setMaxWidth(columnWidth);
            }

            public void columnRemoved(TableColumnModelEvent event) {
            }

            public void columnMoved(TableColumnModelEvent event) {
            }

            public void columnMarginChanged(javax.swing.event.ChangeEvent event) {
            }

            public void columnSelectionChanged(javax.swing.event.ListSelectionEvent event) {
            }
        });
        table.attachTree(true, tree);
        // The pieces are read from the project again when the panel is shown (another task may have
        // changed them), keeping the selection.
        addHierarchyListener(new java.awt.event.HierarchyListener() {
            public void hierarchyChanged(java.awt.event.HierarchyEvent event) {
                if ((event.getChangeFlags() & java.awt.event.HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing()) {
                    Object selected = tree.getSelectedNode();
                    refresh();
                    if (selected != null) {
                        tree.setSelectedNode(selected);
                    }
                }
            }
        });
        rows = new JPanel(new BorderLayout());
        rows.setBackground(DesignerColors.viewportBackground);
        rows.add(tree, BorderLayout.WEST);
        rows.add(table, BorderLayout.CENTER);
        JScrollPane scroller = new JScrollPane(rows);
        scroller.getViewport().setBackground(DesignerColors.viewportBackground);
        header.setTreeWidth(treeWidth);
        header.setTableHeader(table.getTableHeader());
        add(header, BorderLayout.NORTH);
        add(scroller, BorderLayout.CENTER);
        setPreferredSize(new Dimension(treeWidth + 150, rowHeight * 8));
    }

    public InstallTree getTree() {
        return tree;
    }

    public JTable getTable() {
        return table;
    }

    public InstallTreeModel getModel() {
        return treeModel;
    }

    public AssignmentPanel getHeaderPanel() {
        return header;
    }

    /** Rebuilds the tree from its model (the pieces' expansion kept) and the table beside it. */
    public void refresh() {
        treeModel.reload();
        tree.refreshLayout();
        refreshTable();
    }

    /** The table is redrawn from its model, its rows following the tree's. */
    public void refreshTable() {
        header.columnHeader.setColumnsWidth(tableModel.getColumnCount() * columnWidth);
        table.revalidate();
        rows.revalidate();
        table.repaint();
    }

    public void setBackground(Color color) {
        super.setBackground(color);
        if (rows != null) {
            rows.setBackground(DesignerColors.viewportBackground);
        }
    }
}
