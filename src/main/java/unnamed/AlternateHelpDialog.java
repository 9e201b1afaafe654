package unnamed;

import java.awt.Frame;

/** The help window of an installer whose preferred GUI is Swing (GUI mode 2). */
public class AlternateHelpDialog extends HelpDialog {
    public AlternateHelpDialog(Frame owner, boolean modal, boolean html) {
        super(owner, modal, html);
    }
}
