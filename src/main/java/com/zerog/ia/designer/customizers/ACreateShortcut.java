/*
 * Provides the designer panel that edits a CreateShortcut action: where the shortcut goes, its
 * name, what it points at, its icons and its Windows-only arguments and start-in folder. The
 * constructor builds the widgets, places them and then wires listeners, in that order, because
 * each step uses fields set by the one before. updateFromAction copies the current action's values
 * into the widgets. The event handlers write edits back through setActionProperty and then refresh
 * the display. The panel also registers itself on the chosen target FileAction, so a change there
 * re-runs updateFromAction.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.actions.BOMAction;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.ExecFile;
import com.zerog.ia.installer.actions.InstallNTService;
import com.zerog.ia.installer.util.BindingWin32;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;

import unnamed.ActionChooserDialog;
import unnamed.DesignerButton;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerPanel;
import unnamed.DesignerRadioButton;
import unnamed.DesignerTextField;
import unnamed.FeatureFlags;
import unnamed.FieldChangeEvent;
import unnamed.FieldChangeListener;
import unnamed.GridBagPanel;
import unnamed.GuiUtil;
import unnamed.LocalizedStrings;
import unnamed.MagicFolderChooser;
import unnamed.ObjectFilter;
import unnamed.PanelStyler;
import unnamed.ChooseIconDialog;
import unnamed.SystemInfo;
import unnamed.TargetEvent;
import unnamed.TargetListener;

public class ACreateShortcut extends ActionDashboard implements ItemListener,ActionListener,FieldChangeListener,TargetListener
{
    /**
     * Image resources picked once in the static initializer, macOS images on macOS and Windows
     * executable images elsewhere; they give the starting icons and the fallback when the action
     * has no icon image.
     */
    private static String smallIconPath;
    private static String largeIconPath;
    /**
     * Same 32x32 and 16x16 sizes that the loadImage calls in this class pass for the large and
     * small icons.
     */
    public static final Dimension largeIconSize;
    public static final Dimension smallIconSize;
    private final static String fileSeparator;
    private DesignerLabel pathLabel;
    private DesignerLabel nameLabel;
    private DesignerLabel originalLabel;
    private DesignerLabel argumentsLabel;
    private DesignerLabel startInLabel;
    private DesignerLabel aliasShortcutIconLabel;
    private DesignerLabel destinationLabel;
    private DesignerLabel winOnlyLabel;
    private DesignerTextField destinationPathField;
    private DesignerTextField destinationNameField;
    private DesignerTextField targetPathField;
    private DesignerTextField existingFileField;
    private DesignerTextField argumentsField;
    private DesignerTextField workingDirField;
    private DesignerRadioButton installedFileButton;
    private DesignerRadioButton existingFileButton;
    private ButtonGroup buttonGroup;
    private MagicFolderChooser magicFolderChooser;
    private DesignerButton chooseTargetButton;
    private DesignerButton changeTargetButton;
    private DesignerButton sameAsTargetButton;
    private ImageIcon largeIcon;
    private ImageIcon smallIcon;
    private DesignerLabel largeIconLabel;
    private DesignerLabel smallIconLabel;
    /**
     * The target FileAction this panel is currently registered on as a TargetListener;
     * updateFromAction replaces it on every call and leaves it null when the action has no target
     * or the target's classpath is blank.
     */
    public FileAction targetAction;
    private PropertyChangeSupport propertyChangeSupport;
    
    public ACreateShortcut() {
        super(CreateShortcut.DISPLAY_NAME);
        this.targetAction = null;
        this.propertyChangeSupport = null;
        this.setFont(DesignerFonts.defaultFont);        
        this.initComponents();
        this.layoutComponents();
        this.addListeners();
        PanelStyler.applyStyle(super.contentPanel);
    }
    
    /**
     * Creates every widget before layoutComponents and addListeners run, since both dereference
     * these fields.
     */
    private void initComponents() {
        this.destinationLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.destination"));
        this.winOnlyLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.winOnly"));
        this.pathLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.path"));
        this.nameLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.name"));
        this.originalLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.original"));
        this.argumentsLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.arguments"));
        this.startInLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.ACreateShortcut.startIn"));
        this.aliasShortcutIconLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.ACreateShortcut.aliasShortcutIcon"));
        this.destinationPathField = new DesignerTextField();
        // characters that cannot appear in a shortcut file name
        (this.destinationNameField = new DesignerTextField()).invalidChars = "\\/:*?\"<>|";
        this.targetPathField = new DesignerTextField();
        this.existingFileField = new DesignerTextField();
        this.argumentsField = new DesignerTextField();
        this.workingDirField = new DesignerTextField();
        // A trailing space is appended to each radio label, keeping its text apart from the field
        // placed next to it in the same row.
        this.installedFileButton = new DesignerRadioButton(String.valueOf(LocalizedStrings.get("Designer.Customizer.installedFile")) + " ");
        this.existingFileButton = new DesignerRadioButton(String.valueOf(LocalizedStrings.get("Designer.Customizer.existingFile")) + " ");
        // Grouping the two radio buttons makes them mutually exclusive, which matches the single
        // useInstalledFile flag they edit.
        this.buttonGroup = new ButtonGroup();
        this.buttonGroup.add(this.installedFileButton);
        this.buttonGroup.add(this.existingFileButton);
        // Both path fields are display-only: the destination path follows the folder chooser, and
        // the target path follows the action chosen in the chooser dialog.
        this.destinationPathField.setEditable(false);
        this.targetPathField.setEditable(false);
        (this.magicFolderChooser = new MagicFolderChooser()).setFolderFlags(134927);
        // When the folder-selection feature is off, the chooser is still laid out but disabled, so
        // the destination folder can be seen but not changed.
        if (!FeatureFlags.isEnabled(FeatureFlags.FOLDER_SELECTION)) {
            this.magicFolderChooser.setEnabled(false);
        }
        this.chooseTargetButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.chooseTarget"));
        this.changeTargetButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.change"));
        this.sameAsTargetButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.sameAsTarget"));
        // Default icons shown until updateFromAction swaps in the action's own images.
        this.largeIcon = new ImageIcon(GuiUtil.loadImage(ACreateShortcut.largeIconPath, null, 32, 32));
        this.largeIconLabel = new DesignerLabel(this.largeIcon);
        this.smallIcon = new ImageIcon(GuiUtil.loadImage(ACreateShortcut.smallIconPath, null, 16, 16));
        this.smallIconLabel = new DesignerLabel(this.smallIcon);
    }
    
    /**
     * Builds the form row by row, with n as the grid row; each new row pre-increments n, so
     * inserting or dropping a row only needs its own ++n. For example, the name row is row 2 and
     * the existing-file row is row 5.
     */
    private void layoutComponents() {
        final GridBagPanel targetPanel = new GridBagPanel();
        targetPanel.addComponent(this.targetPathField, 0, 0, 1, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0, 0.0);
        targetPanel.addComponent(this.chooseTargetButton, 1, 0, 0, 1, 0, new Insets(0, 5, 0, 0), 13, 0.0, 0.0);
        final DesignerPanel iconButtonPanel = new DesignerPanel();
        iconButtonPanel.setLayout(new GridLayout(1, 2, 5, 0));
        iconButtonPanel.add(this.changeTargetButton);
        iconButtonPanel.add(this.sameAsTargetButton);
        final GridBagPanel iconPanel = new GridBagPanel();
        iconPanel.addComponent(this.largeIconLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 18, 0.0, 0.0);
        iconPanel.addComponent(this.smallIconLabel, 1, 0, 1, 1, 0, new Insets(0, 5, 0, 0), 18, 0.0, 0.0);
        iconPanel.addComponent(iconButtonPanel, 2, 0, 0, 1, 0, new Insets(0, 10, 0, 0), 18, 1.0, 0.0);
        int n = 0;
        super.contentPanel.addComponent(this.destinationLabel, 0, n, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
        super.contentPanel.addComponent(this.pathLabel, 0, ++n, 1, 1, 0, new Insets(3, 30, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(this.magicFolderChooser, 1, n, 1, 1, 0, new Insets(3, 5, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(this.destinationPathField, 2, n, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0, 0.0);
        super.contentPanel.addComponent(this.nameLabel, 0, ++n, 1, 1, 0, new Insets(5, 30, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(this.destinationNameField, 1, n, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0, 0.0);
        super.contentPanel.addComponent(this.originalLabel, 0, ++n, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
        super.contentPanel.addComponent(this.installedFileButton, 0, ++n, 1, 1, 0, new Insets(3, 30, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(targetPanel, 1, n, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0, 0.0);
        super.contentPanel.addComponent(this.existingFileButton, 0, ++n, 1, 1, 0, new Insets(5, 30, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(this.existingFileField, 1, n, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0, 0.0);
        // icon and Windows-only settings
        if (!FeatureFlags.isEnabled(17)) {
            // These icon, argument and start-in rows are added only when flag 17 is not enabled;
            // otherwise those fields are never shown, although their listeners are still wired.
            super.contentPanel.addComponent(this.aliasShortcutIconLabel, 0, ++n, 1, 1, 0, new Insets(10, 10, 0, 0), 18, 0.0, 0.0);
            super.contentPanel.addComponent(iconPanel, 1, n, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0, 0.0);
            super.contentPanel.addComponent(this.winOnlyLabel, 0, ++n, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
            super.contentPanel.addComponent(this.argumentsLabel, 0, ++n, 1, 1, 0, new Insets(0, 30, 0, 0), 17, 0.0, 0.0);
            super.contentPanel.addComponent(this.argumentsField, 1, n, 0, 1, 2, new Insets(0, 5, 0, 10), 17, 1.0, 0.0);
            super.contentPanel.addComponent(this.startInLabel, 0, ++n, 1, 1, 0, new Insets(5, 30, 0, 0), 17, 0.0, 0.0);
            super.contentPanel.addComponent(this.workingDirField, 1, n, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0, 0.0);
        }
        // The filler panel is the only component given 1.0 for both trailing weights, so it takes
        // up the spare space below the last row.
        super.contentPanel.addComponent(new DesignerPanel(), 0, ++n, 0, 0, 1, new Insets(10, 0, 0, 0), 17, 1.0, 1.0);
    }
    
    /**
     * Leaving the name or existing-file field re-runs updateFromAction, so a field left blank
     * shows its grey placeholder text again.
     */
    private void addListeners() {
        this.destinationNameField.addFieldChangeListener(this);
        this.destinationNameField.addFocusListener(new FocusAdapter() {
            public void focusLost(final FocusEvent focusEvent) {
                ACreateShortcut.this.updateFromAction();
            }
        });
        this.existingFileField.addFieldChangeListener(this);
        this.existingFileField.addFocusListener(new FocusAdapter() {
            public void focusLost(final FocusEvent focusEvent) {
                ACreateShortcut.this.updateFromAction();
            }
        });
        this.argumentsField.addFieldChangeListener(this);
        this.workingDirField.addFieldChangeListener(this);
        this.magicFolderChooser.addItemListener(this);
        this.chooseTargetButton.addActionListener(this);
        this.changeTargetButton.addActionListener(this);
        this.sameAsTargetButton.addActionListener(this);
        this.installedFileButton.addActionListener(this);
        this.existingFileButton.addActionListener(this);
    }
    
    /**
     * Called by the target FileAction registered in updateFromAction, so the target path shown
     * here follows changes made to that action.
     */
    public void targetChanged(final TargetEvent targetEvent) {
        this.updateFromAction();
    }
    
    /**
     * Assumes currentAction is a CreateShortcut and casts it without a check. A null or blank name
     * is shown as the "no name specified" placeholder in placeholder colour, and a stored name of
     * "  App " is shown as "App".
     */
    public void updateFromAction() {
        final CreateShortcut createShortcut = (CreateShortcut)super.currentAction;
        final MagicFolder destinationFolder = createShortcut.getDestinationFolder();
        this.magicFolderChooser.setSelectedFolder(destinationFolder);
        this.destinationPathField.setText(createShortcut.getDestinationPath());
        String destinationName = createShortcut.getDestinationName();
        if (destinationName == null) {
            destinationName = "";
        }
        destinationName = destinationName.trim();
        this.destinationNameField.setText(destinationName.equals("") ? LocalizedStrings.get("Designer.Customizer.ACreateShortcut.noNameSpecified") : destinationName);
        this.destinationNameField.setForeground(destinationName.equals("") ? DesignerColors.getPlaceholderColor() : DesignerColors.getTextColor());
        this.argumentsField.setText(createShortcut.getArgs());
        this.workingDirField.setText(createShortcut.getWorkingDir());
        final boolean useInstalledFile = createShortcut.getUseInstalledFile();
        this.installedFileButton.setSelected(useInstalledFile);
        this.existingFileButton.setSelected(!useInstalledFile);
        // The target field and its choose button are enabled only for an installed-file target,
        // and the existing-file field only for the other mode.
        this.targetPathField.setEnabled(useInstalledFile);
        this.targetPathField.setEditable(false);
        this.chooseTargetButton.setEnabled(useInstalledFile);
        this.existingFileField.setEnabled(!useInstalledFile);
        final FileAction targetAction = createShortcut.getTargetAction();
        // Unregisters from the previous target before registering again; without this, repeated
        // calls would add duplicate listeners and keep reacting to targets no longer selected.
        if (this.targetAction != null) {
            this.targetAction.removeTargetListener(this);
            this.targetAction = null;
        }
        // A target counts only if its classpath is non-null and not blank. A classpath of "   "
        // shows "no target selected" in placeholder colour and registers no listener.
        if (targetAction != null && targetAction.getClasspath() != null && !targetAction.getClasspath().trim().equals("")) {
            this.targetAction = targetAction;
            this.targetAction.addTargetListener(this);
            this.targetPathField.setText(this.targetAction.getClasspath());
            this.targetPathField.setForeground(DesignerColors.getTextColor());
        }
        else {
            this.targetPathField.setText(LocalizedStrings.get("Designer.Customizer.noTargetSelected"));
            this.targetPathField.setForeground(DesignerColors.getPlaceholderColor());
        }
        String existingFilePath = createShortcut.getExistingFilePath();
        if (existingFilePath == null) {
            existingFilePath = "";
        }
        existingFilePath = existingFilePath.trim();
        this.existingFileField.setText(existingFilePath.equals("") ? LocalizedStrings.get("Designer.Customizer.noTargetSpecified") : existingFilePath);
        this.existingFileField.setForeground(existingFilePath.equals("") ? DesignerColors.getPlaceholderColor() : DesignerColors.getTextColor());
        Image image = (Image)createShortcut.getLargeIconImage();
        Image image2 = (Image)createShortcut.getSmallIconImage();
        // If the action provides no images, the platform default icons are reloaded at 32x32 and
        // 16x16, so the Same as Target choice still shows an icon.
        if (image == null) {
            image = GuiUtil.loadImage(ACreateShortcut.largeIconPath, null, 32, 32);
        }
        if (image2 == null) {
            image2 = GuiUtil.loadImage(ACreateShortcut.smallIconPath, null, 16, 16);
        }
        this.largeIcon.setImage(image);
        this.smallIcon.setImage(image2);
        // The ImageIcon objects are changed in place, so each is set on its label again and the
        // label repainted to show the new image.
        this.largeIconLabel.setIcon(this.largeIcon);
        this.smallIconLabel.setIcon(this.smallIcon);
        this.largeIconLabel.repaint();
        this.smallIconLabel.repaint();
    }
    
    /**
     * Sends each edited text field to its own action property, using the event source to pick it.
     */
    public void handleFieldChange(final FieldChangeEvent fieldChangeEvent) {
        final Component component = (Component)fieldChangeEvent.getSource();
        if (component == this.destinationNameField) {
            super.setActionProperty(super.currentAction, "destinationName", null, this.destinationNameField.getText());
            // The normal text colour returns once the stored name is non-blank; a blank entry
            // keeps its current colour until focus loss lets updateFromAction restore the
            // placeholder.
            if (!((CreateShortcut)super.currentAction).getDestinationName().trim().equals("")) {
                this.destinationNameField.setForeground(DesignerColors.getTextColor());
            }
            this.refreshActionDisplay();
        }
        else if (component == this.argumentsField) {
            super.setActionProperty(super.currentAction, "args", null, this.argumentsField.getText());
        }
        else if (component == this.workingDirField) {
            super.setActionProperty(super.currentAction, "workingDir", null, this.workingDirField.getText());
        }
        else if (component == this.existingFileField) {
            super.setActionProperty(super.currentAction, "existingFilePath", null, this.existingFileField.getText());
            // Same colour rule as the name field, applied to the existing-file path.
            if (!((CreateShortcut)super.currentAction).getExistingFilePath().trim().equals("")) {
                this.existingFileField.setForeground(DesignerColors.getTextColor());
            }
        }
    }
    
    /**
     * Handles the three buttons and both radio buttons, choosing by event source.
     */
    public void actionPerformed(final ActionEvent actionEvent) {
        final Component component = (Component)actionEvent.getSource();
        if (component == this.chooseTargetButton) {
            this.chooseTargetAction();
        }
        else if (component == this.changeTargetButton) {
            this.editShortcutIcon();
        }
        else if (component == this.sameAsTargetButton) {
            // no icon of its own: the shortcut uses the target's icon
            this.applyShortcutIcon(null);
        }
        else if (component == this.installedFileButton || component == this.existingFileButton) {
            // Both radio buttons come here, and the flag is always read from installedFileButton,
            // so clicking Existing File stores false. updateFromAction then switches which fields
            // are enabled.
            super.setActionProperty(super.currentAction, "useInstalledFile", null, new Boolean(this.installedFileButton.isSelected()));
            this.refreshActionDisplay();
            this.updateFromAction();
        }
    }
    
    /**
     * Writes the folder only when the chooser's selection is non-null and a different object from
     * the action's folder, so selecting the folder the action already has records no change.
     */
    public void itemStateChanged(final ItemEvent itemEvent) {
        final Component component = (Component)itemEvent.getSource();
        final FileAction fileAction = (FileAction)super.currentAction;
        if (component == this.magicFolderChooser) {
            final MagicFolder folder = this.magicFolderChooser.getSelectedFolder();
            if (folder != null && folder != fileAction.getDestinationFolder()) {
                super.setActionProperty(super.currentAction, "destinationFolder", null, folder);
                super.notifyActionChanged(super.currentAction);
            }
        }
    }
    
    /**
     * Only FileActions may be targets, excluding shortcuts, ExecFile, InstallNTService and
     * BOMAction. The selection is read after setVisible returns, and a null selection leaves the
     * action unchanged.
     */
    private void chooseTargetAction() {
        final ObjectFilter targetFilter = new ObjectFilter() {
            public boolean accept(final Object o) {
                return o instanceof FileAction && !(o instanceof CreateShortcut) && !(o instanceof ExecFile) && !(o instanceof InstallNTService) && !(o instanceof BOMAction);
            }
        };
        final ActionChooserDialog chooserDialog = new ActionChooserDialog(GuiUtil.getParentFrame(this), this.getActionTreeRoot(), targetFilter);
        chooserDialog.setTitle(LocalizedStrings.get("Designer.Customizer.ACreateShortcut.chooseAliasLinkShortcutTarget"));
        chooserDialog.setVisible(true);
        final FileAction action = (FileAction) chooserDialog.getSelectedAction();
        if (action != null) {
            super.setActionProperty(super.currentAction, "targetAction", null, action);
            this.updateFromAction();
            this.refreshActionDisplay();
        }
    }
    
    /**
     * Starts from an all-null binding when the shortcut has no icon. The same binding object given
     * to the dialog is the one applied, and only when OK was pressed.
     */
    private void editShortcutIcon() {
        final CreateShortcut createShortcut = (CreateShortcut)super.currentAction;
        BindingWin32 bindingWin32 = createShortcut.getShortcutIcon();
        if (bindingWin32 == null) {
            bindingWin32 = new BindingWin32(null, null, null, null, null, null);
        }
        final ChooseIconDialog iconDialog = new ChooseIconDialog(GuiUtil.getParentFrame(this), createShortcut.getInstaller(), bindingWin32, false);
        iconDialog.setVisible(true);
        if (iconDialog.okPressed) {
            this.applyShortcutIcon(bindingWin32);
        }
        // Disposed whether or not OK was pressed.
        iconDialog.dispose();
    }
    
    /**
     * A null icon makes the shortcut use its target's icon. After storing it, the panel is
     * reloaded, which falls back to the default images when the action has none.
     */
    private void applyShortcutIcon(final BindingWin32 shortcutIcon) {
        final CreateShortcut createShortcut = (CreateShortcut)super.currentAction;
        super.setActionProperty(createShortcut, null, null, null);
        createShortcut.setShortcutIcon(shortcutIcon);
        this.updateFromAction();
        this.refreshActionDisplay();
    }
    
    public void addPropertyChangeListener(final PropertyChangeListener propertyChangeListener) {
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.addPropertyChangeListener(propertyChangeListener);
        }
    }
    
    public void removePropertyChangeListener(final PropertyChangeListener propertyChangeListener) {
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.removePropertyChangeListener(propertyChangeListener);
        }
    }
    
    public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
    }
    
    static {
        // Chooses the icon image set by platform: macOS images on macOS, Windows executable images
        // everywhere else.
        if (SystemInfo.isMacOS) {
            ACreateShortcut.smallIconPath = "com/zerog/ia/designer/images/macIconSmall.png";
            ACreateShortcut.largeIconPath = "com/zerog/ia/designer/images/macIconLarge.png";
        }
        else {
            ACreateShortcut.smallIconPath = "com/zerog/ia/designer/images/winExeSmall.png";
            ACreateShortcut.largeIconPath = "com/zerog/ia/designer/images/winExeLarge.png";
        }
        largeIconSize = new Dimension(32, 32);
        smallIconSize = new Dimension(16, 16);
        fileSeparator = File.separator;
    }
}
