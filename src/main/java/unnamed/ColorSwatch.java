/*
 * Shows a scheme's four colors as four stacked cells at a fixed 155 by 100 pixels. Each inner cell
 * is offset 13 pixels down and 25 pixels right within its host. The array must hold at least four
 * colors, and index 0 colors the outer cell.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * Swatch showing the four colors of a scheme as nested cells.
 */
public class ColorSwatch extends GridBagPanel {
  private SwatchCell[] cells;

  public ColorSwatch(Color[] values) {
    cells = new SwatchCell[4];
    for (int i = 0; i < cells.length; i++) {
      cells[i] = new SwatchCell();
      setSize(155, 100);
      setPreferredSize(new Dimension(155, 100));
      setMinimumSize(new Dimension(155, 100));
      cells[i].setBackground(values[i]);
      if (i == 0) {
        this.addComponent(cells[i], 0, 0, 0, 0, 1, new Insets(1, 1, 1, 1),
            10, 1.0D, 1.0D);
      }
      else {
        // each further cell is nested inside the previous one
        cells[i - 1].addComponent(cells[i], 0, 0, 1, 1, 1,
            new Insets(13, 25, 0, 0), 14, 1.0D, 1.0D);
      }
    }
  }

  /**
   * After normal painting, draws a one-pixel black border just inside the swatch's bounds.
   */
  public void paintComponent(Graphics g) {
    int i = (getParent().getSize()).width;
    super.paintComponent(g);
    g.setColor(Color.black);
    g.drawRect(0, 0, getSize().width - 1, getSize().height - 1);
  }

}
