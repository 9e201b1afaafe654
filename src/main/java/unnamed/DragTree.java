package unnamed;

import java.awt.datatransfer.DataFlavor;

/** The tree of a designer task (DesignerTree) under the name some tasks use. */
public class DragTree extends DesignerTree {
    /** The flavor of a dragged piece, under the name these tasks use. */
    public static final DataFlavor pieceFlavor = installPieceFlavor;
    public static final DataFlavor PIECE_FLAVOR = installPieceFlavor;

    public DragTree(DesignerTreeModel model) {
        super(model);
    }

    /** Selects the piece, opening the tree down to it (see select). */
    public void setSelectedObject(Object piece) {
        select(piece);
    }
}
