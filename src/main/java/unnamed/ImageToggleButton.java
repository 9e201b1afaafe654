/*
 * A toggle button that shows an image with no text and holds one string, which it reads and writes
 * both as a tag and as an item name.
 */
package unnamed;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

public class ImageToggleButton extends JToggleButton
  implements ImageButton
{
  private String tag;

  public ImageToggleButton(Image paramImage)
  {
    // With a null image the button gets no icon, but its text is still cleared.
    if (paramImage != null)
      super.setIcon(new ImageIcon(paramImage));
    super.setText("");
  }

  public String getTag() {
    return this.tag;
  }

  public void setTag(String paramString) {
    this.tag = paramString;
  }

  public String getItemName() {
    return this.tag;
  }

  public void setItemName(String paramString) {
    this.tag = paramString;
  }

  public void setImage(Image paramImage) {
    // A null image leaves the current icon as it is.
    if (paramImage != null) {
      setIcon(new ImageIcon(paramImage));
      repaint();
    }
  }

  public boolean isFocusTraversable() {
    return true;
  }

  public boolean isFocusPainted() {
    return true;
  }
}
