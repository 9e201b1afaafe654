package unnamed;

import java.awt.Frame;

/** The help window of a Swing installer under the name the panel editor uses. */
public class ZeroGSwingHelpDialog extends ZeroGHelpDialog {
    public ZeroGSwingHelpDialog(Frame owner, boolean modal, boolean html) {
        super(owner, modal, html);
    }
}
