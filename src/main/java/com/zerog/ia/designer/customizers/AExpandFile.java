/*
 * Builds the designer panel for an ExpandFile action, which picks a source archive and a
 * destination folder and path. A radio pair chooses the source kind. sourceFileType 0 uses an
 * archive picked with a file chooser and stored as sourcePath plus sourceName. sourceFileType 1
 * uses a path typed into existingFileField and stored as existingFilePath. A magic-folder chooser
 * sets destinationFolder. populateFields copies the action into the widgets, and the event
 * handlers write changes back through changeProperty and then call populateFields or
 * refreshDisplay.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.ExpandFile;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import javax.swing.ButtonGroup;

import unnamed.ZeroGWindowUtil;
import unnamed.ZeroGPathUtil;
import unnamed.ZeroGGridBagPanel;
import unnamed.ZeroGButton;
import unnamed.ZeroGColors;
import unnamed.ZeroGFonts;
import unnamed.ZeroGFileChooser;
import unnamed.ZeroGSpacer;
import unnamed.ZeroGLabel;
import unnamed.ZeroGPanelUtil;
import unnamed.ZeroGRadioButton;
import unnamed.ZeroGTextField;
import unnamed.ZeroGMagicFolderChoosers;
import unnamed.ZeroGTextListener;
import unnamed.ZeroGNoteLabel;
import unnamed.ZeroGMagicFolderChooser;
import unnamed.ZeroGTextEvent;
import unnamed.ZeroGSettings;
import unnamed.ZeroGStrings;

public class AExpandFile
    extends ActionDashboard
    implements
    ActionListener,
    ItemListener,
    ZeroGTextListener {
  private PropertyChangeSupport propertyChangeSupport = null;

  //buttons
  private ZeroGButton chooseArchiveButton;

  // labels
  private ZeroGLabel sourceLabel;
  private ZeroGLabel destinationLabel;
  private ZeroGLabel pathLabel;

  //field
  private ZeroGRadioButton newArchiveRadio;
  private ZeroGRadioButton existingArchiveRadio;
  private ZeroGNoteLabel supportedFormatsList;
  private ZeroGMagicFolderChooser destinationFolderChooser;

  /**
   * Read-only display of the chosen archive; only the choose-archive button changes the value
   * behind it.
   */
  private ZeroGTextField sourceField;

  /**
   * Not editable, and no listener writes it back; it only shows the stored destination path.
   */
  private ZeroGTextField destinationField;
  private ZeroGTextField existingFileField;

  /**
   * Groups the two radios so that selecting one clears the other.
   */
  private ButtonGroup archiveTypeGroup;

  //object to act on
  private ExpandFile action;

  public AExpandFile() {
    super(ExpandFile.DISPLAY_NAME);
    setFont(ZeroGFonts.defaultFont);
    createComponents();
    layoutComponents();
    registerListeners();
    ZeroGPanelUtil.applyStyle(super.contentPanel);
  }

  private void createComponents() {
    sourceLabel = new ZeroGLabel(ZeroGStrings.getString("Designer.Customizer.source"));
    archiveTypeGroup = new ButtonGroup();
    newArchiveRadio = new ZeroGRadioButton(ZeroGStrings.getString("Designer.Customizer.AExpandArchive.selectedArchive"));
    existingArchiveRadio = new ZeroGRadioButton(ZeroGStrings.getString("Designer.Customizer.existingArchive"));
    archiveTypeGroup.add(newArchiveRadio);
    archiveTypeGroup.add(existingArchiveRadio);
    destinationLabel = new ZeroGLabel(ZeroGStrings.getString("Designer.Customizer.destination"));
    pathLabel = new ZeroGLabel(ZeroGStrings.getString("Designer.Customizer.path"));
    // The same settings flag also chooses the extension list in actionPerformed, so the note text
    // and the accepted file types must be changed together.
    if (ZeroGSettings.isSet(17)) {
      supportedFormatsList = new ZeroGNoteLabel(ZeroGStrings.getString("Designer.Customizer.AExpandArchive.supportedFormats"));
    }
    else {
      supportedFormatsList = new ZeroGNoteLabel(ZeroGStrings.getString("Designer.Customizer.AExpandArchive.supportedFormatsWithMaxOSX"));
    }
    // The chooser is limited to the folder types given as a bit mask, and one folder is removed
    // from its list.
    destinationFolderChooser = ZeroGMagicFolderChoosers.createChooser();
    destinationFolderChooser.setFolderTypes(134927);
    destinationFolderChooser.removeFolder(MagicFolder.get(1111));
    chooseArchiveButton = new ZeroGButton(ZeroGStrings.getString("Designer.Customizer.AExpandArchive.chooseArchive"));
    sourceField = new ZeroGTextField();
    destinationField = new ZeroGTextField();
    existingFileField = new ZeroGTextField();
    sourceField.setEditable(false);
    destinationField.setEditable(false);
  }

  private void layoutComponents() {
    // Packs the source field, which stretches, beside the choose button, which keeps its size, so
    // they share a single grid cell next to the first radio.
    ZeroGGridBagPanel sourceArchive = new ZeroGGridBagPanel();
    sourceArchive.add(sourceField, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0d);
    sourceArchive.add(chooseArchiveButton, 1, 0, 0, 1, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);

    int row = 0;

    // source archives
    super.contentPanel.add(sourceLabel,
             0, row,
             0, 1,
             GridBagConstraints.HORIZONTAL,
             new Insets(5, 10, 0, 10),
             GridBagConstraints.WEST,
             1.0, 0.0d);
    row++;

    super.contentPanel.add(newArchiveRadio,
             0, row,
             1, 1,
             GridBagConstraints.NONE,
             new Insets(3, 30, 0, 0),
             GridBagConstraints.WEST,
             0.0d, 0.0d);
    super.contentPanel.add(sourceArchive,
             1, row,
             0, 1,
             GridBagConstraints.HORIZONTAL,
             new Insets(3, 5, 0, 10),
             GridBagConstraints.WEST,
             1.0d, 0.0d);

    // The existing-archive row is laid out only when this setting is on; the radio and field are
    // still created, listened to and set by populateFields either way.
    if (ZeroGSettings.isSet(ZeroGSettings.existingArchiveOption)) {
      row++;
      super.contentPanel.add(existingArchiveRadio,
               0, row,
               1, 1,
               GridBagConstraints.NONE,
               new Insets(3, 30, 0, 0),
               GridBagConstraints.WEST,
               0.0d, 0.0d);
      super.contentPanel.add(existingFileField,
               1, row,
               0, 1,
               GridBagConstraints.HORIZONTAL,
               new Insets(3, 5, 0, 10),
               GridBagConstraints.WEST,
               1.0d, 0.0d);
    }

    row++;
    // The negative top inset pulls the formats note up closer to the source rows above it.
    super.contentPanel.add(supportedFormatsList,
             1, row,
             0, 1,
             GridBagConstraints.HORIZONTAL,
             new Insets( -1, 5, 0, 10),
             GridBagConstraints.WEST,
             1.0d, 0.0d);
    row++;

    // destinations
    super.contentPanel.add(destinationLabel,
             0, row,
             0, 1,
             GridBagConstraints.HORIZONTAL,
             new Insets(10, 10, 0, 10),
             GridBagConstraints.WEST,
             1.0, 0.0d);
    row++;

    super.contentPanel.add(pathLabel,
             0, row,
             1, 1,
             GridBagConstraints.NONE,
             new Insets(3, 30, 0, 0),
             GridBagConstraints.WEST,
             0.0d, 0.0d);

    // The destination row has three cells: label, folder chooser at its natural size, then the
    // path field filling the rest of the row.
    super.contentPanel.add(destinationFolderChooser,
             1, row,
             1, 1,
             GridBagConstraints.NONE,
             new Insets(3, 5, 0, 0),
             GridBagConstraints.WEST,
             0.0d, 0.0d);
    super.contentPanel.add(destinationField,
             2, row,
             0, 1,
             GridBagConstraints.HORIZONTAL,
             new Insets(3, 5, 0, 10),
             GridBagConstraints.WEST,
             1.0d, 0.0d);
    row++;

    // The spacer fills BOTH ways with weights 1.0, so it absorbs extra space and keeps the rows
    // above packed at the top.
    super.contentPanel.add(new ZeroGSpacer(),
             0, row, 0, 0, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), GridBagConstraints.WEST, 1.0, 1.0);
  }

  /**
   * sourceField and destinationField get no listeners, since neither can be edited.
   */
  private void registerListeners() {
    destinationFolderChooser.addItemListener(this);
    chooseArchiveButton.addActionListener(this);
    newArchiveRadio.addActionListener(this);
    existingArchiveRadio.addActionListener(this);
    existingFileField.addTextListener(this);
  }

  public void populateFields() {
    action = (ExpandFile) super.target;
    destinationFolderChooser.selectFolder(action.getDestinationFolder());
    destinationField.setText(action.getDestinationPath());

    // source file type 1 means an already existing archive
    boolean isExisting = (action.getSourceFileType() == 1);

    // Exactly one source mode is active: existing enables only the typed path field, and the other
    // mode enables only the source field and its choose button.
    existingArchiveRadio.setSelected(isExisting);
    existingFileField.setEnabled(isExisting);

    newArchiveRadio.setSelected(!isExisting);
    sourceField.setEnabled(!isExisting);
    sourceField.setEditable(false);
    chooseArchiveButton.setEnabled(!isExisting);

    String sourceName = action.getSourceName();
    if (sourceName == null || sourceName.trim().equals("")) {
      sourceField.setText(ZeroGStrings.getString("Designer.Action.ExpandArchive.noArchiveSpecified"));
      sourceField.setForeground(ZeroGColors.getHintColor());
    }
    else {
      // The display path joins directory and name with the platform separator; for example, "/tmp"
      // and "a.zip" become "/tmp/a.zip" before display conversion.
      sourceField.setText(ZeroGPathUtil.toDisplayPath(action.getSourcePath() + File.separator + sourceName));
      sourceField.setForeground(ZeroGColors.getTextColor());
    }

    String newFile = action.getExistingFilePath();
    if (newFile == null || "".equals(newFile.trim())) {
      existingFileField.setText(ZeroGStrings.getString("Designer.Action.ExpandArchive.noArchiveSpecified"));
      existingFileField.setForeground(ZeroGColors.getHintColor());
    }
    else {
      existingFileField.setText(ZeroGPathUtil.toDisplayPath(newFile));
      existingFileField.setForeground(ZeroGColors.getTextColor());
    }
  }

  /**
   * Switches the field to the text color once the user types, replacing any hint color, and stores
   * the raw text as existingFilePath.
   */
  public void textChanged(ZeroGTextEvent e) {
    Component source = (Component) e.getSource();
    if (source == existingFileField) {
      changeProperty(super.target, "existingFilePath", null, existingFileField.getText());
      existingFileField.setForeground(ZeroGColors.getTextColor());
      refreshDisplay();
    }
  }

  public void actionPerformed(ActionEvent e) {
    Component source = (Component) e.getSource();

    // Handlers may fire before populateFields, so action is taken from super.target here when
    // still null.
    if (action == null) {
      action = (ExpandFile) super.target;
    }

    if (source == newArchiveRadio || source == existingArchiveRadio) {
      boolean isExisting = existingArchiveRadio.isSelected();
      // The values 1 and 0 match the test in populateFields, which runs next to move the enabled
      // states to the new mode.
      changeProperty(super.target, "sourceFileType", null, new Integer(isExisting ? 1 : 0));
      refreshDisplay();
      populateFields();
    }
    else if (source == chooseArchiveButton) {
      ZeroGFileChooser fc = new ZeroGFileChooser(ZeroGStrings.getString("Designer.Customizer.AExpandArchive.chooseAnArchive"),
                                                                    0);
      // With the flag off, the list also accepts ".sit"; without the all-files filter, only these
      // extensions can be chosen.
      if (ZeroGSettings.isSet(17)) {
        fc.setExtensionFilter(new String[] {".zip", ".jar", ".bin", ".war", ".ear"},
                           ZeroGStrings.getString("Designer.Customizer.AExpandArchive.supportedArchiveFormats"));
      }
      else {
        fc.setExtensionFilter(new String[] {".zip", ".jar", ".bin", ".sit", ".war", ".ear"},
                           ZeroGStrings.getString("Designer.Customizer.AExpandArchive.supportedArchiveFormats"));
      }
      fc.setAcceptAllFileFilterUsed(false);
      fc.showChooser(ZeroGWindowUtil.getOwnerFrame(this));
      // A null file name means nothing was chosen, so nothing is written; the chooser is disposed
      // in both cases.
      if (fc.getChosenFileName() != null) {
        // Directory and name are both stored before populateFields rebuilds the display path from
        // them.
        changeProperty(action, "sourcePath", null, fc.getChosenDirectory());
        changeProperty(action, "sourceName", null, fc.getChosenFileName());
        populateFields();
        refreshDisplay();
      }
      fc.disposeChooser();
    }
  }

  public void itemStateChanged(ItemEvent e) {
    Component source = (Component) e.getSource();

    // Unlike actionPerformed, this lazy assignment also calls refreshDisplay.
    if (action == null) {
      action = (ExpandFile) super.target;
      refreshDisplay();
    }

    if (source == destinationFolderChooser) {
      MagicFolder folder = destinationFolderChooser.getSelectedFolder();
      // A null selection or the folder already stored (compared by reference) writes nothing, so
      // reselecting the current folder causes no change or view refresh.
      if (null != folder && folder != action.getDestinationFolder()) {
        changeProperty(action, "destinationFolder", null, folder);
        refreshView(null);
      }
    }
  }

}
