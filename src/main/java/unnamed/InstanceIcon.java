package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

import javax.swing.Icon;

/**
 * The icon of a piece in a designer tree: the images at the paths the piece names
 * (InstallPiece.getInstanceIcons), drawn one over the other, the first at the bottom.
 */
public class InstanceIcon implements Icon {
    private final Vector images = new Vector();
    private int width = 16;
    private int height = 16;

    public InstanceIcon(Vector imagePaths) {
        if (imagePaths == null) {
            return;
        }
        for (int i = 0; i < imagePaths.size(); i++) {
            Image image = ImageLoader.load(String.valueOf(imagePaths.elementAt(i)));
            if (image != null) {
                images.addElement(image);
                width = Math.max(width, image.getWidth(null));
                height = Math.max(height, image.getHeight(null));
            }
        }
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        for (int i = 0; i < images.size(); i++) {
            g.drawImage((Image) images.elementAt(i), x, y, c);
        }
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }
}
