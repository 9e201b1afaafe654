/*
 * A scroll pane that never scrolls sideways, whose vertical policy comes as a code (0 as needed, 1
 * never, any other value always), and whose border can be hidden.
 */
package unnamed;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

/** A scroll pane whose border can be hidden. */
public class ScrollPanel extends JScrollPane {

    public ScrollPanel(int verticalPolicy, int horizontalPolicy) {
        super(verticalPolicy == 0 ? VERTICAL_SCROLLBAR_AS_NEEDED : verticalPolicy == 1 ? VERTICAL_SCROLLBAR_NEVER
                : VERTICAL_SCROLLBAR_ALWAYS, HORIZONTAL_SCROLLBAR_NEVER);
    }

    public void setBorderShown(boolean shown) {
        setBorder(shown ? BorderFactory.createEtchedBorder() : BorderFactory.createEmptyBorder());
    }
}
