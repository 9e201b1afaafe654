package com.zerog.ia.installer.util.magicfolders;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.VariableManager;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A standard place on the target machine, such as the user's home or the install folder, known
 * to the installer by a number and by a variable: folder 994 is $USER_HOME$. Its path is the
 * variable's value, so a path set through the variable (from a properties file or the command
 * line) and one set on the folder are the same. Until something sets it, the variable gets the
 * folder's default location for this platform from initializeAllMagicFolderPaths. Folders are
 * looked up with get(id); there is one object per folder.
 */
public abstract class MagicFolder implements java.io.Serializable {

    private static Vector allFolders = new Vector();
    private static Installer installer = null;
    private static boolean initializePaths = false;

    static {
        new SystemDriveRootMF();
        new UserHomeMF();
        new JavaHomeMF();
        new InstallDirMF();
        new ShortcutsMF();
    }

    /** Platform groups a folder is offered under in the designer's folder lists and menus. */
    public static final int GENERAL = 0x20000;

    protected int id;
    private String variableName;
    private boolean resolved = false;

    /**
     * The designer's view of the folder: a default path shown instead of the one worked out by
     * getDefaultPath (when set), the name shown in lists (when set; else looked up by key
     * "MagicFolder.VARIABLE"), and the platform groups (bits) it is offered under.
     */
    protected String path;
    protected String visualName;
    protected int platforms = GENERAL;

    /**
     * A folder that stands for no place and is not registered, such as a heading entry in a
     * designer list.
     */
    protected MagicFolder() {
    }

    /**
     * Registers the folder under its number. The variable name is given without '$' signs.
     */
    protected MagicFolder(int id, String variableName) {
        this.id = id;
        this.variableName = variableName;
        if (get(id) == null) {
            allFolders.addElement(this);
        }
    }

    /**
     * A folder read back from a script (an action's folder, stored serialized) is the one
     * registered under its number.
     */
    protected Object readResolve() {
        MagicFolder registered = get(id);
        return registered != null ? registered : this;
    }

    public static MagicFolder get(int id) {
        for (int i = 0; i < allFolders.size(); i++) {
            MagicFolder folder = (MagicFolder) allFolders.elementAt(i);
            if (folder.id == id) {
                return folder;
            }
        }
        return null;
    }

    /** The registered folder of the given class (by class name), for folders known by type. */
    public static MagicFolder get(String className) {
        for (int i = 0; i < allFolders.size(); i++) {
            MagicFolder folder = (MagicFolder) allFolders.elementAt(i);
            if (folder.getClass().getName().equals(className)) {
                return folder;
            }
        }
        return null;
    }

    public static Enumeration folders() {
        return allFolders.elements();
    }

    /**
     * Tells the folders which installer they serve (null for the uninstaller) and whether they
     * stand for real locations on this machine (true while installing or uninstalling).
     */
    public static void setInitializePaths(Installer i, boolean b) {
        installer = i;
        initializePaths = b;
    }

    /** A new project starts with every customizable folder at its own default location. */
    public static void initCustomizableMagicFolders() {
        for (int i = 0; i < allFolders.size(); i++) {
            if (allFolders.elementAt(i) instanceof CustomizableMF) {
                ((CustomizableMF) allFolders.elementAt(i)).resetToDefaults();
            }
        }
    }

    public static Installer getInstaller() {
        return installer;
    }

    /**
     * Gives each folder's variable the folder's default location, unless the variable was set
     * already.
     */
    public static void initializeAllMagicFolderPaths() {
        if (!initializePaths) {
            return;
        }
        for (int i = 0; i < allFolders.size(); i++) {
            ((MagicFolder) allFolders.elementAt(i)).initializePath();
        }
    }

    public void initializePath() {
        VariableManager variables = VariableManager.getInstance();
        if (variables.getVariable(variableName) == null) {
            String path = getDefaultPath();
            if (path != null) {
                variables.setVariable(variableName, path);
            }
        }
    }

    /**
     * Where the folder is on this platform when nothing else was chosen. It may be written with
     * variables, which are substituted when the path is read.
     */
    protected String getDefaultPath() {
        return path;
    }

    /**
     * The short name shown for the folder in the designer, e.g. "User Home".
     */
    public String getShortVisualName() {
        if (visualName != null) {
            return visualName;
        }
        String name = unnamed.LocalizedStrings.get("MagicFolder." + variableName);
        return name != null ? name : getVariableName();
    }

    /**
     * True when the folder is offered under one of the platform groups set in the mask.
     */
    public boolean supportsPlatform(int mask) {
        return (platforms & mask) != 0;
    }

    public int getId() {
        return id;
    }

    /**
     * The variable, with its '$' signs, e.g. "$USER_HOME$".
     */
    public String getVariableName() {
        return "$" + variableName + "$";
    }

    /**
     * The real path. While paths are not initialized (in the designer) it is the variable itself.
     */
    public String getPath() {
        VariableManager variables = VariableManager.getInstance();
        if (variables.getVariable(variableName) != null) {
            return variables.substitute(getVariableName());
        }
        if (!initializePaths) {
            return getVariableName();
        }
        String path = getDefaultPath();
        return (path == null) ? "" : variables.substitute(path);
    }

    /**
     * Sets the folder to a real path the user or the install chose.
     */
    public void setPath(String path) {
        VariableManager.getInstance().setVariable(variableName, path);
        resolved = true;
    }

    /**
     * True once the folder was set to a real path with setPath.
     */
    public boolean isResolved() {
        return resolved;
    }

    public String toString() {
        return getVariableName();
    }
}
