package unnamed;

import java.awt.Frame;

/** The help window of an installer whose preferred GUI is AWT (the standard one). */
public class StandardHelpDialog extends HelpDialog {
    public StandardHelpDialog(Frame owner, boolean modal, boolean html) {
        super(owner, modal, html);
    }
}
