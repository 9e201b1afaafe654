package unnamed;

import com.zerog.ia.installer.InstallPiece;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.JTree;

/**
 * The icon of a row of a designer tree: a given image, or a piece's own icons (its instance
 * icons, drawn one over the other); the tree is told when an image finishes loading.
 */
public class NodeIcon implements Icon {
    private final JTree tree;
    private final Image image;
    private final Icon pieceIcon;

    public NodeIcon(JTree tree, Image image) {
        this.tree = tree;
        this.image = image;
        this.pieceIcon = null;
    }

    /** The icon of the node: a piece's own icons, none for anything else. */
    public NodeIcon(JTree tree, Object node) {
        this.tree = tree;
        this.image = node instanceof Image ? (Image) node : null;
        this.pieceIcon = node instanceof InstallPiece ? new PieceIcon(((InstallPiece) node).getInstanceIcons()) : null;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        if (pieceIcon != null) {
            pieceIcon.paintIcon(c, g, x, y);
        } else if (image != null) {
            g.drawImage(image, x, y, tree);
        }
    }

    public int getIconWidth() {
        if (pieceIcon != null) {
            return pieceIcon.getIconWidth();
        }
        return image != null && image.getWidth(tree) > 0 ? image.getWidth(tree) : 16;
    }

    public int getIconHeight() {
        if (pieceIcon != null) {
            return pieceIcon.getIconHeight();
        }
        return image != null && image.getHeight(tree) > 0 ? image.getHeight(tree) : 16;
    }
}
