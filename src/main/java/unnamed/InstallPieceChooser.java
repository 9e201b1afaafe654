package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.Preferences;

import java.awt.Frame;
import java.awt.Window;

/**
 * The chooser of the files and folders to add to the project (AddFilesDialog), as the install task
 * uses it: it opens in the folder the chooser showed last (kept in the preferences), tells whether
 * the added files are to be MacBinary encoded (the designer's default for that, on a Mac), and is
 * disposed of when the task is done with it.
 */
public class InstallPieceChooser extends AddFilesDialog {
    private boolean macBinary = false;

    public InstallPieceChooser(Frame parent, Installer installer) {
        super(parent, installer);
    }

    /** Reads the designer's defaults for the files to add: MacBinary encoding only on a Mac. */
    public void initialize() {
        approved = false;
        macBinary = AppFlags.isMac && Preferences.getInstance().getBoolean("designer.addfiles.macbinary.default", false);
        onOpen();
    }

    /** Shows the folder the chooser showed last time (else the designer's last folder). */
    public void restoreLocation() {
        showInDirectory(Preferences.getInstance().getString("designer.dialog.addfiles.directory", null));
    }

    /** Whether the chosen files are to be MacBinary encoded. */
    public boolean useMacBinary() {
        return macBinary;
    }

    /** The chooser's window is let go. */
    public void cleanUp() {
        onClose();
        Window dialog = AddFilesChooser.getDialog(fileChooser);
        if (dialog != null) {
            dialog.dispose();
        }
    }
}
