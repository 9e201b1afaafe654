/*
 * Holds the images for a tab's up, down, over and selected states, loading all five through
 * GuiUtil when constructed. Callers read them through the synchronized getters or the public
 * fields, and the public selected and armed flags hold state for callers.
 */
package unnamed;

import java.awt.Component;
import java.awt.Image;

public class TabImageComponent extends Component
{
  public boolean selected = false;

  public boolean armed = false;

  public String downImageName = null;

  public String upImageName = null;

  public String overImageName = null;

  public String selectedOverImageName = null;

  public String selectedDownImageName = null;

  public Image downImage = null;

  public Image upImage = null;

  public Image overImage = null;

  public Image selectedOverImage = null;

  public Image selectedDownImage = null;

  /**
   * Names are passed to the loader as given, so callers supply full resource paths; the
   * no-argument form instead prefixes the designer images directory.
   */
  public TabImageComponent(String overName, String downName, String upName, String selectedDownName, String selectedOverName)
  {
    this.overImageName = overName;
    this.downImageName = downName;
    this.upImageName = upName;
    this.selectedOverImageName = selectedOverName;
    this.selectedDownImageName = selectedDownName;

    this.downImage = GuiUtil.loadImage(this.downImageName, this);
    this.upImage = GuiUtil.loadImage(this.upImageName, this);
    this.overImage = GuiUtil.loadImage(this.overImageName, this);
    this.selectedOverImage = GuiUtil.loadImage(this.selectedOverImageName, this);
    this.selectedDownImage = GuiUtil.loadImage(this.selectedDownImageName, this);
  }

  public TabImageComponent()
  {
    this.overImageName = "tabOver.png";
    this.downImageName = "tabDown.png";
    this.upImageName = "tabUp.png";
    // The selected states reuse the over and down image files, so with these defaults a selected
    // tab looks like an unselected one in the same state.
    this.selectedOverImageName = "tabOver.png";
    this.selectedDownImageName = "tabDown.png";

    this.downImage = GuiUtil.loadImage("com/zerog/ia/designer/images/" + this.downImageName, this);
    this.upImage = GuiUtil.loadImage("com/zerog/ia/designer/images/" + this.upImageName, this);
    this.overImage = GuiUtil.loadImage("com/zerog/ia/designer/images/" + this.overImageName, this);
    this.selectedOverImage = GuiUtil.loadImage("com/zerog/ia/designer/images/" + this.selectedOverImageName, this);
    this.selectedDownImage = GuiUtil.loadImage("com/zerog/ia/designer/images/" + this.selectedDownImageName, this);
  }

  /**
   * Synchronized getters exist only for the down, up and selected-over images; the other two are
   * read through their fields.
   */
  public synchronized Image getDownImage()
  {
    return this.downImage;
  }

  public synchronized Image getUpImage()
  {
    return this.upImage;
  }

  public synchronized Image getSelectedOverImage()
  {
    return this.selectedOverImage;
  }
}
