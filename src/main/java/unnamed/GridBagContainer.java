/*
 * Builds grid-bag layouts one component at a time. Every add call, under whichever name, ends in
 * addComponent, which fills a new GridBagConstraints from its arguments and hands it, with the
 * component, to the panel's GridBagLayout. No constraints object is kept between calls, so nothing
 * carries over from an earlier call, and callers must pass every field each time.
 */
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
        // The GridBagLayout set here is what reads the constraints that addComponent passes with
        // each component.
        super(new GridBagLayout());
    }

    public void addComponent(Component component, int x, int y, int width, int height, int fill,
            Insets insets, int anchor, double weightX, double weightY) {
        // A fresh constraints object for each call; GridBagLayout keeps its own copy when the
        // component is added, so no setting leaks from one call into the next.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = width;
        c.gridheight = height;
        c.fill = fill;
        // Null insets mean no margin: zero on all four sides, rather than leaving the field null.
        c.insets = insets == null ? new Insets(0, 0, 0, 0) : insets;
        c.anchor = anchor;
        c.weightx = weightX;
        c.weighty = weightY;
        // This is Container.add(Component, Object); under a GridBagLayout the object is taken as
        // the component's constraints.
        add(component, c);
    }

    // The same call under the other names callers use.
    public void a(Component c, int x, int y, int w, int h, int fill, Insets i, int anchor, double wx, double wy) { addComponent(c, x, y, w, h, fill, i, anchor, wx, wy); }
    public void addGridComponent(Component c, int x, int y, int w, int h, int fill, Insets i, int anchor, double wx, double wy) { addComponent(c, x, y, w, h, fill, i, anchor, wx, wy); }
    public void addGridBagComponent(Component c, int x, int y, int w, int h, int fill, Insets i, int anchor, double wx, double wy) { addComponent(c, x, y, w, h, fill, i, anchor, wx, wy); }
    public void addConstrained(Component c, int x, int y, int w, int h, int fill, Insets i, int anchor, double wx, double wy) { addComponent(c, x, y, w, h, fill, i, anchor, wx, wy); }
    public void addToLayout(Component c, int x, int y, int w, int h, int fill, Insets i, int anchor, double wx, double wy) { addComponent(c, x, y, w, h, fill, i, anchor, wx, wy); }
    public void addWithConstraints(Component c, int x, int y, int w, int h, int fill, Insets i, int anchor, double wx, double wy) { addComponent(c, x, y, w, h, fill, i, anchor, wx, wy); }
    public void placeComponent(Component c, int x, int y, int w, int h, int fill, Insets i, int anchor, double wx, double wy) { addComponent(c, x, y, w, h, fill, i, anchor, wx, wy); }
    /**
     * This overload of add differs from Container's only in its arguments. It reaches
     * Container.add(Component, Object) through addComponent, not through itself, so there is no
     * recursion.
     */
    public void add(Component c, int x, int y, int w, int h, int fill, Insets i, int anchor, double wx, double wy) { addComponent(c, x, y, w, h, fill, i, anchor, wx, wy); }
    public void addToGrid(Component c, int x, int y, int w, int h, int fill, Insets i, int anchor, double wx, double wy) { addComponent(c, x, y, w, h, fill, i, anchor, wx, wy); }
    public void addCell(Component c, int x, int y, int w, int h, int fill, Insets i, int anchor, double wx, double wy) { addComponent(c, x, y, w, h, fill, i, anchor, wx, wy); }
    public void addComp(Component c, int x, int y, int w, int h, int fill, Insets i, int anchor, double wx, double wy) { addComponent(c, x, y, w, h, fill, i, anchor, wx, wy); }
    public void placeInGrid(Component c, int x, int y, int w, int h, int fill, Insets i, int anchor, double wx, double wy) { addComponent(c, x, y, w, h, fill, i, anchor, wx, wy); }
}
