package com.zerog.ia.installer.util;

/**
 * Turns the paths that script objects keep, written with variables such as $IA_PROJECT_DIR$ or
 * $USER_INSTALL_DIR$, into real file paths and back. While an installer runs there are no access
 * paths of the designer's to map a real path onto, so a path is kept as it is given, and resolving
 * it substitutes the installer's variables.
 */
public class ZGPathManager {

    private static ZGPathManager instance = null;

    protected ZGPathManager() {
    }

    /**
     * The one path manager: while the designer runs (design time), the designer's own, which maps
     * paths onto its access paths.
     */
    public static synchronized ZGPathManager getInstance() {
        if (instance == null) {
            instance = java.beans.Beans.isDesignTime() ? createDesignTimeManager() : new ZGPathManager();
        }
        return instance;
    }

    private static ZGPathManager createDesignTimeManager() {
        try {
            return (ZGPathManager) Class.forName("com.zerog.ia.designer.util.ZGDesignTimePathManager").newInstance();
        } catch (Exception e) {
            return new ZGPathManager();
        }
    }

    /** The designer's access paths, each {name, folder}; an installer that runs has none. */
    protected String[][] accessPaths = new String[0][2];

    public String[][] getAccessPaths() {
        return accessPaths;
    }

    public void setAccessPaths(String[][] paths) {
        accessPaths = paths == null ? new String[0][2] : paths;
    }

    /**
     * True while a build makes a merge module: a module is merged into installers of any look, so
     * the build carries every resource the pieces name (e.g. the panel image whatever the frame's
     * decoration).
     */
    private boolean mergeModeActive = false;

    public boolean isMergeModeActive() {
        return mergeModeActive;
    }

    public void setMergeModeActive(boolean active) {
        mergeModeActive = active;
    }

    public static ZGPathManager a() {
        return getInstance();
    }

    /**
     * The form of path to keep in a script object. With no access paths defined the path is kept
     * as given.
     */
    public String createPathBasedOnAccessPath(String path) {
        return path;
    }

    /**
     * The real path: every variable in the kept path replaced by its value.
     */
    public String getSubstitutedFilePath(String path) {
        if (path == null) {
            return null;
        }
        return VariableManager.getInstance().substitute(path);
    }

    /**
     * The path as shown to the user, which is the real path.
     */
    public String restorePath(String path) {
        return getSubstitutedFilePath(path);
    }
}
