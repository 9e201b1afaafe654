package unnamed;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The tree of a designer task (see TreeTablePanel): shows its DesignerTreeModel, tells the model
 * when the selection changes, and lets the pieces be dragged within it, to a TreeDropListener
 * that places them.
 */
public class DesignerTree extends EditorView implements PanelHandle {
    /** The flavor of a project piece dragged from a designer tree (the piece itself, in this VM). */
    public static final DataFlavor installPieceFlavor = new DataFlavor(com.zerog.ia.installer.InstallPiece.class, "Install piece");

    private TreeDropListener dropListener;

    public DesignerTree(final DesignerTreeModel model) {
        super(model);
        setRootVisible(false);
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent event) {
                if (getModel() instanceof DesignerTreeModel) {
                    ((DesignerTreeModel) getModel()).selectionChanged(event);
                }
            }
        });
    }

    public void clearSelectedObject() {
        clearSelection();
    }

    /** The same, under the names some tasks use. */
    public void resetSelection() {
        clearSelection();
    }

    public boolean selectNode(Object node) {
        return selectObject(node);
    }

    /**
     * What is dropped on the tree goes to the listener; with dragFromTree the tree's own pieces
     * can be dragged (to be dropped on it).
     */
    public void addDropListener(TreeDropListener listener, boolean dragFromTree) {
        dropListener = listener;
        setDragEnabled(dragFromTree);
        setTransferHandler(new TransferHandler() {
            public int getSourceActions(JComponent c) {
                return MOVE;
            }

            protected Transferable createTransferable(JComponent c) {
                TreePath path = getSelectionPath();
                if (path == null || !(path.getLastPathComponent() instanceof com.zerog.ia.installer.InstallPiece)) {
                    return null;
                }
                return new PieceTransferable(path.getLastPathComponent());
            }

            public boolean canImport(TransferSupport support) {
                return dropListener != null && dropListener.isAcceptable(support.getDataFlavors());
            }

            public boolean importData(TransferSupport support) {
                if (!canImport(support)) {
                    return false;
                }
                Point point = support.isDrop() ? support.getDropLocation().getDropPoint() : new Point(0, 0);
                return dropListener.drop(point, support.getTransferable());
            }
        });
    }

    /** The same, under the name some tasks use. */
    public void setDropListener(TreeDropListener listener, boolean dragFromTree) {
        addDropListener(listener, dragFromTree);
    }

    /** A project piece being dragged. */
    private static class PieceTransferable implements Transferable {
        private final Object piece;

        PieceTransferable(Object piece) {
            this.piece = piece;
        }

        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] {installPieceFlavor};
        }

        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return installPieceFlavor.equals(flavor);
        }

        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
            if (!isDataFlavorSupported(flavor)) {
                throw new UnsupportedFlavorException(flavor);
            }
            return piece;
        }
    }
}
