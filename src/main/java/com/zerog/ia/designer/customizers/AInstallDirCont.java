/*
 * Edits an InstallDirCont action in the designer, with widgets for the source directory,
 * destination magic folder and path, install mode, target check, a file-filter summary, and
 * classpath, uninstall and Unix permission options. The constructor builds the widgets, lays them
 * out and then attaches listeners, in that order, so every widget exists before anything listens
 * to it. populateFields copies the customized action into the widgets. Each listener callback
 * writes one widget change back through setProperty, and some call populateFields again so
 * dependent widgets follow. The source folder and the include/exclude patterns are edited in
 * separate dialogs that update the action and then repopulate the panel.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.SimplePatternMatcher;
import com.zerog.ia.installer.actions.InstallDirCont;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ButtonGroup;

import unnamed.WindowUtil;
import unnamed.SystemUtil;
import unnamed.DesignerFile;
import unnamed.GridBagPanel;
import unnamed.MultiLabelButton;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.SwingHtmlDisplay;
import unnamed.HtmlDisplay;
import unnamed.MacHtmlDisplay;
import unnamed.DirectoryChooser;
import unnamed.DesignerLabel;
import unnamed.PanelUtil;
import unnamed.DesignerDialog;
import unnamed.DesignerRadioButton;
import unnamed.DesignerTextField;
import unnamed.BeanCustomizer;
import unnamed.TextChangeListener;
import unnamed.DesignerCheckBox;
import unnamed.MagicFolderChooser;
import unnamed.TextChangeEvent;
import unnamed.PatternFilterPanel;
import unnamed.LocaleStrings;

/**
 * Registers itself as the action, item and text listener for its own widgets, and each callback
 * dispatches by comparing the event source with these fields.
 */
public class AInstallDirCont extends ActionDashboard implements ActionListener, ItemListener, TextChangeListener {
    private MagicFolderChooser destinationChooser;
    private DesignerLabel sourceLabel;
    private DesignerLabel destinationLabel;
    private DesignerLabel sourcePathLabel;
    private DesignerLabel destinationPathLabel;
    private DesignerTextField sourcePathField;
    private DesignerTextField destinationPathField;
    private MultiLabelButton chooseFolderButton;
    private MultiLabelButton configureFilterButton;

    private ButtonGroup buttonGroup = new ButtonGroup();
    private DesignerCheckBox macBinaryCheckBox = null;
    private DesignerCheckBox inClasspathCheckBox = null;
    private DesignerCheckBox doNotUninstallCheckBox = null;
    private DesignerCheckBox overrideUnixPermsCheckBox = null;
    private DesignerTextField unixPermissionsField = null;
    private DesignerRadioButton installFolderAndContentsButton = null;
    private DesignerRadioButton installOnlyFolderContentsButton = null;
    private DesignerCheckBox recursivelyUninstallCheckBox;
    /**
     * Set by browseSourceFolder when the directory dialog yields nothing, and reset to false
     * before that method returns, so it only carries a value during one call.
     */
    private boolean cancelled = false;
	/**
	 * Stays null unless assigned from outside, and addPropertyChangeListener and
	 * removePropertyChangeListener do nothing while it is null.
	 */
	public PropertyChangeSupport propertyChangeSupport = null;
	/**
	 * Cast from customizedObject in populateFields; the listener callbacks read it, so
	 * populateFields must have run before any widget event is handled.
	 */
	private InstallDirCont action;

    private HtmlDisplay patternDisplay;
    /**
     * Both the filter model and the filter dialog are recreated on each showFilterDialog call and
     * are exposed through the static getters at the end of the class.
     */
    private PatternFilterPanel filterModel;
    private DesignerDialog filterDialog;
    private DesignerLabel ifEndUserHasFileLabel;
	private TargetCheckChooser targetCheckChooser;

    public AInstallDirCont() {
        super(InstallDirCont.VISUAL_NAME);
        setFont(DesignerFonts.defaultFont);
        initComponents();
        layoutComponents();
        addListeners();
		PanelUtil.finishLayout(contentPanel);
    }

    private void initComponents() {
        sourceLabel = new DesignerLabel(LocaleStrings.getString("Designer.Customizer.source"));
        sourcePathField = new DesignerTextField();
        // The source path cannot be typed: populateFields fills it from the action, and it changes
        // only after a choice in the Choose Folder dialog.
        sourcePathField.setEditable(false);
        destinationLabel = new DesignerLabel(LocaleStrings.getString("Designer.Customizer.destination"));
        destinationPathField = new DesignerTextField();
        destinationPathField.setEditable(false);
        sourcePathLabel = new DesignerLabel(LocaleStrings.getString("Designer.Customizer.path"));
        destinationPathLabel = new DesignerLabel(LocaleStrings.getString("Designer.Customizer.path"));
        destinationChooser = BeanCustomizer.createMagicFolderChooser();
        destinationChooser.addFolderGroup(134927);
        destinationChooser.addFolder(MagicFolder.get(1111));
        chooseFolderButton = new MultiLabelButton(LocaleStrings.getString("Designer.Customizer.chooseFolder"),
            new String[] {LocaleStrings.getString("Designer.Customizer.chooseFolder"),
            LocaleStrings.getString("Designer.Customizer.AInstallDirCont.configureFilter")});

        macBinaryCheckBox = new DesignerCheckBox(LocaleStrings.getString("Designer.Customizer.AInstallDirCont.macBinary"), true);
        installFolderAndContentsButton = new DesignerRadioButton(LocaleStrings.getString("Designer.Customizer.AInstallDirCont.installFolderAndContents"));
        installOnlyFolderContentsButton = new DesignerRadioButton(LocaleStrings.getString("Designer.Customizer.AInstallDirCont.installOnlyFolderContents"));
        // The two radio buttons share this local group, so selecting one deselects the other, and
        // populateFields decides which one starts selected from getCreateDirectory.
        ButtonGroup bg = new ButtonGroup();
        bg.add(installFolderAndContentsButton);
        bg.add(installOnlyFolderContentsButton);
        configureFilterButton = new MultiLabelButton(LocaleStrings.getString("Designer.Customizer.AInstallDirCont.configureFilter"),
            new String[] {LocaleStrings.getString("Designer.Customizer.chooseFolder"),
            LocaleStrings.getString("Designer.Customizer.AInstallDirCont.configureFilter")});
        inClasspathCheckBox = new DesignerCheckBox(LocaleStrings.getString("Designer.Customizer.inClasspath"));
        overrideUnixPermsCheckBox = new DesignerCheckBox(LocaleStrings.getString("Designer.Customizer.overrideUNIXPerms"));
        unixPermissionsField = new DesignerTextField(4);
        doNotUninstallCheckBox = new DesignerCheckBox(LocaleStrings.getString("Designer.Customizer.doNotUninstall"));

	recursivelyUninstallCheckBox = new DesignerCheckBox(LocaleStrings.getString("Designer.Customizer.recursivelyUninstall"));


        // The renderer for the filter summary depends on the platform: a Mac-specific display on
        // Mac OS, the Swing one everywhere else.
        if(!SystemUtil.isMacOS)
	    {
		patternDisplay = new SwingHtmlDisplay();
        }
	else
	    {
		patternDisplay = new MacHtmlDisplay();
        }
        // Shows the pattern matcher's HTML description read-only; the patterns themselves change
        // only through the filter dialog.
        patternDisplay.setDisplayContentType("text/html");
        patternDisplay.setEditable(false);

        ifEndUserHasFileLabel = new DesignerLabel(LocaleStrings.getString("Designer.Customizer.ifenduserhasfile"));
	targetCheckChooser = new TargetCheckChooser(false);
    }

    /**
     * Builds the small nested panels first, then stacks rows on contentPanel with a running row
     * counter Y, so adding a row means placing it and incrementing Y.
     */
    private void layoutComponents() {
        GridBagPanel pathPanel = new GridBagPanel();
        pathPanel.addComponent(sourcePathField, 0, 0, 1, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
        pathPanel.addComponent(chooseFolderButton, 1, 0, 0, 1, 0, new Insets(0, 5, 0, 0), 17, 0.0D, 0.0D);

        GridBagPanel destPath = new GridBagPanel();
        destPath.addComponent(destinationChooser, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
        destPath.addComponent(destinationPathField, 1, 0, 0, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0D, 0.0D);

        GridBagPanel patternPanel = new GridBagPanel();
        patternPanel.addComponent((Component) patternDisplay, 0, 0, 1, 0, 1, new Insets(0, 0, 0, 0), 18, 1.0D, 1.0D);
        patternPanel.addComponent(configureFilterButton, 1, 0, 0, 0, 0, new Insets(1, 5, 0, 0), 18, 0.0D, 0.0D);

        GridBagPanel unixPermsPanel = new GridBagPanel();
        unixPermsPanel.addComponent(overrideUnixPermsCheckBox, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
        unixPermsPanel.addComponent(unixPermissionsField, 1, 0, 0, 1, 0, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);

        GridBagPanel otherOptions = new GridBagPanel();
	otherOptions.addComponent(inClasspathCheckBox, 0, 0, 1, 0, 0, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
	otherOptions.addComponent(doNotUninstallCheckBox, 1, 0, 1, 1, 0, new Insets(0, 5, 0, 0), 17, 1.0D, 0.0D);

	otherOptions.addComponent(recursivelyUninstallCheckBox, 2, 0, 1, 0, 0, new Insets(0, 5, 0, 0), 17, 1.0D, 0.0D);

        otherOptions.addComponent(unixPermsPanel, 3, 0, 0, 0, 0, new Insets(0, 5, 0, 0), 13, 1.0D, 0.0D);

        int X = 0, Y = 0;
        contentPanel.addComponent(sourceLabel, X, Y, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0d, 0.0d);
        Y++;
        contentPanel.addComponent(sourcePathLabel, X, Y, 1, 1, 0, new Insets(3, 30, 0, 0), 17, 0.0d, 0.0d);
        contentPanel.addComponent(pathPanel, X + 1, Y, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0d, 0.0d);
        Y++;

        contentPanel.addComponent(destinationLabel, X, Y, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0d, 0.0d);

        Y++;
        contentPanel.addComponent(destinationPathLabel, X, Y, 1, 1, 0, new Insets(3, 30, 0, 0), 17, 0.0d, 0.0d);
        contentPanel.addComponent(destPath, X + 1, Y, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0d, 0.0d);
        Y++;
	// The Options label spans the radio-button row and the target-check row, plus the Mac binary
	// row on Mac platforms: on Mac OS X options_size becomes 3, elsewhere it stays 2.
	int options_size = 2;
	if ( SystemUtil.isMacOS || SystemUtil.isMacOSX) {options_size++;}
        contentPanel.addComponent(new DesignerLabel(LocaleStrings.getString("Designer.Customizer.options")), X, Y, 1, options_size, 0, new Insets(7, 30, 0, 0), 18, 0.0d, 0.0d);
        contentPanel.addComponent(installFolderAndContentsButton,X + 1, Y, 1, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0d, 0.0d);
        contentPanel.addComponent(installOnlyFolderContentsButton,X + 2, Y, 0, 1, 0, new Insets(3, 5, 0, 10), 17, 1.0d, 0.0d);
	Y++;

	GridBagPanel targetPlatform =  new GridBagPanel();
	targetPlatform.addComponent(ifEndUserHasFileLabel, 1, 0, 1, 1, 0, new Insets(0, 5, 0, 10), 17, 0.0D, 0.0D);
	targetPlatform.addComponent(targetCheckChooser, 2, 0, 1, 1, 0, new Insets(3, 5, 0, 10), 17, 0.0D, 1.0D);
	contentPanel.addComponent(targetPlatform, X + 1, Y, 0, 1, 0, new Insets(0, 5, 0, 10), 17, 1.0D, 0.0D);

        // The Mac binary checkbox gets its own row only on Mac platforms; elsewhere it is created
        // and populated but not added to the layout, and the rows below shift up by one.
        if(SystemUtil.isMacOS  || SystemUtil.isMacOSX)
	    {
		Y++;
		contentPanel.addComponent(macBinaryCheckBox, X + 1, Y, 0, 1, 2, new Insets(0, 5, 0, 10), 17, 1.0D, 0.0D);
	    }
        Y++;
        DesignerLabel filterOptions = new DesignerLabel(LocaleStrings.getString("Designer.Customizer.AInstallDirCont.filterFilesC"));
        contentPanel.addComponent(filterOptions, X, Y, 0, 1, 2, new Insets(-7, 10, 0, 10), 17, 1.0d, 0.0d);
         Y++;
	contentPanel.addComponent(patternPanel, X, Y, 0, 1, 1, new Insets(0, 10, 0, 10), 17, 1.0d, 1.0d);
        Y++;
	contentPanel.addComponent(otherOptions, X, Y, 0, 0, 2, new Insets(5, 10, 10, 10), 17, 1.0d, 0.0d);
    }

    /**
     * Called after initComponents so every widget exists. The destination and target choosers
     * report to itemStateChanged, the permissions field to textChanged, and all the others to
     * actionPerformed.
     */
    private void addListeners() {
	doNotUninstallCheckBox.addActionListener(this);
	recursivelyUninstallCheckBox.addActionListener(this);
        chooseFolderButton.addActionListener(this);
        destinationChooser.addItemListener(this);
        inClasspathCheckBox.addActionListener(this);
        installFolderAndContentsButton.addActionListener(this);
        installOnlyFolderContentsButton.addActionListener(this);
        overrideUnixPermsCheckBox.addActionListener(this);
        unixPermissionsField.addTextChangeListener(this);
        macBinaryCheckBox.addActionListener(this);
        configureFilterButton.addActionListener(this);
		targetCheckChooser.addItemListener(this);
    }

    /**
     * Several callbacks call this again after writing a property, so that dependent widgets such
     * as the permissions field and the filter button reflect the new state.
     */
    public void populateFields() {

        action = (InstallDirCont) customizedObject;

        boolean unixPerms = action.getOverrideUnixPermissions();
        inClasspathCheckBox.setSelected(action.isInClasspath());
        macBinaryCheckBox.setSelected(action.getMacBinary());
        overrideUnixPermsCheckBox.setSelected(unixPerms);
	// The checkbox shows the inverse of shouldUninstall, and actionPerformed inverts it again when
	// writing, so checked means the stored flag is false.
	doNotUninstallCheckBox.setSelected(!action.getShouldUninstall());
	recursivelyUninstallCheckBox.setSelected(action.getRecursivelyUninstall());


        if (action.getCreateDirectory())
	    {
		installFolderAndContentsButton.setSelected(true);
        }
	else
	    {
		installOnlyFolderContentsButton.setSelected(true);
        }

        destinationChooser.setSelectedFolder(action.getDestinationFolder());
        destinationPathField.setText(action.getDestinationPath());
        String srcPath = action.getSourcePath();
        // With no source directory the field shows the noDirSelected placeholder in the disabled
        // colour; a real path is shown in the normal text colour.
        sourcePathField.setText(srcPath != null ? srcPath : LocaleStrings.getString("Designer.Customizer.AInstallDirCont.noDirSelected"));
        sourcePathField.setForeground(srcPath != null ? DesignerColors.getTextColor() : DesignerColors.getDisabledTextColor());
        // Permissions text appears only while the override is on; otherwise the field is blank
        // and, through setUnixPermissionsEditable, read-only.
        unixPermissionsField.setText(unixPerms ? action.getUnixPermissions() : "");
        setUnixPermissionsEditable(overrideUnixPermsCheckBox.isSelected());
        // The filter button is enabled only once a source path exists, because the filter dialog
        // is seeded with that path.
        configureFilterButton.setEnabled(!(action.getSourcePath() == null));
	patternDisplay.setText(action.getPatternMatcher().getHtmlDescription());
		targetCheckChooser.setTargetKind(action.getTargetCheckKind());
    }

    /**
     * Opens a directory chooser at the last used directory. On a real choice it stores the source
     * path, clears sourceName, sets directoryName to the chosen folder's name, saves the parent as
     * the next starting directory and marks the directory as chosen. Returns true when the user
     * cancelled.
     */
    private boolean browseSourceFolder(final InstallDirCont cont) {
        String s = DirectoryChooser.chooseDirectory(WindowUtil.getFrame(this), SystemUtil.getLastDirectory(), LocaleStrings.getString("Designer.Customizer.AInstallDirCont.selectSpeedFolderDir"));
        // A null or whitespace-only result counts as a cancel; for example, a result of two spaces
        // leaves the action untouched.
        if (s == null || s.trim().equals("")) {
            cancelled = true;
        } else {
            DesignerFile zgf = new DesignerFile(s);
            // The stored path is rebuilt as the parent, the platform file separator and the name
            // joined in that order.
            setProperty(cont, "sourcePath", null, zgf.getParent() + SystemUtil.fileSeparator + zgf.getName());
	    setProperty(cont, "sourceName", null, "");
	    setProperty(cont, "directoryName", null, zgf.getName());
            SystemUtil.setLastDirectory(zgf.getParent());

            cont.setDirectoryChosen(true);
        }

        // Only a real choice notifies listeners and repopulates, which shows the new path and
        // enables the filter button.
        if(!cancelled)
		{
			notifyChanged();
	    populateFields();
        }

        // The flag is copied before it is reset, so the caller gets this call's outcome and the
        // next call starts out not cancelled.
        boolean cancelledCopy = cancelled;
        cancelled = false;
        return cancelledCopy;
    }

    private void setUnixPermissionsEditable(boolean newValue) {
        unixPermissionsField.setEditable(newValue);
    }

    /**
     * Seeds a new PatternFilterPanel with the action's current include patterns, exclude patterns
     * and source path, then shows it in a dialog. Only the add listener writes anything back; the
     * close listener just hides the dialog.
     */
    private void showFilterDialog() {
        filterModel = new PatternFilterPanel();
        // The cast requires the action's matcher to be a SimplePatternMatcher; any other type
        // throws ClassCastException before the dialog opens.
        final SimplePatternMatcher patternMatcher = (SimplePatternMatcher) action.getPatternMatcher();
        filterModel.setIncludePatterns(patternMatcher.getIncludePatterns());
        filterModel.setExcludePatterns(patternMatcher.getExcludePatterns());
        filterModel.setSourcePath(action.getSourcePath());

        ActionListener addList = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                filterDialog.setVisible(false);
                // The patterns are written straight into the action's matcher. Then setProperty is
                // called on the customized object with no property name, and populateFields
                // redraws the pattern summary from the updated matcher.
                patternMatcher.setIncludePatterns(AInstallDirCont.this.filterModel.getIncludePatterns());
                patternMatcher.setExcludePatterns(AInstallDirCont.this.filterModel.getExcludePatterns());
                setProperty(customizedObject, null, null, null);
				populateFields();
            }
        };

        ActionListener closeList = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AInstallDirCont.this.filterDialog.setVisible(false);
            }
        };

        filterDialog = PatternFilterPanel.createDialog(this, LocaleStrings.getString("Designer.Customizer.AInstallDirCont.filterFiles"), filterModel, addList, closeList);
        // The dialog is sized 550 by 400, centred, and then moved 100 pixels above the centred
        // position.
        filterDialog.setSize(550, 400);
        WindowUtil.centerWindow(filterDialog);
		filterDialog.setLocation(filterDialog.getLocation().x, filterDialog.getLocation().y - 100);
        filterDialog.autoDispose = true;

        filterDialog.show();
    }

    /**
     * Each edit to the permissions field is written to the action at once as the unixPermissions
     * property.
     */
    public void textChanged(TextChangeEvent e) {
        if ((Component) e.getSource() == unixPermissionsField) {
            setProperty(action, "unixPermissions", (Object) null, unixPermissionsField.getText());
        }
    }

    /**
     * Dispatches on the event source. Each branch writes one property through setProperty, except
     * the classpath branch, which calls the action's own add or remove methods and then
     * notifyChanged.
     */
    public void actionPerformed(ActionEvent e) {

        Component source = (Component) e.getSource();

	if (source == chooseFolderButton)
	    {
		browseSourceFolder(action);
        }
	else if (source == configureFilterButton)
	    {
		showFilterDialog();
	}
	else if (source == doNotUninstallCheckBox)
	    {
		// The checkbox means do not uninstall, so its state is negated before it is stored as
		// shouldUninstall; checked stores false.
		boolean value = !doNotUninstallCheckBox.isSelected();
		setProperty(action, "shouldUninstall", (Object)null, new Boolean(value) );
	}
	else if (source == recursivelyUninstallCheckBox)
	    {
		setProperty(action, "recursivelyUninstall", (Object)null, new Boolean(recursivelyUninstallCheckBox.isSelected()) );
	}
	else if (source == inClasspathCheckBox)
	    {
		// The toggle follows the action's current classpath state, not the checkbox state, and
		// notifyChanged is then called directly.
		if (action.isInClasspath()) {
		    action.removeFromClasspath();
		} else {
		    action.addToClasspath();
		}
		notifyChanged();

        }
	else if (source == overrideUnixPermsCheckBox)
	    {
		boolean value = overrideUnixPermsCheckBox.isSelected();
		setProperty(action, "overrideUnixPermissions", (Object)null, new Boolean(value) );
		/// Update the editable/non-editable state of the string field below.
		populateFields();

		}
	else if ((source == installFolderAndContentsButton) || (source == installOnlyFolderContentsButton))
	    {
		// Both radio buttons share this branch; createDirectory is stored as true exactly when the
		// folder-and-contents button is selected.
		setProperty(action, "createDirectory", (Object)null, new Boolean( installFolderAndContentsButton.isSelected()) );
	        }
	else if (source == macBinaryCheckBox)
	    {
		setProperty(action, "macBinary", (Object)null, new Boolean( macBinaryCheckBox.isSelected() ) );
        }


    }

    public void itemStateChanged(ItemEvent e) {
        Component source = (Component) e.getSource();

        if (source == destinationChooser) {
            MagicFolder mf = destinationChooser.getSelectedFolder();
            // Skips a null selection and the folder that is already set (compared by identity), so
            // choosing the same folder again writes nothing and does not refresh the display.
            if (mf != null && mf != action.getDestinationFolder()) {
                setProperty(action, "destinationFolder", null, mf);
                updateDisplay(null);
            }
        } else  if(source == targetCheckChooser) {
			// The target kind is stored boxed as an Integer under the property name
			// TargetCheckKind.
			setProperty(action, "TargetCheckKind", null, new Integer(targetCheckChooser.getTargetKind()) );
		}
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if(propertyChangeSupport != null)
	    {
		propertyChangeSupport.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if(propertyChangeSupport != null)
	    {
		propertyChangeSupport.removePropertyChangeListener(listener);
        }
    }

    public void propertyChange(PropertyChangeEvent zgpce) {
    }

	/**
	 * These static accessors return the most recently created filter dialog and model; both are
	 * null until showFilterDialog has run once.
	 */
	public static DesignerDialog getFilterDialog(AInstallDirCont cont) {
		return cont.filterDialog;
	}

	public static PatternFilterPanel getFilterModel(AInstallDirCont cont) {
		return cont.filterModel;
	}

}
