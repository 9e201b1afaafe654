package unnamed;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/**
 * Takes what is dropped on a designer tree (see DesignerTree.addDropListener): says whether it
 * accepts data of the offered flavors, and handles a drop at a point of the tree. A listener
 * implements one of the six names of the flavor test; the others ask the next name in turn,
 * so each stands for the one implemented.
 */
public interface TreeDropListener {
    default boolean isAcceptable(DataFlavor[] flavors) {
        return isDataFlavorAcceptable(flavors);
    }

    default boolean isDataFlavorAcceptable(DataFlavor[] flavors) {
        return isFlavorAccepted(flavors);
    }

    default boolean isFlavorAccepted(DataFlavor[] flavors) {
        return isFlavorSupported(flavors);
    }

    default boolean isFlavorSupported(DataFlavor[] flavors) {
        return isAcceptedFlavor(flavors);
    }

    default boolean isAcceptedFlavor(DataFlavor[] flavors) {
        return isSupportedFlavor(flavors);
    }

    default boolean isSupportedFlavor(DataFlavor[] flavors) {
        return isAcceptable(flavors);
    }

    /** Handles a drop at the point; a listener implements this or dropTransferable. */
    default boolean drop(Point point, Transferable transferable) {
        return dropTransferable(point, transferable);
    }

    default boolean dropTransferable(Point point, Transferable transferable) {
        return drop(point, transferable);
    }
}
