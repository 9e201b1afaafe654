package unnamed;

import java.awt.Frame;

/** The help window of an AWT installer under the name the panel editor uses. */
public class ZeroGAwtHelpDialog extends ZeroGHelpDialog {
    public ZeroGAwtHelpDialog(Frame owner, boolean modal, boolean html) {
        super(owner, modal, html);
    }
}
