package unnamed;

import java.awt.Font;

/** A note under a control, wrapped over as many lines as it needs, in a smaller font than the control's. */
public class NoteLabel extends MultiLineLabel {

    public NoteLabel(String text) {
        super(text);
        setFont(getFont().deriveFont(Font.PLAIN, Math.max(9f, getFont().getSize2D() - 1f)));
    }
}
