package unnamed;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.awt.Frame;
import java.util.Vector;

/** The chooser of the action to add (AddActionDialog), under the name the actions containers use. */
public class ActionChooser extends ChooserDialog {
    public ActionChooser(Frame frame, String title, Vector pieces, InstallPiece piece, Installer installer, Vector plugIns, boolean panelsAllowed) {
        super(frame, title, pieces, piece, installer, plugIns, panelsAllowed);
    }
}
