package unnamed;

import java.awt.datatransfer.DataFlavor;

/** The tree of a designer task (DesignerTree) under the name some tasks use. */
public class DragTree extends DesignerTree {
    /** The flavor of a dragged piece, under the name these tasks use. */
    public static final DataFlavor pieceFlavor = installPieceFlavor;

    public DragTree(DesignerTreeModel model) {
        super(model);
    }
}
