/*
 * Stores a user-chosen file as two installer variables: the file name under the action's selection
 * variable and its parent folder under the action's parent-folder variable. okToContinue reads the
 * text field, or the chooser's selected path on Mac platforms. It falls back to the action's
 * default file and path when the entry is empty, and it always returns true.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.actions.ChooseFile;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.event.ActionListener;
import java.io.File;
import java.util.StringTokenizer;

import unnamed.Platform;

public class ChooseFileInstallPanel extends AbstractFileChooserPanel implements ActionListener
{
    public String getIconPath()
    {
        // macOS gets the 48-pixel PNG; other platforms get the GIF.
        return Platform.isMacOSX ? "com/zerog/ia/installer/images/xFile48.png" : "com/zerog/ia/installer/images/bigFile.gif";
    }

    public void loadButtonText()
    {
        chooseButtonText = getLocalizedString("ChooseFile.chooseStr");
        restoreButtonText = getLocalizedString("ChooseFile.restoreStr");
    }

    public boolean okToContinue()
    {
        String variableName = ((ChooseFile) this.getAction()).getSelection();
        String parentPath = "";
        String fileName = "";
        String enteredPath;
        if (!Platform.isMac && !Platform.isMacOSX)
        {
            enteredPath = this.pathField.getText();
        }
        else
        {
            enteredPath = this.selectedPath;
        }
        if (enteredPath == null)
        {
            enteredPath = "";
        }
        else
        {
            enteredPath = enteredPath.trim();
        }
        if (enteredPath.length() != 0)
        {
            File enteredFile = new File(enteredPath);
            // isDirectory is also false for a path that does not exist, so a new file name is
            // accepted; for an existing directory fileName stays empty.
            if (!enteredFile.isDirectory())
            {
                // the file name is the last path element
                StringTokenizer tokenizer = new StringTokenizer(enteredPath, Platform.fileSeparator);
                // Example: "/opt/app/conf.xml" with separator "/" leaves fileName as "conf.xml".
                while (tokenizer.hasMoreTokens())
                {
                    fileName = tokenizer.nextToken();
                }
            }
        }
        else
        {
            // With an empty entry the default file is used here, and the default path is used
            // below.
            fileName = ((ChooseFile) this.getAction()).getDefaultFile();
        }
        this.variableManager.setVariable(variableName, fileName);
        variableName = ((ChooseFile) this.getAction()).getParentFolder();
        String fullPath;
        if (!Platform.isMac && !Platform.isMacOSX)
        {
            fullPath = this.pathField.getText();
        }
        else
        {
            fullPath = this.selectedPath;
        }
        if (fullPath == null)
        {
            fullPath = "";
        }
        else
        {
            fullPath = fullPath.trim();
        }
        if (fullPath.length() == 0)
        {
            fullPath = ((ChooseFile) this.getAction()).getDefaultPath();
        }
        // Example: "/opt/app/conf.xml" gives index 9 and parent "/opt/app/" with its trailing
        // separator; an empty fileName makes lastIndexOf return the length, so the whole path is
        // kept.
        int nameIndex = fullPath.lastIndexOf(fileName);
        if (nameIndex > 0)
        {
            parentPath = fullPath.substring(0, nameIndex);
        }
        else
        {
            // Index 0 or -1 keeps the whole path as the parent.
            parentPath = fullPath;
        }
        // A bare file name with no folder before it gives an empty parent.
        if (parentPath.equals(fileName))
        {
            parentPath = new String();
            this.variableManager.setVariable(variableName, parentPath);
        }
        else
        {
            this.variableManager.setVariable(variableName, parentPath);
        }
        return true;
    }

    /** Accepts the file entered and sets its variables (okToContinue's check). */
    public boolean validateSelection()
    {
        return okToContinue();
    }

    public ChooseFileInstallPanel(InstallPanelAction action)
    {
        super(action);
    }
}
