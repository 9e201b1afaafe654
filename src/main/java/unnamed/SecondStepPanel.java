/*
 * Builds the wizard page that adds files and folders to the install folder and lists them. buildUI
 * creates the controls and wires both buttons to this panel, and layoutControls places them, so
 * buildUI must run first or the fields are still null. updateFromWizard rebuilds the list from the
 * install folder. actionPerformed either adds the chosen disk entries as pieces or detaches the
 * selected pieces, and then refreshes the list.
 */
package unnamed;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The project wizard's second step, Add Files: the files and folders the installer puts into the
 * install folder ($USER_INSTALL_DIR$). A folder comes with everything in it. The list shows what
 * lies in the install folder now; Remove takes the chosen entries out of the project.
 */
public class SecondStepPanel extends WizardPanel implements ActionListener {
    /**
     * Prefix of every localized string key on this page, e.g. KEY + "addFiles".
     */
    private static final String KEY = "Designer.Wizard.WAddFiles.";

    /**
     * Model behind fileList; it is emptied and refilled on each updateFromWizard, so it holds only
     * what the install folder has now.
     */
    private final DefaultListModel files = new DefaultListModel();
    private JList fileList;
    private WizardButton addButton;
    private WizardButton removeButton;
    private GridBagPanel filesPanel;

    public SecondStepPanel(ProjectWizard wizard) {
        setWizard(wizard);
    }

    public void buildUI() {
        super.buildUI();
        setWizardImage(ImageLoader.load(this.context.getImageDirectory() + "wAddFiles.png", this));
        setInstructions(LocalizedStrings.getString(KEY + "addFilesToInstall"));
        this.fileList = new JList(this.files);
        this.addButton = new WizardButton(LocalizedStrings.getString(KEY + "addFiles"));
        this.addButton.setStyled(true);
        this.removeButton = new WizardButton(LocalizedStrings.getString(KEY + "remove"));
        this.removeButton.setStyled(true);
        this.filesPanel = new GridBagPanel();
        this.filesPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " " + LocalizedStrings.getString(KEY + "filesToInstall") + " "));
        setHelpText(this.fileList, LocalizedStrings.getString(KEY + "listShowsFiles"));
        setHelpText(this.addButton, LocalizedStrings.getString(KEY + "clickToAddFiles"));
        setHelpText(this.removeButton, LocalizedStrings.getString(KEY + "clickToRemove"));
        setHelpText(this.buttonBar.backButton, LocalizedStrings.getString(KEY + "clickToGoBackToProjectInfo"));
        setHelpText(this.buttonBar.nextButton, LocalizedStrings.getString(KEY + "clickToGoToChooseMain"));
        this.addButton.addActionListener(this);
        this.removeButton.addActionListener(this);
    }

    public void layoutControls() {
        super.layoutControls();
        JPanel buttons = new JPanel(new GridLayout(2, 1, 0, 5));
        buttons.add(this.addButton);
        buttons.add(this.removeButton);
        this.filesPanel.addComponent(new JScrollPane(this.fileList), 0, 0, 1, 1, 1, new Insets(5, 5, 5, 5), 10, 1.0D, 1.0D);
        this.filesPanel.addComponent(buttons, 1, 0, 1, 1, 0, new Insets(5, 0, 5, 5), 11, 0.0D, 0.0D);
        addComponent(this.filesPanel, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0D, 1.0D);
    }

    public void updateFromWizard() {
        super.updateFromWizard();
        // Cleared first so that refilling does not list pieces twice.
        this.files.removeAllElements();
        for (Enumeration e = getInstallFolder().getVisualChildren(); e.hasMoreElements();) {
            Object piece = e.nextElement();
            // Other kinds of child of the install folder stay in the project but are not shown, so
            // the list holds only file and folder pieces.
            if (piece instanceof InstallFile || piece instanceof InstallDirectory) {
                this.files.addElement(piece);
            }
        }
    }

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == this.addButton) {
            // The chooser opens in the folder the designer last used.
            JFileChooser chooser = new JFileChooser(DesignerEnvironment.getLastDirectory());
            chooser.setDialogTitle(LocalizedStrings.getString(KEY + "addFiles"));
            chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            chooser.setMultiSelectionEnabled(true);
            // A cancelled dialog leaves the project and the list untouched.
            if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            File[] chosen = chooser.getSelectedFiles();
            for (int i = 0; i < chosen.length; i++) {
                // A chosen folder becomes a whole tree of pieces through pieceFor.
                addToInstallFolder(pieceFor(chosen[i].getAbsoluteFile()));
            }
            if (chosen.length > 0) {
                DesignerEnvironment.setLastDirectory(chosen[0].getAbsoluteFile().getParent());
            }
        } else if (event.getSource() == this.removeButton) {
            Object[] chosen = this.fileList.getSelectedValues();
            for (int i = 0; i < chosen.length; i++) {
                // The cast holds because updateFromWizard only lists InstallFile and
                // InstallDirectory pieces, both of which pieceFor returns as FileAction.
                FileAction piece = (FileAction) chosen[i];
                piece.removeFromClasspath();
                piece.removeAllInstallParents();
                getInstallFolder().removeVisualChild(piece);
                // Each removed piece is recorded with null values after it is detached from the
                // class path, its install parents and the install folder.
                recordChange(piece, null, null, null);
            }
        }
        // Rebuilt after both Add and Remove so the list matches the install folder again.
        updateFromWizard();
    }

    /** The piece that installs the file, or the folder with all that is in it. */
    private static FileAction pieceFor(File file) {
        // A folder recurses into each of its entries. listFiles returns null when the folder
        // cannot be read, and the loop guard then treats it as empty.
        if (file.isDirectory()) {
            InstallDirectory folder = new InstallDirectory();
            folder.setDestinationName(file.getName());
            File[] children = file.listFiles();
            for (int i = 0; children != null && i < children.length; i++) {
                folder.addVisualChild(pieceFor(children[i]));
            }
            return folder;
        }
        InstallFile piece = new InstallFile();
        // The source is split into parent folder and name. The destination name is the same as the
        // source name, so the file keeps its name in the install folder.
        piece.setSourcePath(file.getParent());
        piece.setSourceName(file.getName());
        piece.setDestinationName(file.getName());
        // The size is taken from the disk when the file is added and is not updated later.
        piece.setFileSize(file.length());
        return piece;
    }
}
