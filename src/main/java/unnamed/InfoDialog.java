package unnamed;

import java.awt.Frame;

/** The about dialog under the name the wizard's start page uses for its More Info button. */
public class InfoDialog extends AboutDialog {

    public InfoDialog(Frame frame, boolean startupNotice) {
        super(frame, startupNotice);
    }
}
