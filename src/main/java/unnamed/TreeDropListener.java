package unnamed;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/**
 * Takes what is dropped on a designer tree (see DesignerTree.addDropListener): says whether it
 * accepts data of the offered flavors, and handles a drop at a point of the tree. A listener
 * implements one of the two names of the flavor test; each stands for the other.
 */
public interface TreeDropListener {
    default boolean isAcceptable(DataFlavor[] flavors) {
        return isDataFlavorAcceptable(flavors);
    }

    default boolean isDataFlavorAcceptable(DataFlavor[] flavors) {
        return isAcceptable(flavors);
    }

    boolean drop(Point point, Transferable transferable);
}
