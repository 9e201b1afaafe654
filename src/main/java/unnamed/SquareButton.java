/*
 * A button kept square: every size query squares the size JButton reports to its longer side. The
 * look hooks center the button, turn off opacity under the flat style or the native look, and
 * choose margins from the style flags.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;

public class SquareButton extends JButton
  implements LookAdjustable
{
  private boolean marginApplied = false;

  public SquareButton()
  {
    applyAlignment();
  }

  public SquareButton(Icon paramIcon)
  {
    super(paramIcon);
    applyAlignment();
  }

  /**
   * Opacity goes off if either the flat style or the native look is on, and neither flag turns it
   * back on.
   */
  public void applyAlignment() {
    setAlignmentX(0.5F);
    setAlignmentY(0.5F);

    if (Environment.flatStyle)
    {
      setOpaque(false);
    }
    if (GuiSupport.nativeLook)
    {
      setOpaque(false);
    }
  }

  /**
   * When not flat the margins are 2 and 3; flat but not modern gives zero margins; flat and modern
   * keeps the current margin.
   */
  public void adjustLook() {
    if (!this.marginApplied)
    {
      if (!Environment.flatStyle)
      {
        setMargin(new Insets(2, 3, 2, 3));
      }
      else if (!Environment.modernStyle)
      {
        setMargin(new Insets(0, 0, 0, 0));
      }
    }
  }

  public Dimension getSize()
  {
    Dimension localDimension = super.getSize();
    // For 20 by 30 this gives 30 by 30, and for 40 by 25 it gives 40 by 40; a tie keeps both
    // sides.
    if (localDimension.width < localDimension.height)
      localDimension.width = localDimension.height;
    else {
      localDimension.height = localDimension.width;
    }

    return localDimension;
  }

  public Dimension getPreferredSize()
  {
    Dimension localDimension = super.getPreferredSize();
    if (localDimension.width < localDimension.height)
      localDimension.width = localDimension.height;
    else {
      localDimension.height = localDimension.width;
    }

    return localDimension;
  }

  public Dimension getMaximumSize()
  {
    Dimension localDimension = super.getMaximumSize();
    if (localDimension.width < localDimension.height)
      localDimension.width = localDimension.height;
    else {
      localDimension.height = localDimension.width;
    }

    return localDimension;
  }

  public Dimension getMinimumSize()
  {
    // Under the modern style with the native look, the minimum is the already squared preferred
    // size.
    if ((Environment.modernStyle) && (GuiSupport.nativeLook))
    {
      return getPreferredSize();
    }

    Dimension localDimension = super.getMinimumSize();

    if (localDimension.width < localDimension.height)
      localDimension.width = localDimension.height;
    else {
      localDimension.height = localDimension.width;
    }

    return localDimension;
  }
}
