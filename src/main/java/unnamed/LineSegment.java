package unnamed;

import java.awt.Graphics;
import java.awt.SystemColor;

/**
 * A bar across the middle of the square that is length pixels wide with its top left at x, y,
 * thickness pixels thick, in the colour of the marks on controls (it is drawn over a check box,
 * whatever colour the graphics last painted).
 */
public class LineSegment {
    private final int x;
    private final int y;
    private final int length;
    private final int thickness;

    public LineSegment(int x, int y, int length, int thickness) {
        this.x = x;
        this.y = y;
        this.length = length;
        this.thickness = thickness;
    }

    public void draw(Graphics g) {
        g.setColor(SystemColor.controlText);
        g.fillRect(x, y + (length - thickness) / 2, length, thickness);
    }
}
