/*
 * A Swing customizer panel that edits one InstallComponent: its name, short name, unique
 * identifier, four-part version, key file and comment. Edits reach handleEvent or actionPerformed,
 * which turn most of them into named PropertyChangeEvents that firePropertyChange hands to the
 * installer's PropertyChangeManager, so the panel rarely writes to the component itself. setObject
 * binds the component and calls updateFromComponent, which refills every field from it. The panel
 * also registers as a TargetListener on the current key file action, so changes to that file
 * refresh the view.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.actions.ExecFile;
import com.zerog.ia.installer.actions.ExpandFile;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallNTService;
import com.zerog.ia.installer.actions.PatternMatchingZipper;
import com.zerog.registry.UUID;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import unnamed.ActionChooserDialog;
import unnamed.ActionFilter;
import unnamed.ComponentFixer;
import unnamed.CustomizerPanel;
import unnamed.EditEvent;
import unnamed.EditListener;
import unnamed.EditTextArea;
import unnamed.EditTextField;
import unnamed.Fonts;
import unnamed.GridBagPanel;
import unnamed.LocalizedStrings;
import unnamed.PanelBorder;
import unnamed.PanelColors;
import unnamed.PanelHandle;
import unnamed.SizedButton;
import unnamed.TargetEvent;
import unnamed.TargetListener;
import unnamed.TextColors;
import unnamed.TextLabel;
import unnamed.WindowUtils;

public class InstallComponentCust extends CustomizerPanel implements Customizer, EditListener, ActionListener, TargetListener {

  /**
   * The bean being edited; null until setObject is called, and every handler except the null check
   * in firePropertyChange assumes it is set.
   */
  public InstallComponent component;
  private EditTextField nameField, shortNameField, uniqueIdField, versionMajorField, versionMinorField, versionRevisionField, versionSubRevisionField, keyFilePathField;
  private TextLabel nameLabel, shortNameLabel, commentLabel, uniqueIdLabel, versionLabel, keyFileLabel, firstSeparatorLabel, secondSeparatorLabel, thirdSeparatorLabel;
  private EditTextArea commentArea;
  private SizedButton keyFileChooser, identifierGenerator;
  public PanelHandle panelHandle;
  /**
   * The key file action this panel is currently registered on as a target listener;
   * updateFromComponent keeps it to at most one such action.
   */
  public FileAction keyFile = null;

  /**
   * Fields must exist before they can be laid out or given listeners, so the three steps run in
   * this order.
   */
  public InstallComponentCust() {
    super();
    setFont(Fonts.standard);
    setBackground(PanelColors.background);
    createComponents();
    layoutComponents();
    addListeners();
    ComponentFixer.apply(this);
  }

  public void createComponents() {
    nameLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.name"));
    nameField = new EditTextField(20);
    shortNameLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.InstallComponentCust.shortName"));
    shortNameField = new EditTextField(10);
    uniqueIdLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.InstallComponentCust.uniqueID"));
    uniqueIdField = new EditTextField(20);
    versionLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.InstallComponentCust.versionID"));
    versionMajorField = new EditTextField(4);
    versionMinorField = new EditTextField(4);
    versionRevisionField = new EditTextField(4);
    versionSubRevisionField = new EditTextField(4);
    firstSeparatorLabel = new TextLabel(".");
    secondSeparatorLabel = new TextLabel(".");
    thirdSeparatorLabel = new TextLabel(".");
    ((EditTextField)versionMajorField).numbersOnly = true;
    versionMajorField.setHorizontalAlignment(JTextField.RIGHT);
    ((EditTextField)versionMinorField).numbersOnly = true;
    versionMinorField.setHorizontalAlignment(JTextField.RIGHT);
    ((EditTextField)versionRevisionField).numbersOnly = true;
    versionRevisionField.setHorizontalAlignment(JTextField.RIGHT);
    ((EditTextField)versionSubRevisionField).numbersOnly = true;
    versionSubRevisionField.setHorizontalAlignment(JTextField.RIGHT);
    keyFileLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.InstallComponentCust.keyFile"));
    keyFilePathField = new EditTextField();
    // The path is shown read-only; the key file can be changed only through the chooser button.
    keyFilePathField.setEditable(false);
    // Both buttons get the same pair of labels, likely so they come out the same size.
    keyFileChooser = new SizedButton(LocalizedStrings.get("Designer.Customizer.InstallComponentCust.chooseKeyFile"), new String[] {LocalizedStrings.get("Designer.Customizer.InstallComponentCust.chooseKeyFile"), LocalizedStrings.get("Designer.Customizer.InstallComponentCust.generateIdentifier")});
    commentLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.comment"));
    commentArea = new EditTextArea("", 2, 20);
    identifierGenerator = new SizedButton(LocalizedStrings.get("Designer.Customizer.InstallComponentCust.generateIdentifier"), new String[] {LocalizedStrings.get("Designer.Customizer.InstallComponentCust.chooseKeyFile"), LocalizedStrings.get("Designer.Customizer.InstallComponentCust.generateIdentifier")});
  }

  /**
   * Text edits all go to handleEvent and button presses to actionPerformed, which tell fields
   * apart by comparing the event source.
   */
  public void addListeners() {
    nameField.addEditListener(this);
    shortNameField.addEditListener(this);
    uniqueIdField.addEditListener(this);

    versionMajorField.addEditListener(this);
    versionMinorField.addEditListener(this);
    versionRevisionField.addEditListener(this);
    versionSubRevisionField.addEditListener(this);

    commentArea.addEditListener(this);
    keyFileChooser.addActionListener(this);
    identifierGenerator.addActionListener(this);
  }

  /**
   * The panel is a grid with labels in column 0 and editors from column 1 on; each row adds more
   * top inset to group the sections.
   */
  public void layoutComponents() {
    GridBagPanel keyFilePanel = new GridBagPanel();
    keyFilePanel.addWithConstraints(keyFilePathField, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0d, 0.0d);
    keyFilePanel.addWithConstraints(keyFileChooser, 1, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);

    setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " " + LocalizedStrings.get("Designer.Customizer.InstallComponentCust.component") + " ", TitledBorder.LEFT, TitledBorder.TOP, Fonts.title));
    GridBagPanel identifierPanel = new GridBagPanel();
    identifierPanel.addWithConstraints(uniqueIdField, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0d, 0.0d);
    identifierPanel.addWithConstraints(identifierGenerator, 1, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);

    int row = 0;

    addWithConstraints(nameLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);
    addWithConstraints(nameField, 1, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), GridBagConstraints.WEST, 1.0d, 0.0d);
    row++;

    addWithConstraints(shortNameLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);
    addWithConstraints(shortNameField, 1, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 0.0d, 0.0d);
    row++;

    addWithConstraints(uniqueIdLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);
    addWithConstraints(identifierPanel, 1, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0d, 0.0d);
    row++;

    addWithConstraints(versionLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);
    // The version row spreads across columns 1 to 7, alternating four fields with three dot
    // labels; the dots are anchored SOUTHWEST so they sit low, like a decimal point.
    addWithConstraints(versionMajorField, 1, row, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);
    addWithConstraints(firstSeparatorLabel, 2, row, 1, 1, GridBagConstraints.NONE, new Insets(10, 3, 0, 0), GridBagConstraints.SOUTHWEST, 0.0d, 0.0d);
    addWithConstraints(versionMinorField, 3, row, 1, 1, GridBagConstraints.NONE, new Insets(10, 3, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);
    addWithConstraints(secondSeparatorLabel, 4, row, 1, 1, GridBagConstraints.NONE, new Insets(10, 3, 0, 0), GridBagConstraints.SOUTHWEST, 0.0d, 0.0d);
    addWithConstraints(versionRevisionField, 5, row, 1, 1, GridBagConstraints.NONE, new Insets(10, 3, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);
    addWithConstraints(thirdSeparatorLabel, 6, row, 1, 1, GridBagConstraints.NONE, new Insets(10, 3, 0, 0), GridBagConstraints.SOUTHWEST, 0.0d, 0.0d);
    addWithConstraints(versionSubRevisionField, 7, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(10, 3, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);
    row++;

    addWithConstraints(keyFileLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);
    addWithConstraints(keyFilePanel, 1, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0d, 0.0d);
    row++;

    // The comment row spans the remaining rows with a vertical weight of 1, so it takes up any
    // extra height the panel gets.
    addWithConstraints(commentLabel, 0, row, 1, GridBagConstraints.REMAINDER, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.NORTHWEST, 0.0d, 1.0d);
    addWithConstraints(commentArea, 1, row, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), GridBagConstraints.CENTER, 1.0d, 1.0d);
  }

  /**
   * Every edit passes through here; with a bound component the event goes to the installer's
   * PropertyChangeManager, otherwise a message is printed and the edit is dropped.
   */
  public void firePropertyChange(Object source, String property, Object oldValue, Object newValue) {
    if (component != null) {
      ((PropertyChangeManager) component.getInstaller().getPropertyChangeManager()).propertyChange(new PropertyChangeEvent(source, property, oldValue, newValue));
    } else {
      System.err.println(LocalizedStrings.get("Designer.Customizer.InstallComponentCust.billboardCustHasNoBillboard"));
    }
  }

  public void actionPerformed(ActionEvent e) {
    Object obj = e.getSource();

    if (obj == keyFileChooser) {
      chooseKeyFile();
    } else if (obj == identifierGenerator) {
      // A new identifier is sent to the component first and only then shown in the field.
      UUID uuid = UUID.generate();
      firePropertyChange(component, "uniqueId", null, uuid);
      uniqueIdField.setText(uuid.toString());
    }
  }

  /**
   * Opens a modal action chooser that lists only suitable file actions, then records the chosen
   * one as the component's key file.
   */
  private void chooseKeyFile() {
    ActionFilter filter = new ActionFilter() {
      public boolean accept(Object obj) {
        // Only file actions that are not ExecFile, ExpandFile or InstallNTService pass; a
        // PatternMatchingZipper passes only if it is also an InstallDirectory.
        if (obj instanceof FileAction &&
            !(obj instanceof ExecFile) &&
            (!(obj instanceof PatternMatchingZipper) || obj instanceof InstallDirectory) &&
            !(obj instanceof ExpandFile) &&
            !(obj instanceof InstallNTService)) {

          // A directory passes when this component is among its install parents, a GhostDirectory
          // always passes, and any other file action only when it belongs to this component.
          if (obj instanceof InstallDirectory) {
            Vector installParents = ((FileAction)obj).getInstallParentsVector();
            if (installParents != null && installParents.contains(component)) {
              return true;
            }
          } else if (obj instanceof GhostDirectory) {
            return true;
          } else {
            // Check against the install component as a whole.
            InstallComponent ic = ((FileAction)obj).getInstallComponent();
            if (ic != null && ic.equals(component)) {
              return true;
            }
          }
        }

        return false;
      }
    };

    ActionChooserDialog destDialog = new ActionChooserDialog(WindowUtils.findFrame(this), component.getInstaller(), filter);
    destDialog.setTitle(LocalizedStrings.get("Designer.Customizer.InstallComponentCust.chooseAKeyFile"));
    destDialog.setVisible(true);
    // setVisible blocks until the dialog closes, so the selection can be read right away; it is
    // null when nothing was chosen.
    FileAction ret = (FileAction) destDialog.getSelection();

    // A chosen InstallDirectory is not stored as the key file; any other choice is sent as a
    // "keyFile" change and the fields are refreshed to show it.
    if (ret != null && !(ret instanceof InstallDirectory)) {
      System.err.println("InstallComponentCust: chosenAction = " + ret);
      firePropertyChange(component, "keyFile", null, ret);
      updateFromComponent();
    }
  }

  /**
   * A null name leaves the short name as it is. A name of 8 characters or fewer is used whole; a
   * longer one is replaced by its first seven characters, so a 10-character name gives a
   * 7-character short name.
   */
  private void applyShortName(String suggestedShortName) {
    if (suggestedShortName != null) {
      if (suggestedShortName.length() > 8) {
        component.setShortName(suggestedShortName.substring(0, 7));
      }
      else {
        component.setShortName(suggestedShortName);
      }
    }
  }

  public void handleEvent(EditEvent e) {
    Object sourceComp = e.getSource();
    if (sourceComp == nameField) {
      // The short name is derived from component.getVisualName() after the event, so it relies on
      // the manager having applied the new name.
      firePropertyChange(component, "componentName", null, nameField.getText());
      // The derived short name is set on the component directly, with no property change event,
      // and then shown in its field.
      applyShortName(component.getVisualName());
      shortNameField.setText(component.getShortName());
      //Now, find the associated tree object and it's node
      Container parent = this.getParent();
      // Walks up the containers to the enclosing TComponents, if any, so the component tree can
      // redraw this node with its new name.
      while (parent != null && !(parent instanceof TComponents)) {
        parent = parent.getParent();
      }
      if (parent != null){
        TComponents tComps = (TComponents)parent;
        TComponents.getTreeModelOf(tComps).update(component);
      }
    }
    else if (sourceComp == shortNameField) {
      firePropertyChange(component, "shortName", null, shortNameField.getText());
    }
    else if (sourceComp == uniqueIdField) {
      String theInput = uniqueIdField.getText();
      // Only text that is exactly 36 characters long is parsed; for example, a 35-character entry
      // turns red and fires nothing. A 36-character string that UUID.parse rejects also turns red.
      if (theInput.length() != 36) {
          uniqueIdField.setForeground(TextColors.error());
      } else {
          uniqueIdField.setForeground(TextColors.normal());
          try {
              UUID fromText = UUID.parse(theInput);
              firePropertyChange(component, "uniqueId", null, fromText);
          } catch (Exception ex) {
              uniqueIdField.setForeground(TextColors.error());
          }
      }
    } else if (sourceComp == versionMajorField) {
      String theInput = versionMajorField.getText();
      // An empty major field is sent as 1, while the other three parts default to 0 below.
      if ("".equals(theInput)) {
          theInput = "1";
      }

      // Text that Integer cannot take, for example a value too large for an int, throws; the edit
      // is then dropped with only a beep.
      try {
          firePropertyChange(component, "versionMajor", null, new Integer(theInput));
      } catch (Exception ex) {
          Toolkit.getDefaultToolkit().beep();
      }
    } else if (sourceComp == versionMinorField) {
      String theInput = versionMinorField.getText();
      if ("".equals(theInput)) {
          theInput = "0";
      }

      try {
          firePropertyChange(component, "versionMinor", null, new Integer(theInput));
      } catch (Exception ex) {
          Toolkit.getDefaultToolkit().beep();
      }
    } else if (sourceComp == versionRevisionField) {
      String theInput = versionRevisionField.getText();
      if ("".equals(theInput)) {
          theInput = "0";
      }

      try {
          firePropertyChange(component, "versionRevision", null, new Integer(theInput));
      } catch (Exception ex) {
          Toolkit.getDefaultToolkit().beep();
      }
    } else if (sourceComp == versionSubRevisionField) {
      String theInput = versionSubRevisionField.getText();
      if ("".equals(theInput)) {
          theInput = "0";
      }

      try {
          firePropertyChange(component, "versionSubRevision", null, new Integer(theInput));
      } catch (Exception ex) {
          Toolkit.getDefaultToolkit().beep();
      }
    } else if (sourceComp == commentArea) {
      // The comment uses getContentText rather than getText, unlike the single-line fields.
      firePropertyChange(component, "comment", null, commentArea.getContentText());
    }
  }

  /**
   * The Customizer listener methods do nothing; changes go out through the installer's
   * PropertyChangeManager in firePropertyChange.
   */
  public void addPropertyChangeListener(PropertyChangeListener pcl) {
  }

  public void removePropertyChangeListener(PropertyChangeListener pcl) {
  }

  /**
   * The bean must be an InstallComponent, or the cast throws ClassCastException.
   */
  public void setObject(Object bean) {
    this.component = (InstallComponent) bean;
    updateFromComponent();
  }

  /**
   * Fired by the key file action this panel listens to; any change there refreshes the whole
   * panel.
   */
  public void targetChanged(TargetEvent e) {
    updateFromComponent();
  }

  public void updateFromComponent() {
    if (component == null) {
      // With no component every field is locked and emptied.
      setFieldsEditable(false, true);
    }
    else {
      // The name fields of the default uninstaller component stay read-only.
      setFieldsEditable(true, !"Uninstall_ZG-IA".equals(component.getShortName()));
      nameField.setText(component.getVisualName());
      shortNameField.setText(component.getShortName());

      // Update the key file from our component.
      FileAction tempKeyFile = component.getKeyFile();

      // No sense keeping listeners around we don't need.
      if (this.keyFile != null) {
        // The old listener registration is removed first, so the panel never stays registered on a
        // key file it no longer shows.
        this.keyFile.removeTargetListener(this);
        this.keyFile = null;
      }

      // A missing key file, or one whose destination name is null or blank, shows the not-selected
      // message in the error color and gets no listener.
      if (tempKeyFile == null || tempKeyFile.getDestinationName() == null ||
          tempKeyFile.getDestinationName().trim().equals("")) {
        keyFilePathField.setText(LocalizedStrings.get("Designer.Customizer.InstallComponentCust.noKeyFileSelected"));
        keyFilePathField.setForeground(TextColors.error());
      }
      else {
        this.keyFile = tempKeyFile;
        this.keyFile.addTargetListener(this);
        // The field shows the key file's classpath, not its destination name.
        keyFilePathField.setText(keyFile.getClasspath());
        keyFilePathField.setForeground(TextColors.normal());
      }

      // Assumes a bound component always has a unique ID; a null one would throw here.
      uniqueIdField.setText(component.getUniqueId().toString());
      uniqueIdField.setForeground(TextColors.normal());

      // Each version part is turned into text by appending it to an empty string.
      versionMajorField.setText("" + component.getVersionMajor());
      versionMinorField.setText("" + component.getVersionMinor());
      versionRevisionField.setText("" + component.getVersionRevision());
      versionSubRevisionField.setText("" + component.getVersionSubRevision());

      commentArea.setText(component.getComment());
    }
  }

  /**
   * state controls all editors; setNameFields also has to be true for the two name fields and the
   * key file button. So the uninstaller case, with (true, false), leaves comment, identifier and
   * version editable.
   */
  public void setFieldsEditable(boolean state, boolean setNameFields) {
    nameField.setEditable(state && setNameFields);
    shortNameField.setEditable(state && setNameFields);
    commentArea.setEditable(state);
    uniqueIdField.setEditable(state);
    versionMajorField.setEditable(state);
    versionMinorField.setEditable(state);
    versionRevisionField.setEditable(state);
    versionSubRevisionField.setEditable(state);
    keyFileChooser.setEnabled(state && setNameFields);
    identifierGenerator.setEnabled(state);

    // Turning editing off also empties the text fields and the comment, but the key file path
    // keeps its text.
    if (!state) {
      nameField.setText("");
      shortNameField.setText("");
      commentArea.setText("");
      uniqueIdField.setText("");
      versionMajorField.setText("");
      versionMinorField.setText("");
      versionRevisionField.setText("");
      versionSubRevisionField.setText("");
    }
  }

}
