/*
 * Builds a tabbed panel: a one-column strip of tab buttons sits on the left, and a framed card
 * panel holding one page per tab sits beside it. The constructor first picks a colour scheme and a
 * set of tab images. It then creates the parts and lays them out; addTab must only be called after
 * that. Each added tab registers this panel as its action listener, so a click marks that button
 * as selected in the frame and shows the page stored under the button's card name. The frame draws
 * a bevelled border with a gap that lines up with the selected button.
 */
package unnamed;

import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class TabbedPanel extends GridPanel
  implements ActionListener
{
  private TabStrip tabContainer;
  private JPanel cardPanel;
  private TabCardLayout cardLayout;
  /**
   * Grid with one column whose row count goes up by one for each tab added, so its row count is
   * also the number of tabs so far.
   */
  private GridLayout rowLayout;
  private TabFrame tabFrame;
  private ButtonImages tabIcons;
  /**
   * Shared by every instance and set once by the static block when the class is initialised,
   * before any constructor runs.
   */
  private static int height = 0;

  /**
   * Public and mutable, but read only while the constructor builds the image paths, so a change
   * affects only panels created afterwards.
   */
  public static String imagePath = "com/zerog/ia/designer/images/";
  private Color background;
  private Color accentColor;
  private String cornerImage;
  private TaskButtonStyle buttonStyle;

  public TabbedPanel()
  {
    this(0);
  }

  public TabbedPanel(int paramInt)
  {
    // A value of 1 selects the middle/inner colours and the "In" images; 0 and any other value
    // fall through to the outer/middle colours and the "Mid" images.
    switch (paramInt)
    {
    case 1:
      this.background = Palette.middleColor;
      this.accentColor = Palette.innerColor;
      this.cornerImage = "cornerIn.gif";
      this.tabIcons = new ButtonImages(new StringBuilder().append(imagePath).append("tabOverIn.png").toString(), new StringBuilder().append(imagePath).append("tabDownIn.png").toString(), new StringBuilder().append(imagePath).append("tabUpIn.png").toString(), new StringBuilder().append(imagePath).append("tabDownIn.png").toString(), new StringBuilder().append(imagePath).append("tabOverIn.png").toString());

      break;
    case 0:
    default:
      this.background = Palette.outerColor;
      this.accentColor = Palette.middleColor;
      this.cornerImage = "cornerMid.gif";
      this.tabIcons = new ButtonImages(new StringBuilder().append(imagePath).append("tabOverMid.png").toString(), new StringBuilder().append(imagePath).append("tabDownMid.png").toString(), new StringBuilder().append(imagePath).append("tabUpMid.png").toString(), new StringBuilder().append(imagePath).append("tabDownMid.png").toString(), new StringBuilder().append(imagePath).append("tabOverMid.png").toString());
    }

    // The colours must be set before this point: initComponents uses the background, and the
    // TabFrame created in layoutComponents reads accentColor in its initializer.
    initComponents();
    layoutComponents();
  }

  /**
   * Only creates the objects; layoutComponents wires them together, so the two must run in this
   * order.
   */
  public void initComponents() {
    setBackground(this.background);

    this.cardPanel = new JPanel();
    this.cardLayout = new TabCardLayout();
    this.tabContainer = new TabStrip();
    this.buttonStyle = new TaskButtonStyle();
  }

  private void layoutComponents()
  {
    this.cardPanel.setLayout(this.cardLayout);

    // Zero rows with one column lets the grid grow by rows; addTab then sets an explicit row count
    // for each new tab.
    this.tabContainer.setLayout(this.rowLayout = new GridLayout(0, 1));

    this.tabFrame = new TabFrame();
    this.tabFrame.addComponent(this.cardPanel, 0, 0, 1, 1, 1, new Insets(5, 5, 0, 0), 10, 1.0D, 1.0D);

    addComponent(this.tabContainer, 0, 0, 1, 1, 0, new Insets(20, 0, 0, 0), 11, 0.0D, 1.0D);

    addComponent(this.tabFrame, 1, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0D, 1.0D);
  }

  /**
   * The button's card name serves two purposes: it is the key the page is stored under here, and
   * it is the key actionPerformed later passes to show, so the two stay matched.
   */
  public void addTab(String paramString, Component paramComponent, Color paramColor1, Color paramColor2) {
    ZGTaskButton localZGTaskButton = new ZGTaskButton(paramString, this.tabIcons, this.buttonStyle);

    localZGTaskButton.tabColor = paramColor1;
    localZGTaskButton.setLabelColor(paramColor2);

    localZGTaskButton.setActionListener(this);

    // The row count goes from 0 to 1 on the first call, which the check below uses to detect the
    // first tab.
    this.rowLayout.setRows(this.rowLayout.getRows() + 1);

    this.tabContainer.add(localZGTaskButton);
    this.cardPanel.add(localZGTaskButton.getCardName(), paramComponent);

    // the first tab added starts out selected
    if (this.rowLayout.getRows() == 1)
    {
      localZGTaskButton.setActive(true);
      this.tabFrame.setSelectedTab(localZGTaskButton);
    }

    // Only TabPage pages get the accent colour; any other component keeps its own background.
    if ((paramComponent instanceof TabPage))
      paramComponent.setBackground(this.accentColor);
  }

  /**
   * The width follows the current size, but the height is the fixed static value, 385 or 295. The
   * three size hints below return the same value, so layouts cannot stretch or shrink the panel
   * vertically.
   */
  public Dimension getSize()
  {
    return new Dimension(super.getSize().width, height);
  }

  public Dimension getMaximumSize() {
    return getSize();
  }

  public Dimension getMinimumSize() {
    return getSize();
  }

  public Dimension getPreferredSize() {
    return getSize();
  }

  /**
   * The cast assumes every event comes from a ZGTaskButton; within this code only the buttons made
   * in addTab register this listener.
   */
  public void actionPerformed(ActionEvent paramActionEvent) {
    ZGTaskButton localZGTaskButton = (ZGTaskButton)paramActionEvent.getSource();

    this.tabFrame.setSelectedTab(localZGTaskButton);

    this.cardLayout.show(this.cardPanel, localZGTaskButton.getCardName());
  }

  public void paintComponent(Graphics paramGraphics)
  {
    // The background is read before super.paintComponent so the shades below are taken from the
    // panel's own colour.
    Color localColor1 = getBackground();

    super.paintComponent(paramGraphics);

    Color localColor2 = localColor1.darker();
    Color localColor3 = localColor1.brighter();

    // With darker shades in modern or flat style, the top line is two steps darker. The bottom
    // line stays brighter in flat style and equals the background in modern style, so it does not
    // show.
    if ((Environment.modernStyle) || (Environment.flatStyle))
    {
      if (Theme.darkerShades())
      {
        localColor2 = localColor1.darker().darker();
        if (!Environment.modernStyle)
        {
          localColor3 = localColor1.brighter();
        }
        else
          localColor3 = localColor1;
      }
    }
    paramGraphics.setColor(localColor2);

    // Draws one line just above the tab strip and one just below its bottom edge, each spanning
    // the strip's width, in the panel's own coordinates.
    paramGraphics.drawLine(this.tabContainer.getLocation().x, this.tabContainer.getLocation().y - 1, this.tabContainer.getLocation().x + this.tabContainer.getSize().width, this.tabContainer.getLocation().y - 1);

    paramGraphics.setColor(localColor3);

    paramGraphics.drawLine(this.tabContainer.getLocation().x, this.tabContainer.getLocation().y + this.tabContainer.getSize().height, this.tabContainer.getLocation().x + this.tabContainer.getSize().width, this.tabContainer.getLocation().y + this.tabContainer.getSize().height);
  }

  /**
   * Static accessor that lets TabFrame's initializer read the enclosing panel's accent colour.
   */
  public static Color getAccentColor(TabbedPanel paramTabbedPanel)
  {
    return paramTabbedPanel.accentColor;
  }

  // frame around the card panel, open towards the selected tab button
  private class TabFrame extends GridPanel
  {
    private Component selectedComponent;

    {
      // Runs when TabFrame is constructed, which is after the enclosing constructor has set
      // accentColor.
      setBackground(TabbedPanel.getAccentColor(TabbedPanel.this));
    }

    /**
     * When hidden, the panel skips the repaint; the stored component is still used at the next
     * paint.
     */
    public void setSelectedTab(Component paramComponent)
    {
      this.selectedComponent = paramComponent;
      if (isVisible())
        repaint();
    }

    public void paintComponent(Graphics paramGraphics)
    {
      super.paintComponent(paramGraphics);

      Color localColor1 = getBackground();
      // Skips the edge drawing unless the selected tab is showing, since screen locations are
      // needed; before any tab is added selectedComponent is null and the edges are skipped.
      if ((localColor1 != null) && (this.selectedComponent != null) && (this.selectedComponent.isShowing()))
      {
        Dimension localDimension = getSize();

        // By default the outer edge is two steps darker than the background and the inner edge one
        // step darker. Darker shades in modern or flat style add one more step to each.
        Color localColor2 = localColor1.darker().darker();
        Color localColor3 = localColor1.darker();
        if ((Environment.modernStyle) || (Environment.flatStyle))
        {
          if (Theme.darkerShades())
          {
            localColor2 = localColor1.darker().darker().darker();
            localColor3 = localColor1.darker().darker();
          }

        }

        paramGraphics.setColor(localColor2);

        // Rows and columns 0 and 1 form a two-pixel bevel along the top and left. The outer line
        // starts at 3 and the inner at 2, leaving the corner to be drawn by hand below.
        paramGraphics.drawLine(3, 0, localDimension.width, 0);
        paramGraphics.drawLine(0, 3, 0, localDimension.height);

        paramGraphics.setColor(localColor3);

        paramGraphics.drawLine(2, 1, localDimension.width, 1);
        paramGraphics.drawLine(1, 2, 1, localDimension.height);

        // Paints the corner pixels in the parent's colour, then steps the two shades diagonally,
        // so the top-left corner looks rounded.
        paramGraphics.setColor(getParent().getBackground());

        paramGraphics.drawLine(0, 0, 2, 0);
        paramGraphics.drawLine(0, 0, 0, 2);

        paramGraphics.setColor(localColor2);

        paramGraphics.drawLine(1, 1, 2, 1);
        paramGraphics.drawLine(1, 1, 1, 2);

        paramGraphics.setColor(localColor3);

        paramGraphics.drawLine(2, 2, 2, 3);
        paramGraphics.drawLine(2, 2, 3, 2);

        // clear the left edge beside the selected tab so it joins the frame
        Point localPoint1 = this.selectedComponent.getLocationOnScreen();
        Point localPoint2 = getLocationOnScreen();
        // Screen positions convert the button's place in the tab strip into this frame's
        // coordinates. Example: button at screen y 120, frame at 100, height 24 gives i = 20 and j
        // = 44, so fillRect(0, 20, 3, 24) runs.
        int i = localPoint1.y - localPoint2.y;
        int j = i + this.selectedComponent.getSize().height;

        paramGraphics.setColor(localColor1);
        paramGraphics.fillRect(0, i, 3, j - i);

        // Widening the range by one pixel at each end while filling only columns 1 and 2 gives the
        // gap stepped edges. In the example this second fill is fillRect(1, 19, 2, 26).
        i--;
        j++;
        paramGraphics.fillRect(1, i, 2, j - i);
      }
    }
  }

  static
  {
    // Classic style uses the taller fixed height; compact, flat and modern styles all use 295.
    if ((!Environment.compactStyle) && (!Environment.flatStyle) && (!Environment.modernStyle))
    {
      height = 385;
    }
    else
      height = 295;
  }
}
