package unnamed;

import java.awt.datatransfer.DataFlavor;

/** The tree of a designer task (DragTree) under the name some tasks use. */
public class AssignerTree extends DragTree {
    /** The flavor of a dragged piece, under the name these tasks use. */
    public static final DataFlavor nodeFlavor = installPieceFlavor;

    public AssignerTree(DesignerTreeModel model) {
        super(model);
    }
}
