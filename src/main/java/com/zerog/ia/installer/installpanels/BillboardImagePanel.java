/*
 * Holds one image, prefers the image's size once that size is known, and paints the image centred
 * in whatever space it gets.
 */
package com.zerog.ia.installer.installpanels;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/** Shows one billboard image in its middle; the progress panel swaps the image as it goes. */
public class BillboardImagePanel extends JPanel {

    private Image image;

    public BillboardImagePanel() {
        setOpaque(false);
    }

    public void setImage(Image image) {
        this.image = image;
        repaint();
    }

    public Image getImage() {
        return image;
    }

    public Dimension getPreferredSize() {
        // getWidth returns -1 while the image is still loading; until then the panel's default
        // size is used.
        if (image != null && image.getWidth(this) > 0) {
            return new Dimension(image.getWidth(this), image.getHeight(this));
        }
        return super.getPreferredSize();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image != null) {
            int w = image.getWidth(this);
            int h = image.getHeight(this);
            // Panel 400x300, image 200x100: drawn at (100,100). Image 500 wide: x is max(0,-50)=0,
            // so the left edge stays visible.
            g.drawImage(image, Math.max(0, (getWidth() - w) / 2), Math.max(0, (getHeight() - h) / 2), this);
        }
    }
}
