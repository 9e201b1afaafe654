package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import unnamed.ActionRegistry;
import unnamed.FileUninstallRecord;
import unnamed.PlatformUtil;
import unnamed.ResourceStrings;
import unnamed.TargetEvent;
import unnamed.ZeroGTargetListener;

/**
 * Makes a shortcut, in the destination folder and under the destination name, to the file that an
 * action of this installer installs or to a file already on the system. On Unix and Mac OS X the
 * shortcut is a symbolic link (arguments and working folder have no place in one); on Windows it
 * is an Internet shortcut file (name.url) that opens the target. The shortcut is removed on
 * uninstall.
 */
public class CreateShortcut extends FileAction implements ZeroGTargetListener {
    public static final String DISPLAY_NAME = ResourceStrings.getString("Designer.Action.CreateShortcut.visualName");

    private boolean useInstalledFile = true;
    private FileAction targetAction;
    private String existingFilePath = "";
    private String args = "";
    private String workingDir = "";

    public static String[] getSerializableProperties() {
        return new String[] {"destinationName", "destinationPath", "useInstalledFile", "targetAction",
            "existingFilePath", "args", "workingDir", "shouldUninstall", "shortcutIcon"};
    }

    /** The shortcut's icons; null for those of the file it points to. */
    private com.zerog.ia.installer.util.BindingWin32 shortcutIcon;

    public com.zerog.ia.installer.util.BindingWin32 getShortcutIcon() {
        return shortcutIcon;
    }

    public void setShortcutIcon(com.zerog.ia.installer.util.BindingWin32 icon) {
        shortcutIcon = icon;
    }

    /** The shortcut's own 32x32 icon as an image; null when it has none (it shows its target's). */
    public java.awt.Image getLargeIconImage() {
        if (shortcutIcon == null || shortcutIcon.getLargeIconName() == null) {
            return null;
        }
        return unnamed.GuiUtil.loadImage(PlatformUtil.resolveDesignPath(shortcutIcon.getLargeIconPath(), shortcutIcon.getLargeIconName()), null, 32, 32);
    }

    /** The shortcut's own 16x16 icon as an image; null when it has none. */
    public java.awt.Image getSmallIconImage() {
        if (shortcutIcon == null || shortcutIcon.getSmallIconName() == null) {
            return null;
        }
        return unnamed.GuiUtil.loadImage(PlatformUtil.resolveDesignPath(shortcutIcon.getSmallIconPath(), shortcutIcon.getSmallIconName()), null, 16, 16);
    }

    public static boolean canBePostAction() {
        return true;
    }

    public boolean getUseInstalledFile() {
        return useInstalledFile;
    }

    public void setUseInstalledFile(boolean useInstalledFile) {
        this.useInstalledFile = useInstalledFile;
    }

    public FileAction getTargetAction() {
        return targetAction;
    }

    public void setTargetAction(FileAction targetAction) {
        this.targetAction = FileAction.retarget(this, this.targetAction, targetAction);
    }

    public void targetChanged(TargetEvent event) {
        if (event.eventCode == 1) {
            setTargetAction(null);
        }
    }

    public String getExistingFilePath() {
        return existingFilePath;
    }

    public void setExistingFilePath(String existingFilePath) {
        this.existingFilePath = existingFilePath;
    }

    public String getArgs() {
        return args;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public String getWorkingDir() {
        return workingDir;
    }

    public void setWorkingDir(String workingDir) {
        this.workingDir = workingDir;
    }

    public String getVisualNameSelf() {
        return DISPLAY_NAME + ": " + trimVisualName(getDestinationName());
    }

    /** The file the shortcut opens. */
    public String getTargetPath() {
        if (useInstalledFile) {
            if (targetAction == null || targetAction.getDestinationName() == null) {
                return null;
            }
            return targetAction.makeDestinationPath();
        }
        return InstallPiece.variableManager.substitute(existingFilePath);
    }

    public IAStatus installSelf() {
        IAStatus status = new IAStatus(this, IAStatus.SUCCESS);
        String target = getTargetPath();
        String name = InstallPiece.variableManager.substitute(getDestinationName());
        if (target == null || target.trim().length() == 0 || name == null || name.trim().length() == 0) {
            status.addStatus("The shortcut has no target or no name.", IAStatus.ERROR);
            return status;
        }
        File folder = new File(getDestinationPath());
        File link = new File(folder, PlatformUtil.isWindows ? name + ".url" : name);
        status.setDestinationPath(folder.getPath());
        status.setDestinationName(link.getName());
        try {
            unnamed.FileUtil.createDirectory(folder, getInstallComponent(), true, false, false, getShouldUninstall(), false, -1L);
            if (link.exists() || Files.isSymbolicLink(link.toPath())) {
                link.delete();
            }
            if (PlatformUtil.isWindows) {
                OutputStream out = new FileOutputStream(link);
                try {
                    out.write(("[InternetShortcut]\r\nURL=" + new File(target).getAbsoluteFile().toURI() + "\r\n").getBytes());
                } finally {
                    out.close();
                }
            } else {
                Files.createSymbolicLink(link.toPath(), new File(target).getAbsoluteFile().toPath());
            }
            uninstallLog.addRecord(new FileUninstallRecord(getInstallComponent(), link.getPath(), getShouldUninstall()));
        } catch (Exception e) {
            System.err.println("CreateShortcut: could not make " + link + ": " + e);
            status.reportErrorDetail("The shortcut " + link + " could not be created.", IAStatus.ERROR, e.toString());
        }
        return status;
    }

    static {
        ActionRegistry.registerAction(CreateShortcut.class, DISPLAY_NAME, "com/zerog/ia/designer/images/actions/CreateShortcut.png");
    }
}
