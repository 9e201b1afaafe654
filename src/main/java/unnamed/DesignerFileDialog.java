package unnamed;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Point;

/**
 * AWT file dialog that opens in the shared last directory and updates it after a choice.
 */
public class DesignerFileDialog extends FileDialog
{
  public DesignerFileDialog(Frame owner, String title, int mode)
  {
    super(owner, title, mode);

    setDirectory(SystemUtil.getLastDirectory());
  }

  public void show() {
    adjustLocation();
    super.show();

    // Nothing changes on cancel, since getFile is then null.
    if (getFile() != null)
    {
      // Convert the chosen names on the Mac, then remember the directory
      if (SystemUtil.isMac) {
        setFile(PathConverter.convert(getFile()));

        setDirectory(PathConverter.convert(getDirectory()));
      }
      SystemUtil.setLastDirectory(getDirectory());
    }
  }

  /**
   * Returns null unless both directory and file are set.
   */
  public String getFullPath()
  {
    if ((getDirectory() == null) || (getFile() == null)) {
      return null;
    }
    return new InstallerFile(getDirectory(), getFile()).getAbsolutePath();
  }

  // On Microsoft's VM the dialog is placed relative to its parent frame
  public void adjustLocation()
  {
    if (System.getProperty("java.vendor").toLowerCase().startsWith("microsoft"))
    {
      Point parentLocation = ((Frame)getParent()).getLocation();
      setLocation(parentLocation.x + 3, parentLocation.y + 25);
    }
  }
}
