package unnamed;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.InstallPiece;

import javax.swing.JComponent;

/**
 * A task that shows pieces in a tree (InstallTreeCustomizer), under the name the install task uses,
 * which also names the tree task's hooks its own way: each InstallTreeCustomizer hook hands on to
 * the install task's name for it.
 */
public abstract class AbstractActionsCustomizer extends InstallTreeCustomizer implements ActionsContainerOwner {
    public AbstractActionsCustomizer(ZGTaskButton button, DesignerHost host) {
        super(button, host);
    }

    /** The tree and its buttons (getHeaderComponent). */
    public abstract JComponent createTreePanel();

    /** The properties and rules tabs (getBodyComponent). */
    public abstract JComponent createPropertiesPanel();

    /** The buttons follow the selected piece (onPieceChanged). */
    public abstract void updateButtons(Object piece);

    /** The listeners of the panels, once they are made (initCustomPanels). */
    public abstract void installListeners();

    /** A new piece goes into the tree at the selection (notifyPieceChanged). */
    public abstract void insertPiece(InstallPiece piece);

    /** A copy goes into the tree after its original (replacePiece). */
    public abstract void insertPieceAfter(InstallPiece piece, InstallPiece copy);

    /** The piece leaves the tree; the piece to select next is returned (buildPieceCopy). */
    public abstract InstallPiece detachPiece(InstallPiece piece, boolean removeFromTrees);

    /** The tree is rebuilt from the edited installer. */
    public abstract void refresh();

    public JComponent getHeaderComponent() {
        return createTreePanel();
    }

    public JComponent getBodyComponent() {
        return createPropertiesPanel();
    }

    public void onPieceChanged(Object piece) {
        updateButtons(piece);
    }

    public void initCustomPanels() {
        installListeners();
    }

    public void notifyPieceChanged(InstallPiece piece) {
        insertPiece(piece);
    }

    public void replacePiece(InstallPiece piece, InstallPiece copy) {
        insertPieceAfter(piece, copy);
    }

    public InstallPiece buildPieceCopy(InstallPiece piece, boolean removeFromTrees) {
        return detachPiece(piece, removeFromTrees);
    }

    /** The tree of the pieces (getTargetView). */
    public ObjectTree getTree() {
        return getTargetView();
    }

    /** The piece is shown in the properties and rules tabs and the buttons follow it (notifyChanged). */
    public void selectObject(Object piece) {
        notifyChanged(piece);
    }

    /** Takes the piece out of the project; the piece to select next is returned (duplicatePiece). */
    public InstallPiece removePiece(InstallPiece piece) {
        return duplicatePiece(piece);
    }

    /** The edited installer was given (setObject): the tree shows it. */
    public void a() {
        if (treeHost != null) {
            refresh();
        }
    }
}
