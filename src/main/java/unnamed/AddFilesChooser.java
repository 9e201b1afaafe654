/*
 * A Swing file chooser that keeps a separate collection of chosen files, held by its
 * AddFilesChooserUI helper, and moves entries between the directory listing and that collection.
 * It shows itself in a modal dialog whose size and location persist in a shared Preferences
 * object. setUI always installs the helper, and most methods read the helper's fileList,
 * chosenList and chosenFiles fields. showDialog builds the dialog and calls positionDialog, which
 * loads the geometry into static fields shared by every instance. Window deactivation or closing
 * writes the geometry and the helper's preferences back, so positionDialog must have filled
 * savedSize before saveDialogGeometry writes into it.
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.accessibility.Accessible;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

// this class is essentially a JFileChooser, but with a callback to a helper class.
// we use the helper class (AddFilesChooserUI) to do most of the work here
public class AddFilesChooser extends JFileChooser implements Accessible {

    // helper class
    public AddFilesChooserUI chooserUI;
    // shared fileChooser
    private static final JFileChooser sharedChooser = new JFileChooser();

    /**
     * Appended to the directory path in addAllFiles, so the path and an entry name concatenate
     * into a full path.
     */
    private static final String fileSeparator =
            System.getProperty("file.separator");
    /**
     * Evaluated once, at class load, against whichever look and feel is installed then: a look and
     * feel whose string contains "mac" on an OS whose name lacks "mac os x".
     */
    private static boolean isClassicMac  = UIManager.getLookAndFeel().toString().toLowerCase().indexOf("mac") != -1
            && System.getProperty("os.name").toLowerCase().indexOf("mac os x") == -1;
    /**
     * The same look-and-feel test, but the OS name does contain "mac os x"; at most one of the two
     * flags is true.
     */
    private static boolean isMacOSX  = UIManager.getLookAndFeel().toString().toLowerCase().indexOf("mac") != -1
            && System.getProperty("os.name").toLowerCase().indexOf("mac os x") != -1;

    /**
     * Set only while super.setCurrentDirectory runs, so a nested call made during it returns at
     * once.
     */
    private boolean settingDirectory = false;
    private JDialog dialog = null;
    /**
     * Stays -1 until showDialog resets it to CANCEL_OPTION; approveSelection and cancelSelection
     * overwrite it.
     */
    private int result = -1;
    /**
     * Lower bound for the saved size, and the fallback size when no preference is stored.
     */
    private static Dimension defaultSize = new Dimension(500, 450);
    /**
     * Null until the first positionDialog call; after that, shared by all instances for the rest
     * of the JVM.
     */
    private static Dimension savedSize = null;
    private static Point savedLocation = null;
    private static Preferences preferences = Preferences.getInstance();

    /**
     * Directories as well as files can be picked, several at a time; the file system view is
     * swapped only on the two Mac variants.
     */
    public AddFilesChooser() {
        setFileHidingEnabled(true);
        setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        setMultiSelectionEnabled(true);
        if (isClassicMac) {
            super.setFileSystemView(new ClassicMacFileSystemView());
        } else if (isMacOSX) {
            super.setFileSystemView(new MacOSXFileSystemView());
        } // otherwise use default filesystem
    }

    /**
     * Icons come from a separate plain JFileChooser with its default file system view, not from
     * this chooser's Mac-specific view.
     */
    public Icon getIcon(File file) {
        if (sharedChooser != null) {
            return sharedChooser.getIcon(file);
        } else {
            return super.getIcon(file);
        }
    }

    // the files already chosen in the helper's list
    public Enumeration getFileEnumeration() {
        // Callers get an empty enumeration rather than null when the helper has no chosen
        // collection.
        if (((AddFilesChooserUI) this.getUI()).chosenFiles != null) {
            return ((AddFilesChooserUI) this.getUI()).chosenFiles.elements();
        } else {
            return new Vector().elements();
        }
    }

    // files that are already chosen are not shown
    public boolean accept(File file) {
        // Hides files that are already chosen from the listing. contains relies on File equality,
        // which compares path strings, so the canonical paths stored by the add methods matter
        // here.
        if (((AddFilesChooserUI) getUI()).chosenFiles != null && file != null) {
            return !((AddFilesChooserUI) getUI()).chosenFiles.contains(file);
        } else {
            return true;
        }
    }

    // always installs the helper class as the UI
    public void setUI(ComponentUI ui) {
        // The argument is ignored, and each call builds a fresh helper. The steps mirror
        // JComponent.setUI: uninstall the old UI, swap it in, install it, fire "UI", then
        // revalidate and repaint.
        chooserUI = new AddFilesChooserUI(this);
        if(this.ui != null) {
            this.ui.uninstallUI(this);
        }
        ComponentUI old = this.ui;
        this.ui = chooserUI;
        if(this.ui != null) {
            this.ui.installUI(this);
        }
        firePropertyChange("UI", old, chooserUI);
        revalidate();
        repaint();
    }

    /**
     * Returns the accumulated chosen collection, not the list selection, or an empty array when
     * there is none.
     */
    public File[] getSelectedFiles() {
        if (((AddFilesChooserUI)this.getUI()).chosenFiles != null) {
            return ((AddFilesChooserUI)this.getUI()).chosenFiles.getFiles();
        } else {
            return new File[0];
        }
    }

    public boolean isLoaded() {
        return chooserUI.isLoaded();
    }

    /**
     * Copies every entry selected in the directory listing into the chosen files, then picks a new
     * selection in the listing.
     */
    public void removeSelectedFiles() {
        // get the selected file (File object) of the file list (JList)
        final JList files = ((AddFilesChooserUI)this.getUI()).fileList;
        ListModel listModel = files.getModel();
        final int fileCount = listModel.getSize();
        final int[] indices = files.getSelectedIndices();
        int indexCount = indices.length;

        // Each entry is converted to its canonical path so it matches the comparison in accept; if
        // that fails, the path as listed is used.
        File[] fileArr = new File[indexCount];
        for (int i = 0; i < indexCount; i++) {
            Object o = listModel.getElementAt(indices[i]);
            File file = (File) o;
            try {
                file = new File (file.getCanonicalPath());
            } catch (Exception e) {
                // fall back to the path as listed
            }
            fileArr[i] = file;
        }

        // add the selected files (1 or more) to the chosen files
        if(fileArr.length != 0 && fileArr[0] != null) {
            // getSelectedIndices is ascending, so indices[0] is the lowest selected index, which
            // the code below uses.
            for (int i = 0; i < fileArr.length; i ++) {
                ((AddFilesChooserUI)this.getUI()).chosenFiles.add(fileArr[i]);
            }
            // positioning of list indices happens asynchronously.
            // to get around this, we place this selection later in the AWT thread.
            if (indices[0] < fileCount - indexCount) {
                // Example: 10 entries with [3,4] selected. Since 3 < 10-2, index 3 is selected
                // later, and it is still valid in the 8 entries that remain.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        try {
                            Thread.yield();
                            files.setSelectedIndex(indices[0]);
                            files.ensureIndexIsVisible(indices[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (fileCount - indexCount > 0) {
                // Example: 10 entries with [8,9] selected. 8 is not below 8, but 8 entries remain,
                // so the last one, index 7, is selected.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        try {
                            Thread.yield();
                            files.setSelectedIndex(fileCount - indexCount - 1);
                            files.ensureIndexIsVisible(fileCount - indexCount - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // Every entry was selected, so nothing remains to select.
                files.clearSelection();
            }
        }
    }

    // adds every entry of the current directory, except names ending in a carriage return
    public void addAllFiles() {
        // get the current directory plus file separator and file list
        File currentDirectory = super.getCurrentDirectory();
        // Falls back to the absolute path when the canonical path cannot be resolved.
        String dirPath;
        try {
            dirPath = currentDirectory.getCanonicalPath();
        } catch (Exception e) {
            dirPath = currentDirectory.getAbsolutePath();
        }
        // Skips the separator when the path already ends with one, as a root directory does.
        if(! dirPath.endsWith(AddFilesChooser.fileSeparator) ) {
            dirPath = dirPath + AddFilesChooser.fileSeparator;
        }
        // list returns bare names, not paths, which is why dirPath is prefixed to each one below.
        String[] dirFiles = currentDirectory.list();
        for (int i = 0; i < dirFiles.length; i++) {
            // Names ending in a carriage return are not added.
            if (! dirFiles[i].endsWith("\r") ) {
                ((AddFilesChooserUI)this.getUI()).chosenFiles.add(new File(dirPath + dirFiles[i]));
            }
        }

    }

    // removes the selected entry from the chosen files and restores the selection in the file list
    public void moveSelection() {
        // Removes the entry selected in chosenList from the chosen files by its index, then
        // advances the file-list selection by one if needed.
        final JList files = ((AddFilesChooserUI)this.getUI()).fileList;
        Object ob = files.getSelectedValue();
        final String name = ob == null ? null : ob.toString();
        int offset = 0;
        final JList dirs = ((AddFilesChooserUI)this.getUI()).chosenList;
        if(! dirs.isSelectionEmpty()) {
            if(name != null) {
                // shift the selection if the removed entry sorts before it
                Object dir_ob = dirs.getSelectedValue();
                if(dir_ob != null) {
                    // Example: if the file list shows "/a/c" selected and the removed entry is
                    // "/a/b", "/a/c" compares greater, so the offset is 1 and selected index 2
                    // becomes 3.
                    if(name.compareTo(dir_ob.toString()) > 0) {
                        offset = 1;
                    }
                }
            }
            ((AddFilesChooserUI)this.getUI()).chosenFiles.remove(dirs.getSelectedIndex());
        }
        // positioning of list indices happens asynchronously.
        // to get around this, we place this selection later in the AWT thread.
        final int finalOffset = offset;
        // The index is read when the runnable runs, not now. Nothing is reselected when the file
        // list had no selection.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    if (name != null) {
                        Thread.yield();
                        int newIndex = files.getSelectedIndex() + finalOffset;
                        files.setSelectedIndex(newIndex);
                        files.ensureIndexIsVisible(newIndex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A nested call returns without notifying the helper. If changing directory throws, the old
     * directory is restored.
     */
    public void setCurrentDirectory(File dir) {
        if (settingDirectory) {
            return;
        }
        File oldDirectory = getCurrentDirectory();
        settingDirectory = true;
        try {
            super.setCurrentDirectory(dir);
        } catch ( Exception e ) {
            // restore the previous directory
            super.setCurrentDirectory ( oldDirectory );
        }
        settingDirectory = false;
        // The helper is told the old directory and the actual resulting one, which after a restore
        // is the old one again.
        if (chooserUI != null) {
            chooserUI.directoryChanged(oldDirectory, super.getCurrentDirectory());
        }
    }

    /**
     * The dialog is modal. show() blocks until approve or cancel hides it, and the value returned
     * is APPROVE_OPTION only if approve ran during this show, else CANCEL_OPTION.
     */
    public int showDialog(Component parent, String approveButtonText) {
        // A null text keeps the current approve text and dialog type; any other text switches to
        // CUSTOM_DIALOG.
        if (approveButtonText != null) {
            setApproveButtonText(approveButtonText);
            setDialogType(JFileChooser.CUSTOM_DIALOG);
        }
        // The owner is the parent itself if it is a Frame, otherwise its nearest Frame ancestor;
        // frameClass is looked up once and cached.
        Frame owner = (parent instanceof Frame) ? (Frame)parent :
                (Frame)SwingUtilities.getAncestorOfClass(frameClass == null ? (frameClass = classForName("java.awt.Frame")) : frameClass, parent);
        String title=getDialogTitle();
        if(title == null) {
            // Used only when no title was set explicitly.
            title = getUI().getDialogTitle(this);
        }
        // Modal, so dialog.show below blocks this thread.
        dialog = new JDialog(owner, title, true);
        // Reset before showing, so closing the window without approving returns CANCEL_OPTION.
        result = JFileChooser.CANCEL_OPTION;
        Container contentPane = dialog.getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(this, BorderLayout.CENTER);

        // Each show builds a new dialog and listener. Activation reapplies the stored geometry;
        // deactivation and closing persist it.
        dialog.addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent e) {
                // savedSize and savedLocation are non-null here, because positionDialog runs
                // before show.
                dialog.setSize(savedSize);
                dialog.setLocation(savedLocation);
                dialog.invalidate();
                dialog.validate();
            }
            public void windowDeactivated(WindowEvent e) {
                saveAndClose();
            }
            public void windowClosing(WindowEvent e) {
                saveAndClose();
                dialog.dispose();
            }
        });

        DialogUtil.prepare(dialog);

        // Rescans so the listing reflects changes on disk since the last show.
        rescanCurrentDirectory();

        positionDialog(owner, dialog);

        if (chooserUI != null) {
            chooserUI.preselect();
        }

        // Blocks until approve or cancel hides the dialog, or closing disposes it.
        dialog.show();

        return result;
    }

    /**
     * Keeps the title of an already-built dialog in sync.
     */
    public void setDialogTitle(String dialogTitle) {
        super.setDialogTitle(dialogTitle);
        if(dialog != null) {
            dialog.setTitle(dialogTitle);
        }
    }

    /**
     * result is set before hiding the dialog, because hiding releases the blocked show, which then
     * returns result.
     */
    public void approveSelection() {
        result = JFileChooser.APPROVE_OPTION;
        if(dialog != null) {
            dialog.setVisible(false);
        }
        fireActionPerformed(JFileChooser.APPROVE_SELECTION);
    }

    /**
     * Same order as approveSelection: record the result, release show, then notify listeners.
     */
    public void cancelSelection() {
        result = JFileChooser.CANCEL_OPTION;
        if(dialog != null) {
            dialog.setVisible(false);
        }
        fireActionPerformed(JFileChooser.CANCEL_SELECTION);
    }

    /**
     * Only saves and does not close anything; windowClosing disposes the dialog itself after this
     * call.
     */
    public void saveAndClose () {
        saveDialogGeometry();
        chooserUI.savePreferences(preferences);
        preferences.save();
    }

    /**
     * Size is clamped up to the default: a 400x600 dialog is stored as 500x600. This writes into
     * the shared savedSize, so positionDialog must already have created it.
     */
    public void saveDialogGeometry () {
        savedSize.width =
                Math.max(dialog.getSize().width, defaultSize.width);
        savedSize.height =
                Math.max(dialog.getSize().height, defaultSize.height);
        preferences.setInt("designer.dialog.addfiles.size.width",
                savedSize.width);
        preferences.setInt("designer.dialog.addfiles.size.height",
                savedSize.height);
        savedLocation = DialogUtil.screenLocation(dialog, dialog.getLocation());
        preferences.setInt("designer.dialog.addfiles.location.x",
                savedLocation.x);
        preferences.setInt("designer.dialog.addfiles.location.y",
                savedLocation.y);
    }

    /**
     * Loads geometry from preferences only while the static fields are null, so later dialogs
     * reuse the values from the session.
     */
    public void positionDialog (Frame owner, Dialog dialog) {
        if (savedSize == null) {
            int width = preferences.getInt("designer.dialog.addfiles.size.width",
                    defaultSize.width);
            int height = preferences.getInt("designer.dialog.addfiles.size.height",
                    defaultSize.height);
            savedSize = new Dimension(width, height);
        }
        if (savedLocation == null) {
            Point ownerLocation = (owner != null) ? owner.getLocation() : new Point(0, 0);
            Dimension ownerSize = (owner != null) ? owner.getSize()
                    : Toolkit.getDefaultToolkit().getScreenSize();
            // The default is centred across and one third down. Example: owner at (100,100),
            // 1000x800, size 500x450 gives x=100+250=350 and y=100+350/3=216.
            int x = preferences.getInt("designer.dialog.addfiles.location.x",
                    ownerLocation.x + ((ownerSize.width - savedSize.width) / 2));
            int y = preferences.getInt("designer.dialog.addfiles.location.y",
                    ownerLocation.y + ((ownerSize.height - savedSize.height) / 3));
            // leave room for the task bar
            int bottomMargin = (SystemInfo.isWindows) ? 35 : 10;
            Dimension maxSize = Toolkit.getDefaultToolkit().getScreenSize();
            // Keeps the dialog on screen. On a 1280x1024 Windows screen, x is capped at 770 and y
            // at 539; a negative value becomes 20.
            x = Math.min(x, maxSize.width - savedSize.width - 10);
            y = Math.min(y, maxSize.height - savedSize.height - bottomMargin);
            x = (x < 0) ? 20 : x;
            y = (y < 0) ? 20 : y;
            savedLocation = DialogUtil.fitLocation(dialog, x, y);
        }
        dialog.setLocation(savedLocation);
        dialog.setSize(savedSize);

    }

    /**
     * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError.
     */
    public static Class classForName (String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public static Dimension getSavedSize() {
        return savedSize;
    }

    /**
     * Null until showDialog has been called on that chooser.
     */
    public static JDialog getDialog(AddFilesChooser dialog) {
        return dialog.dialog;
    }

    /**
     * Filled lazily by showDialog on first use.
     */
    public static Class frameClass;

    public static Point getSavedLocation() {
        return savedLocation;
    }
}
