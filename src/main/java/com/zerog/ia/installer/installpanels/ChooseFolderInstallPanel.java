/*
 * Stores the chosen folder in the action's selection variable and, when the action asks for it,
 * refuses a folder that cannot be written, showing an alert. The path comes from the text field,
 * or from the chooser's selected path on Mac platforms.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.actions.ChooseFolder;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.Component;
import java.awt.event.ActionListener;

import unnamed.AlertFactory;
import unnamed.AwtUtil;
import unnamed.FileUtil;
import unnamed.Localizer;
import unnamed.Platform;

public class ChooseFolderInstallPanel extends AbstractFileChooserPanel implements ActionListener
{
    public String getIconPath()
    {
        return Platform.isMacOSX ? "com/zerog/ia/installer/images/xFolder48.png" : "com/zerog/ia/installer/images/bigFolder.gif";
    }

    public void loadButtonText()
    {
        chooseButtonText = getLocalizedString("ChooseFolder.chooseStr");
        restoreButtonText = getLocalizedString("ChooseFolder.restoreStr");
    }

    public boolean okToContinue()
    {
        String variableName = ((ChooseFolder) this.getAction()).getSelection();
        String folder;
        if (!Platform.isMac && !Platform.isMacOSX)
        {
            folder = this.pathField.getText();
            // A blank field returns false before any variable is set; non-blank text is stored
            // untrimmed.
            if (folder.trim().length() == 0)
            {
                return false;
            }
        }
        else
        {
            // The Mac selected path gets no empty check.
            folder = this.selectedPath;
        }
        // Set before the permission check, so the variable keeps a folder that is then refused.
        this.variableManager.setVariable(variableName, folder);
        if (((ChooseFolder) this.getAction()).getCheckPermissions() && !FileUtil.canWriteDirectory(folder))
        {
            // The alert is parented to the panel's frame, and false keeps the user on this panel.
            AlertFactory.createAlert(AwtUtil.getParentFrame((Component) ((ZGInstallPanelProxy) this).panel), Localizer.getString("ChooseFolderInstallPanel.alertDialog.title"), Localizer.getString("ChooseFolderInstallPanel.alertDialog.label"), Localizer.getString("ChooseFolderInstallPanel.alertDialog.narrative")).setVisible(true);
            return false;
        }
        return true;
    }

    /** Accepts the folder entered and sets its variable (okToContinue's check). */
    public boolean validateSelection()
    {
        return okToContinue();
    }

    public ChooseFolderInstallPanel(InstallPanelAction action)
    {
        super(action);
    }
}
