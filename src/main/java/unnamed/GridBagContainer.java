package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * A panel laid out by a GridBagLayout, with one call that adds a component under its constraints:
 * grid x and y, width and height, fill, insets, anchor and weights. The other add names are the
 * same call under the names callers use.
 */
public class GridBagContainer extends JPanel {

    public GridBagContainer() {
        super(new GridBagLayout());
    }

    public void addComponent(Component component, int x, int y, int width, int height, int fill,
            Insets insets, int anchor, double weightX, double weightY) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = width;
        c.gridheight = height;
        c.fill = fill;
        c.insets = insets == null ? new Insets(0, 0, 0, 0) : insets;
        c.anchor = anchor;
        c.weightx = weightX;
        c.weighty = weightY;
        add(component, c);
    }

    public void addGridComponent(Component component, int x, int y, int width, int height, int fill,
            Insets insets, int anchor, double weightX, double weightY) {
        addComponent(component, x, y, width, height, fill, insets, anchor, weightX, weightY);
    }

    public void addConstrained(Component component, int x, int y, int width, int height, int fill,
            Insets insets, int anchor, double weightX, double weightY) {
        addComponent(component, x, y, width, height, fill, insets, anchor, weightX, weightY);
    }

    public void addToLayout(Component component, int x, int y, int width, int height, int fill,
            Insets insets, int anchor, double weightX, double weightY) {
        addComponent(component, x, y, width, height, fill, insets, anchor, weightX, weightY);
    }

    public void addWithConstraints(Component component, int x, int y, int width, int height, int fill,
            Insets insets, int anchor, double weightX, double weightY) {
        addComponent(component, x, y, width, height, fill, insets, anchor, weightX, weightY);
    }

    public void placeComponent(Component component, int x, int y, int width, int height, int fill,
            Insets insets, int anchor, double weightX, double weightY) {
        addComponent(component, x, y, width, height, fill, insets, anchor, weightX, weightY);
    }
}
