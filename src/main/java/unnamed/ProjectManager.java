package unnamed;

import com.zerog.ia.designer.util.ExternalPropertySaver;
import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.Installer;

import java.awt.Component;
import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

/**
 * Loads the designer's projects and saves them: a project file (.iap_xml) read with
 * InstallScriptReader into an Installer, and written back with ProjectWriter. Every window of the
 * designer loads projects here (the wizard, the main window's DesignerDocument, a project made
 * from a template). Each open installer has one manager, which saves it and tells its save
 * observers when a save has finished.
 */
public class ProjectManager extends Observable {
    private static final Hashtable managers = new Hashtable();

    private final Installer installer;

    protected ProjectManager(Installer installer) {
        this.installer = installer;
    }

    /**
     * Reads the project in the file and makes it the session's project. A file that cannot be
     * read gives null; with showErrors the user is told why, over the parent. A file whose name
     * is not a project's (.iap_xml, or an older project's .iap) is refused with the designer's
     * invalid-project message. An older .iap source project is converted (ProjectConverter) and
     * the user told where the converted project is; it is not opened. A project saved by an older
     * designer version enables the compatibility notice (CompatibilityDialog), which the window
     * that shows the project shows. The project's localisable texts are read back from its locales
     * folder (ExternalPropertySaver writes them there on each save).
     */
    public static Installer loadInstaller(Frame parent, File file, boolean showErrors) {
        String name = file.getName().toLowerCase();
        if (name.endsWith(".iap")) {
            convertOlderProject(parent, file, showErrors);
            return null;
        }
        if (!name.endsWith(".iap_xml")) {
            Log.error("ProjectManager: not a project file: " + file);
            if (showErrors) {
                ProjectWizard.showInvalidProjectError(parent);
            }
            return null;
        }
        ZGDesignTimePathManager.setProjectFile(file);
        Installer installer;
        String savedVersion;
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            InputStream in = new BufferedInputStream(new java.io.FileInputStream(file));
            try {
                StreamPump.copy(in, bytes);
            } finally {
                in.close();
            }
            savedVersion = InstallScriptReader.readSavedVersion(new java.io.ByteArrayInputStream(bytes.toByteArray()));
            installer = InstallScriptReader.read(new java.io.ByteArrayInputStream(bytes.toByteArray()));
        } catch (IOException e) {
            Log.error("ProjectManager: cannot load the project " + file + ": " + e.getMessage());
            if (showErrors) {
                new AlertDialog(parent, LocalizedStrings.getString("Designer.Customizer.installAnywhere"),
                        LocalizedStrings.getString("Designer.Project.cannotLoadProject"), file.getPath() + "\n\n" + e.getMessage()).setVisible(true);
            }
            return null;
        }
        installer.setProjectFile(file);
        Object saver = installer.getExternalPropertySaver();
        if (saver instanceof ExternalPropertySaver) {
            installer.getExternalPropertyLoader().loadProperties(new File(((ExternalPropertySaver) saver).getLocalesDirectory()),
                    new java.util.Locale(installer.getInputLanguage(), "", ""));
        }
        CompatibilityDialog.setEnabled(isOlderVersion(savedVersion, Installer.getVersionString()));
        installer.setSaveDirty(false);
        ProjectSession.getInstance().setInstaller(installer);
        return installer;
    }

    /**
     * Whether the version (dotted numbers, e.g. "0.9") is older than the current one; an unknown
     * (null) version is not.
     */
    static boolean isOlderVersion(String version, String current) {
        if (version == null) {
            return false;
        }
        java.util.StringTokenizer a = new java.util.StringTokenizer(version.trim(), ".");
        java.util.StringTokenizer b = new java.util.StringTokenizer(current.trim(), ".");
        while (a.hasMoreTokens() || b.hasMoreTokens()) {
            int x = number(a.hasMoreTokens() ? a.nextToken() : "0");
            int y = number(b.hasMoreTokens() ? b.nextToken() : "0");
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private static int number(String part) {
        int end = 0;
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }

    /**
     * Converts an older .iap source project (ProjectConverter) and tells the user, with showErrors,
     * where the converted project is, or why it could not be converted.
     */
    private static void convertOlderProject(Frame parent, File file, boolean showErrors) {
        String title = LocalizedStrings.getString("Designer.Customizer.installAnywhere");
        try {
            File converted = ProjectConverter.convert(file, showErrors ? parent : null);
            Log.info("ProjectManager: the older project " + file + " was converted to " + converted);
            if (showErrors) {
                new AlertDialog(parent, title, LocalizedStrings.getString("Designer.Project.olderProjectConverted"),
                        converted.getPath() + "\n\n" + LocalizedStrings.getString("Designer.Project.onlyXmlProjectsOpen")).setVisible(true);
            }
        } catch (IllegalArgumentException e) {
            Log.error("ProjectManager: cannot convert the project " + file + ": " + e.getMessage());
            if (showErrors) {
                new AlertDialog(parent, title, LocalizedStrings.getString("Designer.Project.cannotConvertProject"), file.getPath() + "\n\n" + e.getMessage()).setVisible(true);
            }
        } catch (IOException e) {
            Log.error("ProjectManager: cannot convert the project " + file + ": " + e.getMessage());
            if (showErrors) {
                new AlertDialog(parent, title, LocalizedStrings.getString("Designer.Project.cannotConvertProject"), file.getPath() + "\n\n" + e.getMessage()).setVisible(true);
            }
        }
    }

    /** The manager of the installer, made on first use. */
    public static synchronized Object forInstaller(Installer installer) {
        ProjectManager manager = (ProjectManager) managers.get(installer);
        if (manager == null) {
            manager = new ProjectManager(installer);
            managers.put(installer, manager);
        }
        return manager;
    }

    public void addSaveObserver(Observer observer) {
        addObserver(observer);
    }

    public void removeSaveObserver(Observer observer) {
        deleteObserver(observer);
    }

    /**
     * Writes the project to its project file; then the save observers hear of it, with the
     * installer. A failed save leaves the project unsaved; with showErrors the user is told why,
     * over the owner.
     */
    public void save(Component owner, boolean showErrors) {
        try {
            ProjectWriter.writeProject(this.installer.getProjectFile(), this.installer, false);
        } catch (IOException e) {
            Log.error("ProjectManager: cannot save the project " + this.installer.getProjectFile() + ": " + e.getMessage());
            if (showErrors) {
                new AlertDialog(GuiUtil.getFrame(owner), LocalizedStrings.getString("Designer.Customizer.installAnywhere"),
                        LocalizedStrings.getString("Designer.Project.cannotSaveProject"), this.installer.getProjectFile() + "\n\n" + e.getMessage()).setVisible(true);
            }
            return;
        }
        setChanged();
        notifyObservers(this.installer);
    }

    /** Makes the project's folder, on a thread of its own, for a project whose file is not written yet. */
    public void buildDirectoriesInBackground() {
        final File folder = this.installer.getProjectFile().getAbsoluteFile().getParentFile();
        Thread thread = new Thread("buildProjectDirectories") {
            public void run() {
                if (!folder.isDirectory() && !folder.mkdirs()) {
                    Log.warn("ProjectManager: cannot make the project folder " + folder);
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
    }
}
