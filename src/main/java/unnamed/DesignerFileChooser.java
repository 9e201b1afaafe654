/*
 * Wraps the Swing file chooser in a modal dialog that reuses one size and position across all
 * instances, and stores that geometry and the panel's settings in the shared Preferences store.
 * The constructors configure the chooser, and setUI always installs a FileChooserPanelUI, which
 * later calls reach through fileChooserUI. showDialog builds the dialog, sizes and places it
 * through layoutDialog, and blocks until approveSelection or cancelSelection hides it. Extension
 * filters are built on the fly from suffix arrays. Window deactivation or closing triggers
 * saveSettings, which writes the geometry and then the panel settings.
 */
package unnamed;

import com.zerog.ia.installer.util.Preferences;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.accessibility.Accessible;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.ComponentUI;

public class DesignerFileChooser extends JFileChooser implements Accessible {

	public FileChooserPanelUI fileChooserUI;
	private static final JFileChooser sharedChooser = new JFileChooser();
	private static final String fileSeparator = System.getProperty("file.separator");
	/**
	 * True only when the lower-cased look-and-feel description contains "mac" and Environment
	 * reports a Mac platform; the constructor then swaps in CustomFileSystemView.
	 */
	private static boolean macStyle = UIManager.getLookAndFeel().toString().toLowerCase().indexOf("mac") != -1 && Environment.macPlatform;
	private static final String[] imageExtensions = {".gif", ".jpg", ".jpeg", ".png"};
	private static final String[] jarExtensions = {".jar", ".zip"};
	private static final String[] iapXmlExtensions = {".iap_xml"};
	private static final String[] iapExtensions = {".iap_xml", ".iap"};
	private static final String[] mergeModuleExtensions = {".iam.zip"};
	/**
	 * Re-entrancy guard for setCurrentDirectory, so a nested directory change during an update is
	 * dropped.
	 */
	public boolean directoryChanging = false;
	public JDialog dialog = null;
	/**
	 * Starts at -1 and becomes CANCEL_OPTION when a dialog opens; approveSelection or
	 * cancelSelection then set it.
	 */
	private int returnValue = -1;
	private static final Dimension minimumSize = (Environment.wideDialogs && !Environment.macPlatform) ? new Dimension(520, 375) : new Dimension(470, 375);
	/**
	 * Static, so savedSize and savedLocation are shared by every instance and loaded from
	 * preferences at most once, on the first layoutDialog call.
	 */
	private static Dimension savedSize = null;
	private static Point savedLocation = null;
	private static Preferences preferences = Preferences.getInstance();
	public static Class frameClass;

	public DesignerFileChooser(String dialogTitle, File curDir, int dialogType, int fileSelectionMode) {
		super(curDir);
		setDialogTitle(dialogTitle);
		setDialogType(dialogType);
		setFileHidingEnabled(true);
		setFileSelectionMode(fileSelectionMode);
		// getSelectedFileName reads only getSelectedFile, so one selection at a time is assumed.
		setMultiSelectionEnabled(false);

		if (macStyle) {
			super.setFileSystemView(new CustomFileSystemView());
		}
	}

	public DesignerFileChooser(String dialogTitle, int dialogType) {
		this(dialogTitle, new File(Environment.getDefaultDirectory()), dialogType, JFileChooser.FILES_AND_DIRECTORIES);
	}

	public DesignerFileChooser(String startDir) {
		// A null startDir falls back to Environment's default directory, and the title is empty.
		this("", new File(startDir == null ? Environment.getDefaultDirectory() : startDir), JFileChooser.CUSTOM_DIALOG, JFileChooser.FILES_AND_DIRECTORIES);
	}

	/** With filesOnly, only files can be chosen; else files and folders. */
	public void setFilesOnly(boolean filesOnly) {
		setFileSelectionMode(filesOnly ? JFileChooser.FILES_ONLY : JFileChooser.FILES_AND_DIRECTORIES);
	}

	public void setPreviewVisible(boolean b) {
	}

	public void setSelectedName(String selectedName) {
		// The name is resolved against the current directory, e.g. "a.txt" in /tmp gives
		// /tmp/a.txt.
		setSelectedFile(new File(getCurrentDirectory(), selectedName));
	}

	public String getSelectedFileName() {
		// Returns null unless the last dialog was approved, including before any dialog has been
		// shown.
		if (this.returnValue == JFileChooser.APPROVE_OPTION) {
			return getSelectedFile().getName();
		} else {
			return null;
		}
	}

	public void setDirectory(String dir) {
		setCurrentDirectory(new File(dir));
	}

	public String getDirectoryPath() {
		// Always ends with the separator, e.g. /tmp/a becomes "/tmp/a/".
		return (new StringBuffer()).append(getCurrentDirectory().getAbsolutePath()).append(File.separator).toString();
	}

	/** A filter for one file name ending, e.g. ".gif", described by the text. */
	public void addExtensionFilter(String extension, String descriptionText) {
		addExtensionFilter(new String[] {extension}, descriptionText, true);
	}

	public void addImageFilter(boolean disableAllFilter) {
		addExtensionFilter(imageExtensions, Localizer.getString("Designer.Gui.JZGFileChooser.images"), true);
		if (disableAllFilter) {
			this.setAcceptAllFileFilterUsed(false);
		}
	}

	public void addJarFilter(boolean disableAllFilter) {
		addExtensionFilter(jarExtensions, Localizer.getString("Designer.Gui.JZGFileChooser.javaClassArchives"), true);
		if (disableAllFilter) {
			this.setAcceptAllFileFilterUsed(false);
		}
	}

	public void addIapProjectFilter() {
		addExtensionFilter(iapXmlExtensions, Localizer.getString("Designer.Gui.JZGFileChooser.iaProjectFiles"), true);
	}

	public void addIapFilter(boolean disableAllFilter) {
		addExtensionFilter(iapExtensions, Localizer.getString("Designer.Gui.JZGFileChooser.iaProjectFiles"), true);
		if (disableAllFilter) {
			this.setAcceptAllFileFilterUsed(false);
		}
	}

	public void addMergeModuleFilter(boolean disableAllFilter) {
		addExtensionFilter(mergeModuleExtensions, Localizer.getString("Designer.Gui.JZGFileChooser.iaMergeModules"), true);
		if (disableAllFilter) {
			this.setAcceptAllFileFilterUsed(false);
		}
	}

	public void addFilter(String filter, String filterName) {
		addExtensionFilter(new String[]{filter}, filterName, true);
	}

	public void addFilters(String[] filter, String filterName) {
		addExtensionFilter(filter, filterName, true);
	}

	public void addExtensionFilter(final String[] extensionList, final String descriptionText, final boolean showExtensionsFlag) {
		// A null list adds no filter at all.
		if (extensionList == null) {
			return;
		}

		addChoosableFileFilter(new FileFilter() {

			@Override
			public boolean accept(File checkFile) {
				// Directories are always accepted so the user can still navigate into folders.
				if (checkFile.isDirectory()) {
					return true;
				} else {
					String checkFileName = checkFile.getName().toLowerCase();

					for (int i = 0; i < extensionList.length; i++) {
						// The suffix test ignores case, so "LOGO.GIF" matches ".gif".
						if (checkFileName.endsWith(extensionList[i].toLowerCase())) {
							return true;
						}
					}
				}
				return false;
			}

			@Override
			public String getDescription() {
				StringBuffer sb = new StringBuffer();
				if (descriptionText != null) {
					sb.append(descriptionText);
				}
				// For ("Images", {".gif", "png"}, true) this yields "Images (*.gif, *.png)"; with
				// a null description it yields "*.gif, *.png"; with the flag false it yields just
				// "Images".
				if (showExtensionsFlag || descriptionText == null) {
					if (descriptionText != null) {
						sb.append(" (");
					}
					for (int i = 0; i < extensionList.length; i++) {
						sb.append("*");
						if (!extensionList[i].startsWith(".")) {
							sb.append(".");
						}
						sb.append(extensionList[i]);
						if (i != extensionList.length - 1) {
							sb.append(", ");
						}
					}
					if (descriptionText != null) {
						sb.append(")");
					}
				}
				return sb.toString();
			}
		});
	}

	public void setPersistent(boolean b) {
		fileChooserUI.setPersistent(b);
	}

	public boolean isReady() {
		// True only when the panel UI is both persistent and in alt style.
		return (fileChooserUI.isPersistent() && fileChooserUI.isAltStyle());
	}

	public void setAltStyle(boolean b) {
		fileChooserUI.setAltStyle(b);
	}

	@Override
	public void setFileSelectionMode(int m) {
		super.setFileSelectionMode(m);
	}

	@Override
	public void setDialogType(int t) {
		super.setDialogType(t);
		// The panel UI is told whether this is a save dialog; fileChooserUI already exists here
		// because the superclass constructor installs the UI through setUI.
		fileChooserUI.setSaveMode((t == JFileChooser.SAVE_DIALOG));
	}

	@Override
	public Icon getIcon(File ff) {
		if (sharedChooser != null) {
			// Icons come from a plain shared JFileChooser rather than from this chooser's own UI
			// or file system view.
			return sharedChooser.getIcon(ff);
		}
		return super.getIcon(ff);
	}

	@Override
	public void setUI(ComponentUI ui) {
		// The ui argument is ignored: a new FileChooserPanelUI is built and installed on every
		// call, replacing and uninstalling any previous UI.
		fileChooserUI = new FileChooserPanelUI(this);

		if (this.ui != null) {
			this.ui.uninstallUI(this);
		}

		ComponentUI oldValue = this.ui;
		this.ui = fileChooserUI;

		if (this.ui != null) {
			this.ui.installUI(this);
		}
		firePropertyChange("UI", oldValue, fileChooserUI);
		revalidate();
		repaint();
	}

	// Handle changing directory if directory change would cause an exception
	@Override
	public void setCurrentDirectory(File dir) {
		if (directoryChanging) {
			return;
		}

		// If the new directory throws, the previous directory is restored instead of passing the
		// exception on.
		File oldDirectory = getCurrentDirectory();
		directoryChanging = true;
		try {
			super.setCurrentDirectory(dir);
		} catch (Exception ex) {
			super.setCurrentDirectory(oldDirectory);
		}
		directoryChanging = false;

		// The null check covers directory changes that arrive before setUI has created the panel
		// UI.
		if (fileChooserUI != null) {
			fileChooserUI.directoryChanged(oldDirectory, super.getCurrentDirectory());
		}
	}

	public void disposeDialog() {
		// Requires showDialog to have created the dialog first.
		dialog.dispose();
	}

	public int showDialog(Component parent) {
		return showDialogFor(parent);
	}

	/** The folder of the chosen file, ending with a separator. */
	public String getSelectedDirectory() {
		// Returns the current directory's path from getDirectoryPath, not necessarily the folder
		// of a selected file.
		return getDirectoryPath();
	}

	public int showDialogFor(Component parent) {
		return showDialog(parent, null);
	}

	@SuppressWarnings("deprecation")
	@Override
	public int showDialog(Component parent, String approveButtonText) {
		if (approveButtonText != null) {
			setApproveButtonText(approveButtonText);
		}
		// A Frame parent is used directly; otherwise the nearest Frame ancestor is used, which may
		// be null. The Frame class object is looked up once and cached in frameClass.
		Frame owner = (parent instanceof Frame) ? (Frame) parent : (Frame) SwingUtilities.getAncestorOfClass(frameClass == null ? (frameClass = classForName("java.awt.Frame")) : frameClass, parent);
		String title = getDialogTitle();

		if (title == null) {
			title = getUI().getDialogTitle(this);
		}

		dialog = new BaseDialog(owner, title, true);
		// Closing the window without approving therefore reports CANCEL_OPTION.
		returnValue = JFileChooser.CANCEL_OPTION;

		Container contentPane = dialog.getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(this, BorderLayout.CENTER);
		dialog.addWindowListener(new WindowAdapter() {

			@Override
			public void windowDeactivated(WindowEvent ev) {
				saveSettings();
			}

			@Override
			public void windowClosing(WindowEvent e) {
				saveSettings();
				getDialog(DesignerFileChooser.this).dispose();
			}
		});
		dialog.addComponentListener(new ComponentAdapter() {

			@Override
			public void componentResized(ComponentEvent e) {
				// Clamps each axis to the minimum separately, e.g. a 400x500 drag with a 470x375
				// minimum becomes 470x500.
				if (getDialog(DesignerFileChooser.this).getSize().width < getMinimumDialogSize().width) {
					if (getDialog(DesignerFileChooser.this).getSize().height < getMinimumDialogSize().height) {
						getDialog(DesignerFileChooser.this).setSize(getMinimumDialogSize().width, getMinimumDialogSize().height);
					} else {
						getDialog(DesignerFileChooser.this).setSize(getMinimumDialogSize().width, getDialog(DesignerFileChooser.this).getSize().height);
					}
				} else if (getDialog(DesignerFileChooser.this).getSize().height < getMinimumDialogSize().height) {
					getDialog(DesignerFileChooser.this).setSize(getDialog(DesignerFileChooser.this).getSize().width, getMinimumDialogSize().height);
				}
			}
		});
		GuiUtil.prepareWindow(dialog);
		rescanCurrentDirectory();
		// layoutDialog must run before the dialog is shown, because saveDialogGeometry, called
		// from the window listeners, writes into savedSize.
		layoutDialog(owner, dialog);
		if (fileChooserUI != null) {
			fileChooserUI.prepareForShow();
		}
		// Modal show blocks here until approveSelection or cancelSelection hides the dialog or it
		// is closed; only then is returnValue read.
		dialog.show();
		Environment.setLastDirectory(getCurrentDirectory().getAbsolutePath());
		return returnValue;
	}

	@Override
	public void setDialogTitle(String dt) {
		super.setDialogTitle(dt);
		// Keeps the title of a dialog that is already open in step with the chooser.
		if (dialog != null) {
			dialog.setTitle(dt);
		}
	}

	@Override
	public void approveSelection() {
		returnValue = JFileChooser.APPROVE_OPTION;
		// The dialog is hidden before listeners are notified, so the blocked showDialog call
		// returns APPROVE_OPTION.
		if (dialog != null) {
			dialog.setVisible(false);
		}
		fireActionPerformed(JFileChooser.APPROVE_SELECTION);
	}

	@Override
	public void cancelSelection() {
		returnValue = JFileChooser.CANCEL_OPTION;
		if (dialog != null) {
			dialog.setVisible(false);
		}
		fireActionPerformed(JFileChooser.CANCEL_SELECTION);
	}

	public void saveSettings() {
		saveDialogGeometry();
		fileChooserUI.saveSettings(preferences);
		preferences.save();
	}

	public void saveDialogGeometry() {
		// Stored sizes never drop below the minimum, e.g. a 300x200 dialog is saved as 470x375
		// when the minimum is 470x375.
		savedSize.width = Math.max(dialog.getSize().width, minimumSize.width);
		savedSize.height = Math.max(dialog.getSize().height, minimumSize.height);
		preferences.putInt("designer.dialog.zgfilechooser.size.width", savedSize.width);
		preferences.putInt("designer.dialog.zgfilechooser.size.height", savedSize.height);
		savedLocation = GuiUtil.constrainPoint(dialog, dialog.getLocation());
		preferences.putInt("designer.dialog.zgfilechooser.location.x", savedLocation.x);
		preferences.putInt("designer.dialog.zgfilechooser.location.y", savedLocation.y);
	}

	public void layoutDialog(Frame parentFrame, Dialog dialog) {
		int x;
		int y;
		// The size is read from preferences, defaulting to minimumSize.
		if (savedSize == null) {
			x = preferences.getInt("designer.dialog.zgfilechooser.size.width", minimumSize.width);
			y = preferences.getInt("designer.dialog.zgfilechooser.size.height", minimumSize.height);
			savedSize = new Dimension(x, y);
		}

		if (savedLocation == null) {
			Point p = parentFrame != null ? parentFrame.getLocation() : new Point(0, 0);
			Dimension dim = parentFrame != null ? parentFrame.getSize() : Toolkit.getDefaultToolkit().getScreenSize();
			// The default position is centred horizontally and one third down over the parent or
			// screen, e.g. parent at (100,50) sized 1000x800 with a 470x375 dialog gives
			// (365,191). A stored location overrides this default.
			x = p.x + ((dim.width - savedSize.width) / 2);
			y = p.y + ((dim.height - savedSize.height) / 3);
			x = preferences.getInt("designer.dialog.zgfilechooser.location.x", x);
			y = preferences.getInt("designer.dialog.zgfilechooser.location.y", y);
			int YDialogPadding = Environment.extraScreenPadding ? 35 : 10;
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// The position is pulled back so the dialog fits on screen with a 10-pixel right
			// margin and a 10- or 35-pixel bottom margin; a negative result becomes 20.
			x = Math.min(x, screenSize.width - savedSize.width - 10);
			y = Math.min(y, screenSize.height - savedSize.height - YDialogPadding);
			if (x < 0) {
				x = 20;
			}
			if (y < 0) {
				y = 20;
			}

			savedLocation = GuiUtil.constrainLocation(dialog, x, y);
		}
		dialog.setLocation(savedLocation);
		dialog.setSize(savedSize);
	}

	public static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// Turns the checked lookup failure into an unchecked error so callers need no try
			// block.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	public static JDialog getDialog(DesignerFileChooser s) {
		return s.dialog;
	}

	public static Dimension getMinimumDialogSize() {
		return minimumSize;
	}

}
