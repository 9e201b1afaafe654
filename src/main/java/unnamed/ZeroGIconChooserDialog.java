package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.BindingWin32;

import java.awt.Frame;

/**
 * The dialog that chooses a launcher's icons (IconChooserDialog), under the name the launcher
 * editor uses: once the modal dialog is closed, accepted tells whether the user closed it with OK.
 */
public class ZeroGIconChooserDialog extends IconChooserDialog {
    public boolean accepted = false;

    public ZeroGIconChooserDialog(Frame owner, Installer installer, BindingWin32 iconBinding, boolean allowMacOSX) {
        super(owner, installer, iconBinding, allowMacOSX);
    }

    public void setVisible(boolean visible) {
        if (visible) {
            okPressed = false;
        }
        super.setVisible(visible);
        if (visible) {
            accepted = okPressed;
        }
    }
}
