package unnamed;

/** Draws a row of a tree task's tree (InstallTreeCellRenderer), under the name most tasks use. */
public class PieceTreeCellRenderer extends InstallTreeCellRenderer {
    public PieceTreeCellRenderer(DesignerTreeModel model) {
        super(model);
    }
}
