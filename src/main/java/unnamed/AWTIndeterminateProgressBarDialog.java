/*
 * A modal AWT dialog that shows a message above a progress widget, with an optional image to their
 * left. The constructor stores the message, builds the label and widget, and then lays them out.
 * The message can be changed later with setMessage. show centres the window before it is
 * displayed.
 */
package unnamed;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;

public class AWTIndeterminateProgressBarDialog extends Dialog
  implements ProgressView
{
  public TextDisplay messageLabel = null;
  public ProgressWidget progressBar = null;
  public String message = null;

  public int style = 0;

  /**
   * Modal, so show blocks its caller until the dialog is hidden. initComponents must run before
   * layoutContent, which adds messageLabel and progressBar and would otherwise get nulls.
   */
  public AWTIndeterminateProgressBarDialog(Frame owner, Image image, String title, String message, int style)
  {
    super(owner, title);
    setModal(true);
    this.message = message;
    this.style = style;

    initComponents();
    layoutContent(image);
  }

  private void initComponents() throws NoClassDefFoundError {
    System.err.println("-------------------------------------------------");

    this.progressBar = ProgressWidgetFactory.create(0);

    System.err.println("AWTIndeterminateProgressBarDialog: progresss widget: " + this.progressBar);

    this.messageLabel = TextDisplayFactory.createTextDisplay(this.message);
    // Style is bold (1) when either boldFonts or largeFonts is set, otherwise plain (0). Size is
    // 14 only with largeFonts. Example: boldFonts false and largeFonts true gives bold 14.
    this.messageLabel.setFont(new Font("Dialog", SystemUtil.boldFonts ? 1 : SystemUtil.largeFonts ? 1 : 0, SystemUtil.largeFonts ? 14 : 12));

    // 3 is Cursor.WAIT_CURSOR, so the pointer shows busy over the dialog.
    setCursor(new Cursor(3));
  }

  private void layoutContent(Image image) {
    int i = 10;
    AwtLayoutPanel contentPanel = new AwtLayoutPanel();

    Object o = null;
    int row = 0;
    // The image goes in column 0 only when one is given; the label and bar stay in column 1 either
    // way.
    if (image != null)
    {
      ImageCanvas imageCanvas = new ImageCanvas();
      imageCanvas.setImage(image);
      contentPanel.addComponent(imageCanvas, 0, row, 1, 0, 0, new Insets(i, i, i, 0), 18, 0.0D, 1.0D);
    }
    contentPanel.addComponent((Component)this.messageLabel, 1, row, 0, 1, 2, new Insets(i, 8, 0, i), 18, 1.0D, 0.0D);

    // The pre-increment puts the bar on row 1, below the message on row 0.
    contentPanel.addComponent((Component)this.progressBar, 1, ++row, 0, 1, 2, new Insets(i, i, i, i), 18, 1.0D, 0.0D);

    add(contentPanel);
    pack();
    // pack has already fixed the size, and resizing is turned off when resizable dialogs are
    // disabled or large fonts are in use.
    if ((!SystemUtil.resizableDialogs) || (SystemUtil.largeFonts)) {
      setResizable(false);
    }

    repaint();
  }

  public void setMessage(String text) {
    this.messageLabel.setText(text);
  }

  public void show()
  {
    // Centring must happen before super.show, because a modal show does not return until the
    // dialog is hidden.
    GuiUtil.centerWindow(this);

    super.show();
  }
}
