package unnamed;

import com.zerog.ia.installer.InstallPiece;

import java.awt.Frame;

/**
 * The action chooser (ChooseActionDialog) under the name most panels use: it lists the project's
 * pieces under the given one that the filter accepts, and after it closes tells which the user
 * chose.
 */
public class ActionChooserDialog extends ChooseActionDialog {

    public ActionChooserDialog(Frame parent, InstallPiece piece, PieceFilter filter) {
        super(parent, piece, filter);
    }

    /** The chosen piece; null after cancel or when nothing was chosen. */
    public Object getSelection() {
        return detachFromOwner();
    }

    public Object getSelectedAction() {
        return detachFromOwner();
    }
}
