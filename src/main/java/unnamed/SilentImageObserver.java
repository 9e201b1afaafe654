package unnamed;

import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * An image observer that only asks to hear more while the image is still loading: it draws
 * nothing, for callers that ask an image's size.
 */
public class SilentImageObserver implements ImageObserver {
    public boolean imageUpdate(Image image, int infoflags, int x, int y, int width, int height) {
        return (infoflags & (ALLBITS | FRAMEBITS | ERROR | ABORT)) == 0;
    }
}
