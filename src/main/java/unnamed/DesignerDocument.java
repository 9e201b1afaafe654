package unnamed;

import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.Installer;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

/**
 * The designer's side of one open project: there is one document per open installer
 * (getDocument), set up by initialize once the installer is shown and dropped by close. Projects
 * are read through ProjectManager and written through ProjectWriter.
 */
public class DesignerDocument {
    private static final Hashtable documents = new Hashtable();

    private final Installer installer;
    private boolean initialized = false;

    private DesignerDocument(Installer installer) {
        this.installer = installer;
    }

    /**
     * The document of the installer, made the first time it is asked for; null for a null
     * installer.
     */
    public static synchronized DesignerDocument getDocument(Installer installer) {
        if (installer == null) {
            return null;
        }
        DesignerDocument document = (DesignerDocument) documents.get(installer);
        if (document == null) {
            document = new DesignerDocument(installer);
            documents.put(installer, document);
        }
        return document;
    }

    public Installer getInstaller() {
        return installer;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Sets the document up for editing: the project's file is the one the design-time path
     * manager writes paths against ($IA_PROJECT_DIR$), and its folder becomes the designer's last
     * used folder, so choosers open beside the project.
     */
    public void initialize() {
        File projectFile = installer.getProjectFile();
        ZGDesignTimePathManager.setProjectFile(projectFile);
        if (projectFile != null && projectFile.getAbsoluteFile().getParentFile() != null) {
            DesignerEnvironment.setLastDirectory(projectFile.getAbsoluteFile().getParent());
        }
        initialized = true;
    }

    /**
     * Ends the document: it leaves the table of open documents, so a later getDocument for the
     * same installer starts a new one, and the installer's script objects release their reference
     * IDs, so that the project read again takes them back (its texts are kept under them).
     */
    public void close() {
        synchronized (DesignerDocument.class) {
            documents.remove(installer);
        }
        initialized = false;
        try {
            for (java.util.Iterator i = InstallScriptWriter.beansOf(installer).iterator(); i.hasNext();) {
                Object bean = i.next();
                if (bean instanceof com.zerog.ia.script.AbstractScriptObject) {
                    ((com.zerog.ia.script.AbstractScriptObject) bean).releaseReferenceID();
                }
            }
        } catch (IOException e) {
            System.err.println("DesignerDocument: cannot release the reference IDs of " + installer.getProjectFile() + ": " + e);
        }
    }

    /**
     * Reads the project in the file (ProjectManager.loadInstaller) and returns its installer, with
     * a document made for it. A file that can't be read gives null; with reportErrors the user is
     * told why, over the frame.
     */
    public static Installer loadProject(Frame frame, File projectFile, boolean reportErrors) {
        Installer installer = ProjectManager.loadInstaller(frame, projectFile.getAbsoluteFile(), reportErrors);
        if (installer != null) {
            if (reportErrors) {
                promptLanguageMismatch(frame, installer);
            }
            getDocument(installer);
        }
        return installer;
    }

    /**
     * When the project's language differs from the designer's, asks which one the project uses
     * from now on (as the project wizard does when it opens a project).
     */
    private static void promptLanguageMismatch(Frame frame, Installer installer) {
        java.util.Locale projectLocale = new java.util.Locale(installer.getInputLanguage(), "", "");
        if (!projectLocale.equals(Localizer.getLocale())) {
            LanguageMismatchDialog dialog = new LanguageMismatchDialog(frame, LocaleNames.getDisplayName(Localizer.getLocale()), LocaleNames.getDisplayName(projectLocale));
            dialog.setVisible(true);
            if (dialog.isConfirmed()) {
                installer.setInputLanguage(Localizer.getLocale().toString());
            }
        }
    }

    /**
     * Writes the installer to the file (ProjectWriter), which becomes its project file; the
     * project is then saved, no longer dirty.
     */
    public void save(File projectFile) throws IOException {
        ProjectWriter.writeProject(projectFile.getAbsoluteFile(), installer, true);
        if (projectFile.getAbsoluteFile().getParentFile() != null) {
            DesignerEnvironment.setLastDirectory(projectFile.getAbsoluteFile().getParent());
        }
    }
}
