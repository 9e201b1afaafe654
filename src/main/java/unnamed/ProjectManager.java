package unnamed;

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
     * read gives null; with showErrors the user is told why, over the parent.
     */
    public static Installer loadInstaller(Frame parent, File file, boolean showErrors) {
        ZGDesignTimePathManager.setProjectFile(file);
        Installer installer;
        try {
            InputStream in = new BufferedInputStream(new java.io.FileInputStream(file));
            try {
                installer = InstallScriptReader.read(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.error("ProjectManager: cannot load the project " + file + ": " + e.getMessage());
            if (showErrors) {
                new AlertDialog(parent, LocalizedStrings.getString("Designer.Customizer.installAnywhere"),
                        LocalizedStrings.getString("Designer.Project.cannotLoadProject"), file.getPath() + "\n\n" + e.getMessage()).setVisible(true);
            }
            return null;
        }
        installer.setProjectFile(file);
        installer.setSaveDirty(false);
        ProjectSession.getInstance().setInstaller(installer);
        return installer;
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
