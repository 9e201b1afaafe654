/*
 * Shows a prompt and one input control whose kind comes from the dialog action's input method, and
 * hands the user's entries back to that action. The first prepareToShow builds and places the
 * control; later calls only refresh the prompt text and the option values. Default values are
 * re-applied on every show, so they override choices made earlier.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.CreateDialog;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.iGetUserInput;

import java.awt.Insets;

import unnamed.ZeroGTextDisplay;

public class CreateDialogPanel extends ZGInstallPanelProxy {
  private CreateDialog dialogAction;
  private boolean initialized;
  private ZeroGTextDisplay promptLabel;
  private InputComponent inputComponent;

  public CreateDialogPanel(InstallPanelAction iwa) {
    super(iwa);
    this.dialogAction = (CreateDialog)iwa;
  }

  public boolean prepareToShow(CustomCodePanelProxy customCodePanel) {
    if (this.initialized) {
      if (this.promptLabel != null) {
        this.promptLabel.setDisplayText(this.dialogAction.getPrompt());
      }

      this.inputComponent.setValues(this.dialogAction.getEntryLabels());
    } else {
      this.inputComponent = this.createInputComponent();
      String inputMethod = this.dialogAction.getInputMethod();
      int leftInset = 0;
      int rightInset = 0;
      // Text fields and lists fill the width. Popup menus are indented 15 pixels on both sides,
      // and check boxes or radio buttons 15 on the left and 5 on the right.
      if (!inputMethod.equals(iGetUserInput.TEXT_FIELD) && !inputMethod.equals("List")) {
        leftInset = 15;
        if (inputMethod.equals("Popup menu")) {
          rightInset = 15;
        } else {
          rightInset = 5;
        }
      }

      int promptBottomInset = 10;
      int numberOfEntries = this.dialogAction.getEntryCount();
      // Short non-list inputs, with fewer than 3 entries, get a 25-pixel gap under the prompt
      // instead of 10.
      if (!inputMethod.equals("List") && numberOfEntries < 3) {
        promptBottomInset = 25;
      }

      String prompt = this.dialogAction.getPrompt();
      String fieldName = this.dialogAction.fieldName;
      // The prompt is only shown when both the prompt and the field name are non-blank. Otherwise
      // promptLabel stays null, which later calls check for.
      if (prompt != null && !prompt.trim().equals("") && fieldName != null && !fieldName.trim().equals("")) {
        this.promptLabel = new ZeroGTextDisplay(prompt);
        this.contentPanel.placeComponent(this.promptLabel, 0, 0, 0, 1, 1, new Insets(0, 0, promptBottomInset, 0), 18, 1.0D, 0.0D);
      }

      this.contentPanel.placeComponent(this.inputComponent, 0, 1, 0, 0, 1, new Insets(0, leftInset, 0, rightInset), 18, 1.0D, 1.0D);
      this.inputComponent.setEntries(this.dialogAction.getEntryAtoms());
    }

    this.populateDefaults();
    this.initialized = true;
    return true;
  }

  private void populateDefaults() {
    String[] defaults = this.dialogAction.getDefaultValues();
    if (defaults != null) {
      this.inputComponent.setLabels(defaults);
    }

  }

  /**
   * Maps each input-method string to its input class and throws IllegalStateException for any
   * other value.
   */
  private InputComponent createInputComponent() {
    String inputMethod = this.dialogAction.getInputMethod();
    String[] labels = this.dialogAction.getEntryLabels();
    if (inputMethod.equals(iGetUserInput.TEXT_FIELD)) {
      return new TextFieldInput(labels);
    } else if (inputMethod.equals("Checkboxes")) {
      return new CheckBoxInput(labels);
    } else if (inputMethod.equals("Radio buttons")) {
      return new RadioButtonInput(labels);
    } else if (inputMethod.equals("Popup menu")) {
      return new ComboBoxInput(labels);
    } else if (inputMethod.equals("List")) {
      return new ListInput(labels);
    } else {
      throw new IllegalStateException("Unable to identify input method: " + inputMethod);
    }
  }

  public void refreshDisplay() {
    if (this.promptLabel != null) {
      this.promptLabel.repaint();
    }

  }

  public boolean applyInput() {
    // Passes the control's entries to the action and always accepts.
    this.dialogAction.setSelections(this.inputComponent.getEntries());
    return true;
  }

  public String getTitleProxy() {
    return this.dialogAction.getTitle();
  }
}
