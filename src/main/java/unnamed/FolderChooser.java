/*
 * Shows a DesignerFileChooser limited to folders and returns the chosen folder path, or null.
 */
package unnamed;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class FolderChooser {

	public static String chooseFolder(Frame owner, String curFolder, String title) {
		DesignerFileChooser fileChooser = null;
		String retVal = null;

		// A null start folder falls back to the default directory.
		if (curFolder == null) {
			curFolder = Environment.getDefaultDirectory();
		}

		fileChooser = new DesignerFileChooser(curFolder);
		fileChooser.setDialogTitle(title);
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileChooser.setApproveButtonToolTipText(Localizer.getString("Designer.Gui.DFolderSelectDialog.chooseSelectedFolder"));
		fileChooser.setApproveButtonText(Localizer.getString("Designer.Gui.DFolderSelectDialog.select"));
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setAcceptAllFileFilterUsed(false);
		fileChooser.addChoosableFileFilter(new FileFilter() {
			@Override
			public boolean accept(File f) {
				return f.isDirectory();
			}

			@Override
			public String getDescription() {
				return Localizer.getString("Designer.Gui.DFolderSelectDialog.folders");
			}
		});
		// With a selection, its path becomes the last directory even on cancel. Cancel then yields
		// null, while any other status returns the path.
		int status = fileChooser.showDialog(owner, null);
		File selected = fileChooser.getSelectedFile();
		if (selected != null) {
			retVal = FileUtil.getPathString(selected);
			Environment.setLastDirectory(retVal);
			if (status == JFileChooser.CANCEL_OPTION) {
				retVal = null;
			}
		}
		return retVal;
	}
}
