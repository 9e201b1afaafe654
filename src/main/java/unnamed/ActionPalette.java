package unnamed;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/**
 * The action palette: the action classes registered with their names and icons (ActionRegistry),
 * and what takes the pieces dragged from it onto a tree (ASTransferFilter).
 */
public class ActionPalette extends ActionRegistry {
    /** Takes what is dropped on a tree: says whether it accepts the flavors, and handles a drop at a point. */
    public interface ASTransferFilter {
        boolean canImport(DataFlavor[] flavors);

        boolean importData(Point point, Transferable transferable);
    }
}
