package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.BindingWin32;

import java.awt.Frame;

/** The dialog that chooses a launcher's icons under the name the main-class step uses. */
public class IconChooserDialog extends ChooseIconDialog {

    public IconChooserDialog(Frame owner, Installer installer, BindingWin32 iconBinding, boolean allowMacOSX) {
        super(owner, installer, iconBinding, allowMacOSX);
    }
}
