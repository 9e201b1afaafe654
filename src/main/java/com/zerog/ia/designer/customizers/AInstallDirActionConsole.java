/*
 * Provides the designer panel for the console choose-install-folder action: step title,
 * instructions text and prompt, plus a fixed note about default folders. The constructor builds
 * the widgets, lays them out, registers listeners and finishes the layout, in that order. refresh
 * caches the action and fills the fields. Field edits then write back to that cached action
 * through setProperty.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.InstallDirActionConsole;

import java.awt.Component;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.ZeroGColors;
import unnamed.ZeroGFonts;
import unnamed.ZeroGTextArea;
import unnamed.ZeroGFiller;
import unnamed.ZeroGLabel;
import unnamed.ZeroGLayoutUtil;
import unnamed.ZeroGTextField;
import unnamed.ZeroGFieldListener;
import unnamed.ZeroGFieldEvent;
import unnamed.ZeroGResources;

public class AInstallDirActionConsole extends ActionDashboard
  implements ZeroGFieldListener
{
  public ZeroGLabel titleLabel;
  public ZeroGLabel instructionsLabel;
  public ZeroGLabel promptLabel;
  public ZeroGLabel leaveBlankLabel;
  public ZeroGLabel defaultFoldersLabel;
  public ZeroGTextField stepTitleField;
  public ZeroGTextField promptField;
  public ZeroGTextArea additionalTextArea;
  /**
   * Starts null, and nothing in this class assigns it.
   */
  public PropertyChangeSupport propertyChangeSupport = null;
  /**
   * Set only by refresh, and field events write to it, so refresh must run before any edit reaches
   * setProperty.
   */
  public InstallDirActionConsole action;

  /**
   * Field initialisers run after super(type) returns but before the constructor body, so these
   * strings are ready when createComponents builds the labels.
   */
  public String titleText = ZeroGResources.getString("Designer.Customizer.title");
  public String promptText = ZeroGResources.getString("Designer.Customizer.prompt");
  public String instructionsText = ZeroGResources.getString("Designer.Customizer.instructions");

  public AInstallDirActionConsole(String type)
  {
    super(type);
    setFont(ZeroGFonts.defaultFont);
    // createComponents must come first because the layout and listener steps read the fields it
    // assigns.
    createComponents();
    layoutComponents();
    registerListeners();
    ZeroGLayoutUtil.finishLayout(this.displaySpace);
  }

  public AInstallDirActionConsole()
  {
    this(InstallDirActionConsole.visualNameKey);
  }

  private void createComponents() {
    this.titleLabel = new ZeroGLabel(this.titleText);
    this.promptLabel = new ZeroGLabel(this.promptText);
    this.instructionsLabel = new ZeroGLabel(this.instructionsText);
    this.leaveBlankLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AInstallDirActionConsole.leaveBlankToNotShowText"));

    this.stepTitleField = new ZeroGTextField();
    this.promptField = new ZeroGTextField();
    this.additionalTextArea = new ZeroGTextArea("", 1, 20);
    this.defaultFoldersLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AInstallDirActionConsole.defaultInstallFoldersSetInPlatforms"));
  }

  private void layoutComponents()
  {
    // Row counter; rows advance after each row's last component, so labels and their fields share
    // rows.
    int i = 0;

    this.displaySpace.addComponent(this.titleLabel, 0, i, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
    this.displaySpace.addComponent(this.stepTitleField, 1, i++, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0D, 0.0D);
    this.displaySpace.addComponent(this.instructionsLabel, 0, i, 1, 1, 0, new Insets(3, 10, 0, 0), 18, 0.0D, 0.0D);
    this.displaySpace.addComponent(this.additionalTextArea, 1, i++, 0, 1, 1, new Insets(3, 5, 0, 10), 17, 1.0D, 1.0D);
    this.displaySpace.addComponent(this.leaveBlankLabel, 1, i++, 0, 1, 2, new Insets(-1, 5, 0, 10), 17, 1.0D, 0.0D);
    this.displaySpace.addComponent(this.promptLabel, 0, i, 1, 1, 0, new Insets(3, 10, 0, 0), 17, 0.0D, 0.0D);
    this.displaySpace.addComponent(this.promptField, 1, i++, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0D, 0.0D);
    this.displaySpace.addComponent(this.defaultFoldersLabel, 0, i++, 0, 1, 0, new Insets(7, 10, 0, 10), 17, 1.0D, 0.0D);
    this.displaySpace.addComponent(new ZeroGFiller(), 0, i++, 0, 0, 1, new Insets(10, 0, 0, 0), 17, 1.0D, 0.0D);
  }

  private void registerListeners() {
    this.stepTitleField.addFieldListener(this);
    this.additionalTextArea.addFieldListener(this);
    this.promptField.addFieldListener(this);
  }

  public void refresh() {
    this.action = ((InstallDirActionConsole)this.customizedObject);
    String stepTitle = this.action.getStepTitle();
    // A null or whitespace-only title shows the no-title placeholder in the placeholder colour.
    if ((stepTitle == null) || (stepTitle.trim().equals(""))) {
      this.stepTitleField.setText(InstallConsoleAction.noTitleSpecified);
      this.stepTitleField.setForeground(ZeroGColors.getPlaceholderColor());
    } else {
      this.stepTitleField.setText(stepTitle);
      this.stepTitleField.setForeground(ZeroGColors.getTextColor());
    }
    // The prompt and additional text are copied as they are, with no placeholder for blank values.
    this.promptField.setText(this.action.getPrompt());
    this.additionalTextArea.setText(this.action.getAdditionalText());
  }

  public void handleFieldEvent(ZeroGFieldEvent pEvent) {
    Component src = (Component)pEvent.getSource();

    // Only a step-title edit calls notifyChanged; prompt and text edits only set the property.
    if (src == this.stepTitleField) {
      setProperty(this.action, "stepTitle", null, this.stepTitleField.getText());
      notifyChanged();
    } else if (src == this.promptField) {
      setProperty(this.action, "prompt", null, this.promptField.getText());
    } else if (src == this.additionalTextArea)
      setProperty(this.action, "additionalText", null, this.additionalTextArea.getEnteredText());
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
