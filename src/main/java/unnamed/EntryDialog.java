package unnamed;

import java.awt.Frame;

/** The dialog in which a registry editor's entries are edited (see EntryEditor.createDialog). */
public class EntryDialog extends ZeroGDialog {

    public EntryDialog(Frame frame, String title) {
        super(frame, title, true);
    }
}
