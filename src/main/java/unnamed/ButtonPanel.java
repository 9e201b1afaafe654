package unnamed;

import java.awt.Component;
import java.awt.Insets;

/** A grid-bag row of buttons of the panel look task, taking its container's background. */
public class ButtonPanel extends GridBagPanel {
    public ButtonPanel() {
        setOpaque(false);
    }

    /** The 10-argument grid-bag add (addComponent) under the name the task uses. */
    public void placeComponent(Component c, int x, int y, int w, int h, int fill, Insets i, int anchor, double wx, double wy) {
        addComponent(c, x, y, w, h, fill, i, anchor, wx, wy);
    }
}
