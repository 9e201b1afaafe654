/*
 * Copies a single file into a destination directory. The source is either the file placed by
 * another action, built from that action's destination path and name, or an existing path. The
 * destination name is either the configured rename or the source's own name. Before copying, the
 * destination directory is created, and a target check given the source's modification time
 * decides whether to copy at all. After copying, the source's timestamp is put on the copy, the
 * copy is recorded for uninstall when flagged, and permissions are applied. The static block loads
 * the labels and registers the class with its icon.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;

import unnamed.ActionRegistry;
import unnamed.CopyOperation;
import unnamed.CopyResult;
import unnamed.DebugLog;
import unnamed.FeatureGate;
import unnamed.FileUtil;
import unnamed.InstalledFileRecord;
import unnamed.ResourceStrings;
import unnamed.TargetCheck;

public class CopyFileAction extends AbstractFileOperations implements CopyOperation
{
    public CopyFileAction()
    {
    }

    /**
     * Every failure path returns a status of 98, and only a completed copy reaches the final
     * status of 99.
     */
    public IAStatus installSelf()
        throws IOException
    {
        String destination = getDestination();
        String sourcePath = "";
        // The target action's path and name are joined with no separator inserted, so the path
        // must already end in one for the result to be valid.
        if(getUseInstalledFile())
            sourcePath = getTargetAction().getDestinationPath() + getTargetAction().getDestinationName();
        else
            sourcePath = getExistingFilePath();
        File file = new File(sourcePath);
        if(!file.exists())
        {
            StringBuffer stringbuffer = new StringBuffer("Source ");
            stringbuffer.append(file.getAbsolutePath());
            stringbuffer.append(" does not exist.");
            return new IAStatus(this, stringbuffer.toString(), 98);
        }
        String destinationName = null;
        // With renaming on, the target is destination plus the rename; otherwise it keeps the
        // source's name, so "/src/a.txt" copied to "/opt" becomes "/opt/a.txt".
        if(getRenames())
            destinationName = getDestinationRename();
        else
            destinationName = file.getName();
        File targetFile = new File(destination, destinationName);
        // An existing directory at the exact target path blocks the copy, because a file cannot
        // replace it.
        if(targetFile.isDirectory())
        {
            return new IAStatus(this, "Tried to move file to directory of same name.", 98, targetFile.getAbsolutePath());
        }
        try
        {
            File destinationDir = new File(destination);
            // The whole destination chain is created before the copy, and a failure here ends the
            // action before any file is touched.
            FileUtil.createDirectory(destinationDir, getInstallComponent(), true, false, false, getShouldUninstall(), false, -1L);
        }
        catch(Exception exception)
        {
            System.err.println("error creating directories: " + exception);
            return new IAStatus(this, "Exception encountered creating directories for target.", 98, targetFile.getAbsolutePath());
        }
        DebugLog.log("CopyFileAction: source:      " + sourcePath);
        DebugLog.log("CopyFileAction: destination: " + targetFile.getAbsolutePath());
        File sourceFile = new File(sourcePath);
        // The source was checked to exist above, so this is its real modification time rather than
        // the 0 that File returns for a missing file.
        long lastModified = sourceFile.lastModified();
        TargetCheck targetCheck = createTargetCheck();
        targetCheck.targetPath = targetFile.getAbsolutePath();
        targetCheck.checkTime = lastModified;
        try
        {
            // When the check refuses the target, for example a newer file already in place, its
            // own status is returned and no copy is made.
            if(!targetCheck.evaluate())
                return targetCheck.createStatus();
            CopyResult copyResult = CopyFile.copyFile(new File(sourcePath), targetFile, true);
            // Keep the source's modification time on the copied file
            if(copyResult == null)
                FileUtil.setFileTime(targetFile, lastModified);
            else
                FileUtil.setFileTime(new File(copyResult.targetPath), lastModified);
        }
        catch(Exception exception)
        {
            StringBuffer stringbuffer = new StringBuffer("There was a problem copying ");
            stringbuffer.append(targetFile.getAbsolutePath());
            return new IAStatus(this, stringbuffer.toString(), 98);
        }
        // Only the planned targetFile path is logged for uninstall, and only when the uninstall
        // flag is set.
        if(getUninstallFlag())
            uninstallLog.add(new InstalledFileRecord(getInstallComponent(), targetFile.getAbsolutePath(), true));
        applyPermissions(targetFile.getAbsolutePath());
        return new IAStatus(this, 99);
    }

    public String getLogDescription()
    {
        // The destination part is filled in only if the destination directory exists at call time.
        // For example, "/opt/app" with "a.txt" gives "/opt/app/a.txt", and a missing directory
        // gives an empty destination.
        StringBuffer stringbuffer = new StringBuffer(copyFileLabel);
        String description = "";
        String fileName = "";
        if(getUseInstalledFile())
            fileName = getTargetAction().getDestinationName();
        else
        {
            File file = new File(getExistingFilePath());
            fileName = file.getName();
        }
        String destinationPath = "";
        File destinationDir = new File(getDestination());
        if(destinationDir.isDirectory())
            destinationPath = (new StringBuffer(destinationDir.getPath())).append(File.separator).append(fileName).toString();
        else
            destinationPath = "";
        stringbuffer.append("               ");
        stringbuffer.append("Destination: ").append(destinationPath);
        return stringbuffer.toString();
    }

    public String getVisualNameSelf()
    {
        String name = "";
        String prefix;
        // In the designer the name uses the "copy" label; at install time it uses the "copying"
        // label.
        if(Beans.isDesignTime())
            prefix = copyFileLabel;
        else
            prefix = copyingFileLabel;
        // The name falls back to the no-target or no-file message when nothing has been chosen
        // yet.
        if(getUseInstalledFile())
        {
            if(getTargetAction() != null)
                name = prefix + getTargetAction().getDestinationName();
            else
                name = prefix + noTargetMessage;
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
     * Loads a class by name and turns a ClassNotFoundException into a NoClassDefFoundError, so a
     * missing class fails as an error instead of a checked exception.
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

    public static final String copyFileLabel;
    public static final String copyingFileLabel;
    public static Class actionClass;
    public static final String visualName;

    /**
     * Both labels end in a space so that a file name can be appended to them directly; actionClass
     * is loaded once and then reused.
     */
    static
    {
        copyFileLabel = ResourceStrings.get("Designer.Action.CopyFileAction.copyFile") + " ";
        copyingFileLabel = ResourceStrings.get("Designer.Action.CopyFileAction.copyingFile") + " ";
        visualName = ResourceStrings.get("Designer.Action.CopyFileAction.visualName");
        ActionRegistry.register(actionClass != null ? actionClass : (actionClass = class$("com.zerog.ia.installer.actions.CopyFileAction")), visualName, "com/zerog/ia/designer/images/actions/CopyFile.png");
    }
}
