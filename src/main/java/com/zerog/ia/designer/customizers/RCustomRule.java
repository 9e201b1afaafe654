/*
 * Edits a CustomRule: the archive holding the rule's code, the fully qualified class to run, and a
 * list of dependencies. displayRule fills the widgets from the edited rule. onFieldChanged,
 * actionPerformed and a dependency listener write changes back through setBeanProperty. The rule
 * holds the archive as two properties, a directory and a file name, which this panel splits on
 * input and joins again for display. Buttons choose or clear the archive, open the local Javadocs
 * in a browser, or open a modal dialog that hosts the shared dependency editor, whose edits are
 * stored as soon as they happen.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.rules.CustomRule;
import com.zerog.ia.installer.util.IAStatement;

import edu.stanford.cs.ejalbert.BrowserLauncher;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;

import unnamed.CustomizerPanel;
import unnamed.DependencyEditor;
import unnamed.DependenciesListener;
import unnamed.DependenciesPanel;
import unnamed.DesignerColors;
import unnamed.DesignerPaths;
import unnamed.DisplayNames;
import unnamed.FieldEvent;
import unnamed.FieldLabel;
import unnamed.FieldListener;
import unnamed.FileChooserDialog;
import unnamed.GridBagPanel;
import unnamed.InputField;
import unnamed.LayoutHelper;
import unnamed.Localizer;
import unnamed.MessageDialog;
import unnamed.ModalDialog;
import unnamed.NoteLabel;
import unnamed.PaddedPanel;
import unnamed.PushButton;
import unnamed.WindowUtil;

public class RCustomRule extends RuleDashboard implements ActionListener, FieldListener
{
  private PropertyChangeSupport propertyChangeSupport = null;

  private InputField resourcePathField;

  private InputField classNameField;

  private PushButton chooseButton;

  private PushButton clearButton;

  private PushButton javadocsButton;

  private PushButton dependenciesButton;

  /**
   * A single editor instance reused by every dependencies dialog. Its dependencies field is what
   * storeDependencies writes to the rule.
   */
  private DependencyEditor dependenciesList;

  private FieldLabel codeAndResourcesLabel;

  private FieldLabel pathLabel;

  private FieldLabel classLabel;

  private NoteLabel fullyQualifiedClassNameNote;

  public RCustomRule()
  {
    super(DisplayNames.getDisplayName(CustomRule.class));
    this.initComponents();
    // finishLayout is called at the end of layoutComponents, after the last component has been
    // added.
    this.layoutComponents();
    this.addListeners();
  }

  private void initComponents()
  {
    this.codeAndResourcesLabel = new FieldLabel(Localizer.getString("Designer.Customizer.ACustomActionBase.codeAndResources"));
    this.pathLabel = new FieldLabel(Localizer.getString("Designer.Customizer.path"));
    this.classLabel = new FieldLabel(Localizer.getString("Designer.Customizer.class"));
    this.fullyQualifiedClassNameNote = new NoteLabel(Localizer.getString("Designer.Customizer.RCustomRule.fullyQualifiedClassName"));
    this.chooseButton = new PushButton(Localizer.getString("Designer.Customizer.ACustomActionBase.chooseJARorZIP"));
    this.clearButton = new PushButton("   " + Localizer.getString("Designer.Customizer.clear") + "  ");
    this.javadocsButton = new PushButton(Localizer.getString("Designer.Customizer.ACustomActionBase.openJavadocs"));
    this.dependenciesButton = new PushButton(Localizer.getString("Designer.Customizer.RCustomRule.configDependancies"));
    // The user cannot type into the path field, so the archive is set through the choose and clear
    // buttons. The class name, by contrast, is typed directly.
    this.resourcePathField = new InputField(Localizer.getString("Designer.Customizer.ACustomActionBase.noFileSelected"));
    this.resourcePathField.setEditable(false);
    this.classNameField = new InputField(Localizer.getString("Designer.Customizer.ACustomActionBase.noClassSpecified"));
    this.classNameField.setEditable(true);
    this.dependenciesList = new DependencyEditor();
  }

  private void layoutComponents()
  {
    // rowOffset advances once per row, so a row can be inserted without renumbering the rows below
    // it.
    int rowOffset = 0;
    // The dependencies and Javadocs buttons share a sub-panel, which is added as the last row.
    GridBagPanel buttonPanel = new GridBagPanel();
    buttonPanel.addComponent(this.dependenciesButton, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
    buttonPanel.addComponent(this.javadocsButton, 1, 0, 0, 1, 0, new Insets(0, 10, 0, 0), 13, 1.0D, 0.0D);

    super.contentPanel.addComponent(this.codeAndResourcesLabel, 0, rowOffset, 0, 1, 0, new Insets(1, 10, 0, 10), 17, 1.0D, 0.0D);
    rowOffset++;
    super.contentPanel.addComponent(this.pathLabel, 0, rowOffset, 1, 1, 0, new Insets(2, 30, 0, 0), 17, 0.0D, 0.0D);
    super.contentPanel.addComponent(this.resourcePathField, 1, rowOffset, 1, 1, 2, new Insets(2, 5, 0, 0), 17, 1.0D, 0.0D);
    super.contentPanel.addComponent(this.chooseButton, 2, rowOffset, 1, 1, 0, new Insets(2, 5, 0, 0), 17, 0.0D, 0.0D);
    super.contentPanel.addComponent(this.clearButton, 3, rowOffset, 0, 1, 0, new Insets(2, 5, 0, 10), 13, 0.0D, 0.0D);
    rowOffset++;
    super.contentPanel.addComponent(this.classLabel, 0, rowOffset, 1, 1, 0, new Insets(2, 30, 0, 0), 17, 0.0D, 0.0D);
    super.contentPanel.addComponent(this.classNameField, 1, rowOffset, 0, 1, 2, new Insets(2, 5, 0, 10), 17, 1.0D, 0.0D);
    rowOffset++;
    super.contentPanel.addComponent(this.fullyQualifiedClassNameNote, 1, rowOffset, 0, 1, 2, new Insets(-1, 5, 0, 10), 17, 1.0D, 0.0D);
    rowOffset++;
    super.contentPanel.addComponent(buttonPanel, 0, rowOffset, 0, 0, 2, new Insets(0, 10, 5, 10), 16, 1.0D, 1.0D);

    LayoutHelper.finishLayout(super.contentPanel);
  }

  private void addListeners()
  {
    this.chooseButton.addActionListener(this);
    this.clearButton.addActionListener(this);
    this.javadocsButton.addActionListener(this);
    this.dependenciesButton.addActionListener(this);
    this.classNameField.addValidator(this);
    this.resourcePathField.addValidator(this);
    // The identity check stores only changes coming from this panel's own editor and ignores
    // events from any other DependenciesPanel.
    this.dependenciesList.addListener(new DependenciesListener()
    {
      public void dependenciesChanged(DependenciesPanel list)
      {
        if (list == dependenciesList)
          storeDependencies();
      }
    });
  }

  public void onFieldChanged(FieldEvent event)
  {
    Component source = (Component)event.getSource();
    // The rule is read fresh on each event rather than cached, so it always matches the current
    // edited object.
    CustomRule customRule = (CustomRule)((CustomizerPanel)this).editedObject;
    if (source == this.resourcePathField)
    {
      // Splits the shown path into directory and name. For example, "/tools/rules.jar" gives
      // resourcePath "/tools" and resourceName "rules.jar". A bare name with no separator gives a
      // null parent.
      File f = new File(this.resourcePathField.getText());
      setBeanProperty(customRule, "resourcePath", null, f.getParent());
      setBeanProperty(customRule, "resourceName", null, f.getName());
    }
    else if (source == this.classNameField)
    {
      setBeanProperty(customRule, "clientClassFullName", null, this.classNameField.getText());
      // Once a class name has been typed, the active colour replaces the inactive placeholder
      // colour.
      this.classNameField.setForeground(DesignerColors.getActiveTextColor());
      getParent().getParent().repaint();
    }
  }

  public void actionPerformed(ActionEvent event)
  {
    Component source = (Component)event.getSource();
    CustomRule customRule = (CustomRule)((CustomizerPanel)this).editedObject;
    if (source == this.chooseButton)
    {
      FileChooserDialog fileChooser = new FileChooserDialog(Localizer.getString("Designer.Customizer.RCustomRule.chooseCodeArchive"), 0);
      fileChooser.setFilesOnly(true);
      fileChooser.showDialog(WindowUtil.getParentFrame(this));
      String fileName = fileChooser.getSelectedDirectory();
      String baseFileName = fileChooser.getSelectedFileName();
      // Both properties are set only when a file name came back and the rule accepts it through
      // isValidResourceName. A cancelled or rejected choice leaves the rule unchanged. In every
      // case the dialog is disposed and displayRule redraws the fields.
      if ((baseFileName != null) && (customRule.isValidResourceName(baseFileName)))
      {
        setBeanProperty(customRule, "resourcePath", null, fileName);
        setBeanProperty(customRule, "resourceName", null, baseFileName);
      }
      fileChooser.disposeDialog();
      displayRule();
    }
    else if (source == this.clearButton)
    {
      // Stores empty strings rather than null. displayRule treats a blank directory as no archive
      // and shows the placeholder.
      setBeanProperty(customRule, "resourcePath", null, "");
      setBeanProperty(customRule, "resourceName", null, "");
      displayRule();
    }
    else if (source == this.javadocsButton)
    {
      openJavadocs();
    }
    else if (source == this.dependenciesButton)
    {
      showDependencies();
    }
  }

  private void openJavadocs()
  {
    File f = DesignerPaths.getApplicationFile();
    String urlString = "file://" + f.getParent() + File.separator + "javadoc" + File.separator + "index.html";
    try
    {
      BrowserLauncher.openURL(urlString);
    }
    catch (IOException e)
    {
      // On failure the error goes to standard error, and a dialog shows the message with its #URL@
      // token replaced by the URL that was tried.
      System.err.println(e);
      IAStatement s = new IAStatement(Localizer.getString("Designer.Customizer.unableToOpenJavaDocsSt"));
      s.replaceToken("#URL@", urlString);
      MessageDialog err = new MessageDialog(WindowUtil.getParentFrame(this), Localizer.getString("Designer.Customizer.RCustomRule.iaAnywhereAdvancedDesigner"), Localizer.getString("Designer.Customizer.RCustomRule.errorOpeningIAjavadocs"), s.toString());

      err.show();
    }
  }

  private void showDependencies()
  {
    // A new dialog is built on each call, but it hosts the same dependenciesList. Adding the list
    // to this panel moves it out of any earlier container, because an AWT component has only one
    // parent.
    final ModalDialog dependenciesDialog = new ModalDialog(WindowUtil.getParentFrame(this), Localizer.getString("Designer.Customizer.RCustomRule.customRuleDependancies"));

    PaddedPanel dependenciesPanel = new PaddedPanel();
    PushButton okButton = new PushButton(Localizer.getString("Designer.Customizer.ok"));
    // OK only hides and disposes the dialog. The listener in addListeners has already stored the
    // edits, so nothing is saved here.
    okButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        dependenciesDialog.setVisible(false);
        dependenciesDialog.dispose();
      }
    });
    dependenciesDialog.getContentPane().add(dependenciesPanel);
    dependenciesPanel.addComponent(this.dependenciesList, 0, 0, 0, 1, 1, new Insets(10, 10, 0, 10), 11, 1.0D, 1.0D);
    dependenciesPanel.addComponent(okButton, 0, 1, 1, 1, 0, new Insets(10, 10, 10, 10), 13, 0.0D, 0.0D);
    dependenciesDialog.setSize(600, 250);
    dependenciesDialog.show();
  }

  private void storeDependencies()
  {
    // Passes the editor's dependencies field to the rule as its new dependencies value.
    setBeanProperty(((CustomizerPanel)this).editedObject, "dependencies", null, this.dependenciesList.dependencies);
  }

  public void displayRule()
  {
    CustomRule customRule = (CustomRule)((CustomizerPanel)this).editedObject;
    String resourcePath = customRule.getResourcePath();
    String resourceName = customRule.getResourceName();
    String theClientClassName = customRule.getClientClassFullName();

    // A null or blank directory shows the no-archive placeholder. Otherwise directory and name are
    // joined with the platform separator, so "/tools" and "rules.jar" become "/tools/rules.jar",
    // and the result goes through toDisplayPath.
    if ((resourcePath == null) || (resourcePath.trim().equals("")))
    {
      this.resourcePathField.setText(Localizer.getString("Designer.Customizer.ACustomActionBase.noCustomCodeArchiveSelected"));
      this.resourcePathField.setForeground(DesignerColors.getInactiveTextColor());
    }
    else
    {
      StringBuffer buf = new StringBuffer(resourcePath);
      buf.append(File.separator);
      buf.append(resourceName);
      this.resourcePathField.setText(DesignerPaths.toDisplayPath(buf.toString()));
      this.resourcePathField.setForeground(DesignerColors.getActiveTextColor());
    }

    // A null or blank class name shows CustomRule.noClassText in the inactive colour.
    if ((theClientClassName == null) || (theClientClassName.trim().equals("")))
    {
      this.classNameField.setText(CustomRule.noClassText);
      this.classNameField.setForeground(DesignerColors.getInactiveTextColor());
    }
    else
    {
      this.classNameField.setText(theClientClassName);
      this.classNameField.setForeground(DesignerColors.getActiveTextColor());
    }

    // Reloads the shared editor from this rule, so the next dependencies dialog shows this rule's
    // list.
    this.dependenciesList.setDependencies(customRule.getDependencies());
  }

  public void addPropertyChangeListener(PropertyChangeListener l)
  {
    if (this.propertyChangeSupport == null)
      return;
    this.propertyChangeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l)
  {
    if (this.propertyChangeSupport == null)
      return;
    this.propertyChangeSupport.removePropertyChangeListener(l);
  }
}
