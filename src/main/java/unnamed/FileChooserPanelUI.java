package unnamed;

import com.zerog.ia.installer.util.Preferences;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.plaf.metal.MetalFileChooserUI;

/**
 * The look of the designer's file chooser (DesignerFileChooser): the standard panel, which keeps
 * its listing up with the folder it shows and remembers that folder in the preferences. A
 * persistent chooser is kept for reuse; the alternate style and the save mode are the chooser's
 * settings as its owner set them.
 */
public class FileChooserPanelUI extends MetalFileChooserUI {
    private boolean persistent = false;
    private boolean altStyle = false;
    private boolean saveMode = false;

    public FileChooserPanelUI(JFileChooser chooser) {
        super(chooser);
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public void setAltStyle(boolean altStyle) {
        this.altStyle = altStyle;
    }

    public boolean isAltStyle() {
        return altStyle;
    }

    /** A save chooser names a file that need not exist yet. */
    public void setSaveMode(boolean saveMode) {
        this.saveMode = saveMode;
    }

    public boolean isSaveMode() {
        return saveMode;
    }

    /** The chooser moved to another folder: the listing shows that folder's files now. */
    public void directoryChanged(File oldDirectory, File newDirectory) {
        if (newDirectory != null && !newDirectory.equals(oldDirectory) && getFileChooser() != null) {
            getFileChooser().rescanCurrentDirectory();
        }
    }

    /** Before the chooser shows: its listing is current and the chosen file, if any, is in view. */
    public void prepareForShow() {
        JFileChooser chooser = getFileChooser();
        chooser.rescanCurrentDirectory();
        if (chooser.getSelectedFile() != null) {
            chooser.ensureFileIsVisible(chooser.getSelectedFile());
        }
    }

    /** Keeps the folder the chooser shows, for the next chooser to open in. */
    public void saveSettings(Preferences preferences) {
        File folder = getFileChooser().getCurrentDirectory();
        if (folder != null) {
            preferences.putString("designer.dialog.zgfilechooser.directory", folder.getAbsolutePath());
        }
    }
}
