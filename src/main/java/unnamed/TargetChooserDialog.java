package unnamed;

import java.awt.Frame;

import com.zerog.ia.installer.InstallPiece;

/** The chooser of a project's action that the filter accepts (ActionChooserDialog), under the name the folder text file editor uses. */
public class TargetChooserDialog extends ActionChooserDialog {

    public TargetChooserDialog(Frame parent, InstallPiece piece, PieceFilter filter) {
        super(parent, piece, filter);
    }
}
