package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.Installer;

import java.util.Vector;

import unnamed.LocaleStrings;

/**
 * The task of the project's post-uninstall actions (the installer's postUninstallActions, saved with the
 * project): the actions in the order they run, added from the chooser of the actions that
 * may run there (canBePostUninstallAction), moved, cut, copied and pasted.
 */
public class TPostUninstaller extends TAbstractPrePostActionCust {
    public TPostUninstaller(ZGTaskButton button, DesignerHost host) {
        super(button, host);
    }

    /** The installer's own list, so that each edit is the project's. */
    public Vector getPieces() {
        Installer installer = getInstaller();
        return installer == null ? null : installer.getPostUninstallActions();
    }

    public String getTitle() {
        return LocaleStrings.get("Designer.Customizer.TPostUninstaller.title");
    }

    public String getDescription() {
        return LocaleStrings.get("Designer.Customizer.TPostUninstaller.description");
    }

    public String getFlagMethodName() {
        return "canBePostUninstallAction";
    }
}
