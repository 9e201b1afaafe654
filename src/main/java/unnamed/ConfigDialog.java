package unnamed;

import java.awt.Frame;

/** A settings dialog that an editor fills itself, under the name the serial number editor uses (see ModalDialog). */
public class ConfigDialog extends ModalDialog {

    public ConfigDialog(Frame frame, boolean modal) {
        super(frame, modal);
    }
}
