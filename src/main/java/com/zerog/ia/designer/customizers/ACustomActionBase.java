/*
 * Abstract designer panel for editing a CustomAction bean. It builds fields for a code archive and
 * a client class, please-wait and indeterminate-dialog options, before/after-uninstall radio
 * buttons and a dependency list, and lays them out on the inherited core grid. Listener callbacks
 * (onFieldChanged, actionPerformed, onDependenciesChanged) write each user change to editedBean
 * through setBeanProperty. Several of them then call refreshFields, which reads the bean back and
 * resets each control's text, colour, selection and enabled state. Subclasses supply only the
 * description and explanation text. The hasBeenShown flag is set the first time refreshFields runs
 * outside a pre/post task, and from then on it changes both panel visibility and the please-wait
 * defaults.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.actions.CustomAction;
import com.zerog.ia.installer.util.IAStatement;

import edu.stanford.cs.ejalbert.BrowserLauncher;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;

import unnamed.AlertDialog;
import unnamed.CheckBox;
import unnamed.Colors;
import unnamed.DependencyList;
import unnamed.DependencyListener;
import unnamed.FieldEvent;
import unnamed.FieldListener;
import unnamed.FileChooser;
import unnamed.FileUtil;
import unnamed.Fonts;
import unnamed.GridBagPanel;
import unnamed.LayoutUtil;
import unnamed.LocaleStrings;
import unnamed.MultiLineLabel;
import unnamed.PushButton;
import unnamed.RadioButton;
import unnamed.RadioGroup;
import unnamed.TextInputField;
import unnamed.TextLabel;
import unnamed.WindowUtil;

/**
 * Listens to its own buttons, fields and dependency list, so every edit flows through
 * actionPerformed, onFieldChanged or onDependenciesChanged in this class.
 */
public abstract class ACustomActionBase extends ActionDashboard implements ActionListener, FieldListener, DependencyListener
{
  private PropertyChangeSupport propertyChangeSupport = null;

  private TextInputField archiveField;
  private TextInputField classField;
  private PushButton chooseButton;
  private PushButton clearButton;
  private PushButton javadocsButton;
  private MultiLineLabel descriptionPanel;
  private TextLabel codeAndResourcesLabel;
  private TextLabel pathLabel;
  private TextLabel classLabel;
  private TextLabel invokeUninstallLabel;
  private MultiLineLabel explanationPanel;

  private TextLabel optionsLabel;
  private CheckBox showPleaseWaitBox;
  private CheckBox showIntermediateBox;
  private TextInputField dialogLabelField;
  private RadioButton beforeUninstallBox;
  private RadioButton afterUninstallBox;
  private RadioGroup uninstallGroup;

  private GridBagPanel optionsPanel;
  private DependencyList dependencyList;

  /**
   * Becomes true on the first refreshFields call made outside a pre/post task and is never reset,
   * so the please-wait checkbox stays hidden for the rest of this panel's life.
   */
  private boolean hasBeenShown = false;

  /**
   * Builds and lays out the controls during construction, so getDescription and getExplanation run
   * before any subclass field initializers; their implementations must not rely on subclass
   * instance state.
   */
  public ACustomActionBase(String titleLabel) {
    super(titleLabel);
    setFont(Fonts.DEFAULT_FONT);
    createComponents();
    layoutComponents();
  }

  private void createComponents() {
    invokeUninstallLabel = new TextLabel(LocaleStrings.get(
      "Designer.Customizer.ACustomActionBase.invokeUninstall"));
    codeAndResourcesLabel = new TextLabel(LocaleStrings.get(
      "Designer.Customizer.ACustomActionBase.codeAndResources"));

    pathLabel = new TextLabel(LocaleStrings.get(
      "Designer.Customizer.path"));

    classLabel = new TextLabel(LocaleStrings.get(
      "Designer.Customizer.class"));

    // The localized explanation holds the token #TO_BE_IMPLEMENTED#, which is replaced with the
    // subclass text from getExplanation before the label is built.
    IAStatement explanationST = new IAStatement(LocaleStrings.get("Designer.Customizer.ACustomActionBase.explanation"));
    explanationST.substitute("#TO_BE_IMPLEMENTED#", getExplanation());
    explanationPanel = new MultiLineLabel(explanationST.toString());

    descriptionPanel = new MultiLineLabel(getDescription());

    chooseButton = new PushButton(LocaleStrings.get(
      "Designer.Customizer.ACustomActionBase.chooseJARorZIP"));

    clearButton = new PushButton("   " + LocaleStrings.get(
      "Designer.Customizer.clear") + "   ");

    javadocsButton = new PushButton(LocaleStrings.get(
      "Designer.Customizer.ACustomActionBase.openJavadocs"));

    archiveField = new TextInputField(LocaleStrings.get(
      "Designer.Customizer.ACustomActionBase.noFileSelected"));
    // The archive path is read-only here and changes only through the Choose and Clear buttons;
    // the class name is typed directly.
    archiveField.setEditable(false);

    classField = new TextInputField(LocaleStrings.get(
      "Designer.Customizer.ACustomActionBase.noClassSpecified"));
    classField.setEditable(true);

    chooseButton.addActionListener(this);
    clearButton.addActionListener(this);
    javadocsButton.addActionListener(this);

    classField.addFieldListener(this);
    archiveField.addFieldListener(this);

    optionsLabel = new TextLabel(LocaleStrings.get("Designer.Customizer.options"));
    showPleaseWaitBox = new CheckBox(LocaleStrings.get("Designer.Customizer.ACustomActionBase.showPleaseWaitPanel"));
    showPleaseWaitBox.addActionListener(this);
    showIntermediateBox = new CheckBox(LocaleStrings.get("Designer.Customizer.ACustomActionBase.showIntermediateDialog"));
    showIntermediateBox.addActionListener(this);
    dialogLabelField = new TextInputField();
    dialogLabelField.addFieldListener(this);
    dependencyList = new DependencyList();
    dependencyList.addListener(this);
    beforeUninstallBox = new RadioButton(LocaleStrings.get("Designer.Customizer.ACustomActionBase.beforeFileFolderUninstall"));
    afterUninstallBox = new RadioButton(LocaleStrings.get("Designer.Customizer.ACustomActionBase.afterFileFolderUninstall"));
    // Putting both radio buttons in one group keeps the two uninstall timings mutually exclusive.
    uninstallGroup = new RadioGroup();
    uninstallGroup.addButton(beforeUninstallBox);
    uninstallGroup.addButton(afterUninstallBox);
    optionsPanel = new GridBagPanel();

    // We want to be notified if someone has selected the run-after-uninstall vs run-before-uninstall radio button.
    beforeUninstallBox.addActionListener(this);
    afterUninstallBox.addActionListener(this);
  }

  private void layoutComponents() {

    // Puts the two checkboxes and the dialog label field side by side on one row; the text field
    // gets all extra width through weightx 1.0 and REMAINDER.
    GridBagPanel showPanel = new GridBagPanel();
    showPanel.addComponent(showPleaseWaitBox, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 10), GridBagConstraints.WEST, 0.0d, 0.0d);
    showPanel.addComponent(showIntermediateBox, 1, 0, 1, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);
    showPanel.addComponent(dialogLabelField, 2, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 1.0d, 0.0d);

    // first row: codeAndResourcesLabel
    int row = 0;
    // A grid width of 0 equals GridBagConstraints.REMAINDER, so the heading spans the rest of the
    // row.
    core.addComponent(codeAndResourcesLabel, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);

    // second row: archive path
    row ++;
    core.addComponent(pathLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(3, 30, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);
    core.addComponent(archiveField, 1, row, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), GridBagConstraints.WEST, 1.0d, 0.0d);
    core.addComponent(chooseButton, 2, row, 1, 1, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);
    // Width 0 makes the Clear button the last cell of the archive row, ending the four columns
    // used here.
    core.addComponent(clearButton, 3, row, 0, 1, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), GridBagConstraints.WEST, 0.0d, 0.0d);

    // third row: class
    row ++;
    core.addComponent(classLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(5, 30, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);
    core.addComponent(classField, 1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0d, 0.0d);

    // fourth row: showWaitPanel
    row ++;
    core.addComponent(optionsLabel, 0, row, 0, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);
    core.addComponent(showPanel, 1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0d, 0.0d);

    row++;
    optionsPanel.addComponent(invokeUninstallLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);
    optionsPanel.addComponent(beforeUninstallBox, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.5d, 0.0d);
    optionsPanel.addComponent(afterUninstallBox, 2, 0, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.5d, 0.0d);
    // The uninstall-timing subpanel occupies row 4; refreshFields hides it for pre/post tasks.
    core.addComponent(optionsPanel, 0, row, 2, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.SOUTHWEST, 1.0d, 0);

    row ++;
    // The description and Javadocs button are placed inside the dependency list's own grid at row
    // 3, not on core.
    dependencyList.addComponent(descriptionPanel, 0, 3, 1, 0, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 10, 10), GridBagConstraints.NORTHWEST, 1.0d, 0.0d);
    dependencyList.addComponent(javadocsButton, 1, 3, 0, 0, GridBagConstraints.NONE, new Insets(5, 5, 10, 0), GridBagConstraints.NORTHEAST, 0.0d, 0.0d);

    // Fill BOTH with weighty 1.0 makes the dependency list the only core row that takes extra
    // vertical space.
    core.addComponent(dependencyList, 0, row, 0, 1, GridBagConstraints.BOTH, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0d, 1.0d);

    LayoutUtil.finishLayout(core);
  }

  /**
   * Splits the typed archive path with java.io.File, e.g. "/a/b/x.jar" stores resourcePath "/a/b"
   * and resourceName "x.jar"; a bare name with no separator gives a null parent.
   */
  public void onFieldChanged(FieldEvent event) {
    Component sourceComp = (Component)event.getSource();
    CustomAction action = (CustomAction) editedBean;
    if (sourceComp == archiveField) {
      File f = new File(archiveField.getText());
      setBeanProperty(action, "resourcePath", null, f.getParent());
      setBeanProperty(action, "resourceName", null, f.getName());
    } else if (sourceComp == classField) {
      setBeanProperty(action, "clientClassFullName", null, classField.getText());
      classField.setForeground(Colors.getTextColor());
      // Only a class-name edit calls notifyChanged; the archive and dialog-label branches update
      // the bean silently.
      notifyChanged();
    } else if (sourceComp == dialogLabelField) {
      setBeanProperty(action, "dialogLabel", null, dialogLabelField.getText());
      dialogLabelField.setForeground(Colors.getTextColor());
    }
  }

  /**
   * Dispatches on the event source; each branch writes bean properties and most then call
   * refreshFields so the controls reflect the bean again.
   */
  public void actionPerformed(ActionEvent event) {
    Component sourceComp = (Component)event.getSource();
    CustomAction action = (CustomAction) editedBean;
    if(sourceComp == chooseButton) {
      FileChooser chooser = new FileChooser(LocaleStrings.get("Designer.Customizer.chooseCodeArchive"), 0);
      chooser.setFilesOnly(true);
      chooser.showDialog(WindowUtil.getFrame(this));

      String selectedFolder = chooser.getDirectory();
      String selectedFile = chooser.getFileName();

      // A cancelled chooser returns a null file name, and a name the action rejects through
      // isValidResourceName is also ignored, so in both cases the stored path stays unchanged.
      if(selectedFile == null) {
        ;
      } else if(action.isValidResourceName(selectedFile)) {
        setBeanProperty(action, "resourcePath", null, selectedFolder);
        setBeanProperty(action, "resourceName", null, selectedFile);
      }
      // The chooser is released and the fields refreshed on every path, including cancel.
      chooser.release();

      refreshFields();
      getTopPanel().repaint();

    } else if(sourceComp == clearButton) {
      // Empty strings, not null, are stored; refreshFields trims the path and shows the
      // placeholder text for it.
      setBeanProperty(action, "resourcePath", null, "");
      setBeanProperty(action, "resourceName", null, "");

      refreshFields();
      getTopPanel().repaint();

    } else if (sourceComp == javadocsButton) {
      openJavadocs();

    } else if (sourceComp == showPleaseWaitBox) {
      // Toggling please-wait refreshes the panel because the indeterminate checkbox and dialog
      // label enablement depend on it.
      setBeanProperty(action, "showPleaseWaitPanel", null, new Boolean(showPleaseWaitBox.isSelected()));
      refreshFields();

    } else if (sourceComp == showIntermediateBox) {
      setBeanProperty(action, "showIndeterminateDialog", null, new Boolean(showIntermediateBox.isSelected()));
      refreshFields();

    } else if (sourceComp == beforeUninstallBox || sourceComp == afterUninstallBox) {
      // Either radio button fires here; the stored flag is read from afterUninstallBox, so
      // selecting "before" stores false.
      setBeanProperty(action, "runsAfterFileDeletesNotBefore", null, new Boolean(afterUninstallBox.isSelected()));
      refreshFields();
    }
  }

  /**
   * Stores the result of clone() on the list's dependencies rather than the list's own field
   * object.
   */
  public void onDependenciesChanged(DependencyList dl) {
    setBeanProperty(editedBean, "dependencies", null, dl.dependencies.clone());
  }

  public abstract String getDescription();
  public abstract String getExplanation();

  private void openJavadocs() {
    File resDir = FileUtil.getResourceDirectory();
    String javadocURL = "file://" + resDir.getParent() + File.separator + "javadoc" + File.separator + "index.html";
    try {
      BrowserLauncher.openURL(javadocURL);
    } catch (IOException ioe) {
      System.err.println(ioe);
      IAStatement errorST = new IAStatement(LocaleStrings.get("Designer.Customizer.unableToOpenJavaDocsSt"));
      errorST.substitute("#URL@", javadocURL);
      AlertDialog dialog = new AlertDialog(WindowUtil.getFrame(this), LocaleStrings.get("Designer.Customizer.iaAdvancedDesigner"), errorST.toString());
      dialog.show();
    }
  }

  /**
   * True only when the owning task customizer is one of TPreActions, TPostActions, TPreUninstaller
   * or TPostUninstaller.
   */
  private boolean isPrePostTask() {
    TaskCustomizer customizer = TaskCustomizer.getCustomizerFor(this);
    if (customizer instanceof TPreActions || customizer instanceof TPostActions || customizer instanceof TPreUninstaller || customizer instanceof TPostUninstaller) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Updates all controls from the edited custom action.
   */
  public void refreshFields() {
    // Requires editedBean to be a CustomAction; the cast throws otherwise.
    CustomAction action = (CustomAction) editedBean;

    // step 0:
    // show or hide descriptionPanel and optionsPanel
    if (isPrePostTask())
    {
      descriptionPanel.setVisible(true);
      optionsPanel.setVisible(false);
    } else {
      // Outside pre/post tasks the options panel replaces the description; on the first such call
      // the layout is invalidated, validated and repainted so the visibility change takes effect.
      boolean changedVisibility = !hasBeenShown;
      hasBeenShown = true;
      descriptionPanel.setVisible(false);
      optionsPanel.setVisible(true);
      if (changedVisibility) { // make sure the dialog really redraws, so that this comes out al right
        invalidate();
        validate();
        repaint();
      }
    }

    //step 1:
    // initialize resource fields
    String archivePath = action.getResourcePath();
    String archiveName = action.getResourceName();
    String clientClass = action.getClientClassFullName();

    // A null or blank resource path shows placeholder text in the placeholder colour; otherwise
    // path and name are joined with the platform separator and converted with
    // FileUtil.toDisplayPath.
    if (archivePath == null || archivePath.trim().equals("")) {
      archiveField.setText(LocaleStrings.get(
        "Designer.Customizer.ACustomActionBase.noCustomCodeArchiveSelected"));
      archiveField.setForeground(Colors.getPlaceholderColor());
    } else {
      StringBuffer fullPath = new StringBuffer(archivePath);
      fullPath.append(File.separator);
      fullPath.append(archiveName);

      String displayedPath = FileUtil.toDisplayPath(fullPath.toString());

      archiveField.setText(displayedPath);
      archiveField.setForeground(Colors.getTextColor());
    }

    if (clientClass == null || clientClass.trim().equals("")) {
      classField.setText(CustomAction.CLASS_PLACEHOLDER);
      classField.setForeground(Colors.getPlaceholderColor());
    } else {
      classField.setText(clientClass);
      classField.setForeground(Colors.getTextColor());
    }

    // Step 1.5
    // the please-wait checkbox is only offered in pre/post tasks
    boolean showPleaseWait = hasBeenShown || action.getShowPleaseWaitPanel();
    // Once hasBeenShown is true, showPleaseWait is forced to true and the checkbox is hidden;
    // before that, the checkbox mirrors the bean's showPleaseWaitPanel value.
    if (!hasBeenShown){ // show the checkbox only in pre/post tasks
      showPleaseWaitBox.setSelected(showPleaseWait);
    } else {
      showPleaseWaitBox.setVisible(false);
    }
    // Step 2: initialize the remaining options
    dependencyList.setDependencies(action.getDependencies());
    // The indeterminate checkbox is checked only when please-wait is on and the bean flag is set,
    // and it is enabled only with please-wait; e.g. please-wait off gives an unchecked, disabled
    // box whatever the bean holds.
    showIntermediateBox.setSelected(showPleaseWait && action.getShowIndeterminateDialog());
    showIntermediateBox.setEnabled(showPleaseWait);

    // The dialog label is editable only when both please-wait and the indeterminate dialog are
    // active.
    dialogLabelField.setEnabled(showPleaseWait && action.getShowIndeterminateDialog());
    String dialogLabel = action.getDialogLabel();
    if ((dialogLabel == null) || dialogLabel.trim().equals("")) {
      dialogLabelField.setText(LocaleStrings.get("Designer.Customizer.ACustomActionBase.noDialogMessageText"));
      dialogLabelField.setForeground(Colors.getPlaceholderColor());
    } else {
      dialogLabelField.setText(dialogLabel);
      dialogLabelField.setForeground(Colors.getTextColor());
    }
    // Exactly one radio button is selected, taken from runsAfterFileDeletesNotBefore.
    boolean mustRunAfterUninstall = action.getRunsAfterFileDeletesNotBefore();
    beforeUninstallBox.setSelected(!mustRunAfterUninstall);
    afterUninstallBox.setSelected(mustRunAfterUninstall);  
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    if (propertyChangeSupport != null) {
      propertyChangeSupport.addPropertyChangeListener(listener);
    }
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    if (propertyChangeSupport != null) {
      propertyChangeSupport.removePropertyChangeListener(listener);
    }
  }

  public void propertyChange (PropertyChangeEvent event) {
  }

}
