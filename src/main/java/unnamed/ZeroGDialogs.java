package unnamed;

import com.zerog.ui.gui.iStandardDialog;

/** The dialog factory (DialogFactory) under the name some panels use. */
public class ZeroGDialogs extends DialogFactory {

    /** An alert owned by the frame, with a title, a bold label and a narrative under it. */
    public static iStandardDialog createMessageDialog(java.awt.Frame owner, String title, String label, String narrative) {
        return createAlert(owner, title, label, narrative);
    }
}
