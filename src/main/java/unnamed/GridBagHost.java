package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * A window laid out by a GridBagLayout that adds its components under constraints: grid x and y,
 * width and height, fill, insets, anchor and weights. The constraints object is shared and every
 * call sets all of its fields, which the layout copies when the component is added.
 */
public interface GridBagHost {
    GridBagConstraints constraints = new GridBagConstraints();

    void addToLayout(Component component, int gridx, int gridy, int gridwidth, int gridheight, int fill,
            Insets insets, int anchor, double weightx, double weighty);
}
