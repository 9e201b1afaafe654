package unnamed;

import java.util.Vector;

/** The icon of a piece in a designer tree (InstanceIcon) under the name some tasks use. */
public class PieceIcon extends InstanceIcon {
    public PieceIcon(Vector imagePaths) {
        super(imagePaths);
    }
}
