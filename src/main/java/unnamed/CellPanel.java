package unnamed;

import java.awt.Component;
import java.awt.Insets;

/** The grid-bag panel that holds a table cell's renderer, with the add call under its name place. */
public class CellPanel extends GridBagPanel {
    public void place(Component c, int x, int y, int w, int h, int fill, Insets i, int anchor, double wx, double wy) {
        addComponent(c, x, y, w, h, fill, i, anchor, wx, wy);
    }
}
