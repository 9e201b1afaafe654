package unnamed;

import java.awt.Dimension;

import javax.swing.Box;

/** Makes empty components that keep a gap of a given size in a layout. */
public class ZeroGSpacerFactory {

    /** A see-through square of the size given, in pixels (0 for one that only fills). */
    public static Object createSpacer(int size) {
        return Box.createRigidArea(new Dimension(size, size));
    }
}
