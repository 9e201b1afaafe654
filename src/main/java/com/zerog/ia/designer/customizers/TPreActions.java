package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.Installer;

import java.util.Vector;

import unnamed.LocaleStrings;

/**
 * The task of the project's pre-installation actions (the installer's preInstallActions, saved with the
 * project): the actions in the order they run, added from the chooser of the actions that
 * may run there (canBePreAction), moved, cut, copied and pasted.
 */
public class TPreActions extends TAbstractPrePostActionCust {
    public TPreActions(ZGTaskButton button, DesignerHost host) {
        super(button, host);
    }

    /** The installer's own list, so that each edit is the project's. */
    public Vector getPieces() {
        Installer installer = getInstaller();
        return installer == null ? null : installer.getPreInstallActions();
    }

    public String getTitle() {
        return LocaleStrings.get("Designer.Customizer.TPreActions.title");
    }

    public String getDescription() {
        return LocaleStrings.get("Designer.Customizer.TPreActions.description");
    }

    public String getFlagMethodName() {
        return "canBePreAction";
    }
}
