/*
 * Wraps an AddFilesChooser that opens in the designer's last-used directory and records whether
 * the user approved it. The chosen directory is then saved as the new last directory. While the
 * modal chooser is up, the object is registered as a quit approver on a DesignerFrame parent.
 * getSelectedFiles returns files only after an approved showChooser.
 */
package unnamed;

import com.zerog.ia.installer.Installer;

import java.awt.Frame;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFileChooser;

/**
 *
 * Dialog used to select files for import into the project.
 *
 */

public class AddFilesDialog implements QuitApprover {

    public Frame parent = null;
    public AddFilesChooser fileChooser;
    public boolean approved = false;
    private Installer installer = null;


public AddFilesDialog(Frame parent, Installer installer) {
    super();

    this.parent = parent;
    this.installer = installer;
    fileChooser = new AddFilesChooser();
    fileChooser.setDialogTitle(LocalizedStrings.get("Designer.Gui.DialogAddFiles.addFilesToProject"));
}
    public void showChooser() {
	String lastDir = DesignerEnvironment.getLastDirectory();
	if (lastDir != null) {
	    fileChooser.setCurrentDirectory(new File(lastDir));
	}
	if (parent instanceof DesignerFrame) {
	    ((DesignerFrame) parent).addQuitApprover(this);
	}
        // showDialog blocks until the chooser closes, so the quit-approver registration around it
        // covers exactly the time the dialog is open.
        int result  = fileChooser.showDialog(parent, LocalizedStrings.get("Designer.Gui.DialogAddFiles.done"));
	if (parent instanceof DesignerFrame) {
	    ((DesignerFrame) parent).removeQuitApprover(this);
	}
        if (result == JFileChooser.APPROVE_OPTION) {
	    approved = true;
        }
        else {
	    approved = false;
        }
	// The directory is saved whether the user approved or cancelled, so the next chooser reopens
	// where this one ended.
	DesignerEnvironment.setLastDirectory(FileNames.toPathString(fileChooser.getCurrentDirectory()));
    }
    public boolean quitApprovalRequested(){
        return false;
    }
    public void showDefaultDirectory() {
	showInDirectory((String) null);
    } 
    public boolean wasApproved() {
	return fileChooser.isLoaded();
    }
    public void showInDirectory(String dirName) {
	// A null or empty name falls back to the last directory; if that gives no directory, the
	// working directory from user.dir is used.
	if (dirName == null || dirName.length() == 0) {
	    dirName = DesignerEnvironment.getLastDirectory();
	}
	
	File lastDir = DesignerEnvironment.toDirectory(dirName);
	if (lastDir != null) {
	    setDirectory(lastDir);
	} else {
	    setDirectory(DesignerEnvironment.toDirectory(System.getProperty("user.dir")));
	}
    }
    public void setDirectory(File file) {
	if (DesignerEnvironment.wrapFiles) {
	    file = new WrappedFile(file.getPath());
	}
	if ((file != null) && DesignerEnvironment.isUsableDirectory(file)) {
	    fileChooser.setCurrentDirectory(file);
	}
    }

    public void onClose() {
    }
    public void onOpen() {
    }

    public Enumeration getSelectedFiles() {
	// Without approval an empty enumeration is returned rather than null, so callers can loop
	// without a check.
	if (approved) {
	    return fileChooser.getFileEnumeration(); 
	}
	else {
	    return (new Vector()).elements();
	}
    }
}
