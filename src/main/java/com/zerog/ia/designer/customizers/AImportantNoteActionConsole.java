/*
 * Provides the designer panel for the console "important note" action by reusing the console
 * license-agreement customizer's layout and widgets. initComponents only relabels the text-source
 * label. refresh lets the superclass fill its fields first, then overwrites the title,
 * installed-file, existing-file and step-prompt fields from this action. Each blank value is
 * replaced by placeholder text in the placeholder colour.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.ImportantNoteActionConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;

import java.io.File;

import unnamed.ZeroGFileUtil;
import unnamed.ZeroGColors;
import unnamed.ZeroGResources;

public class AImportantNoteActionConsole extends ALicenseAgrActionConsole
{
  private ImportantNoteActionConsole action;

  public AImportantNoteActionConsole(String type)
  {
    super(type);
  }

  public AImportantNoteActionConsole()
  {
    // Defaults the dashboard type to the action's visual-name key.
    this(ImportantNoteActionConsole.visualNameKey);
  }

  public void initComponents()
  {
    super.initComponents();
    // super.initComponents() must run first, because it creates licenseTextSourceLabel.
    this.licenseTextSourceLabel.setText(ZeroGResources.getString("Designer.Customizer.AImportantNoteAction.textSourceFile"));
  }

  public void refresh()
  {
    // The superclass refresh runs first, so the values written below override whatever it put in
    // the shared fields.
    super.refresh();
    // The customized object is cast with no check, so it must be an ImportantNoteActionConsole.
    this.action = ((ImportantNoteActionConsole)this.customizedObject);
    String title = this.action.getTitle();
    // A title that is null or only whitespace shows the no-title placeholder instead.
    if ((title == null) || (title.trim().equals(""))) {
      this.titleField.setText(InstallConsoleAction.noTitleSpecified);
      this.titleField.setForeground(ZeroGColors.getPlaceholderColor());
    } else {
      this.titleField.setText(title);
      this.titleField.setForeground(ZeroGColors.getTextColor());
    }

    String resourceName = this.action.getResourceName();
    if ((resourceName == null) || ("".equals(resourceName.trim()))) {
      this.installedFileField.setText(ZeroGResources.getString("Designer.Customizer.AImportantNoteActionConsole.notTextFileSelected"));
      this.installedFileField.setForeground(ZeroGColors.getPlaceholderColor());
    } else {
      // The installed file is shown as resource path, separator, then name. For example, path
      // "docs" with name "note.txt" gives "docs/note.txt" on Unix before display formatting.
      String fullResourceName = this.action.getResourcePath() + File.separator + resourceName;
      this.installedFileField.setText(ZeroGFileUtil.toDisplayPath(fullResourceName));
      this.installedFileField.setForeground(ZeroGColors.getTextColor());
    }

    String sourceFilePath = this.action.getExistingFilePath();
    if ((sourceFilePath == null) || ("".equals(sourceFilePath.trim())))
    {
      this.existingFileField.setText(ZeroGResources.getString("Designer.Customizer.AImportantNoteActionConsole.notTextFileSelected"));
      this.existingFileField.setForeground(ZeroGColors.getPlaceholderColor());
    } else {
      this.existingFileField.setText(sourceFilePath);
      this.existingFileField.setForeground(ZeroGColors.getTextColor());
    }

    // Unlike the other three fields, the step prompt is copied as is, with no placeholder for a
    // blank value.
    this.stepPromptField.setText(this.action.getStepPrompt());
  }
}
