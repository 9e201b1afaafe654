package unnamed;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * Chooses a project file to open (mode 0) or to save a project as (mode 1). After showDialog,
 * getDirectory gives the chosen folder (ending with the separator) and getFile the file name; both
 * are null when the user cancelled. showDialog gives 0 when a file was chosen and 1 on cancel.
 */
public class ProjectFileChooser extends JFileChooser {
    private String[] extensions = {".iap_xml", ".iap"};
    private String filterDescription = null;
    private boolean createDirectories = false;
    private boolean overwritePrompt = false;
    private String chosenDirectory = null;
    private String chosenFile = null;

    public ProjectFileChooser(String title, int mode) {
        setDialogTitle(title);
        setDialogType(mode == 1 ? SAVE_DIALOG : OPEN_DIALOG);
        if (DesignerEnvironment.getLastDirectory() != null) {
            setCurrentDirectory(new File(DesignerEnvironment.getLastDirectory()));
        }
    }

    /** The file name endings the filter lets through (project files unless set otherwise). */
    public void setExtensions(String[] extensions) {
        this.extensions = extensions;
    }

    /** What the filter is called in the chooser; by default the endings it lets through. */
    public void setFilterDescription(String description) {
        this.filterDescription = description;
    }

    /** With the filter on, only folders and files with the chooser's endings show. */
    public void setFilterEnabled(boolean enabled) {
        resetChoosableFileFilters();
        if (!enabled) {
            return;
        }
        FileFilter filter = new FileFilter() {
            public boolean accept(File file) {
                if (file.isDirectory()) {
                    return true;
                }
                for (int i = 0; i < extensions.length; i++) {
                    if (file.getName().toLowerCase().endsWith(extensions[i])) {
                        return true;
                    }
                }
                return false;
            }

            public String getDescription() {
                if (filterDescription != null) {
                    return filterDescription;
                }
                StringBuffer names = new StringBuffer();
                for (int i = 0; i < extensions.length; i++) {
                    names.append(i == 0 ? "*" : ", *").append(extensions[i]);
                }
                return names.toString();
            }
        };
        addChoosableFileFilter(filter);
        setFileFilter(filter);
    }

    /** A chosen folder that does not exist yet is made. */
    public void setCreateDirectories(boolean create) {
        this.createDirectories = create;
    }

    /** Starts in the folder last used, else in the user's home folder. */
    public void useDefaultDirectory() {
        String last = DesignerEnvironment.getLastDirectory();
        setCurrentDirectory(new File(last != null ? last : System.getProperty("user.home")));
    }

    /** Choosing a file that exists asks first whether to replace it. */
    public void setOverwritePrompt(boolean prompt) {
        this.overwritePrompt = prompt;
    }

    /** The file name the chooser starts with, in its current folder. */
    public void setFile(String name) {
        setSelectedFile(new File(getCurrentDirectory(), name));
    }

    public int showDialog(Component parent) {
        this.chosenDirectory = null;
        this.chosenFile = null;
        while (true) {
            if (showDialog(parent, null) != APPROVE_OPTION || getSelectedFile() == null) {
                return 1;
            }
            File file = getSelectedFile().getAbsoluteFile();
            if (this.overwritePrompt && file.exists()) {
                String question = LocalizedStrings.getString("Designer.Customizer.replaceExistingFile") + "\n" + file.getPath();
                if (JOptionPane.showConfirmDialog(parent, question, getDialogTitle(), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                    continue;
                }
            }
            File folder = file.getParentFile();
            if (this.createDirectories) {
                folder.mkdirs();
            }
            this.chosenDirectory = folder.getPath() + File.separator;
            this.chosenFile = file.getName();
            DesignerEnvironment.setLastDirectory(folder.getPath());
            return 0;
        }
    }

    /**
     * Asks for a project file to open, or with mergeModule for one to merge into the open project
     * (a project, such as the merge module a build writes); the chosen file's path, or null when
     * the user cancelled.
     */
    public static String chooseProjectFile(boolean mergeModule, java.awt.Frame parent) {
        ProjectFileChooser chooser = new ProjectFileChooser(LocalizedStrings.getString(mergeModule
                ? "Designer.Gui.ProjectFileChooser.chooseMergeModule" : "Designer.Gui.ProjectFileChooser.chooseProject"), 0);
        if (mergeModule) {
            chooser.setExtensions(new String[] {".iap_xml"});
        }
        chooser.setFilterEnabled(true);
        if (chooser.showDialog(parent) != 0) {
            return null;
        }
        return chooser.getDirectory() + chooser.getFile();
    }

    /** The chosen folder, ending with the separator; null when nothing was chosen. */
    public String getDirectory() {
        return this.chosenDirectory;
    }

    /** The chosen file's name; null when nothing was chosen. */
    public String getFile() {
        return this.chosenFile;
    }
}
