package unnamed;

/** Draws a row of a tree task's tree (PieceTreeCellRenderer), under the name the install task uses. */
public class TreeCellRendererBase extends PieceTreeCellRenderer {
    public TreeCellRendererBase(PieceTreeModel model) {
        super(model);
    }
}
