package com.zerog.ia.installer.util.magicfolders;

import unnamed.PlatformUtil;

/**
 * A folder whose default location the installer's author chooses for each platform: a base
 * folder and a path below it, e.g. $USER_HOME$ and "$PRODUCT_NAME$". Windows, Mac OS X, the
 * classic Mac OS and Unix (the "solaris" pair) each have their own choice; where none was made,
 * the folder's own default base and path apply.
 */
public abstract class CustomizableMF extends MagicFolder {

    private MagicFolder win32MagicFolder = null;
    private String win32MagicFolderPath = null;
    private MagicFolder macMagicFolder = null;
    private String macMagicFolderPath = null;
    private MagicFolder macXMagicFolder = null;
    private String macXMagicFolderPath = null;
    private MagicFolder solarisMagicFolder = null;
    private String solarisMagicFolderPath = null;

    protected CustomizableMF(int id, String variableName) {
        super(id, variableName);
    }

    /** Forgets the author's choices for every platform. */
    void resetToDefaults() {
        win32MagicFolder = null;
        win32MagicFolderPath = null;
        macMagicFolder = null;
        macMagicFolderPath = null;
        macXMagicFolder = null;
        macXMagicFolderPath = null;
        solarisMagicFolder = null;
        solarisMagicFolderPath = null;
    }

    /**
     * A folder read back from a script is the registered one, which takes on the author's choices
     * that the script holds.
     */
    protected Object readResolve() {
        CustomizableMF registered = (CustomizableMF) super.readResolve();
        if (registered != this) {
            registered.win32MagicFolder = win32MagicFolder;
            registered.win32MagicFolderPath = win32MagicFolderPath;
            registered.macMagicFolder = macMagicFolder;
            registered.macMagicFolderPath = macMagicFolderPath;
            registered.macXMagicFolder = macXMagicFolder;
            registered.macXMagicFolderPath = macXMagicFolderPath;
            registered.solarisMagicFolder = solarisMagicFolder;
            registered.solarisMagicFolderPath = solarisMagicFolderPath;
        }
        return registered;
    }

    /** The base folder used when the author chose none for this platform. */
    protected abstract MagicFolder getDefaultBaseFolder();

    /** The path below the base folder used when the author chose none for this platform. */
    protected abstract String getDefaultSubPath();

    protected String getDefaultPath() {
        return getMagicFolderPath();
    }

    /**
     * The location chosen for this platform, written with variables: the base folder's variable
     * and the path below it, joined by "$/$".
     */
    public String getMagicFolderPath() {
        MagicFolder base;
        String subPath;
        if (PlatformUtil.isWindows) {
            base = win32MagicFolder;
            subPath = win32MagicFolderPath;
        } else if (PlatformUtil.isMacOSX) {
            base = macXMagicFolder;
            subPath = macXMagicFolderPath;
        } else if (PlatformUtil.isMacOS) {
            base = macMagicFolder;
            subPath = macMagicFolderPath;
        } else {
            base = solarisMagicFolder;
            subPath = solarisMagicFolderPath;
        }
        if (base == null || base == this) {
            base = getDefaultBaseFolder();
        }
        if (subPath == null) {
            subPath = getDefaultSubPath();
        }
        subPath = subPath.trim();
        if (subPath.length() == 0) {
            return base.getVariableName();
        }
        return base.getVariableName() + "$/$" + subPath;
    }

    public MagicFolder getWin32MagicFolder() {
        return win32MagicFolder;
    }

    public void setWin32MagicFolder(MagicFolder folder) {
        win32MagicFolder = folder;
    }

    public String getWin32MagicFolderPath() {
        return win32MagicFolderPath;
    }

    public void setWin32MagicFolderPath(String path) {
        win32MagicFolderPath = path;
    }

    public MagicFolder getMacMagicFolder() {
        return macMagicFolder;
    }

    public void setMacMagicFolder(MagicFolder folder) {
        macMagicFolder = folder;
    }

    public String getMacMagicFolderPath() {
        return macMagicFolderPath;
    }

    public void setMacMagicFolderPath(String path) {
        macMagicFolderPath = path;
    }

    public MagicFolder getMacXMagicFolder() {
        return macXMagicFolder;
    }

    public void setMacXMagicFolder(MagicFolder folder) {
        macXMagicFolder = folder;
    }

    public String getMacXMagicFolderPath() {
        return macXMagicFolderPath;
    }

    public void setMacXMagicFolderPath(String path) {
        macXMagicFolderPath = path;
    }

    public MagicFolder getSolarisMagicFolder() {
        return solarisMagicFolder;
    }

    public void setSolarisMagicFolder(MagicFolder folder) {
        solarisMagicFolder = folder;
    }

    public String getSolarisMagicFolderPath() {
        return solarisMagicFolderPath;
    }

    public void setSolarisMagicFolderPath(String path) {
        solarisMagicFolderPath = path;
    }
}
