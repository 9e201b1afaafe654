/*
 * Builds, sizes and places the whole dialog in its constructor, so callers only need to show it.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The Swing image frame: a modeless dialog with the image on the left and the message beside it.
 */
public class GuiImageFrame extends JDialog implements ImageFrame {

    public GuiImageFrame(Frame owner, Image image, String msg, String title, int style) {
        // Modeless, so the owner stays usable; a null title or message becomes empty, and a null
        // image is left out.
        super(owner, title == null ? "" : title, false);
        JPanel content = new JPanel(new BorderLayout(10, 10));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        if (image != null) {
            content.add(new JLabel(new ImageIcon(image)), BorderLayout.WEST);
        }
        content.add(new JLabel(msg == null ? "" : msg), BorderLayout.CENTER);
        setContentPane(content);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = getSize();
        // Centred across and a third of the way down: a 200-pixel-high dialog on a 1080-pixel
        // screen sits at y = (1080 - 200) / 3 = 293.
        setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 3);
    }
}
