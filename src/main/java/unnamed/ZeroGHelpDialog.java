package unnamed;

import java.awt.Frame;

/** The installer's help window under the name the panel editor uses. */
public class ZeroGHelpDialog extends HelpDialog {
    public ZeroGHelpDialog(Frame owner, boolean modal, boolean html) {
        super(owner, modal, html);
    }
}
