/*
 * Adds a component to a container in one call by filling one shared GridBagConstraints with cell
 * position, span, fill, insets, anchor and weights, then passing both to Container.add.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridBagUtil {

    /**
     * Reused by every call and overwritten field by field; when the container uses GridBagLayout,
     * the layout keeps its own copy, so earlier components keep their settings.
     */
    public static final GridBagConstraints constraints = new GridBagConstraints();
    
    public static void addToGrid(Container container, Component component,
                                 int gridx, int gridy,
                                 int gridwidth, int gridheight, 
                                 int fill, Insets insets, 
                                 int anchor, int wx, int wy) {
        constraints.gridx = gridx;
        constraints.gridy = gridy;
        constraints.gridwidth = gridwidth;
        constraints.gridheight = gridheight;
        constraints.fill = fill;
        if (insets == null)     insets = new Insets(0,0,0,0); //0 pt top, left,bottom,right spacing
        constraints.insets = insets;
        constraints.anchor = anchor;
        // The whole-number weights wx and wy are widened to double here.
        constraints.weightx = wx;
        constraints.weighty = wy;
        container.add(component, constraints);
    }

}
