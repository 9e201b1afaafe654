/*
 * Defines an installer action that moves a folder by copying its contents to the destination and
 * then deleting the source. The source comes from another install action or a fixed path, and a
 * folder option decides whether the source folder itself or only its contents land in the
 * destination. installSelf validates the source, skips work when source and destination are the
 * same, and then registers each copied path and applies permissions to it. Copy and delete
 * failures both return one error status. createTargetCheck and getTargetCheckKind agree on kind 1.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.DebugLog;
import unnamed.ManagedDirectory;
import unnamed.FileManager;
import unnamed.FileTransferAction;
import unnamed.ActionRegistry;
import unnamed.Environment;
import unnamed.TargetCheck;
import unnamed.Permissions;
import unnamed.LocalizedStrings;

public class MoveFolderAction extends AbstractFileOperations implements FileTransferAction {
    public static final String moveFolderLabel = LocalizedStrings.get("Designer.Action.MoveFolderAction.moveFolder") + " ";
    public static final String movingFolderLabel = LocalizedStrings.get("Designer.Action.MoveFolderAction.movingFolder") + " ";
    public static final String visualName = LocalizedStrings.get("Designer.Action.MoveFolderAction.visualName");
    public static Class actionClass;

    static {
        String s = "com/zerog/ia/designer/images/actions/MoveFolder.png";
        // The icon path depends on the alternate-icon setting and is read once when the class
        // loads.
        if (Environment.useAlternateIcons) {
            s = "com/zerog/ia/designer/images/actions/MoveFolderX.png";
        }
        ActionRegistry.registerAction((MoveFolderAction.actionClass == null) ? (MoveFolderAction.actionClass = classForName("com.zerog.ia.installer.actions.MoveFolderAction")) : MoveFolderAction.actionClass, MoveFolderAction.visualName, s);
    }

    public IAStatus installSelf() throws IOException {
        final Vector vector = new Vector();
        String destination = this.getDestination();
        String string = "";
        boolean destinationExists = false;
        if (this.getUseInstalledFile()) {
            // Path and name are joined directly, as in MoveFileAction, so the path needs its own
            // trailing separator.
            string = this.getTargetAction().getDestinationPath() + this.getTargetAction().getDestinationName();
        } else {
            string = this.getExistingFilePath();
        }
        File file = new File(string);
        // With folder option 91 the destination gains a subfolder named after the source or its
        // rename; for example "/opt" with source "/tmp/data" becomes "/opt/data". With any other
        // option the contents go straight into the destination.
        if (this.getFolderOptions() == 91) {
            if (!this.getRenames()) {
                destination = new File(destination, file.getName()).getPath();
            } else {
                destination = new File(destination, this.getDestinationRename()).getPath();
            }
        }
        final File file2 = new File(destination);
        if (file2.exists()) {
            destinationExists = true;
        }
        // The source must exist and be a folder before anything is copied.
        if (!file.exists()) {
            final StringBuffer sb = new StringBuffer("Source ");
            sb.append(file.getAbsolutePath());
            sb.append(" does not exist.");
            return new IAStatus(this, sb.toString(), 98);
        }
        if (!file.isDirectory()) {
            final StringBuffer sb2 = new StringBuffer("Source ");
            sb2.append(file.getAbsolutePath());
            sb2.append(" is not a directory.");
            return new IAStatus(this, sb2.toString(), 98);
        }
        DebugLog.log(new StringBuffer().append("MoveFolderAction: source:      ").append(string).toString());
        DebugLog.log(new StringBuffer().append("MoveFolderAction: destination: ").append(destination).toString());
        // Equal absolute paths return at once. Otherwise the copy would go onto itself and the
        // delete that follows would remove the folder.
        if (file.getAbsolutePath().equals(file2.getAbsolutePath())) {
            return new IAStatus(this, 99);
        }
        final Vector vector2 = new Vector();
        Vector copiedFiles;
        try {
            // The delete runs only after the copy returned without throwing, so a failed copy
            // leaves the source in place.
            copiedFiles = CopyDirectory.copyDirectoryContents(file, destination, true, true, this.createTargetCheck(), true);
            final ManagedDirectory directory = FileManager.getInstance().getDirectory(file.getAbsolutePath());
            directory.setForce(true);
            directory.delete();
        } catch (Exception obj) {
            obj.printStackTrace();
            final StringBuffer sb3 = new StringBuffer("There was a problem copying ");
            sb3.append(destination);
            return new IAStatus(this, sb3.toString(), 98);
        }
        Enumeration<Object> elements = ((Vector<Object>)copiedFiles).elements();
        while (elements != null && elements.hasMoreElements()) {
            vector.addElement(elements.nextElement());
        }
        elements = ((Vector<Object>)copiedFiles).elements();
        // Each element of the copy result is treated as a String path and is registered and given
        // permissions.
        while (elements.hasMoreElements()) {
            final String s = (String)elements.nextElement();
            this.registerFile(s);
            this.applyPermissions(s);
        }
        return new IAStatus(this, 99);
    }

    public String getLogDescription() {
        final StringBuffer sb = new StringBuffer(MoveFolderAction.moveFolderLabel);
        final String destination = this.getDestination();
        sb.append("             ");
        sb.append("Destination: ");
        sb.append(destination);
        return sb.toString();
    }

    public String getVisualNameSelf() {
        String s = "";
        String s2;
        if (Beans.isDesignTime()) {
            s2 = MoveFolderAction.moveFolderLabel;
        } else {
            s2 = MoveFolderAction.movingFolderLabel;
        }
        final String s3 = s2;
        if (this.getUseInstalledFile()) {
            if (this.getTargetAction() != null) {
                s = s3 + this.getTargetAction().getDestinationName();
                // One trailing slash or backslash is dropped, so "data/" shows as "data".
                if (s.endsWith("/") || s.endsWith("\\")) {
                    s = s.substring(0, s.length() - 1);
                }
            } else {
                s = s3 + AbstractFileOperations.noTargetMessage;
            }
        } else if (this.getExistingFilePath() != null && !"".equals(this.getExistingFilePath())) {
            s = s3 + this.getExistingFilePath();
        } else {
            s = s3 + AbstractFileOperations.noFileMessage;
        }
        return s;
    }

    public static boolean canBeDisplayed() {
        return Permissions.isGranted(AbstractFileOperations.installPermissionId);
    }

    @Override
    public TargetCheck createTargetCheck() {
        // Uses kind 1, the same value getTargetCheckKind reports, with an empty target path.
        return new TargetCheck("", 1);
    }

    @Override
    public int getTargetCheckKind() {
        return 1;
    }

    public static Class classForName(final String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
