package com.zerog.ia.installer.util;

import unnamed.PlatformUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Vector;

/**
 * The designer's preferences: values by key, kept as a properties file in the user's home
 * (.installer-designer.preferences under user.home; the system property
 * designer.preferences.file names another file). getInstance() gives the preferences of that file,
 * read anew when user.home or the property has changed since. A key that is not stored falls back
 * to the designer's defaults (Preferences.properties beside this class), then to the default the
 * caller passes. Changes are kept in memory until save(). The list of recent project files, newest
 * first, is kept in the same file. Some callers use the short names: b() the instance,
 * a(key, value) / b(key, boolean) to set, b(key, default) / a(key, boolean) / a(key) to get, a() to
 * save.
 */
public class Preferences {
    public static final String FILE_PROPERTY = "designer.preferences.file";
    public static final String FILE_NAME = ".installer-designer.preferences";
    private static final String DEFAULTS_RESOURCE = "com/zerog/ia/installer/util/Preferences.properties";
    private static final String PROJECT_FILE_KEY = "designer.recent.project.";
    private static final int MAX_PROJECT_FILES = 10;

    private static Preferences instance;

    private final File file;
    private final Properties values;
    private final Vector projectFiles = new Vector();

    /** The file the preferences are kept in. */
    public static File getPreferencesFile() {
        String path = System.getProperty(FILE_PROPERTY);
        if (path != null && path.length() > 0) {
            return new File(path);
        }
        return new File(System.getProperty("user.home"), FILE_NAME);
    }

    public static synchronized Preferences getInstance() {
        File current = getPreferencesFile();
        if (instance == null || !instance.file.equals(current)) {
            instance = new Preferences(current);
        }
        return instance;
    }

    public static Preferences b() {
        return getInstance();
    }

    private Preferences(File file) {
        this.file = file;
        Properties defaults = new Properties();
        InputStream in = Preferences.class.getClassLoader().getResourceAsStream(DEFAULTS_RESOURCE);
        if (in != null) {
            try {
                defaults.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                close(in);
            }
        }
        values = new Properties(defaults);
        if (file.isFile()) {
            in = null;
            try {
                in = new FileInputStream(file);
                values.load(in);
            } catch (IOException e) {
                System.err.println("Preferences: could not read " + file + ": " + e);
            } finally {
                close(in);
            }
        }
        for (int i = 0; values.getProperty(PROJECT_FILE_KEY + i) != null; i++) {
            projectFiles.addElement(new File(values.getProperty(PROJECT_FILE_KEY + i)));
        }
    }

    private static void close(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
        }
    }

    public File getFile() {
        return file;
    }

    // ---------------------------------------------------------------- values

    public synchronized String getString(String key, String defaultValue) {
        String value = values.getProperty(key);
        return value == null ? defaultValue : value;
    }

    /** False when the key is neither stored nor among the defaults. */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key, null);
        return value == null ? defaultValue : "true".equalsIgnoreCase(value.trim());
    }

    /** The default also when the stored value is not a number. */
    public int getInt(String key, int defaultValue) {
        String value = getString(key, null);
        if (value != null) {
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
            }
        }
        return defaultValue;
    }

    /** A null value removes the key. */
    public synchronized void putString(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public void putBoolean(String key, boolean value) {
        putString(key, String.valueOf(value));
    }

    public void putInt(String key, int value) {
        putString(key, String.valueOf(value));
    }

    public void setString(String key, String value) {
        putString(key, value);
    }

    public void setString(String key, int value) {
        putInt(key, value);
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public void setInt(String key, int value) {
        putInt(key, value);
    }

    public String b(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public int b(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public boolean a(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public boolean a(String key) {
        return getBoolean(key);
    }

    public void a(String key, String value) {
        putString(key, value);
    }

    public void a(String key, int value) {
        putInt(key, value);
    }

    public void b(String key, boolean value) {
        putBoolean(key, value);
    }

    /**
     * Writes the stored values and the recent project files to the file; the defaults are not
     * written. An error is reported and leaves the values in memory.
     */
    public synchronized void save() {
        for (int i = 0; values.remove(PROJECT_FILE_KEY + i) != null; i++) {
        }
        for (int i = 0; i < projectFiles.size(); i++) {
            values.put(PROJECT_FILE_KEY + i, ((File) projectFiles.elementAt(i)).getPath());
        }
        OutputStream out = null;
        try {
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            values.store(out, "Installer Designer preferences");
        } catch (IOException e) {
            System.err.println("Preferences: could not write " + file + ": " + e);
        } finally {
            close(out);
        }
    }

    public void a() {
        save();
    }

    // ---------------------------------------------------------------- recent project files

    /** The recent project files, newest first (the list itself). */
    public Vector getProjectFiles() {
        return projectFiles;
    }

    public File getProjectFileAt(int index) {
        return (File) projectFiles.elementAt(index);
    }

    /**
     * The file's place in the list (compared by absolute path; -1 when it was not there), as it
     * was before the file, being used now, goes to the top of the list: the wizard's list of
     * recent projects moves its row the same way.
     */
    public synchronized int indexOfProjectFile(File projectFile) {
        int index = findProjectFile(projectFile);
        addProjectFile(projectFile);
        return index;
    }

    private int findProjectFile(File projectFile) {
        for (int i = 0; i < projectFiles.size(); i++) {
            if (((File) projectFiles.elementAt(i)).getAbsoluteFile().equals(projectFile.getAbsoluteFile())) {
                return i;
            }
        }
        return -1;
    }

    /** Puts the file at the top of the list, once; the list keeps the newest ten. */
    public synchronized void addProjectFile(File projectFile) {
        removeProjectFile(projectFile);
        projectFiles.insertElementAt(projectFile.getAbsoluteFile(), 0);
        if (projectFiles.size() > MAX_PROJECT_FILES) {
            projectFiles.setSize(MAX_PROJECT_FILES);
        }
    }

    public synchronized void removeProjectFile(File projectFile) {
        int index = findProjectFile(projectFile);
        if (index >= 0) {
            projectFiles.removeElementAt(index);
        }
    }

    // ---------------------------------------------------------------- folders

    /**
     * The folder the VM packs that installers may bundle are kept in: the one the preference
     * designer.installer.vms.directory names, else resource/installer_vms in the designer's
     * installation.
     */
    public File getInstallerVMsDirectory() {
        String path = getString("designer.installer.vms.directory", null);
        if (path != null && path.trim().length() > 0) {
            return new File(path.trim());
        }
        return new File(new File(PlatformUtil.getInstallDirectory(), "resource"), "installer_vms");
    }
}
