/*
 * Lets the user pick files from one folder at a time into a sorted list of chosen files. The
 * lists, buttons and folder label are built by installComponents, so reloadFolder does nothing
 * until then. The chooser (AddFilesChooser) owns the current folder, the file filter and the
 * approve and cancel actions; this UI only passes button presses on to it. Every change to
 * chosenFiles, and every change of folder, reloads the folder list. The loaded flag is set just
 * before approveSelection or cancelSelection, so it is already in place when the caller calls
 * isLoaded.
 */
package unnamed;

import com.zerog.ia.installer.util.Preferences;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.plaf.basic.BasicFileChooserUI;

/**
 * The look of the add-files chooser (AddFilesChooser): on the left the files of the folder shown
 * (fileList, without those chosen already), on the right the files chosen so far (chosenList over
 * chosenFiles), with Add, Add All and Remove between them, the folder's path with an Up button
 * above, and Done and Cancel below. A double click on a folder opens it. The chooser is "loaded"
 * when Done was pressed with at least one file chosen.
 */
public class AddFilesChooserUI extends BasicFileChooserUI {

    /** The files chosen so far, kept sorted by path, shown by chosenList. */
    public static class ChosenFiles extends AbstractListModel {
        /**
         * The files in path order; duplicates are kept out by add, using File.equals through
         * Vector.contains.
         */
        private final Vector files = new Vector();
        /**
         * Told through changed() after each add, remove or non-empty clear; the UI registers
         * reloadFolder here.
         */
        private final Vector changeListeners = new Vector();

        public int getSize() {
            return files.size();
        }

        public Object getElementAt(int index) {
            return files.elementAt(index);
        }

        /** Adds the file in path order; a file chosen already is not added twice. */
        public void add(File file) {
            if (file == null || files.contains(file)) {
                return;
            }
            int i = 0;
            // Insertion sort by path: i moves past every file whose path sorts earlier, so adding
            // /a/y to [/a/x, /a/z] stops at i = 1. compareTo is case-sensitive, so "B" sorts
            // before "a".
            while (i < files.size() && ((File) files.elementAt(i)).getPath().compareTo(file.getPath()) < 0) {
                i++;
            }
            files.insertElementAt(file, i);
            // The list event goes out before the listeners run, so chosenList has been updated
            // before the folder list reloads.
            fireIntervalAdded(this, i, i);
            changed();
        }

        public void remove(int index) {
            // An index outside the list is ignored, as with no selection (-1).
            if (index < 0 || index >= files.size()) {
                return;
            }
            files.removeElementAt(index);
            fireIntervalRemoved(this, index, index);
            changed();
        }

        public boolean contains(File file) {
            return files.contains(file);
        }

        public boolean isEmpty() {
            return files.isEmpty();
        }

        public File[] getFiles() {
            File[] result = new File[files.size()];
            files.copyInto(result);
            return result;
        }

        public Enumeration elements() {
            return files.elements();
        }

        public void clear() {
            int size = files.size();
            // Clearing an empty list fires nothing; otherwise one event covers rows 0 to size-1.
            if (size > 0) {
                files.removeAllElements();
                fireIntervalRemoved(this, 0, size - 1);
                changed();
            }
        }

        void addChangeListener(ActionListener l) {
            changeListeners.addElement(l);
        }

        private void changed() {
            for (int i = 0; i < changeListeners.size(); i++) {
                ((ActionListener) changeListeners.elementAt(i)).actionPerformed(new ActionEvent(this, 0, "changed"));
            }
        }
    }

    public ChosenFiles chosenFiles = new ChosenFiles();
    public JList fileList;
    public JList chosenList;
    private final AddFilesChooser chooser;
    private final DefaultListModel folderFiles = new DefaultListModel();
    private JLabel folderLabel;
    private boolean loaded = false;

    public AddFilesChooserUI(AddFilesChooser chooser) {
        super(chooser);
        this.chooser = chooser;
    }

    public void installComponents(JFileChooser fc) {
        // Clears whatever the chooser already holds, so only the components built below are shown.
        fc.removeAll();
        fc.setLayout(new BorderLayout(10, 10));
        fc.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        folderLabel = new JLabel(" ");
        JButton upButton = new JButton(LocalizedStrings.getString("Designer.Gui.DialogAddFiles.up"));
        upButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                File folder = chooser.getCurrentDirectory();
                // At a root the parent is null and the folder stays as it is.
                File parent = folder == null ? null : chooser.getFileSystemView().getParentDirectory(folder);
                if (parent != null) {
                    chooser.setCurrentDirectory(parent);
                }
            }
        });
        JPanel top = new JPanel(new BorderLayout(10, 0));
        top.add(folderLabel, BorderLayout.CENTER);
        top.add(upButton, BorderLayout.EAST);

        fileList = new JList(folderFiles);
        fileList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // A double click opens a folder only; a double click on a plain file does nothing
                // here.
                if (e.getClickCount() == 2) {
                    Object value = fileList.getSelectedValue();
                    if (value instanceof File && ((File) value).isDirectory()) {
                        chooser.setCurrentDirectory((File) value);
                    }
                }
            }
        });
        chosenList = new JList(chosenFiles);
        chosenFiles.addChangeListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Any change to the chosen files rebuilds the folder list from the chooser.
                reloadFolder();
            }
        });

        // Four rows for three buttons leave one empty slot. The panel sits at NORTH of
        // middleHolder, so the buttons keep their preferred height and do not stretch down the
        // list.
        JPanel middle = new JPanel(new GridLayout(4, 1, 0, 5));
        middle.add(button("Designer.Gui.DialogAddFiles.add", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                chooser.removeSelectedFiles();
            }
        }));
        middle.add(button("Designer.Gui.DialogAddFiles.addAll", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                chooser.addAllFiles();
            }
        }));
        middle.add(button("Designer.Gui.DialogAddFiles.remove", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                chooser.moveSelection();
            }
        }));
        JPanel middleHolder = new JPanel(new BorderLayout());
        middleHolder.add(middle, BorderLayout.NORTH);

        JPanel lists = new JPanel(new BorderLayout(10, 0));
        lists.add(new JScrollPane(fileList), BorderLayout.CENTER);
        lists.add(middleHolder, BorderLayout.EAST);
        // The two cells get equal width: the left holds the folder list with the buttons, the
        // right the chosen list.
        JPanel center = new JPanel(new GridLayout(1, 2, 10, 0));
        center.add(lists);
        center.add(new JScrollPane(chosenList));

        JPanel bottom = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 10, 0));
        bottom.add(button("Designer.Gui.DialogAddFiles.cancel", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cleared before cancelSelection, so a caller reading isLoaded after the chooser
                // closes sees false.
                loaded = false;
                chooser.cancelSelection();
            }
        }));
        final JButton done = new JButton(getApproveButtonText(fc));
        // The approve text is given when the chooser is shown (showDialog): the button follows it.
        fc.addPropertyChangeListener(JFileChooser.APPROVE_BUTTON_TEXT_CHANGED_PROPERTY, new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent e) {
                done.setText(getApproveButtonText(chooser));
            }
        });
        done.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Set before approveSelection for the same reason; Done with nothing chosen leaves
                // loaded false.
                loaded = !chosenFiles.isEmpty();
                chooser.approveSelection();
            }
        });
        bottom.add(done);

        fc.add(top, BorderLayout.NORTH);
        fc.add(center, BorderLayout.CENTER);
        fc.add(bottom, BorderLayout.SOUTH);
        // Runs last, once fileList and folderLabel exist, so the first folder is shown at once.
        reloadFolder();
    }

    public void uninstallComponents(JFileChooser fc) {
        fc.removeAll();
    }

    private JButton button(String key, ActionListener listener) {
        JButton button = new JButton(LocalizedStrings.getString(key));
        button.addActionListener(listener);
        return button;
    }

    /** Lists the files of the folder shown that are not chosen yet, folders and files by name. */
    private void reloadFolder() {
        // Until installComponents has run there are no lists to fill.
        if (fileList == null) {
            return;
        }
        File folder = chooser.getCurrentDirectory();
        folderFiles.removeAllElements();
        // A single space keeps the label's text non-empty when there is no folder.
        folderLabel.setText(folder == null ? " " : folder.getPath());
        if (folder == null) {
            return;
        }
        // The chooser's hiding setting decides whether hidden files are listed at all; its filter
        // (accept) decides which of the rest are shown.
        File[] files = chooser.getFileSystemView().getFiles(folder, chooser.isFileHidingEnabled());
        Vector sorted = new Vector();
        for (int i = 0; files != null && i < files.length; i++) {
            if (chooser.accept(files[i])) {
                int j = 0;
                // The same insertion sort as ChosenFiles.add, but on the bare name, so files and
                // folders are mixed in one case-sensitive name order.
                while (j < sorted.size() && ((File) sorted.elementAt(j)).getName().compareTo(files[i].getName()) < 0) {
                    j++;
                }
                sorted.insertElementAt(files[i], j);
            }
        }
        for (int i = 0; i < sorted.size(); i++) {
            folderFiles.addElement(sorted.elementAt(i));
        }
    }

    /** The chooser moved to another folder: the file list shows that folder. */
    public void directoryChanged(File oldDirectory, File newDirectory) {
        reloadFolder();
    }

    /** Before the chooser shows: nothing is loaded yet, the list is current, its first file selected. */
    public void preselect() {
        loaded = false;
        reloadFolder();
        // An empty folder leaves nothing selected.
        if (folderFiles.size() > 0) {
            fileList.setSelectedIndex(0);
        }
    }

    /** True when Done was pressed with files chosen. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Keeps the folder shown, for the next add-files chooser to open in. */
    public void savePreferences(Preferences preferences) {
        File folder = chooser.getCurrentDirectory();
        if (folder != null) {
            // Stored as an absolute path; with no current folder nothing is written and any
            // earlier value stays.
            preferences.putString("designer.dialog.addfiles.directory", folder.getAbsolutePath());
        }
    }
}
