/*
 * Interface that lists a subset of the standard AWT Component methods: colour, enabled state,
 * visibility, size, cursor, font, parent, focus, repaint and name. Code can then work with a
 * component through this interface alone.
 */
package unnamed;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;

public abstract interface UIComponent
{
  public abstract void setBackground(Color color);

  public abstract Color getBackground();

  public abstract void setEnabled(boolean enabled);

  public abstract boolean isEnabled();

  public abstract void setVisible(boolean visible);

  public abstract boolean isVisible();

  public abstract void setSize(int width, int height);

  public abstract Dimension getSize();

  public abstract void setCursor(Cursor cursor);

  public abstract void setFont(Font font);

  public abstract Font getFont();

  public abstract Container getParent();

  public abstract boolean isShowing();

  public abstract void setForeground(Color color);

  public abstract void transferFocus();

  public abstract void repaint();

  public abstract void show();

  public abstract void requestFocus();

  public abstract void setName(String name);
}
