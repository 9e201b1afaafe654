/*
 * Builds a modeless, undecorated dialog with an image canvas in the centre and, on request, a
 * progress bar below it. The first call to setVisible(true) packs the window to the canvas's
 * preferred size and centres it on the screen. ImageArea reads the outer image and bordered fields
 * each time it paints.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;

/**
 * The window shown while the installer loads: the splash image with an optional progress bar
 * under it, undecorated and modeless, centred on the screen. Without an image a blank area of the
 * default size is shown.
 */
public class InstallerSplash extends Dialog {

    public static final int DEFAULT_WIDTH = 400;
    public static final int DEFAULT_HEIGHT = 300;

    protected Image image;
    protected ProgressBarCanvas progressBar;
    protected boolean bordered;

    public InstallerSplash(Frame owner, Image image, boolean showProgress, boolean bordered) {
        // Dialog needs an owner, so a null owner is replaced with a new hidden Frame.
        super(owner != null ? owner : new Frame(), false);
        this.image = image;
        this.bordered = bordered;
        setUndecorated(true);
        setLayout(new BorderLayout());
        setBackground(Color.white);
        add(new ImageArea(), BorderLayout.CENTER);
        // The bar is created even when showProgress is false, so getProgressBar never returns
        // null; it just isn't added to the window.
        progressBar = new ProgressBarCanvas(100);
        if (showProgress) {
            Panel south = new Panel(new BorderLayout());
            south.add(progressBar, BorderLayout.CENTER);
            add(south, BorderLayout.SOUTH);
        }
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Sizes the window to its contents and centres it.
     */
    protected void center() {
        pack();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = getSize();
        // For example, a 1280 by 800 screen and a 400 by 300 window put the top-left corner at
        // (440, 250).
        setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 2);
    }

    public void setVisible(boolean visible) {
        // Only a hidden window is centred, so showing an already visible one again does not move
        // it.
        if (visible && !isVisible()) {
            center();
        }
        super.setVisible(visible);
    }

    private class ImageArea extends Canvas {

        public Dimension getPreferredSize() {
            // getWidth returns -1 while an image is still loading, so such an image gets the
            // default size.
            if (image != null && image.getWidth(null) > 0) {
                return new Dimension(image.getWidth(null), image.getHeight(null));
            }
            return new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        }

        public void paint(Graphics g) {
            if (image != null) {
                // Passing this as the observer repaints the canvas as the image data arrives.
                g.drawImage(image, 0, 0, this);
            }
            if (bordered) {
                Dimension d = getSize();
                g.setColor(Color.darkGray);
                // drawRect covers width + 1 pixels, so subtracting one keeps the border inside the
                // canvas.
                g.drawRect(0, 0, d.width - 1, d.height - 1);
            }
        }
    }
}
