/*
 * Builds the designer panel for an action that places a file or folder from a chosen source at a
 * destination, and keeps it synchronized with that action. The source is either the file installed
 * by another action, tracked as targetAction so this panel hears its changes, or an existing path
 * typed by the user; further widgets set destination, rename, Unix permissions, uninstall and an
 * if-exists check. The constructor creates, lays out and wires the widgets in that order; refresh
 * reads the model into them, and several callbacks call it again so enabled states follow each
 * change. Subclasses steer the layout and the target filter through getActionType, supportsRename
 * and supportsUnixPermissions.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.actions.AbstractFileOperations;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.ExecFile;
import com.zerog.ia.installer.actions.ExpandFile;
import com.zerog.ia.installer.actions.InstallDirCont;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallNTService;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.util.IAStatement;

import java.awt.Component;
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

import unnamed.ActionChooserDialog;
import unnamed.DesignerButton;
import unnamed.DesignerCheckBox;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerRadioButton;
import unnamed.DesignerTextField;
import unnamed.FieldChangeEvent;
import unnamed.FieldChangeListener;
import unnamed.FillerPanel;
import unnamed.GridBagPanel;
import unnamed.Localizer;
import unnamed.ObjectFilter;
import unnamed.PanelStyler;
import unnamed.TargetEvent;
import unnamed.TargetListener;
import unnamed.ThemeColors;
import unnamed.WindowUtil;

public class AAbstractFileOperations extends ActionDashboard implements ActionListener, FieldChangeListener, TargetListener, ItemListener {

    private final static String SEPARATOR = File.separator;

    public DesignerLabel destinationLabel;
    public DesignerLabel originalLabel;
    public DesignerLabel pathLabel;
    public DesignerLabel optionsLabel;
    public DesignerTextField destinationField;
    public DesignerTextField targetField;
    public DesignerTextField existingFileField;
    public DesignerTextField renameField;
    public DesignerTextField unixPermissionsField;
    public DesignerRadioButton useInstalledFileRadio;
    public DesignerRadioButton useExistingFileRadio;
    public DesignerRadioButton copyFolderRadio;
    public DesignerRadioButton copyContentsRadio;
    public DesignerCheckBox doNotUninstallCheckBox;
    public DesignerCheckBox overrideUnixPermsCheckBox;
    public DesignerCheckBox renameCheckBox;
    public ButtonGroup sourceGroup;
    public ButtonGroup copyGroup;
    public DesignerButton chooseTargetButton;
    public GridBagPanel folderPanel;
    public GridBagPanel optionsPanel;
    /**
     * The target whose listener list currently holds this panel, or null; refresh removes the
     * listener from the old target before adopting a new one, so repeated refreshes never leave
     * this panel registered twice or on a stale target.
     */
    public FileAction targetAction = null;
    public AbstractFileOperations action;
    /**
     * These localized words are both label text and the mode key: getActionType is compared to
     * FOLDER_TYPE with equals to choose the folder layout, rename behaviour and target filter.
     */
    public static final String FOLDER_TYPE = Localizer.getString("Designer.Customizer.folder");
    public static final String FILE_TYPE = Localizer.getString("Designer.Customizer.file");
    private java.beans.PropertyChangeSupport changeSupport = null;
    public DesignerLabel ifExistsLabel;
    public TargetCheckChooser targetCheckChooser;
    /**
     * Read only by layoutComponents during construction, so changing it afterwards does not add or
     * remove the if-exists row.
     */
    public boolean showTargetCheck = true;

    /**
     * getActionType, supportsRename and supportsUnixPermissions are called from here while a
     * subclass is still being constructed, so overrides must not rely on the subclass's own
     * fields, which are not yet initialized.
     */
    public AAbstractFileOperations(String name) {
        super(name);
        setFont(DesignerFonts.defaultFont);
        initComponents();
        layoutComponents();
        addListeners();
        PanelStyler.apply(contentPanel);
    }

    public AAbstractFileOperations() {
        this(AbstractFileOperations.DASHBOARD_TITLE);
    }

    public void initComponents() {
        originalLabel = new DesignerLabel(Localizer.getString("Designer.Customizer.original"));

        // The #ACTION_TYPE# token is replaced with getActionType(), so one template gives both the
        // file and the folder wording.
        IAStatement statement = new IAStatement(Localizer.getString("Designer.Customizer.AAbstractFileOperations.installedSomething"));
        statement.substitute("#ACTION_TYPE#", getActionType());

        useInstalledFileRadio = new DesignerRadioButton(statement.toString() + ": ");
        targetField = new DesignerTextField();
        chooseTargetButton = new DesignerButton(Localizer.getString("Designer.Customizer.chooseTarget"));

        statement = new IAStatement(Localizer.getString("Designer.Customizer.AAbstractFileOperations.existingSomething"));
        statement.substitute("#ACTION_TYPE#", getActionType());

        useExistingFileRadio = new DesignerRadioButton(statement.toString() + ": ");
        existingFileField = new DesignerTextField();

        destinationLabel = new DesignerLabel(Localizer.getString("Designer.Customizer.destination"));
        destinationField = new DesignerTextField();

        pathLabel = new DesignerLabel(Localizer.getString("Designer.Customizer.path"));
        renameCheckBox = new DesignerCheckBox(Localizer.getString("Designer.Customizer.renameTo"));
        renameField = new DesignerTextField();

        overrideUnixPermsCheckBox = new DesignerCheckBox(Localizer.getString("Designer.Customizer.AAbstractFileOperations.overrideUNIXMacPerms"));
        unixPermissionsField = new DesignerTextField(4);

        optionsLabel = new DesignerLabel(Localizer.getString("Designer.Customizer.options"));
        optionsPanel = new GridBagPanel();
        doNotUninstallCheckBox = new DesignerCheckBox(Localizer.getString("Designer.Customizer.doNotUninstall"));

        // ButtonGroup keeps the two source radios mutually exclusive; copyGroup does the same for
        // the two folder-copy radios.
        sourceGroup = new ButtonGroup();
        sourceGroup.add(useInstalledFileRadio);
        sourceGroup.add(useExistingFileRadio);

        folderPanel = new GridBagPanel();
        copyFolderRadio = new DesignerRadioButton(Localizer.getString("Designer.Customizer.AAbstractFileOperations.copyFolderAndContents"));
        copyContentsRadio = new DesignerRadioButton(Localizer.getString("Designer.Customizer.AAbstractFileOperations.copyContentsOnly"));

        copyGroup = new ButtonGroup();
        copyGroup.add(copyFolderRadio);
        copyGroup.add(copyContentsRadio);

        // The target path changes only through chooseTarget; refresh reapplies this setting.
        targetField.setEditable(false);

        ifExistsLabel = new DesignerLabel(Localizer.getString("Designer.Customizer.AAbstractFileOperations.ifFileAlreadyExists"));
        targetCheckChooser = new TargetCheckChooser(false);
    }

    public void layoutComponents() {
        // Inner panel holding the target path and its Choose button, placed as one cell beside the
        // installed-file radio.
        GridBagPanel panel = new GridBagPanel();
        panel.addComponent(targetField, 0, 0, 1, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0, 0.0);
        panel.addComponent(chooseTargetButton, 1, 0, 0, 1, 0, new Insets(0, 5, 0, 0), 13, 0.0, 0.0);

        folderPanel.addComponent(copyFolderRadio, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 1.0, 0.0);
        folderPanel.addComponent(copyContentsRadio, 1, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 1.0, 0.0);

        // Each new row is claimed with ++row and widgets sharing it reuse row, so rows added only
        // in folder mode or with rename support push the later ones down.
        int row = 0;
        contentPanel.addComponent(originalLabel, 0, ++row, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
        contentPanel.addComponent(useInstalledFileRadio, 0, ++row, 1, 1, 0, new Insets(3, 30, 0, 0), 17, 0.0, 0.0);
        contentPanel.addComponent(panel, 1, row, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0, 0.0);

        contentPanel.addComponent(useExistingFileRadio, 0, ++row, 1, 1, 0, new Insets(5, 30, 0, 0), 17, 0.0, 0.0);
        contentPanel.addComponent(existingFileField, 1, row, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0, 0.0);

        contentPanel.addComponent(destinationLabel, 0, ++row, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
        contentPanel.addComponent(pathLabel, 0, ++row, 1, 1, 0, new Insets(5, 30, 0, 0), 17, 0.0, 0.0);
        contentPanel.addComponent(destinationField, 1, row, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0, 0.0);

        contentPanel.addComponent(optionsLabel, 0, ++row, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
        if (getActionType().equals(FOLDER_TYPE)) {
            contentPanel.addComponent(folderPanel, 0, ++row, 0, 1, 0, new Insets(0, 30, 0, 10), 17, 1.0, 0.0);
        }
        // In folder mode the rename check box is indented 55 instead of 30, placing it under the
        // folder-copy radios that enable and disable it.
        int renameIndent = 30;
        if (getActionType().equals(FOLDER_TYPE)) {
            renameIndent = 55;
        }
        if (supportsRename()) {
            contentPanel.addComponent(renameCheckBox, 0, ++row, 1, 1, 0, new Insets(3, renameIndent, 0, 0), 17, 0.0, 0.0);
            contentPanel.addComponent(renameField, 1, row, 0, 1, 2, new Insets(0, 5, 0, 10), 17, 1.0, 0.0);
        }

        row++;
        // column counts filled cells in the options row: with Unix permissions the override box
        // takes 0, its field 1 and the do-not-uninstall box 2; without them the do-not-uninstall
        // box takes 0.
        int column = 0;

        if (supportsUnixPermissions()) {
            optionsPanel.addComponent(overrideUnixPermsCheckBox, column, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
            column++;
            optionsPanel.addComponent(unixPermissionsField, column, 0, 1, 1, 0, new Insets(0, 10, 0, 30), 17, 0.0, 0.0);
            column++;
        }

        optionsPanel.addComponent(doNotUninstallCheckBox, column, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 1.0, 0.0);

        // The if-exists label and chooser go on the options panel's second row, below the check
        // boxes.
        if (showTargetCheck) {
            optionsPanel.addComponent(ifExistsLabel, 0, 1, 1, 1, 2, new Insets(10, 0, 0, 10), 17, 0.0, 1.0);
            optionsPanel.addComponent(targetCheckChooser, 1, 1, 0, 1, 0, new Insets(10, 10, 0, 10), 17, 0.0, 1.0);
        }

        contentPanel.addComponent(optionsPanel, 0, ++row, 0, 1, 0, new Insets(3, 30, 3, 10), 17, 1.0, 0.0);
        contentPanel.addComponent(new FillerPanel(), 0, ++row, 0, 0, 1, new Insets(5, 0, 0, 0), 17, 1.0, 1.0);
    }

    public void addListeners() {
        destinationField.addFieldListener(this);
        // Losing focus runs refresh, so a cleared destination is replaced by the derived default
        // or the placeholder as soon as the user leaves the field.
        destinationField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                refresh();
            }
        });
        existingFileField.addFieldListener(this);
        // Likewise, a cleared existing-file field shows its placeholder again once focus leaves
        // it.
        existingFileField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                refresh();
            }
        });
        chooseTargetButton.addActionListener(this);
        useInstalledFileRadio.addActionListener(this);
        useExistingFileRadio.addActionListener(this);
        doNotUninstallCheckBox.addActionListener(this);
        copyFolderRadio.addActionListener(this);
        copyContentsRadio.addActionListener(this);
        renameCheckBox.addActionListener(this);
        renameField.addFieldListener(this);
        targetCheckChooser.addItemListener(this);
        overrideUnixPermsCheckBox.addActionListener(this);
        unixPermissionsField.addFieldListener(this);
    }

    /**
     * Fired by the tracked targetAction; refresh re-reads its path and re-registers the listener.
     */
    public void targetChanged(TargetEvent event) {
        refresh();
    }

    /**
     * Reloads all widgets from the edited action and may also write to it: the installed-file flag
     * inside a pre-actions customizer, and a trimmed or derived destination.
     */
    public void refresh() {
        action = (AbstractFileOperations) editedObject;
        // Inside a TPreActions customizer the installed-file source is not offered: a true flag is
        // set to false, and its radio and button are disabled.
        if (TaskCustomizer.findOwnerCustomizer(this) instanceof TPreActions) {
            if (action.getUseInstalledFile()) {
                setBeanProperty(action, "useInstalledFile", null, new Boolean(false));
            }

            useInstalledFileRadio.setEnabled(false);
            chooseTargetButton.setEnabled(false);
        }

        // Null destinations become the empty string and others are trimmed, so whitespace-only
        // counts as blank.
        String destination = action.getDestination();
        if (destination == null) {
            destination = "";
        } else {
            destination = destination.trim();
        }

        // A blank destination falls back to the visual parent's classpath with $/$ appended, e.g.
        // a parent classpath X gives X$/$; with no parent it stays blank.
        if ("".equals(destination)) {
            FileAction parent = (FileAction) action.getVisualParent();
            if (parent != null) {
                destination = parent.getClasspath() + "$/$";
            }
        }

        // A non-empty result is written back to the model on every refresh, so trimming and the
        // derived default persist; a blank one leaves the model untouched and shows placeholder
        // text in the inactive color.
        if (!destination.equals("")) {
            setBeanProperty(editedObject, "destination", null, destination);
            destinationField.setForeground(ThemeColors.getTextColor());
            destinationField.setText(destination);
        } else {
            destinationField.setText("No destination name specified");
            destinationField.setForeground(ThemeColors.getInactiveTextColor());
        }

        // One flag drives both radios and the enabled state of their inputs, so exactly one source
        // input is editable at a time.
        boolean useInstalledFile = action.getUseInstalledFile();
        useInstalledFileRadio.setSelected(useInstalledFile);
        useExistingFileRadio.setSelected(!useInstalledFile);
        targetField.setEnabled(useInstalledFile);
        targetField.setEditable(false);
        chooseTargetButton.setEnabled(useInstalledFile);
        existingFileField.setEnabled(!useInstalledFile);

        FileAction newTarget = action.getTargetAction();

        // Unregister first: refresh runs on every focus loss and on many clicks, and without this
        // each run would add another listener to the same target.
        if (targetAction != null) {
            targetAction.removeTargetListener(this);
            targetAction = null;
        }

        String targetPath;
        // A missing target, or one with a blank classpath, counts as none: the placeholder is
        // shown, nothing is registered and targetAction stays null.
        if (newTarget == null || newTarget.getClasspath() == null || newTarget.getClasspath().trim().equals("")) {
            targetField.setText(Localizer.getString("Designer.Customizer.noTargetSelected"));
            targetField.setForeground(ThemeColors.getInactiveTextColor());
        } else {
            targetAction = newTarget;
            targetAction.addTargetListener(this);
            targetPath = targetAction.getClasspath();
            // One trailing backslash is removed for display, e.g. A\B\ shows as A\B.
            if (targetPath.endsWith("\\") || targetPath.endsWith("\\")) {
                targetPath = targetPath.substring(0, targetPath.length() - 1);
            }
            targetField.setText(targetPath);
            targetField.setForeground(ThemeColors.getTextColor());
        }

        String existingFilePath = action.getExistingFilePath();
        if (existingFilePath == null) {
            existingFilePath = "";
        } else {
            existingFilePath = existingFilePath.trim();
        }

        if (existingFilePath.equals("")) {
            existingFileField.setText(Localizer.getString("Designer.Customizer.noFileSpecified"));
            existingFileField.setForeground(ThemeColors.getInactiveTextColor());
        } else {
            existingFileField.setText(existingFilePath);
            existingFileField.setForeground(ThemeColors.getTextColor());
        }

        // Inverted: uninstallFlag true leaves do-not-uninstall unchecked.
        doNotUninstallCheckBox.setSelected(!action.getUninstallFlag());

        // folderOptions 90 is the value copyContentsRadio writes and 91 the one copyFolderRadio
        // writes; with 90 the rename box is shown unchecked and disabled even if renames is true.
        if (getActionType().equals(FOLDER_TYPE)) {
            updateFolderOptions();
            renameCheckBox.setSelected(action.getRenames() && action.getFolderOptions() != 90);
            if (!renameCheckBox.isSelected()) {
                renameField.setEditable(false);
            }

            renameCheckBox.setEnabled(action.getFolderOptions() != 90);
        } else {
            renameCheckBox.setSelected(action.getRenames());
        }

        // The rename field's editability ends up following the check box, overriding the earlier
        // setEditable(false).
        renameField.setText(action.getDestinationRename());
        renameField.setEditable(renameCheckBox.isSelected());

        // Permission text is shown only while the override is on; with it off the field is
        // emptied, though the model's value is not cleared.
        boolean overrideUnixPermissions = action.getOverrideUnixPermissions();

        if (overrideUnixPermsCheckBox != null) {
            overrideUnixPermsCheckBox.setSelected(overrideUnixPermissions);
        }

        if (unixPermissionsField != null) {
            unixPermissionsField.setText((overrideUnixPermissions ? action.getUnixPermissions() : ""));
            unixPermissionsField.setEditable(overrideUnixPermsCheckBox.isSelected());
        }

        targetCheckChooser.setTargetKind(action.getTargetCheckKind());
    }

    /**
     * Values other than 90 and 91 change neither radio, so both keep their previous selection.
     */
    public void updateFolderOptions() {
        switch (action.getFolderOptions()) {
            case 90:
                copyContentsRadio.setSelected(true);
                break;
            case 91:
                copyFolderRadio.setSelected(true);
                break;
            default:
                break;
        }
    }

    public void onFieldChanged(FieldChangeEvent e) {
        Component source = (Component) e.getSource();
        // action is null until refresh or a callback sets it, so it is fetched here on first use.
        if (action == null) {
            action = (AbstractFileOperations) editedObject;
        }

        // Destination and existing-path edits restore the normal color only if the stored value is
        // non-blank after trim, and both call notifyChanged; rename and permission edits are
        // stored without notifying.
        if (source == destinationField) {
            setBeanProperty(action, "destination", null, destinationField.getText());
            if (!action.getDestination().trim().equals("")) {
                destinationField.setForeground(ThemeColors.getTextColor());
            }
            notifyChanged();
        } else if (source == existingFileField) {
            setBeanProperty(action, "existingFilePath", null, existingFileField.getText());
            if (!action.getExistingFilePath().trim().equals("")) {
                existingFileField.setForeground(ThemeColors.getTextColor());
            }
            notifyChanged();
        } else if (source == renameField) {
            setBeanProperty(action, "destinationRename", null, renameField.getText());
        } else if (source == unixPermissionsField) {
            setBeanProperty(action, "unixPermissions", null, unixPermissionsField.getText());
        }
    }

    public void actionPerformed(ActionEvent e) {
        Component source = (Component) e.getSource();
        if (action == null) {
            action = (AbstractFileOperations) editedObject;
        }
        if (source == chooseTargetButton) {
            chooseTarget();
        } else if (source == useInstalledFileRadio || source == useExistingFileRadio) {
            setBeanProperty(action, "useInstalledFile", null, new Boolean(useInstalledFileRadio.isSelected()));
            notifyChanged();
            refresh();
        } else if (source == doNotUninstallCheckBox) {
            setBeanProperty(action, "uninstallFlag", null, new Boolean(!doNotUninstallCheckBox.isSelected()));
        } else if (source == copyFolderRadio) {
            // Copy-folder re-enables renaming but leaves the box unchecked; the user must tick it
            // again.
            renameCheckBox.setEnabled(true);
            setBeanProperty(action, "folderOptions", null, new Integer(91));
        } else if (source == copyContentsRadio) {
            // Copy-contents clears and locks rename in the widgets only; renames is not written,
            // but refresh treats it as off while folderOptions is 90.
            renameCheckBox.setSelected(false);
            renameCheckBox.setEnabled(false);
            renameField.setEditable(false);
            setBeanProperty(action, "folderOptions", null, new Integer(90));
        } else if (source == renameCheckBox) {
            setBeanProperty(action, "renames", null, new Boolean(renameCheckBox.isSelected()));
            renameField.setEditable(renameCheckBox.isSelected());
        } else if (source == overrideUnixPermsCheckBox) {
            boolean selected = overrideUnixPermsCheckBox.isSelected();
            setBeanProperty(action, "overrideUnixPermissions", null, new Boolean(selected));
            // refresh then fills or empties the permission field and sets its editability from the
            // new flag.
            refresh();
        }
    }

    public void itemStateChanged(ItemEvent e) {
        Component source = (Component) e.getSource();
        if (source == targetCheckChooser) {
            // Each item event, whatever its state change, stores the chooser's current kind.
            setBeanProperty(action, "TargetCheckKind", null, new Integer(targetCheckChooser.getTargetKind()));
        }
    }

    /**
     * Opens the action chooser limited by createTargetFilter and reads its selection after
     * setVisible returns; null means nothing was chosen, and the target stays unchanged.
     */
    public void chooseTarget() {
        ObjectFilter filter = createTargetFilter();
        ActionChooserDialog dialog = new ActionChooserDialog(WindowUtil.getFrame(this), getInstaller(), filter);
        IAStatement statement = new IAStatement(Localizer.getString("Designer.Customizer.AAbstractFileOperations.chooseSomething"));
        statement.substitute("#ACTION_TYPE#", getActionType());
        dialog.setTitle(statement.toString());
        dialog.setVisible(true);
        FileAction chosen = (FileAction) dialog.getSelectedAction();
        if (chosen != null) {
            // Store first, then refresh so the listener moves to the new target and its path is
            // shown, then notify.
            setBeanProperty(editedObject, "targetAction", null, chosen);
            refresh();
            notifyChanged();
        }
    }

    /**
     * Folder mode accepts only the three directory action kinds; file mode accepts any FileAction
     * except the six excluded kinds, InstallDirCont among them.
     */
    public ObjectFilter createTargetFilter() {
        ObjectFilter filter;
        if (getActionType().equals(FOLDER_TYPE)) {
            filter = new ObjectFilter() {
                public boolean accept(Object obj) {
                    return (obj instanceof InstallDirectory || obj instanceof GhostDirectory || obj instanceof InstallDirCont);
                }
            };
        } else {
            filter = new ObjectFilter() {
                public boolean accept(Object obj) {
                    return obj instanceof FileAction && !(obj instanceof ExecFile) && !(obj instanceof CreateShortcut) && !(obj instanceof MakeExecutable) && !(obj instanceof InstallDirCont) && !(obj instanceof ExpandFile) && !(obj instanceof InstallNTService);
                }
            };
        }
        return filter;
    }

    /**
     * Subclasses override this to return FOLDER_TYPE; it is read during construction and again by
     * refresh, chooseTarget and createTargetFilter.
     */
    public String getActionType() {
        return FILE_TYPE;
    }

    /**
     * Listeners are forwarded only while changeSupport is non-null; otherwise the call does
     * nothing.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (changeSupport != null) {
            changeSupport.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (changeSupport != null) {
            changeSupport.removePropertyChangeListener(listener);
        }
    }

    public void propertyChange(PropertyChangeEvent e) {
    }

    /**
     * Read only by layoutComponents during construction; returning false leaves the rename check
     * box and field off the panel.
     */
    public boolean supportsRename() {
        return true;
    }

    /**
     * Also read only at layout time; false leaves the override box and permission field off the
     * panel, though their listeners are still attached.
     */
    public boolean supportsUnixPermissions() {
        return true;
    }

}
