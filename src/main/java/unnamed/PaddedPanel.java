package unnamed;

import java.awt.Insets;

/** A grid-bag panel (GridBagPanel) that keeps a margin of 5 pixels around what it holds, as in the designer's small dialogs. */
public class PaddedPanel extends GridBagPanel {
    public Insets getInsets() {
        return new Insets(5, 5, 5, 5);
    }
}
