/*
 * A start page of the project wizard where the user either creates a new project or opens a recent
 * one. Two radio buttons switch a card layout between a new-project card (read-only file name
 * field, Save As button, template chooser) and an open card (recent-project list plus an Open
 * Other button). buildPanel lays out the components that initialize creates, so initialize has to
 * run first. Row i of the recent list stands for preferences.getProjectFileAt(i), and selecting a
 * row sets designer.projectFile. Next and Exit start disabled, and their help text swaps between
 * the "default" and "alternate" client properties as they are enabled or disabled.
 */
package unnamed;

import com.zerog.ia.installer.util.Preferences;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class NewOpenProjectPanel extends WizardPanel implements ActionListener, ItemListener, ListSelectionListener {
    private DefaultListModel recentProjects;
    private ButtonGroup projectTypeGroup;
    private WizardButton saveAsButton;
    private WizardButton openOtherButton;
    private WizardButton exitButton;
    private WizardButton backButton;
    private GridPanel newProjectPanel;
    private GridPanel openProjectPanel;
    private JLabel fileNameLabel;
    private JList recentList;
    private JRadioButton createNewRadio;
    public JRadioButton openExistingRadio;
    private JScrollPane recentScroll;
    private FilteredTextField projectNameField;
    private TemplatePanel templateChooser;
    private CardLayout cardLayout;
    private JPanel cardPanel;
    private InfoDialog browseDialog = null;
    /**
     * Cap on rows in the recent list; populateRecentProjects uses its own limit of 10, so the two
     * have to change together.
     */
    private final int maxRecentProjects = 10;
    private String imagePath;
    private String newProjectImage = "wNewProj.png";
    private String openProjectImage = "wOpenProj.png";
    /**
     * Placeholder left in the file name field until a project file is named; itemStateChanged
     * compares the field against it to see that none has been.
     */
    private final String defaultFileNameText = Messages.get("Designer.Wizard.WNewOpenProj.clickSaveAs");
    public Preferences preferences;
    private ProjectWizard designer;
    // Set when the list selection is changed programmatically, so the next selection event is ignored.
    private boolean ignoreNextSelection = false;

    /**
     * Only keeps the wizard; all components are built in initialize.
     */
    public NewOpenProjectPanel(ProjectWizard designer) {
        this.designer = designer;
    }

    @Override
    public void initialize() {
        super.initialize();
        // Set before createOpenProjectPanel, which fills the recent list from it.
        this.preferences = Preferences.getInstance();
        this.imagePath = ((BaseWizardPanel) this).wizard.getImageDirectory();
        this.setWizardImage(ImageLoader.load(this.imagePath + this.newProjectImage, this));
        this.projectTypeGroup = new ButtonGroup();
        this.createNewRadio = new JRadioButton(Messages.get("Designer.Wizard.WNewOpenProj.createNewProject"), true);
        this.openExistingRadio = new JRadioButton(Messages.get("Designer.Wizard.WNewOpenProj.openExistingProject"), false);
        this.exitButton = ((StartNavigationPanel)super.navigation).exitButton;
        this.backButton = ((WizardNavigationPanel)super.navigation).backButton;
        // Relabelled as a more-info button; actionPerformed opens an InfoDialog for it.
        this.backButton.setText(StartNavigationPanel.moreInfoLabel);
        this.projectTypeGroup.add(this.createNewRadio);
        this.projectTypeGroup.add(this.openExistingRadio);
        this.createNewProjectPanel();
        this.createOpenProjectPanel();
        // Runs once both cards exist, since it measures buttons from each.
        this.equalizeButtonSizes();
        this.setMnemonics();
        this.addListeners();
        // setHelpTexts stores the client properties that the two calls below read; both pass
        // false, so they show the "alternate" texts.
        this.setHelpTexts();
        this.setNextEnabled(false);
        this.setExitEnabled(false);
    }

    private void equalizeButtonSizes() {
        int saveAsWidth = this.saveAsButton.getMinimumSize().width;
        int templateWidth = this.templateChooser.otherTemplateButton.getMinimumSize().width;
        int openOtherWidth = openOtherButton.getMinimumSize().width;
        Object unused = null;
        Component widest;
        // Chooses the button with the largest minimum width, ties going to the later one. Widths
        // 110, 110, 90 (Save As, template, Open Other) pick the template button, and 100, 90, 100
        // pick Open Other. All three then take that button's minimum and preferred sizes.
        if (saveAsWidth > templateWidth && saveAsWidth > openOtherWidth) {
            widest = this.saveAsButton;
        } else if (templateWidth > openOtherWidth) {
            widest = this.templateChooser.otherTemplateButton;
        } else {
            widest = openOtherButton;
        }

        this.saveAsButton.setMinimumSize(widest.getMinimumSize());
        this.saveAsButton.setPreferredSize(widest.getPreferredSize());
        this.templateChooser.otherTemplateButton.setMinimumSize(widest.getMinimumSize());
        this.templateChooser.otherTemplateButton.setPreferredSize(widest.getPreferredSize());
        openOtherButton.setMinimumSize(widest.getMinimumSize());
        openOtherButton.setPreferredSize(widest.getPreferredSize());
    }

    @Override
    public void buildPanel() {
        super.buildPanel();
        // The card names added here are the ones itemStateChanged shows, so they must match.
        this.cardLayout = new WizardCardLayout();
        this.cardPanel = new JPanel();
        this.cardPanel.setLayout(this.cardLayout);
        this.cardPanel.add("newProjP", this.newProjectPanel);
        this.cardPanel.add("openProjP", this.openProjectPanel);
        JPanel radioPanel = new JPanel();
        // One row, two columns, 40 pixels between the radio buttons.
        radioPanel.setLayout(new GridLayout(1, 2, 40, 0));
        radioPanel.add(this.createNewRadio);
        radioPanel.add(this.openExistingRadio);
        this.addGridComponent(radioPanel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 10, 0, 0);
        this.addGridComponent(this.cardPanel, 0, 1, 1, 1, 1, new Insets(5, 0, 0, 0), 10, 1, 1);
        // Starts on the new-project card, matching createNewRadio being selected in initialize.
        this.cardLayout.show(this.cardPanel, "newProjP");
        this.updateHelpText(this.newProjectPanel);
    }

    private void createNewProjectPanel() {
        this.newProjectPanel = new GridPanel();
        this.fileNameLabel = new JLabel(Messages.get("Designer.Wizard.WNewOpenProj.projectFileName"));
        this.projectNameField = new FilteredTextField(this.defaultFileNameText);
        this.saveAsButton = new WizardButton(Messages.get("Designer.Wizard.WNewOpenProj.saveAs"));
        this.saveAsButton.setStyled(true);
        this.templateChooser = new TemplatePanel();
        // The name is set by the program, not typed; on a FilteredTextField, setEditable(false)
        // also applies the disabled colours.
        this.projectNameField.setEditable(false);
        String title = " " + Messages.get("Designer.Wizard.WNewOpenProj.newProject" + (Licensing.hasFeature(20) ? ".ent" : "")) + " ";
        // Justification 1 and position 2 are TitledBorder.LEFT and TitledBorder.TOP.
        this.newProjectPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), title, 1, 2, Fonts.borderFont));
        this.templateChooser.addGridComponent(this.fileNameLabel, 0, 1, 1, 1, 0, new Insets(0, 5, 0, 0), 17, 0.0D, 0.0D);
        this.templateChooser.addGridComponent(this.projectNameField, 1, 1, 1, 1, 2, new Insets(5, 5, 5, 5), 17, 1.0D, 0.0D);
        this.templateChooser.addGridComponent(this.saveAsButton, 2, 1, 1, 1, 2, new Insets(5, 5, 5, 5), 17, 0.0D, 0.0D);
        this.newProjectPanel.addGridComponent(this.templateChooser, 0, 0, 0, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0D, 1.0D);
    }

    private void createOpenProjectPanel() {
        String space = " ";
        this.openProjectPanel = new GridPanel();
        this.recentProjects = new DefaultListModel();
        this.recentList = new JList(this.recentProjects);
        // Policies 20 and 30 show the vertical and horizontal scroll bars as needed.
        this.recentScroll = new JScrollPane(this.recentList, 20, 30);
        openOtherButton = new WizardButton(Messages.get("Designer.Wizard.WNewOpenProj.openOther"));
        openOtherButton.setStyled(true);
        this.recentList.setBackground(Color.white);
        this.openProjectPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), space + Messages.get("Designer.Wizard.WNewOpenProj.openRecentProject") + space, 1, 2, Fonts.borderFont));
        this.populateRecentProjects();
        this.openProjectPanel.addGridComponent(this.recentScroll, 0, 0, 1, 1, 1, new Insets(5, 5, 5, 0), 10, 1.0D, 1.0D);
        this.openProjectPanel.addGridComponent(openOtherButton, 1, 0, 1, 1, 0, new Insets(0, 5, 0, 5), 10, 0.0D, 0.0D);
    }

    public void setHelpTexts() {
        // Kept as a client property so the file name field below reuses the same help text.
        this.saveAsButton.putClientProperty("default", Messages.get("Designer.Wizard.WNewOpenProj.specifyFileNameByClicking") + "\"" + this.saveAsButton.getLabel() + "\".");
        this.setHelpText(this.createNewRadio, Messages.get("Designer.Wizard.WNewOpenProj.selectToCreateNewProject"));
        this.setHelpText(this.openExistingRadio, Messages.get("Designer.Wizard.WNewOpenProj.selectToOpenExisting"));
        this.setHelpText(this.saveAsButton, (String)this.saveAsButton.getClientProperty("default"));
        this.setHelpText(this.projectNameField, (String)this.saveAsButton.getClientProperty("default"));
        this.setHelpText(openOtherButton, Messages.get("Designer.Wizard.WNewOpenProj.clickToOpenDifferent"));
        this.setHelpText(this.templateChooser, Messages.get("Designer.Wizard.WNewOpenProj.chooseTemplate"));
        this.setHelpText(this.templateChooser.otherTemplateButton, Messages.get("Designer.Wizard.WNewOpenProj.unlistedTemplate"));
        ((WizardNavigationPanel)super.navigation).nextButton.putClientProperty("default", Messages.get("Designer.Wizard.WNewOpenProj.clickToGoToSetInfo"));
        ((WizardNavigationPanel)super.navigation).nextButton.putClientProperty("alternate", Messages.get("Designer.Wizard.WNewOpenProj.pleaseCreateNewProject"));
        this.exitButton.putClientProperty("alternate", (String)((WizardNavigationPanel)super.navigation).nextButton.getClientProperty("alternate"));
        this.setHelpText(((WizardNavigationPanel)super.navigation).backButton, Messages.get("Designer.Wizard.WNewOpenProj.clickToFindOutMore"));
        this.setHelpText(((WizardNavigationPanel)super.navigation).nextButton, (String)((WizardNavigationPanel)super.navigation).nextButton.getClientProperty("default"));
    }

    private void populateRecentProjects() {
        int limit = 10;
        Vector projectFiles = this.preferences.getProjectFiles();

        // Adds at most the first ten preference files, by display name and in preference order, so
        // row i matches getProjectFileAt(i).
        for(int index = 0; index < projectFiles.size() && index < limit; ++index) {
            this.recentProjects.addElement(FileUtil.displayName((File)projectFiles.elementAt(index)));
        }

        // With at least one file, row 0 is selected and its file set as designer.projectFile here.
        // The list selection listener is only added later in initialize, so it does not react to
        // this selection.
        if (this.preferences.getProjectFiles().size() > 0) {
            int first = 0;
            this.recentList.setSelectedIndex(first);
            this.designer.projectFile = this.preferences.getProjectFileAt(first);
            this.setHelpText(this.recentList, this.preferences.getProjectFileAt(first).getAbsolutePath());
        } else {
            this.setHelpText(this.recentList, "Press " + openOtherButton.getLabel() + " to browse for older " + LocalizedStrings.getString("Designer.Customizer.installAnywhere") + " project files.");
        }
    }

    /**
     * Any component other than the new-project card gives the open-project status text.
     */
    private void updateHelpText(Component panel) {
        if (panel == this.newProjectPanel) {
            this.setStatusText(Messages.get("Designer.Wizard.WNewOpenProj.clickSaveAsAndSpecifyName"));
        } else {
            this.setStatusText(Messages.get("Designer.Wizard.WNewOpenProj.selectProjectFromList"));
        }

    }

    public void onShown() {
    }

    /**
     * Selecting the radio runs itemStateChanged, which shows the open card; the current project's
     * file then goes to the top of the recent list and Next gets focus.
     */
    public void showOpenExisting() {
        this.openExistingRadio.setSelected(true);
        this.projectNameField.setText(FileUtil.displayName(this.getProject().getProjectFile()));
        this.addRecentProject(this.getProject().getProjectFile());
        this.setNextEnabled(true);
        this.setExitEnabled(true);
        ((WizardNavigationPanel)super.navigation).nextButton.requestFocus();
    }

    @Override
    public void refreshHelpTexts() {
        super.refreshHelpTexts();
        // Each button's help text is picked to match its current enabled state.
        this.setHelpText(this.exitButton, (String)this.exitButton.getClientProperty(this.exitButton.isEnabled() ? "default" : "alternate"));
        Component nextButton = ((WizardNavigationPanel)super.navigation).nextButton;
        String key = "alternate";
        if (((WizardNavigationPanel)super.navigation).nextButton.isEnabled()) {
            key = "default";
        }

        this.setHelpText(nextButton, (String)((WizardNavigationPanel)super.navigation).nextButton.getClientProperty(key));
    }

    /**
     * The help text follows the state: the "default" property when enabled, "alternate" when
     * disabled.
     */
    private void setExitEnabled(boolean enabled) {
        this.exitButton.setEnabled(enabled);
        this.setHelpText(this.exitButton, (String)this.exitButton.getClientProperty(enabled ? "default" : "alternate"));
    }

    private void setNextEnabled(boolean enabled) {
        ((WizardNavigationPanel)super.navigation).nextButton.setEnabled(enabled);
        this.setHelpText(((WizardNavigationPanel)super.navigation).nextButton, (String)((WizardNavigationPanel)super.navigation).nextButton.getClientProperty(enabled ? "default" : "alternate"));
    }

    private void setMnemonics() {
        // When Platform.isMac or Platform.isMacOSX is set, no mnemonics are given.
        if (!Platform.isMac && !Platform.isMacOSX) {
            this.createNewRadio.setMnemonic('c');
            this.openExistingRadio.setMnemonic('E');
            this.saveAsButton.setMnemonic('s');
            openOtherButton.setMnemonic('o');
        }
    }

    private void addListeners() {
        this.saveAsButton.addActionListener(this);
        openOtherButton.addActionListener(this);
        this.exitButton.addActionListener(this);
        this.backButton.addActionListener(this);
        ((WizardNavigationPanel)super.navigation).nextButton.addActionListener(this);
        this.createNewRadio.addItemListener(this);
        this.openExistingRadio.addItemListener(this);
        this.recentList.addListSelectionListener(this);
        // The template chooser's selection events also come to valueChanged.
        this.templateChooser.addSelectionListener(this);
    }

    public void actionPerformed(ActionEvent event) {
        Component source = (Component)event.getSource();
        if (source == this.saveAsButton) {
            this.designer.setActivePanel((WizardStartPanel) this);
        } else if (source == openOtherButton) {
            this.designer.openProjectPanel((WizardStartPanel) this);
        } else if (source == ((WizardNavigationPanel)super.navigation).nextButton || source == this.exitButton) {
            this.preferences.save();
        } else if (source == this.backButton && (this.browseDialog == null || !this.browseDialog.isAboutOpen())) {
            this.browseDialog = new InfoDialog(this.designer, false);
            this.browseDialog.setDialogActive(true);
        }
    }

    /**
     * getStateChange is not checked, so this also runs on deselection. A ButtonGroup deselects the
     * old button before selecting the new one, so the selected button's event comes last and its
     * card, image and status text are what remain.
     */
    public void itemStateChanged(ItemEvent event) {
        Component source = (Component)event.getSource();
        if (source == this.createNewRadio) {
            this.cardLayout.show(this.cardPanel, "newProjP");
            this.setWizardImage(ImageLoader.load(this.imagePath + this.newProjectImage, this));
            this.updateHelpText(this.newProjectPanel);
            // Switching back to the new-project card with the placeholder still in the field
            // disables Next and Exit if they were enabled.
            if (this.projectNameField.getText().equals(this.defaultFileNameText) && ((WizardNavigationPanel)super.navigation).nextButton.isEnabled()) {
                this.setNextEnabled(false);
                this.setExitEnabled(false);
            }
        } else if (source == this.openExistingRadio) {
            this.cardLayout.show(this.cardPanel, "openProjP");
            this.setWizardImage(ImageLoader.load(this.imagePath + this.openProjectImage, this));
            this.updateHelpText(this.openProjectPanel);
            // Switching to the open card with a row selected enables them again.
            if (!this.recentList.isSelectionEmpty() && !((WizardNavigationPanel)super.navigation).nextButton.isEnabled()) {
                this.setNextEnabled(true);
                this.setExitEnabled(true);
            }
        }

    }

    public void valueChanged(ListSelectionEvent event) {
        // Only the final event of a selection gesture is handled.
        if (!event.getValueIsAdjusting()) {
            // Consumes the one event addRecentProject asked to skip.
            if (this.ignoreNextSelection) {
                this.ignoreNextSelection = false;
            } else {
                // Template selections only refresh the chooser's help text, from the template's
                // description.
                if (event.getSource() == this.templateChooser) {
                    if (this.templateChooser.getTemplate() != null) {
                        this.setHelpText(this.templateChooser, this.templateChooser.getTemplate().getDescription());
                    }

                    return;
                }

                if (this.recentList.getSelectedValue() != null) {
                    this.setNextEnabled(true);
                    this.setExitEnabled(true);
                    // Relies on row i matching preferences.getProjectFileAt(i).
                    this.designer.projectFile = this.preferences.getProjectFileAt(this.recentList.getSelectedIndex());
                    this.setHelpText(this.recentList, this.preferences.getProjectFileAt(this.recentList.getSelectedIndex()).getAbsolutePath());
                } else {
                    this.setHelpText(this.recentList, "Press " + openOtherButton.getLabel() + " to browse for older " + LocalizedStrings.getString("Designer.Customizer.installAnywhere") + " project files.");
                }
            }

        }
    }

    /**
     * Same steps as showOpenExisting, without switching the radio button.
     */
    public void useRecentProject() {
        this.projectNameField.setText(FileUtil.displayName(this.getProject().getProjectFile()));
        this.addRecentProject(this.getProject().getProjectFile());
        this.setNextEnabled(true);
        this.setExitEnabled(true);
        ((WizardNavigationPanel)super.navigation).nextButton.requestFocus();
    }

    public void confirmProjectSelection() {
        // Unlike useRecentProject, sets designer.projectFile directly from the project before
        // moving it to the top of the list.
        this.designer.projectFile = this.getProject().getProjectFile();
        this.addRecentProject(this.designer.projectFile);
        this.setNextEnabled(true);
        this.setExitEnabled(true);
        ((WizardNavigationPanel)super.navigation).nextButton.requestFocus();
    }

    /**
     * Moves the file to the top of the list and selects it. For a file at preferences index 3, row
     * 3 is removed, then the name is inserted at 0. Unknown files are inserted, and a full list
     * drops its last row first, as the preferences drop their oldest file.
     */
    private void addRecentProject(File file) {
        int index;
        // A file beyond the shown rows, or unknown to the preferences, is not removed, only
        // inserted at the top.
        if ((index = this.preferences.indexOfProjectFile(file)) >= 0 && index < this.recentProjects.size()) {
            // Makes valueChanged skip its next non-adjusting event.
            this.ignoreNextSelection = true;
            this.recentProjects.removeElementAt(index);
        }

        if (this.recentProjects.size() >= this.maxRecentProjects) {
            this.recentProjects.removeElementAt(this.maxRecentProjects - 1);
        }
        this.recentProjects.add(0, FileUtil.displayName(file));
        // This selection reaches valueChanged, unless it is the skipped event, and there row 0 is
        // read as preferences.getProjectFileAt(0). The two match only when the preferences also
        // list this file first.
        this.recentList.setSelectedIndex(0);
    }

    public void removeRecentProject(File file) {
        this.recentList.getSelectedIndex();
        int index;
        // The file's display name must be in the list: indexOf gives -1 otherwise, and remove(-1)
        // throws. With two files of the same display name, the first row is removed.
        this.recentProjects.remove(index = this.recentProjects.indexOf(FileUtil.displayName(file)));
        this.preferences.removeProjectFile(file);
    }

    public Template getSelectedTemplate() {
        return this.templateChooser.getTemplate();
    }
}
