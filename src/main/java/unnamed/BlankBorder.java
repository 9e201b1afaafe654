package unnamed;

import javax.swing.border.EmptyBorder;

/** A border that draws nothing and takes no room, under a title (TitledBorder) that stands alone. */
public class BlankBorder extends EmptyBorder {
    public BlankBorder() {
        super(0, 0, 0, 0);
    }
}
