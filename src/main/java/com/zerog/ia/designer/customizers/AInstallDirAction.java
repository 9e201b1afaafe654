/*
 * Provides the designer panel for the choose-install-folder action by building on the shared
 * file-chooser customizer. It adds a task label and a checkbox for letting the user name the
 * install folder, and relies on the superclass order of createComponents, layoutTabs, refresh and
 * updateTabStates. On platform 17 the task label uses the defaults wording and the manual-entry
 * checkbox is left out of the layout. The checkbox writes canSpecifyInstallFolderName to the
 * action, and all other events go on to the superclass.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallDirAction;
import com.zerog.ia.installer.util.IAStatement;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.ZeroGLabel;
import unnamed.ZeroGCheckBox;
import unnamed.ZeroGPlatform;
import unnamed.ZeroGResources;

public class AInstallDirAction extends AAbstractFileChooser
  implements ActionListener
{
  private ZeroGLabel taskLabel;
  private ZeroGCheckBox canSpecifyFolderNameCheckBox;
  public String titleText2 = ZeroGResources.getString("Designer.Customizer.title");
  public String promptText2 = ZeroGResources.getString("Designer.Customizer.prompt");
  public String instructionsText2 = ZeroGResources.getString("Designer.Customizer.instructions");

  public AInstallDirAction() {
    super(InstallDirAction.visualNameKey);
    // Set after the superclass constructor returns, so it takes effect for later calls, not for
    // that constructor.
    this.updateMagicFolder = false;
  }

  public void createComponents()
  {
    // The superclass creates the shared labels and fields first; this method only adds the task
    // label and the checkbox.
    super.createComponents();
    String str1 = ZeroGResources.getString("Designer.Customizer.platforms");
    String str2 = " " + ZeroGResources.getString("Designer.Customizer.AInstallDirAction.macOSXonly");
    // On platform 17 the task name switches from the platforms wording to the defaults wording.
    if (ZeroGPlatform.isPlatform(17)) {
      str1 = ZeroGResources.getString("Designer.Customizer.defaults");
      str2 = "";
    }
    IAStatement localIAStatement = new IAStatement(ZeroGResources.getString("Designer.Customizer.AInstallDirAction.setInstallFolderTask"));

    localIAStatement.replaceToken("#TASK_NAME#", str1);
    this.taskLabel = new ZeroGLabel(localIAStatement.toString());

    localIAStatement = new IAStatement(ZeroGResources.getString("Designer.Customizer.AInstallDirAction.allowUserToSetInstallFolderName"));

    // The checkbox label always names the macOS X-only note in parentheses, whatever the current
    // platform.
    localIAStatement.replaceToken("#PLATFORM_NAMES#", "(" + ZeroGResources.getString("Designer.Customizer.AInstallDirAction.macOSXonly") + ")");

    this.canSpecifyFolderNameCheckBox = new ZeroGCheckBox(localIAStatement.toString(), false);
  }

  public void layoutTabs()
  {
    // Row counter; the title, instructions and prompt rows each pair a label with a field on one
    // row.
    int i = 0;

    this.displaySpace.addComponent(this.titleLabel, 0, i, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
    this.displaySpace.addComponent(this.stepTitleField, 1, i++, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0D, 0.0D);
    this.displaySpace.addComponent(this.instructionsLabel, 0, i, 1, 1, 0, new Insets(2, 10, 0, 0), 18, 0.0D, 0.0D);
    this.displaySpace.addComponent(this.additionalTextField, 1, i++, 0, 1, 1, new Insets(2, 5, 0, 10), 17, 1.0D, 1.0D);
    this.displaySpace.addComponent(this.hintLabel, 1, i++, 0, 1, 2, new Insets(-1, 5, 0, 10), 17, 1.0D, 0.0D);
    this.displaySpace.addComponent(this.promptLabel, 0, i, 1, 1, 0, new Insets(2, 10, 0, 0), 17, 0.0D, 0.0D);
    this.displaySpace.addComponent(this.promptField, 1, i++, 0, 1, 2, new Insets(2, 5, 0, 10), 17, 1.0D, 0.0D);
    this.displaySpace.addComponent(this.taskLabel, 0, i++, 0, 1, 0, new Insets(7, 10, 0, 10), 17, 1.0D, 0.0D);

    // The manual-entry checkbox is laid out only when not on platform 17, so on that platform it
    // never appears.
    if (!ZeroGPlatform.isPlatform(17)) {
      this.displaySpace.addComponent(this.manualEntryCheckBox, 0, i++, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0D, 0.0D);
    }

    this.displaySpace.addComponent(this.canSpecifyFolderNameCheckBox, 0, i++, 0, 1, 0, new Insets(5, 10, 10, 10), 17, 1.0D, 0.0D);
  }

  public void refresh()
  {
    super.refresh();
    // The superclass refresh must have set chooser, since it is cast to InstallDirAction here.
    this.canSpecifyFolderNameCheckBox.setSelected(((InstallDirAction)this.chooser).getCanSpecifyInstallFolderName());
  }

  public void updateTabStates()
  {
    super.updateTabStates();
    // The checkbox listener is registered here, not when the checkbox is created, so it takes
    // effect only after updateTabStates has run.
    this.canSpecifyFolderNameCheckBox.addActionListener(this);
  }

  public void actionPerformed(ActionEvent paramActionEvent)
  {
    Component localComponent = (Component)paramActionEvent.getSource();

    // Fills chooser from the customized object when no refresh has set it yet, so the setProperty
    // below has a target.
    if (this.chooser == null) {
      this.chooser = ((InstallDirAction)this.customizedObject);
    }

    if (localComponent == this.canSpecifyFolderNameCheckBox) {
      setProperty(this.chooser, "canSpecifyInstallFolderName", null, new Boolean(this.canSpecifyFolderNameCheckBox.isSelected()));
    }

    // Every event, including the checkbox's, also goes to the superclass handler.
    super.actionPerformed(paramActionEvent);
  }
}
