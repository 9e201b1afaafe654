/*
 * Copies a folder tree to a destination, using either another action's installed output or an
 * existing path as the source. With folder option 91 the source folder is placed inside the
 * destination, under its own name or the rename. If source and final destination are the same
 * absolute path, it succeeds without copying. A missing destination is created only when the
 * source exists. Each path that CopyDirectory reports as copied is then registered for uninstall
 * and given permissions.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.ActionRegistry;
import unnamed.CopyOperation;
import unnamed.DebugLog;
import unnamed.Environment;
import unnamed.FeatureGate;
import unnamed.FileUtil;
import unnamed.ResourceStrings;

public class CopyFolderAction extends AbstractFileOperations implements CopyOperation
{
    public CopyFolderAction()
    {
    }

    public IAStatus installSelf()
        throws IOException
    {
        String destination = getDestination();
        String sourcePath = "";
        boolean destinationExists = false;
        if(getUseInstalledFile())
            sourcePath = getTargetAction().getDestinationPath() + getTargetAction().getDestinationName();
        else
            sourcePath = getExistingFilePath();
        File file = new File(sourcePath);
        // Place the source folder itself inside the destination
        if(getFolderOptions() == 91)
            if(!getRenames())
                destination = (new File(destination, file.getName())).getPath();
            else
                destination = (new File(destination, getDestinationRename())).getPath();
        File destinationDir = new File(destination);
        // Copying a folder onto itself is treated as done. For example, source "/opt/docs" with
        // option 91 and destination "/opt" resolves to "/opt/docs" and stops here.
        if(file.getAbsolutePath().equals(destinationDir.getAbsolutePath()))
            return new IAStatus(this, 99);
        if(destinationDir.exists())
            destinationExists = true;
        else
        if(file.exists())
            try
            {
                FileUtil.createDirectory(destinationDir, getInstallComponent(), true, false, false, getShouldUninstall(), false, -1L);
            }
            catch(Exception exception)
            {
                throw new IOException(exception.getMessage());
            }
        DebugLog.log("CopyFolderAction: source:      " + sourcePath);
        DebugLog.log("CopyFolderAction: destination: " + destination);
        Vector vector = new Vector();
        try
        {
            // The target check is handed down so the per-file overwrite decisions are made inside
            // the copy. Any exception becomes a failure status that names the source folder.
            vector = CopyDirectory.copyDirectory(file, destination, true, true, createTargetCheck(), true);
        }
        catch(Exception exception)
        {
            StringBuffer stringbuffer = new StringBuffer("There was a problem copying ");
            stringbuffer.append(file.getAbsolutePath());
            return new IAStatus(this, stringbuffer.toString(), 98);
        }
        // Only the paths in the returned Vector are registered for uninstall and permissioned, one
        // at a time.
        for(Enumeration enumeration = vector.elements(); enumeration.hasMoreElements();)
        {
            String copiedPath = (String)enumeration.nextElement();
            registerUninstall(copiedPath);
            applyPermissions(copiedPath);
        }
        return new IAStatus(this, 99);
    }

    public String getLogDescription()
    {
        StringBuffer stringbuffer = new StringBuffer(copyFolderLabel);
        // The configured destination is shown as set, without the subfolder added for option 91.
        String destination = getDestination();
        stringbuffer.append("             ");
        stringbuffer.append("Destination: ").append(destination);
        return stringbuffer.toString();
    }

    public String getVisualNameSelf()
    {
        String name = "";
        String prefix;
        if(Beans.isDesignTime())
            prefix = copyFolderLabel;
        else
            prefix = copyingFolderLabel;
        if(getUseInstalledFile())
        {
            if(getTargetAction() != null)
            {
                name = prefix + getTargetAction().getDestinationName();
                // Removes one trailing backslash from the target action's destination name so that
                // the shown name does not end in a separator.
                if(name.endsWith("\\") || name.endsWith("\\"))
                    name = name.substring(0, name.length() - 1);
            } else
            {
                name = prefix + noTargetMessage;
            }
        } else
        if(getExistingFilePath() != null && !"".equals(getExistingFilePath()))
            name = prefix + getExistingFilePath();
        else
            name = prefix + noFileMessage;
        return name;
    }

    public static boolean canBeDisplayed()
    {
        return FeatureGate.isEnabled(installPermissionId);
    }

    /**
     * Loads a class by name and rethrows a ClassNotFoundException as a NoClassDefFoundError.
     */
    public static Class class$(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public static final String copyFolderLabel;
    public static final String copyingFolderLabel;
    public static Class actionClass;
    public static final String visualName;

    /**
     * Labels end in a space so that paths can be appended directly. The icon switches to the
     * alternate image when Environment.useAlternateIcons is set.
     */
    static
    {
        copyFolderLabel = ResourceStrings.get("Designer.Action.CopyFolderAction.copyFolder") + " ";
        copyingFolderLabel = ResourceStrings.get("Designer.Action.CopyFolderAction.copyingFolder") + " ";
        visualName = ResourceStrings.get("Designer.Action.CopyFolderAction.visualName");
        String s = "com/zerog/ia/designer/images/actions/CopyFolder.png";
        if(Environment.useAlternateIcons)
            s = "com/zerog/ia/designer/images/actions/CopyFolderX.png";
        ActionRegistry.register(actionClass != null ? actionClass : (actionClass = class$("com.zerog.ia.installer.actions.CopyFolderAction")), visualName, s);
    }
}
