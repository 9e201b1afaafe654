package com.zerog.ia.designer.util;

import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Component;
import java.io.File;
import java.util.Vector;

import javax.swing.JFileChooser;

import unnamed.LocalizedStrings;
import unnamed.PlatformUtil;

/**
 * The path manager while the designer runs. A path that a script object keeps is written from the
 * access path whose folder holds it: $IA_PROJECT_DIR$ (the project's folder), $IA_HOME$ (the
 * designer's folder), $USER_HOME$ and the source paths the user defines in the preferences, so a
 * project keeps working when it moves. The source paths are kept in the preferences; a source path
 * whose folder lies inside the project's folder is kept relative to it.
 */
public class ZGDesignTimePathManager extends ZGPathManager {

    private static final String PROJECT_DIR = "IA_PROJECT_DIR";
    private static final String IA_HOME = "IA_HOME";
    private static final String USER_HOME = "USER_HOME";
    private static final String PATHS_KEY = "designer.path.manager.access.path.";

    private static File projectFile = null;

    private boolean templateMode;
    private boolean dirty;
    private boolean featureEnabled;
    private boolean projectDirEnabled;
    private boolean iaHomeEnabled;
    private boolean userHomeEnabled;

    public ZGDesignTimePathManager() {
        initialize();
    }

    /** Reads the source paths and the settings of the default paths from the preferences. */
    public void initialize() {
        templateMode = false;
        Preferences p = Preferences.getInstance();
        int count = 0;
        try {
            count = Integer.parseInt(p.getString(PATHS_KEY + "count", "0"));
        } catch (NumberFormatException e) {
        }
        Vector rows = new Vector();
        for (int i = 0; i < count; i++) {
            String name = p.getString(PATHS_KEY + i + ".name", "");
            String folder = p.getString(PATHS_KEY + i + ".folder", "");
            if (name.length() > 0 && folder.length() > 0) {
                rows.addElement(new String[] {name, folder});
            }
        }
        accessPaths = new String[rows.size()][];
        rows.copyInto(accessPaths);
        readSettings();
    }

    private void readSettings() {
        Preferences p = Preferences.getInstance();
        featureEnabled = p.getBoolean("designer.path.manager.feature.enabled", true);
        projectDirEnabled = p.getBoolean("designer.path.manager.ia.project.enabled", true);
        iaHomeEnabled = p.getBoolean("designer.path.manager.ia.home.enabled", true);
        userHomeEnabled = p.getBoolean("designer.path.manager.user.home.enabled", true);
        dirty = false;
    }

    /** The project now open; its folder is $IA_PROJECT_DIR$. */
    public static void setProjectFile(File file) {
        projectFile = file == null ? null : file.getAbsoluteFile();
    }

    /**
     * While a project is made from a template, its paths are written from the project's folder
     * alone, so that the new project takes none of the user's source paths.
     */
    public void setTemplateMode(boolean mode) {
        templateMode = mode;
    }

    /** The preferences of the default paths changed: they are read again before the next use. */
    public void flagsAccessPathsAsDirty() {
        dirty = true;
    }

    /**
     * Keeps the source paths, {name, folder} each (rows left null are dropped), and stores them in
     * the preferences. A folder inside the project's folder is kept as $IA_PROJECT_DIR$/...
     */
    public void setAccessPaths(String[][] paths) {
        Vector rows = new Vector();
        for (int i = 0; paths != null && i < paths.length; i++) {
            if (paths[i] != null && paths[i][0] != null && paths[i][1] != null) {
                String name = PlatformUtil.trim(paths[i][0].trim(), '$');
                String folder = paths[i][1].trim();
                if (name.length() > 0 && folder.length() > 0) {
                    String relative = relativeTo(getProjectDir(), PROJECT_DIR, folder);
                    rows.addElement(new String[] {name, relative != null ? relative : folder});
                }
            }
        }
        accessPaths = new String[rows.size()][];
        rows.copyInto(accessPaths);
        Preferences p = Preferences.getInstance();
        p.setString(PATHS_KEY + "count", String.valueOf(accessPaths.length));
        for (int i = 0; i < accessPaths.length; i++) {
            p.setString(PATHS_KEY + i + ".name", accessPaths[i][0]);
            p.setString(PATHS_KEY + i + ".folder", accessPaths[i][1]);
        }
        p.save();
    }

    /**
     * The path written from the access path whose folder holds it most closely, e.g.
     * "$IA_PROJECT_DIR$/images/logo.png"; a path no access path holds is kept as given.
     */
    public String createPathBasedOnAccessPath(String path) {
        if (dirty) {
            readSettings();
        }
        if (path == null || path.startsWith("$") || !featureEnabled && !templateMode) {
            return path;
        }
        String best = null;
        int bestLength = -1;
        String[][] candidates = getCandidates();
        for (int i = 0; i < candidates.length; i++) {
            String folder = candidates[i][1];
            String relative = relativeTo(folder, candidates[i][0], path);
            if (relative != null && folder.length() > bestLength) {
                best = relative;
                bestLength = folder.length();
            }
        }
        return best != null ? best : path;
    }

    /** The real path: the access paths and then every other variable replaced by its value. */
    public String getSubstitutedFilePath(String path) {
        if (path == null) {
            return null;
        }
        String result = path;
        result = replace(result, PROJECT_DIR, String.valueOf(getProjectDir()));
        result = replace(result, IA_HOME, getHomeDir());
        result = replace(result, USER_HOME, System.getProperty("user.home"));
        for (int i = 0; i < accessPaths.length; i++) {
            if (!accessPaths[i][1].equals(variable(accessPaths[i][0]))) {
                result = replace(result, accessPaths[i][0], accessPaths[i][1]);
            }
        }
        // a source path's folder may itself be kept relative to the project
        result = replace(result, PROJECT_DIR, String.valueOf(getProjectDir()));
        return VariableManager.getInstance().resolve(result, true);
    }

    /**
     * Asks the user for the folder of an access path that the project uses but that is missing
     * here (name as $NAME$, missingPath the path that was not found). A folder chosen becomes the
     * source path of that name; false when the user cancels. The parent is the window the chooser
     * opens over, if it is one.
     */
    public boolean redirectAccessPath(String name, String missingPath, Object parent) {
        String bare = PlatformUtil.trim(name, '$');
        JFileChooser chooser = new JFileChooser(System.getProperty("user.home"));
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setDialogTitle(LocalizedStrings.get("Designer.Util.ZGDesignTimePathManager.locateSourcePath") + " "
                + variable(bare) + " (" + missingPath + ")");
        if (chooser.showOpenDialog(parent instanceof Component ? (Component) parent : null) != JFileChooser.APPROVE_OPTION || chooser.getSelectedFile() == null) {
            return false;
        }
        String folder = chooser.getSelectedFile().getAbsolutePath();
        Vector rows = new Vector();
        boolean found = false;
        for (int i = 0; i < accessPaths.length; i++) {
            if (accessPaths[i][0].equals(bare)) {
                rows.addElement(new String[] {bare, folder});
                found = true;
            } else {
                rows.addElement(accessPaths[i]);
            }
        }
        if (!found) {
            rows.addElement(new String[] {bare, folder});
        }
        String[][] paths = new String[rows.size()][];
        rows.copyInto(paths);
        setAccessPaths(paths);
        return true;
    }

    /** {name, real folder} of each access path a new path may be written from. */
    private String[][] getCandidates() {
        Vector rows = new Vector();
        if (getProjectDir() != null && (projectDirEnabled || templateMode)) {
            rows.addElement(new String[] {PROJECT_DIR, getProjectDir()});
        }
        if (!templateMode) {
            if (iaHomeEnabled) {
                rows.addElement(new String[] {IA_HOME, getHomeDir()});
            }
            if (userHomeEnabled) {
                rows.addElement(new String[] {USER_HOME, System.getProperty("user.home")});
            }
            for (int i = 0; i < accessPaths.length; i++) {
                rows.addElement(new String[] {accessPaths[i][0], getSubstitutedFilePath(accessPaths[i][1])});
            }
        }
        String[][] candidates = new String[rows.size()][];
        rows.copyInto(candidates);
        return candidates;
    }

    /**
     * The path written as $NAME$ and the rest of it below folder, with '/' between; null when the
     * path does not lie in folder.
     */
    private static String relativeTo(String folder, String name, String path) {
        if (folder == null || folder.length() == 0) {
            return null;
        }
        String f = new File(folder).getAbsolutePath();
        String p = new File(path).getAbsolutePath();
        if (p.equals(f)) {
            return variable(name);
        }
        String prefix = f.endsWith(File.separator) ? f : f + File.separator;
        if (!p.startsWith(prefix)) {
            return null;
        }
        return variable(name) + "/" + p.substring(prefix.length()).replace(File.separatorChar, '/');
    }

    private static String replace(String text, String name, String value) {
        String var = variable(name);
        StringBuffer sb = new StringBuffer();
        int from = 0;
        int at;
        while ((at = text.indexOf(var, from)) != -1) {
            sb.append(text.substring(from, at)).append(value);
            from = at + var.length();
        }
        return sb.append(text.substring(from)).toString();
    }

    private static String variable(String name) {
        return "$" + name + "$";
    }

    private static String getProjectDir() {
        return projectFile == null ? null : projectFile.getParent();
    }

    private static String getHomeDir() {
        return PlatformUtil.getInstallDir().getAbsolutePath();
    }
}
