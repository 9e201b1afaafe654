package unnamed;

import java.util.Vector;

/** The icon of a piece in a designer tree (InstanceIcon) under the name some tasks use. */
public class CompositeIcon extends InstanceIcon {
    public CompositeIcon(Vector imagePaths) {
        super(imagePaths);
    }
}
