/*
 * Builds the General tab of a file-action editor and keeps it in step with the FileAction that the
 * dashboard is editing. The constructor creates the widgets and then lays them out row by row.
 * Some check boxes are added only for the dashboard kinds that use them, so those fields stay null
 * for other kinds. User edits arrive through three listener methods; each casts the dashboard's
 * customizedObject to FileAction and writes a named property through dashboard.setActionProperty.
 * refreshFromAction reads the action back into every widget, and some handlers call it after
 * writing so that dependent widgets pick up the new state.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import unnamed.CustomizerPanel;
import unnamed.FieldEvent;
import unnamed.FieldEventListener;
import unnamed.FillerComponent;
import unnamed.GridBagPanel;
import unnamed.GridPanel;
import unnamed.LabeledCheckBox;
import unnamed.LocalizedStrings;
import unnamed.MagicFolderChooser;
import unnamed.PlatformFlags;
import unnamed.TextInputField;
import unnamed.TextLabel;
import unnamed.UiColors;

/**
 * Registers itself as listener and validator on its own widgets, so each handler finds the sender
 * by comparing the event source with these fields by identity.
 */
public class AFileActionGeneral extends GridBagPanel implements ActionListener, ItemListener, FieldEventListener {

  /**
   * The handlers cast this to CustomizerPanel, so the dashboard must also be a CustomizerPanel,
   * and its customizedObject must be a FileAction.
   */
  public ActionDashboard dashboard;
  /**
   * These boxes stay null unless layoutComponents adds them for the dashboard's kind;
   * refreshFromAction tests inClasspathBox, doNotUninstallBox and recursiveDeleteBox for null
   * before using them.
   */
  public LabeledCheckBox inClasspathBox = null;
  /**
   * Unlike the other boxes, createPermissionsPanel creates this one for every dashboard kind.
   */
  public LabeledCheckBox overrideUnixPermsBox = null;
  public LabeledCheckBox doNotUninstallBox = null;
  public LabeledCheckBox macBinaryBox = null;
  public LabeledCheckBox recursiveDeleteBox = null;
  public MagicFolderChooser folderChooser;
  public TextInputField destinationPathField;
  public TextInputField destinationNameField;
  public TextInputField sourcePathField;
  public TextInputField unixPermissionsField;
  public TargetCheckChooser targetCheckChooser;
  public final TextLabel sourceLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.source"));
  public final TextLabel sourcePathLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.path"));
  public final TextLabel destinationLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.destination"));
  public final TextLabel destinationPathLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.path"));
  public final TextLabel destinationNameLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.name"));
  /**
   * Placed on the grid only for install-file and install-zipfile dashboards, inside the
   * permissions panel.
   */
  public TextLabel ifFileExistsLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.AFileActionGeneral.ifFileAlreadyExists"));

  /**
   * initComponents must run first, because layoutComponents places the fields it creates and adds
   * a listener to targetCheckChooser.
   */
  public AFileActionGeneral(ActionDashboard dashboard) {
    this.dashboard = dashboard;
    initComponents();
    layoutComponents();
  }

  private void setUnixPermsEditable(boolean editable) {
    unixPermissionsField.setEditable(editable);
  }

  public void initComponents() {
    setFont(dashboard.getFont());
    setBackground(dashboard.getBackground());
    folderChooser = CustomizerPanel.createMagicFolderChooser();
    folderChooser.setFolderTypes(134927);
    // Every dashboard except a shortcut editor has this folder removed from the chooser.
    if (!(dashboard instanceof ACreateShortcut)) {
      folderChooser.removeFolder(MagicFolder.get(1111));
    }
    folderChooser.addItemListener(this);
    destinationPathField = new TextInputField();
    // Read-only; refreshFromAction fills it from the action's destination path.
    destinationPathField.setEditable(false);
    destinationNameField = new TextInputField();
    // characters that are not valid in a file name
    destinationNameField.invalidChars = "\\/:*?\"<>|";
    // Edits to the name are passed to handleFieldEvent, which writes destinationName.
    destinationNameField.addValidator(this);
    sourcePathField = new TextInputField();
    sourcePathField.setEditable(false);
    targetCheckChooser = new TargetCheckChooser(false);
  }

  /**
   * The row counter is incremented before each new row, so optional rows push later ones down and
   * the permissions panel and filler always come last. Example: an install-directory dashboard on
   * a non-Mac platform gets rows 0 to 4 fixed, doNotUninstall 5, inClasspath 6, recursiveDelete 7,
   * permissions 8 and filler 9.
   */
  public void layoutComponents() {
    int row = 0;
    GridPanel filePermPanel = (GridPanel)createPermissionsPanel();
    filePermPanel.setBackground(dashboard.getBackground());

    addGridComponent(sourceLabel, 0, row, 0, 1, 2,
            new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
    addGridComponent(sourcePathLabel, 0, ++row, 1, 1, 0,
            new Insets(3, 30, 5, 0), 17, 0.0, 0.0);
    addGridComponent(sourcePathField, 1, row, 0, 1, 2,
            new Insets(3, 5, 5, 10), 17, 1.0, 0.0);
    addGridComponent(destinationLabel, 0, ++row, 0, 1, 2,
            new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
    addGridComponent(destinationPathLabel, 0, ++row, 1, 1, 0,
            new Insets(3, 30, 0, 0), 17, 0.0, 0.0);
    addGridComponent(folderChooser, 1, row, 1, 1, 0,
            new Insets(3, 5, 0, 0), 17, 0.0, 0.0);
    addGridComponent(destinationPathField, 2, row, 0, 1, 2,
            new Insets(3, 5, 0, 10), 17, 1.0, 0.0);
    addGridComponent(destinationNameLabel, 0, ++row, 1, 1, 0,
            new Insets(5, 30, 0, 0), 17, 0.0, 0.0);
    addGridComponent(destinationNameField, 1, row, 0, 1, 2,
            new Insets(5, 5, 5, 10), 17, 1.0, 0.0);

    // The Mac binary box is added only when running on a Mac platform; its label differs between a
    // folder and a file.
    if (dashboard instanceof AInstallDirectory || dashboard instanceof AInstallFile || dashboard instanceof AInstallZipfile) {
      if (PlatformFlags.macOs || PlatformFlags.macOsX) {
        String label;
        if (dashboard instanceof AInstallDirectory) {
          label = LocalizedStrings.get("Designer.Customizer.AFileActionGeneral.macBinaryEncodeFolder");
        } else {
          label = LocalizedStrings.get("Designer.Customizer.AFileActionGeneral.macBinaryEncodeFile");
        }
        macBinaryBox = new LabeledCheckBox(label);
        macBinaryBox.addActionListener(this);
        ++row;
        addGridComponent(macBinaryBox, 0, row, 0, 1, 2,
                new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
      }
      doNotUninstallBox = new LabeledCheckBox(LocalizedStrings.get("Designer.Customizer.doNotUninstall"));
      doNotUninstallBox.addActionListener(this);
      ++row;
      addGridComponent(doNotUninstallBox, 0, row, 0, 1, 2,
              new Insets(5, 10, 0, 10), 17, 1.0, 0.0);

      // The class-path box is offered only for directory and zip-file installs.
      if (dashboard instanceof AInstallDirectory || dashboard instanceof AInstallZipfile) {
        inClasspathBox = new LabeledCheckBox(LocalizedStrings.get("Designer.Customizer.inClasspath"));
        inClasspathBox.addActionListener(this);
        ++row;
        addGridComponent(inClasspathBox, 0, row, 0, 1, 2,
                new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
      }
      if (dashboard instanceof AInstallDirectory) {
        recursiveDeleteBox = new LabeledCheckBox(LocalizedStrings.get("Designer.Customizer.AFileActionGeneral.recursivelyDeleteAllContents"));
        recursiveDeleteBox.addActionListener(this);
        ++row;
        addGridComponent(recursiveDeleteBox, 0, row, 0, 1, 2,
                new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
      }
    }
    // The if-exists row goes into row 1 of the permissions panel, below the override box and field
    // on row 0.
    if (dashboard instanceof AInstallFile || dashboard instanceof AInstallZipfile) {
      filePermPanel.addToGrid(ifFileExistsLabel, 0, 1, 1, 1, 0,
              new Insets(10, 0, 0, 10), 17, 0.0, 0.0);
      filePermPanel.addToGrid(targetCheckChooser, 1, 1, 1, 1, 0,
              new Insets(10, 0, 0, 10), 17, 1.0, 0.0);
    }
    ++row;
    addGridComponent(filePermPanel, 0, row, 0, 1, 2,
            new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
    targetCheckChooser.addItemListener(this);

    ++row;
    FillerComponent t = new FillerComponent();
    // The filler takes vertical weight 1.0, so spare height gathers below the last row instead of
    // spreading the rows apart.
    addGridComponent(t, 0, row, 0, 0, 1, new Insets(10, 0, 0, 0), 17, 1.0, 1.0);
  }

  /**
   * Builds row 0 of the permissions panel; callers may add further rows to the returned panel.
   */
  private Component createPermissionsPanel() {
    GridPanel newPanel = new GridPanel();
    overrideUnixPermsBox = new LabeledCheckBox(LocalizedStrings.get("Designer.Customizer.overrideUNIXPerms"));
    overrideUnixPermsBox.addActionListener(this);
    unixPermissionsField = new TextInputField(4);
    // Edits to the permissions text reach handleFieldEvent, which writes unixPermissions.
    unixPermissionsField.addValidator(this);

    newPanel.addToGrid(overrideUnixPermsBox, 0, 0, 1, 1, 0,
            new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
    newPanel.addToGrid(unixPermissionsField, 1, 0, 1, 1, 0,
            new Insets(0, 0, 0, 0), 17, 1.0, 0.0);

    return newPanel;
  }

  public void setSourceRowVisible(boolean newValue) {
    // The old visibility is compared first, so the layout is revalidated and repainted only when
    // the row actually appears or disappears; sourceLabel stands for all three widgets.
    boolean doInvalidate = sourceLabel.isVisible() != newValue;
    sourceLabel.setVisible(newValue);
    sourcePathField.setVisible(newValue);
    sourcePathLabel.setVisible(newValue);
    if (doInvalidate) {
      invalidate();
      validate();
      repaint();
    }
  }

  /** Shows the source row only when the action has a source (a folder made empty has none). */
  public void setSourceSelected(boolean selected) {
    setSourceRowVisible(selected);
  }

  /** Fills the fields again from the action edited (see refreshFromAction). */
  public void refresh() {
    refreshFromAction();
  }

  public void refreshFromPiece() {
    refreshFromAction();
  }

  /**
   * A folder choice is written only when it differs from the action's current folder, and the
   * dashboard then reloads the action; a null selection is ignored.
   */
  public void itemStateChanged(ItemEvent e) {
    Component source = (Component)e.getSource();
    FileAction fa = (FileAction)((CustomizerPanel)dashboard).customizedObject;
    if (source == folderChooser) {
      MagicFolder f = folderChooser.getSelectedFolder();
      if (f != null) {
        if (f != fa.getDestinationFolder()) {
          dashboard.setActionProperty(fa, "destinationFolder", null, f);
          dashboard.refreshAction((Object) null);
        }
      }
    }
    else if (source == targetCheckChooser) {
      // The chooser's kind is boxed as an Integer to be stored as the TargetCheckKind property.
      dashboard.setActionProperty(fa, "TargetCheckKind", null, new Integer(targetCheckChooser.getTargetKind()));
    }
  }

  /**
   * Called through the validators registered on the name and permissions fields; each branch
   * writes the field's text to one action property.
   */
  public void handleFieldEvent(FieldEvent e) {
    Component source = (Component)e.getSource();
    FileAction fa = (FileAction)((CustomizerPanel) dashboard).customizedObject;
    if (source == destinationPathField) {
      dashboard.setActionProperty(fa, "destinationPath", null, destinationPathField.getText());
    }
    else if (source == destinationNameField) {
      dashboard.setActionProperty(fa, "destinationName", null, destinationNameField.getText());
      // Restores the normal colour, because refreshFromAction may have shown the placeholder in
      // the hint colour.
      destinationNameField.setForeground(UiColors.getNormalTextColor());
      dashboard.refreshDisplay();
    }
    else if (source == unixPermissionsField) {
      dashboard.setActionProperty(fa, "unixPermissions", null, unixPermissionsField.getText());
    }
  }

  public void actionPerformed(ActionEvent e) {
    Component source = (Component)e.getSource();
    FileAction fa = (FileAction)((CustomizerPanel)dashboard).customizedObject;
    // The toggle reads the action's current membership rather than the box, so each click flips
    // the membership before the display is refreshed.
    if (source == inClasspathBox) {
      if (fa.isInClasspath()) {
        fa.removeFromClasspath();
      }
      else {
        fa.addToClasspath();
      }
      dashboard.refreshDisplay();
    }
    else if (source == overrideUnixPermsBox) {
      boolean newValue = overrideUnixPermsBox.isSelected();
      dashboard.setActionProperty(fa, "overrideUnixPermissions", null, new Boolean(newValue));
      // Refreshing reloads the permissions text and makes the field editable or read-only to match
      // the new choice.
      refreshFromAction();
    }
    else if (source == doNotUninstallBox) {
      // The box shows the inverse of shouldUninstall, so a checked box writes false. The refresh
      // that follows updates the enabled state of recursiveDeleteBox.
      boolean shouldUninstall = !doNotUninstallBox.isSelected();
      dashboard.setActionProperty(fa, "shouldUninstall", null, new Boolean(shouldUninstall));
      refreshFromAction();
    }
    else if (source == recursiveDeleteBox) {
      dashboard.setActionProperty(fa, "removeRecursively", null, new Boolean(recursiveDeleteBox.isSelected()));
    }
    else if (source == macBinaryBox) {
      if (PlatformFlags.macOs || PlatformFlags.macOsX) {
        dashboard.setActionProperty(fa, "macBinary", null, new Boolean(macBinaryBox.isSelected()));
      }
    }
  }

  /**
   * Pushes every action value into the widgets and does not write anything back to the action.
   */
  public void refreshFromAction() {
    FileAction fa = (FileAction)((CustomizerPanel)dashboard).customizedObject;
    String srcPath = fa.getSourcePath();
    if (srcPath != null) {
      StringBuffer srcItem = new StringBuffer(srcPath);
      // Adds a separator only when one is missing. For example, path "dir" and name "a.txt" become
      // "dir/a.txt" on Unix, while "dir/" is not doubled. When the source path is null, the field
      // keeps its previous text.
      if (!srcItem.toString().endsWith(File.separator)) {
        srcItem.append(File.separator);
      }
      srcItem.append(fa.getSourceName());
      sourcePathField.setText(srcItem.toString());
    }
    if (PlatformFlags.macOs || PlatformFlags.macOsX) {
      macBinaryBox.setSelected(fa.getMacBinary());
    }

    MagicFolder destFolder = fa.getDestinationFolder();
    folderChooser.selectFolder(destFolder);
    destinationPathField.setText(fa.getDestinationPath());
    String destName = fa.getDestinationName();
    // A name made only of whitespace counts as empty and is replaced by the localized placeholder
    // in the hint colour.
    if (destName != null && !destName.trim().equals("")) {
      destinationNameField.setText(destName);
      destinationNameField.setForeground(UiColors.getNormalTextColor());
    }
    else {
      destinationNameField.setText(LocalizedStrings.get("Designer.Customizer.noNameSpecified"));
      destinationNameField.setForeground(UiColors.getHintTextColor());
    }
    boolean overrideUnixPerms = fa.getOverrideUnixPermissions();
    if (inClasspathBox != null) {
      inClasspathBox.setSelected(fa.isInClasspath());
    }
    if (overrideUnixPermsBox != null) {
      overrideUnixPermsBox.setSelected(overrideUnixPerms);
    }
    if (doNotUninstallBox != null) {
      doNotUninstallBox.setSelected(!fa.getShouldUninstall());
    }
    if (recursiveDeleteBox != null) {
      // This box exists only for install-directory dashboards, so the action is read as an
      // InstallDirectory. The box is disabled while the action is set not to uninstall.
      recursiveDeleteBox.setSelected(((InstallDirectory)fa).getRemoveRecursively());
      recursiveDeleteBox.setEnabled(fa.getShouldUninstall());
    }
    if (unixPermissionsField != null) {
      // With override off the field is cleared, and its editability follows the box selected just
      // above.
      unixPermissionsField.setText(overrideUnixPerms ? fa.getUnixPermissions() : "");
      setUnixPermsEditable(overrideUnixPermsBox.isSelected());
    }
    // The if-exists choice is loaded only for InstallFile actions; for any other action the
    // chooser keeps its previous value.
    if (fa instanceof InstallFile) {
      targetCheckChooser.setTargetKind(((InstallFile)fa).getTargetCheckKind());
    }
  }
}
