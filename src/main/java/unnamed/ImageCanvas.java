/*
 * Paints one image at its natural size from the top-left corner, and reports that size as its
 * preferred size.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/** Shows one image at its own size. */
public class ImageCanvas extends Canvas {
    private Image image;

    public void setImage(Image image) {
        this.image = image;
        if (image != null) {
            // Waits for the image to load so the width and height are known when layout next asks
            // for the preferred size.
            GuiUtil.waitForImage(image, this);
        }
        invalidate();
        repaint();
    }

    public Dimension getPreferredSize() {
        if (image == null) {
            return new Dimension(0, 0);
        }
        // getWidth and getHeight return -1 while unknown; max clamps that to 0.
        return new Dimension(Math.max(0, image.getWidth(this)), Math.max(0, image.getHeight(this)));
    }

    public void paint(Graphics g) {
        if (image != null) {
            g.drawImage(image, 0, 0, this);
        }
    }
}
