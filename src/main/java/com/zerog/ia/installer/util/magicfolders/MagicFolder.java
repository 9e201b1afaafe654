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

    private int id;
    private String variableName;
    private boolean resolved = false;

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
    protected abstract String getDefaultPath();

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
