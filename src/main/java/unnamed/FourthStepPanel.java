package unnamed;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.DependenciesPropertyData;

import java.awt.Insets;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;

/**
 * The project wizard's fourth step, the class path: the first commit's DependenciesPanel under the
 * name and calls of the wizard's window. The panel lists the archives (.jar, .zip) on the class
 * path of the project's launcher. Add puts an archive on it: one the project installs already, else
 * it is added to the install folder first. Remove takes one off the class path (it stays
 * installed). The launcher's lax.class.path lists the archives where they will be installed.
 */
public class FourthStepPanel extends WizardPanel implements DependenciesListener {
    private static final String KEY = "Designer.Wizard.WSetClasspath.";

    private DependenciesPanel dependenciesPanel;
    private GridBagPanel classpathPanel;
    /** The class path archives the panel shows, in the order of its dependencies. */
    private final Vector shown = new Vector();

    public FourthStepPanel(ProjectWizard wizard) {
        setWizard(wizard);
    }

    public void buildUI() {
        super.buildUI();
        setWizardImage(ImageLoader.load(this.context.getImageDirectory() + "wSetClasspath.png", this));
        setInstructions(LocalizedStrings.getString(KEY + "addArchivesToClasspath"));
        this.dependenciesPanel = new DependenciesPanel();
        this.dependenciesPanel.addListener(this);
        this.classpathPanel = new GridBagPanel();
        this.classpathPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " " + LocalizedStrings.getString(KEY + "classpath") + " "));
        setHelpText(this.buttonBar.backButton, LocalizedStrings.getString(KEY + "clickToGoBackToChooseMain"));
        setHelpText(this.buttonBar.nextButton, LocalizedStrings.getString(KEY + "clickToGoToBuild"));
    }

    public void layoutControls() {
        super.layoutControls();
        this.classpathPanel.addComponent(this.dependenciesPanel, 0, 0, 1, 1, 1, new Insets(5, 5, 5, 5), 10, 1.0D, 1.0D);
        addComponent(this.classpathPanel, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0D, 1.0D);
    }

    /** The panel lists the archives on the project's class path, each by the file it installs. */
    public void updateFromWizard() {
        super.updateFromWizard();
        this.shown.removeAllElements();
        Vector dependencies = new Vector();
        for (Enumeration e = getInstaller().getClasspath().elements(); e.hasMoreElements();) {
            Object entry = e.nextElement();
            if (entry instanceof InstallFile && isArchive(((FileAction) entry).getDestinationName())) {
                FileAction piece = (FileAction) entry;
                this.shown.addElement(piece);
                dependencies.addElement(new DependenciesPropertyData(piece.getSourceName(), piece.getSourcePath()));
            }
        }
        this.dependenciesPanel.setDependencies(dependencies);
    }

    /**
     * The user added or removed archives: the class path follows the panel's list, and the
     * launcher's class path is recorded.
     */
    public void dependenciesChanged(DependenciesPanel panel) {
        Vector wanted = new Vector();
        for (int i = 0; i < panel.dependencies.size(); i++) {
            DependenciesPropertyData data = (DependenciesPropertyData) panel.dependencies.elementAt(i);
            wanted.addElement(new File(data.getPropertyPath(), data.getPropertyName()).getAbsoluteFile());
        }
        for (int i = 0; i < this.shown.size(); i++) {
            FileAction piece = (FileAction) this.shown.elementAt(i);
            if (!wanted.contains(sourceOf(piece))) {
                piece.removeFromClasspath();
                recordChange(piece, null, null, null);
            }
        }
        for (int i = 0; i < wanted.size(); i++) {
            File archive = (File) wanted.elementAt(i);
            FileAction piece = findInstalled(getInstallFolder().getVisualChildren(), archive);
            if (piece == null) {
                InstallFile file = new InstallFile();
                file.setSourcePath(archive.getParent());
                file.setSourceName(archive.getName());
                file.setDestinationName(archive.getName());
                file.setFileSize(archive.length());
                addToInstallFolder(file);
                piece = file;
            }
            if (!piece.isInClasspath()) {
                piece.addToClasspath();
                recordChange(piece, null, null, null);
            }
        }
        StringBuffer classPath = new StringBuffer();
        for (Enumeration e = getInstaller().getClasspath().elements(); e.hasMoreElements();) {
            Object entry = e.nextElement();
            if (entry instanceof FileAction) {
                classPath.append(classPath.length() == 0 ? "" : File.pathSeparator).append(installedPath((FileAction) entry));
            }
        }
        recordChange(getInstaller().getWizardME(), "classPath", null, classPath.toString());
        updateFromWizard();
    }

    /** The file the project installs from the archive, in the folders below; null if none. */
    private static FileAction findInstalled(Enumeration children, File archive) {
        while (children.hasMoreElements()) {
            Object child = children.nextElement();
            if (child instanceof InstallFile && archive.equals(sourceOf((FileAction) child))) {
                return (FileAction) child;
            }
            if (child instanceof InstallDirectory) {
                FileAction found = findInstalled(((InstallDirectory) child).getVisualChildren(), archive);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static File sourceOf(FileAction piece) {
        return new File(piece.getSourcePath(), piece.getSourceName()).getAbsoluteFile();
    }

    private static boolean isArchive(String name) {
        String lower = name == null ? "" : name.toLowerCase();
        return lower.endsWith(".jar") || lower.endsWith(".zip");
    }

    /** Where the piece will be installed, variables unresolved ($USER_INSTALL_DIR$/lib/app.jar). */
    private static String installedPath(FileAction piece) {
        return PlatformUtil.joinPath(piece.getRawDestinationPath(), piece.getDestinationName());
    }
}
