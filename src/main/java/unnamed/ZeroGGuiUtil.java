package unnamed;

import java.awt.Image;

/** The designer's window and image helpers (GuiUtil) under the name some panels use. */
public class ZeroGGuiUtil extends GuiUtil {

    /** The image at the path drawn at the size given; null when there is none. */
    public static Image loadImage(String path, int width, int height) {
        return loadScaledImage(path, width, height);
    }
}
