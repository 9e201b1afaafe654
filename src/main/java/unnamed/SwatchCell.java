/*
 * Paints one cell of a swatch; a cell whose parent is not a SwatchCell paints only its background.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Cell of a color swatch; draws a bevelled edge when nested in another cell.
 */
public class SwatchCell extends GridBagPanel {
  public SwatchCell() {
  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    // A nested cell draws a bevel on its top and left edges: the outer line in its own background
    // darkened twice, the inner line darkened once.
    if (getParent() instanceof SwatchCell) {
      Color parentColor = getBackground();
      g.setColor(parentColor.darker().darker());
      g.drawLine(3, 0, getSize().width, 0);
      g.drawLine(0, 3, 0, getSize().height);
      g.setColor(parentColor.darker());
      g.drawLine(2, 1, getSize().width, 1);
      g.drawLine(1, 2, 1, getSize().height);
      // The 3-pixel corner is recut in the parent's background and shaded diagonally, which rounds
      // the inner corner.
      g.setColor(getParent().getBackground());
      g.drawLine(0, 0, 2, 0);
      g.drawLine(0, 0, 0, 2);
      g.setColor(parentColor.darker().darker());
      g.drawLine(1, 1, 2, 1);
      g.drawLine(1, 1, 1, 2);
      g.setColor(parentColor);
      g.drawLine(2, 2, 2, 3);
      g.drawLine(2, 2, 3, 2);
    }
  }
}
