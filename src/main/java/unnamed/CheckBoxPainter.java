package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Draws the square of a painted check box (TriStateCheckBox) at x, y, size pixels wide, and its
 * marks (check, mixed bar) margin pixels inside it, in the colour the graphics holds.
 */
public class CheckBoxPainter {
    public final int x;
    public final int y;
    public final int size;
    public final int margin;
    /** Where the box lies; a press inside it arms the box. */
    public final Rectangle bounds;

    public CheckBoxPainter(int x, int y, int size, int margin) {
        this.x = x;
        this.y = y;
        this.size = size;
        this.margin = margin;
        this.bounds = new Rectangle(x, y, size + 1, size + 1);
    }

    public void paintBox(Graphics g) {
        paintBox(g, Color.white);
    }

    /** The box while the mouse holds it down: its inside grey. */
    public void paintPressedBox(Graphics g) {
        paintBox(g, Color.lightGray);
    }

    private void paintBox(Graphics g, Color inside) {
        Color line = g.getColor();
        g.setColor(inside);
        g.fillRect(x + 1, y + 1, size - 1, size - 1);
        g.setColor(line);
        g.drawRect(x, y, size, size);
    }

    /** A tick, two pixels thick, from the left middle down and up to the top right. */
    public void paintCheck(Graphics g) {
        int left = x + margin + 1;
        int right = x + size - margin - 1;
        int bottom = y + size - margin - 1;
        int low = left + (right - left) / 3;
        for (int i = 0; i < 2; i++) {
            g.drawLine(left, y + size / 2 - 1 + i, low, bottom - 1 + i);
            g.drawLine(low, bottom - 1 + i, right, y + margin + 1 + i);
        }
    }

    /** A bar across the middle of the box. */
    public void paintMixed(Graphics g) {
        g.fillRect(x + margin + 1, y + size / 2 - 1, size - 2 * margin - 1, 2);
    }
}
