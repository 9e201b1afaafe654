package unnamed;

import com.zerog.ia.installer.InstallPiece;

import java.awt.Frame;
import java.util.Vector;

/** The dialog that offers the rules a piece can take (AddRuleDialog) under the name some panels use. */
public class RuleChooserDialog extends AddRuleDialog {
    public RuleChooserDialog(Frame parent, String title, Vector candidates, InstallPiece piece) {
        super(parent, title, candidates, piece);
    }
}
