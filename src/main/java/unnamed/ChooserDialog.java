package unnamed;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.awt.Frame;
import java.util.Vector;

/** The chooser of the action to add (AddActionDialog), under the name the action tasks use. */
public class ChooserDialog extends AddActionDialog {
    public ChooserDialog(Frame frame, String title, Vector pieces, InstallPiece piece, Installer installer, Vector plugIns, boolean panelsAllowed) {
        super(frame, title, pieces, piece, installer, plugIns, panelsAllowed);
    }
}
