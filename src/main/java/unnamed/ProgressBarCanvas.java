/*
 * Draws a white trough with a gray border and a navy fill whose width grows with value over
 * maximum; setValue clamps the value and repaints only when it changes.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A plain AWT progress bar: a bordered trough filled from the left in proportion to the value.
 */
public class ProgressBarCanvas extends Canvas implements ProgressBar {

    private int value = 0;
    private int maximum;
    private final Color barColor = new Color(0, 0, 128);

    public ProgressBarCanvas(int maximum) {
        // A maximum of zero or less becomes 100, so paint never divides by zero.
        this.maximum = maximum > 0 ? maximum : 100;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        // Values are kept inside 0..maximum so the bar never overruns.
        if (value < 0) {
            value = 0;
        }
        if (value > maximum) {
            value = maximum;
        }
        if (value != this.value) {
            this.value = value;
            repaint();
        }
    }

    public int getMaximum() {
        return maximum;
    }

    public Dimension getPreferredSize() {
        return new Dimension(200, 12);
    }

    /**
     * Skips the default background clear, since paint fills the whole area itself.
     */
    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        Dimension d = getSize();
        g.setColor(Color.white);
        g.fillRect(0, 0, d.width, d.height);
        // The long cast keeps the product from overflowing; a width of 202 with value 50 of 100
        // fills 100 pixels.
        int filled = (int) ((long) (d.width - 2) * value / maximum);
        g.setColor(barColor);
        g.fillRect(1, 1, filled, d.height - 2);
        g.setColor(Color.gray);
        g.drawRect(0, 0, d.width - 1, d.height - 1);
    }
}
