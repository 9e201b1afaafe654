/*
 * Provides the designer panel for a console action backed by custom code: a code archive (JAR or
 * ZIP), a class name and its dependencies. refresh reads the action's resource path, resource
 * name, class name and dependencies into the widgets, showing placeholders for blank values. The
 * buttons, the class-name field and the dependencies panel write back through setProperty. The
 * choose and clear buttons then call notifyChanged and refresh, so the shown path always reflects
 * what was stored. Another button opens the bundled Javadoc in a browser.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.CustomAction;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.util.IAStatement;

import edu.stanford.cs.ejalbert.BrowserLauncher;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;

import unnamed.ZeroGAlertDialog;
import unnamed.ZeroGWindowUtil;
import unnamed.ZeroGFileUtil;
import unnamed.ZeroGButton;
import unnamed.ZeroGColors;
import unnamed.ZeroGFonts;
import unnamed.ZeroGFileChooser;
import unnamed.ZeroGLabel;
import unnamed.ZeroGLayoutUtil;
import unnamed.ZeroGTextField;
import unnamed.ZeroGFieldListener;
import unnamed.ZeroGMultiLineLabel;
import unnamed.ZeroGDependenciesListener;
import unnamed.ZeroGFieldEvent;
import unnamed.ZeroGDependenciesPanel;
import unnamed.ZeroGResources;

public class AInstallConsoleAction extends ActionDashboard implements ActionListener, ZeroGFieldListener, ZeroGDependenciesListener
{
  private PropertyChangeSupport propertyChangeSupport = null;
  private ZeroGTextField archivePathField;
  private ZeroGTextField classNameField;
  private ZeroGButton chooseArchiveButton;
  private ZeroGButton clearButton;
  private ZeroGButton openJavadocsButton;
  private ZeroGDependenciesPanel dependenciesPanel;

  public AInstallConsoleAction()
  {
    super(InstallConsoleAction.visualNameKey);
    setFont(ZeroGFonts.defaultFont);
    // Labels built here are only placed in the layout, so they are local rather than fields.
    ZeroGLabel codeAndResourcesLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.ACustomActionBase.codeAndResources"));
    ZeroGLabel archivePathLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.path"));
    ZeroGLabel classNameLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.class"));
    ZeroGMultiLineLabel classNameHintLabel = new ZeroGMultiLineLabel(ZeroGResources.getString("Designer.Customizer.AInstallConsoleAction.fullyQualifiedClassName"));
    this.chooseArchiveButton = new ZeroGButton(ZeroGResources.getString("Designer.Customizer.ACustomActionBase.chooseJARorZIP"));
    this.clearButton = new ZeroGButton("   " + ZeroGResources.getString("Designer.Customizer.clear") + "   ");
    this.openJavadocsButton = new ZeroGButton(ZeroGResources.getString("Designer.Customizer.ACustomActionBase.openJavadocs"));
    this.archivePathField = new ZeroGTextField(ZeroGResources.getString("Designer.Customizer.ACustomActionBase.noFileSelected"));

    // The archive path can only change through the choose and clear buttons, never by typing.
    this.archivePathField.setEditable(false);

    this.classNameField = new ZeroGTextField(ZeroGResources.getString("Designer.Customizer.ACustomActionBase.noClassSpecified"));

    this.classNameField.setEditable(true);
    this.dependenciesPanel = new ZeroGDependenciesPanel();
    this.dependenciesPanel.addListener(this);
    this.chooseArchiveButton.addActionListener(this);
    this.clearButton.addActionListener(this);
    this.openJavadocsButton.addActionListener(this);
    this.classNameField.addFieldListener(this);
    this.archivePathField.addFieldListener(this);
    // Row counter: rows advance only after the last component on a row, so the path label, path
    // field and both buttons share one row.
    int rowNum = 0;

    this.displaySpace.addComponent(codeAndResourcesLabel, 0, rowNum++, 0, 1, 0, new Insets(5, 10, 0, 10), 17, 1.0D, 0.0D);
    this.displaySpace.addComponent(archivePathLabel, 0, rowNum, 1, 1, 0, new Insets(3, 30, 0, 0), 17, 0.0D, 0.0D);
    this.displaySpace.addComponent(this.archivePathField, 1, rowNum, 1, 1, 2, new Insets(3, 5, 0, 0), 17, 1.0D, 0.0D);
    this.displaySpace.addComponent(this.chooseArchiveButton, 2, rowNum, 1, 1, 0, new Insets(3, 5, 0, 0), 17, 0.0D, 0.0D);
    this.displaySpace.addComponent(this.clearButton, 3, rowNum++, 0, 1, 0, new Insets(3, 5, 0, 10), 13, 0.0D, 0.0D);
    this.displaySpace.addComponent(classNameLabel, 0, rowNum, 1, 1, 0, new Insets(10, 30, 0, 0), 17, 0.0D, 0.0D);
    this.displaySpace.addComponent(this.classNameField, 1, rowNum++, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0D, 0.0D);
    this.displaySpace.addComponent(classNameHintLabel, 1, rowNum++, 0, 1, 2, new Insets(-1, 5, 0, 10), 17, 1.0D, 0.0D);
    this.displaySpace.addComponent(this.dependenciesPanel, 0, rowNum++, 0, 1, 1, new Insets(10, 5, 0, 10), 17, 1.0D, 1.0D);
    this.displaySpace.addComponent(new ZeroGLabel(), 0, rowNum++, 0, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0D, 1.0D);
    this.displaySpace.addComponent(this.openJavadocsButton, 0, rowNum++, 0, 1, 0, new Insets(5, 10, 10, 10), 14, 1.0D, 0.0D);

    ZeroGLayoutUtil.finishLayout(this.displaySpace);
  }

  public void handleFieldEvent(ZeroGFieldEvent pEvent)
  {
    Component src = (Component)pEvent.getSource();
    InstallConsoleAction action = (InstallConsoleAction)this.customizedObject;

    // Splits the shown text into folder and file name. For example, "/opt/lib/a.jar" stores
    // resourcePath "/opt/lib" and resourceName "a.jar". Text with no separator gives a null
    // parent.
    if (src == this.archivePathField) {
      File selectedFile = new File(this.archivePathField.getText());
      setProperty(action, "resourcePath", null, selectedFile.getParent());
      setProperty(action, "resourceName", null, selectedFile.getName());
    } else if (src == this.classNameField) {
      setProperty(action, "installConsoleClassName", null, this.classNameField.getText());
      // Typed text is real input, so the placeholder colour that refresh may have set is replaced
      // with the normal text colour.
      this.classNameField.setForeground(ZeroGColors.getTextColor());
      notifyChanged();
    }
  }

  public void actionPerformed(ActionEvent pEvent) {
    Component src = (Component)pEvent.getSource();
    InstallConsoleAction action = (InstallConsoleAction)this.customizedObject;

    if (src == this.chooseArchiveButton) {
      ZeroGFileChooser chooser = new ZeroGFileChooser(ZeroGResources.getString("Designer.Gui.DependanciesPanel.chooseCodeArchive"), 0);
      chooser.setFilesOnly(true);
      chooser.showDialog(ZeroGWindowUtil.getParentFrame(this));
      String originalPath = chooser.getDirectory();
      String archiveFileName = chooser.getFileName();
      // A path is stored only when the chooser returned both a folder and a file name and the
      // action accepts the name as an archive. Otherwise nothing is stored, but cleanup,
      // notifyChanged and refresh still run.
      if ((archiveFileName != null) && (originalPath != null) && (action.isArchiveFileName(archiveFileName))) {
        setProperty(action, "resourcePath", null, originalPath);
        setProperty(action, "resourceName", null, archiveFileName);
      }
      chooser.cleanUp();
      notifyChanged();
      refresh();
    } else if (src == this.clearButton) {
      // Empty strings make the next refresh show the no-archive placeholder.
      setProperty(action, "resourcePath", null, "");
      setProperty(action, "resourceName", null, "");
      notifyChanged();
      refresh();
    } else if (src == this.openJavadocsButton) {
      openJavadocs();
    }
  }

  public void onDependenciesChanged(ZeroGDependenciesPanel pDepPanel)
  {
    // The panel's current dependencies are stored whole each time the panel reports a change.
    setProperty(this.customizedObject, "dependencies", null, pDepPanel.dependencies);
  }

  private void openJavadocs() {
    File applicationHome = ZeroGFileUtil.getApplicationHome();
    String url = "file://" + applicationHome.getParent() + File.separator + "javadoc" + File.separator + "index.html";
    try {
      BrowserLauncher.openURL(url);
    } catch (IOException e) {
      System.err.println(e);
      IAStatement errorMessageCreator = new IAStatement(ZeroGResources.getString("Designer.Customizer.unableToOpenJavaDocsSt"));
      errorMessageCreator.replaceToken("#URL@", url);
      ZeroGAlertDialog alert = new ZeroGAlertDialog(ZeroGWindowUtil.getParentFrame(this), ZeroGResources.getString("Designer.Customizer.iaAdvancedDesigner"), ZeroGResources.getString("Designer.Action.AInstallConsoleAction.errorOpeningJavadocs"), errorMessageCreator.toString());

      alert.show();
    }
  }
  public void refresh() {
    InstallConsoleAction action = (InstallConsoleAction)this.customizedObject;
    // All three values are read before any widget changes, and the customized object must be an
    // InstallConsoleAction.
    String archivePath = action.getResourcePath();
    String archiveName = action.getResourceName();
    String consoleName = action.getInstallConsoleClassName();

    // The archive counts as missing when the path is blank; in that case the name is not examined.
    if ((archivePath == null) || (archivePath.trim().equals(""))) {
      this.archivePathField.setText(ZeroGResources.getString("Designer.Customizer.ACustomActionBase.noCustomCodeArchiveSelected"));
      this.archivePathField.setForeground(ZeroGColors.getPlaceholderColor());
    } else {
      StringBuffer fullName = new StringBuffer(archivePath);
      fullName.append(File.separator);
      fullName.append(archiveName);
      this.archivePathField.setText(ZeroGFileUtil.toDisplayPath(fullName.toString()));
      this.archivePathField.setForeground(ZeroGColors.getTextColor());
    }

    if ((consoleName == null) || (consoleName.trim().equals(""))) {
      // The class placeholder comes from CustomAction's constant, not from the resource string the
      // field was created with.
      this.classNameField.setText(CustomAction.noClassSpecified);
      this.classNameField.setForeground(ZeroGColors.getPlaceholderColor());
    } else {
      this.classNameField.setText(consoleName);
      this.classNameField.setForeground(ZeroGColors.getTextColor());
    }

    // The dependencies panel is reloaded from the action on every refresh.
    this.dependenciesPanel.setDependencies(action.getDependencies());
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    if (this.propertyChangeSupport != null)
      this.propertyChangeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    if (this.propertyChangeSupport != null)
      this.propertyChangeSupport.removePropertyChangeListener(listener);
  }

  public void propertyChange(PropertyChangeEvent pEvent)
  {
  }
}
