/*
 * Shows an image and a one-line message in a modeless AWT dialog. The dialog is sized to fit its
 * contents and placed before it is returned; the caller makes it visible. Closing the window
 * disposes it.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The AWT image frame: a modeless dialog with the image on the left and the message beside it.
 */
public class AwtImageFrame extends Dialog implements ImageFrame {

    public AwtImageFrame(Frame owner, final Image image, String msg, String title, int style) {
        // With no owner given, a new Frame that is never shown becomes the owner; a null title or
        // message shows as empty.
        super(owner != null ? owner : new Frame(), title == null ? "" : title, false);
        setLayout(new BorderLayout(10, 10));
        if (image != null) {
            Canvas c = new Canvas() {
                public Dimension getPreferredSize() {
                    // Leaves a 10-pixel margin on each side of the image, matching the drawing
                    // offset below. An image that has not loaded reports -1, giving 19.
                    return new Dimension(image.getWidth(null) + 20, image.getHeight(null) + 20);
                }

                public void paint(Graphics g) {
                    g.drawImage(image, 10, 10, this);
                }
            };
            add(c, BorderLayout.WEST);
        }
        add(new Label(msg == null ? "" : msg), BorderLayout.CENTER);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
        pack();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = getSize();
        // Centred across the screen and placed a third of the way down the free space: a 300x200
        // dialog on a 1024x768 screen goes to (362, 189).
        setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 3);
    }
}
