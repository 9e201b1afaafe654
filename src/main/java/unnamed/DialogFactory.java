package unnamed;

import com.zerog.awt.ZGStandardDialog;
import com.zerog.ui.gui.iStandardDialog;

import java.awt.Frame;
import java.awt.Image;

public class DialogFactory implements DialogConstants {

  private static final String alertTitle =
      LocalizedStrings.get("Installer.ZGStandardDialog.alert");

  /**
   * Use this to create an alert dialog.
   * <p/>
   * No frame is given; a new frame is created for the dialog.
   * To specify the frame for a dialog,
   * use <i>createAlert(Frame frame, String msg, String iconPath)</i>
   * instead.
   *
   * @param msg      Message shown in the custom dialog.
   * @param iconPath The path of the icon to show in the custom dialog.
   * @return iStandardDialog   The iStandardDialog object created.
   */
  public static iStandardDialog createAlert(String msg, String iconPath) {
    // Each call without a frame creates a new, unshown Frame to own the dialog.
    return createDialog(new Frame(), alertTitle, msg, iconPath, 0);
  }


  /**
   * Use this to create an alert dialog.
   *
   * @param justification The frame.
   * @param msg           Message shown in the custom dialog.
   * @param iconPath      The path of the icon to show in the custom dialog.
   * @return iStandardDialog   The iStandardDialog object created.
   */
  public static iStandardDialog createAlert(Frame justification, String msg, String iconPath) {
    return createDialog(justification, alertTitle, msg, iconPath, 0);
  }


  /**
   * Use this to create an alert dialog.
   * <p/>
   * No frame is given; a new frame is created for the dialog.
   * To specify the frame for a dialog,
   * use <i>createAlert(Frame frame, String title, String msg, String iconPath)</i>
   * instead.
   *
   * @param title    Title of the custom dialog.
   * @param msg      Message shown in the custom dialog.
   * @param iconPath The path of the icon to show in the custom dialog.
   * @return iStandardDialog   The iStandardDialog object created.
   */
  public static iStandardDialog createAlert(String title, String msg, String iconPath) {
    return createDialog(new Frame(), title, msg, iconPath, 0);
  }


  /**
   * Use this to create an alert dialog.
   *
   * @param justification The frame.
   * @param title         Title of the custom dialog.
   * @param msg           Message shown in the custom dialog.
   * @param iconPath      The path of the icon to show in the custom dialog.
   * @return iStandardDialog   The iStandardDialog object created.
   */
  public static iStandardDialog createAlert(
      Frame justification, String title, String msg, String iconPath) {
    return createDialog(justification, title, msg, iconPath, 0);
  }


  /**
   * Use this to create a dialog.
   *
   * @param justification The frame.
   * @param title         Title of the custom dialog.
   * @param msg           Message shown in the custom dialog.
   * @param iconPath      The path of the icon to show in the custom dialog.
   * @param dialogType    The type of dialog.
   * @return iStandardDialog   The iStandardDialog object created.
   */
  public static iStandardDialog createDialog(
      Frame justification, String title, String msg, String iconPath, int dialogType) {
    // The custom dialogs are used only with the alternate look and feel or UI mode 2. Any failure
    // while creating them, including an Error, falls through to the standard dialog.
    if (SystemInfo.alternateLookAndFeel || (UiSettings.getUiMode() == 2)) {
      try {
        // Java 1.3.0 with the alternate look and feel gets the legacy dialog class instead of
        // GuiDialog.
        if (SystemInfo.alternateLookAndFeel && "1.3.0".equals(SystemInfo.javaVersion)) // $NON-NLS-1$
          return new LegacyGuiDialog(justification, title, msg, iconPath, dialogType);
        return new GuiDialog(justification, title, msg, iconPath, dialogType);
      }
      catch (Throwable t) {
        // Fall back to the standard dialog.
        t.printStackTrace();
      }
    }
    return new ZGStandardDialog(justification, title, msg, iconPath, dialogType);
  }

  /**
   * Use this to create an image frame with the default icon. The frame is shown
   * on a separate thread.
   *
   * @param msg The message shown in the frame.
   * @return ImageFrame The image frame that was created.
   */
  public static ImageFrame createDefaultImageFrame(Frame justification, String msg, String title) {
    return DialogFactory.showImageFrame(justification, msg, "com/zerog/ia/installer/images/iaIcon.png", title); // $NON-NLS-1$
  }


  /**
   * Use this to create an image frame.
   * <p/>
   * An image can also be specified that will be used by this frame.
   *
   * @param msg       The message shown in the frame.
   * @param imagePath The image to show in the frame.
   * @return ImageFrame The image frame that was created.
   */
  public static ImageFrame createImageFrame(Frame justification, String msg, String imagePath, String title) {
    // A null imagePath leaves the image null, and the frame is still created.
    Image image = null;
    if (imagePath != null) {
      image = ImageLoader.load(imagePath);
    }
    ImageFrame iFrame = null;
    // In UI mode 2 the GUI frame is tried first, and any Throwable falls back to the AWT frame.
    if (UiSettings.getUiMode() == 2) {
      try {
        iFrame = new GuiImageFrame(justification, image, msg, title, 0);
      }
      catch (Throwable t) {

        // Fall back to the AWT frame.
        iFrame = new AwtImageFrame(justification, image, msg, title, 0);
      }
    }
    else {
      iFrame = new AwtImageFrame(justification, image, msg, title, 0);
    }
    return iFrame;
  }

  /**
   * Use this to create an image frame. The frame is shown on a separate thread.
   * <p/>
   * An image can also be specified that will be used by this frame.
   *
   * @param msg       The message shown in the frame.
   * @param imagePath The image to show in the frame.
   * @return ImageFrame The image frame that was created.
   */
  public static ImageFrame showImageFrame(Frame justification, String msg, String imagePath, String title) {
    final ImageFrame imageFrame = createImageFrame(justification, msg, imagePath, title);
    // setVisible runs on a new plain thread so the caller is not blocked. The frame is returned
    // before it is necessarily visible.
    Thread t = new Thread() {
      public void run() {
        imageFrame.setVisible(true);
      }
    };
    t.start();
    return imageFrame;
  }

  /**
   * Makes and shows, on its own thread since it is modal, a dialog with a moving bar that says
   * work is going on; the caller hides and disposes of it when the work is done.
   */
  public static IndeterminateDialog createIndeterminateDialog(Frame frame, String title, String message) {
    final IndeterminateDialog dialog = new IndeterminateDialog(frame, null, title, message, 0);
    Thread t = new Thread("IndeterminateDialog") {
      public void run() {
        dialog.setVisible(true);
      }
    };
    t.setDaemon(true);
    t.start();
    return dialog;
  }

}
