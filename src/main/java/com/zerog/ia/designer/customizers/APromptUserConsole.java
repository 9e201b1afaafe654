/*
 * Edits a PromptUserConsole action in the designer: a title, a message, up to three option labels
 * that each have a return, continue or cancel dismissal choice, and the name of the variable that
 * receives the result. populateFromAction copies the action's values into the widgets. A value
 * that is null, blank or equal to its default is shown as the default text in the default-value
 * colour. User edits come back through handleFieldEdit for text inputs and actionPerformed for
 * buttons, and each one writes a single named property with setActionProperty. The action's
 * buttonCombination decides which option rows are active, and toggling option 1 or 2 rewrites it
 * and repopulates the whole panel.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.actions.PromptUserConsole;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ButtonGroup;

import unnamed.ZeroGCheckBox;
import unnamed.ZeroGColors;
import unnamed.ZeroGEditEvent;
import unnamed.ZeroGEditListener;
import unnamed.ZeroGFonts;
import unnamed.ZeroGGridBagPanel;
import unnamed.ZeroGLabel;
import unnamed.ZeroGPanelUtil;
import unnamed.ZeroGRadioButton;
import unnamed.ZeroGResources;
import unnamed.ZeroGTextArea;
import unnamed.ZeroGTextField;

/**
 * Defines the customizer used to customize a prompt user console action.
 */

public class APromptUserConsole extends ActionDashboard implements ActionListener, ZeroGEditListener {
    /** Contains the label for the title field. */
    private ZeroGLabel titleLabel;

    /** Contains the label for the message area. */
    private ZeroGLabel messageLabel;

    /** Contains the label for the text field that specifies the variable name to write results to. */
    private ZeroGLabel variableLabel;

    /** Contains the text field that shows the title of the prompt. */
    private ZeroGTextField titleField;

    /** Contains the text field that shows option 0 for the prompt. */
    private ZeroGTextField option0Field;

    /** Contains the text field that shows option 1 for the prompt. */
    private ZeroGTextField option1Field;

    /** Contains the text field that shows option 2 for the prompt. */
    private ZeroGTextField option2Field;

    /** Contains the text field that shows the resulting variable for the prompt. */
    private ZeroGTextField variableField;

    /** Contains the text area for editing the message. */
    private ZeroGTextArea messageArea;

    /** Contains the label for instructing how the prompt should be dismissed. */
    private ZeroGLabel option0IfChosenLabel;

    /** Contains the label for instructing how the prompt should be dismissed. */
    private ZeroGLabel option1IfChosenLabel;

    /** Contains the label for instructing how the prompt should be dismissed. */
    private ZeroGLabel option2IfChosenLabel;

    /** Contains the check box which toggles the button for the option0 prompt setting. */
    private ZeroGCheckBox option0Radio;

    /** Contains the check box which toggles the button for the option1 prompt setting. */
    private ZeroGCheckBox option1Radio;

    /** Contains the check box which toggles the button for the option2 prompt setting. */
    private ZeroGCheckBox option2Radio;

    /** Contains the radio button for returning to the previous panel. */
    private ZeroGRadioButton option0ReturnRadio;

    /** Contains the radio button for continuing to the next panel. */
    private ZeroGRadioButton option0ContinueRadio;

    /** Contains the radio button for cancelling out of the installer. */
    private ZeroGRadioButton option0CancelRadio;

    /** Contains the radio button for returning to the previous panel. */
    private ZeroGRadioButton option1ReturnRadio;

    /** Contains the radio button for continuing to the next panel. */
    private ZeroGRadioButton option1ContinueRadio;

    /** Contains the radio button for cancelling out of the installer. */
    private ZeroGRadioButton option1CancelRadio;

    /** Contains the radio button for returning to the previous panel. */
    private ZeroGRadioButton option2ReturnRadio;

    /** Contains the radio button for continuing to the next panel. */
    private ZeroGRadioButton option2ContinueRadio;

    /** Contains the radio button for cancelling out of the installer. */
    private ZeroGRadioButton option2CancelRadio;

    /** Contains the radio button group for the option0 prompt dismissal settings. */
    private ButtonGroup option0Group;

    /** Contains the radio button group for the option1 prompt dismissal settings. */
    private ButtonGroup option1Group;

    /** Contains the radio button group for the option2 prompt dismissal settings. */
    private ButtonGroup option2Group;

    private PropertyChangeSupport propertyChangeSupport = null;

    /**
     * Holds the inherited action cast to PromptUserConsole; it is set by populateFromAction, or on
     * demand in actionPerformed if a button fires first.
     */
    private PromptUserConsole promptAction;

    /**
     * The order matters: layoutComponents and addListeners dereference the widgets built by
     * createComponents, and finishLayout runs only after every component has been added to the
     * content panel.
     */
    public APromptUserConsole(String text) {
        super(text);
        setFont(ZeroGFonts.defaultFont);
        createComponents();
        layoutComponents();
        addListeners();
        ZeroGPanelUtil.finishLayout(super.contentPanel);
    }

    /**
     * Uses the action's display name as the dashboard text.
     */
    public APromptUserConsole() {
        this(PromptUserConsole.DISPLAY_NAME);
    }

    /**
     * Builds all widgets but fills in no action values; populateFromAction does that later.
     */
    private void createComponents() {
        titleLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.title"));
        this.messageLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.APromptUserConsole.message"), 2);
        this.titleField = new ZeroGTextField(35);
        this.messageArea = new ZeroGTextArea("", 1, 40);
        this.option0Radio = new ZeroGCheckBox(ZeroGResources.getString("Designer.Customizer.APromptUserConsole.option0"));
        this.option0Field = new ZeroGTextField();
        this.option0IfChosenLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.APromptUserConsole.ifChosen"));
        // Each option's three dismissal radios share one ButtonGroup, so at most one of Return,
        // Continue or Cancel is selected per option.
        this.option0Group = new ButtonGroup();
        this.option0ReturnRadio = new ZeroGRadioButton(ZeroGResources.getString("Designer.Customizer.APromptUserConsole.returnToPrevious"), false);
        // Continue starts selected, so every group has a choice shown before any action values are
        // loaded.
        this.option0ContinueRadio = new ZeroGRadioButton(ZeroGResources.getString("Designer.Customizer.APromptUserConsole.continueToNext"), true);
        this.option0CancelRadio = new ZeroGRadioButton(ZeroGResources.getString("Designer.Customizer.APromptUserConsole.cancelAndExit"), false);
        this.option0Group.add(this.option0ReturnRadio);
        this.option0Group.add(this.option0ContinueRadio);
        this.option0Group.add(this.option0CancelRadio);
        this.option1Radio = new ZeroGCheckBox(ZeroGResources.getString("Designer.Customizer.APromptUserConsole.option1"));
        this.option1Field = new ZeroGTextField();
        this.option1IfChosenLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.APromptUserConsole.ifChosen"));
        this.option1Group = new ButtonGroup();
        this.option1ReturnRadio = new ZeroGRadioButton(ZeroGResources.getString("Designer.Customizer.APromptUserConsole.returnToPrevious"), false);
        this.option1ContinueRadio = new ZeroGRadioButton(ZeroGResources.getString("Designer.Customizer.APromptUserConsole.continueToNext"), true);
        this.option1CancelRadio = new ZeroGRadioButton(ZeroGResources.getString("Designer.Customizer.APromptUserConsole.cancelAndExit"), false);
        this.option1Group.add(this.option1ReturnRadio);
        this.option1Group.add(this.option1ContinueRadio);
        this.option1Group.add(this.option1CancelRadio);
        this.option2Radio = new ZeroGCheckBox(ZeroGResources.getString("Designer.Customizer.APromptUserConsole.option2"));
        this.option2Field = new ZeroGTextField();
        this.option2IfChosenLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.APromptUserConsole.ifChosen"));
        this.option2Group = new ButtonGroup();
        this.option2ReturnRadio = new ZeroGRadioButton(ZeroGResources.getString("Designer.Customizer.APromptUserConsole.returnToPrevious"), false);
        this.option2ContinueRadio = new ZeroGRadioButton(ZeroGResources.getString("Designer.Customizer.APromptUserConsole.continueToNext"), true);
        this.option2CancelRadio = new ZeroGRadioButton(ZeroGResources.getString("Designer.Customizer.APromptUserConsole.cancelAndExit"), false);
        this.option2Group.add(this.option2ReturnRadio);
        this.option2Group.add(this.option2ContinueRadio);
        this.option2Group.add(this.option2CancelRadio);
        // The results-variable label reuses the string keyed under AGetUserInputConsole instead of
        // a key of its own.
        this.variableLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AGetUserInputConsole.resultsVariable"));
        this.variableField = new ZeroGTextField();
    }

    /**
     * Lays out a nested options grid first, then places the title, message, options and variable
     * rows on the inherited content panel.
     */
    private void layoutComponents() {
        ZeroGGridBagPanel optionsPanel = new ZeroGGridBagPanel();
        // Each option gets one row in the nested grid: check box, label field, "if chosen" label,
        // then the Return, Continue and Cancel radios in columns 0 to 5.
        int i = 0;
        optionsPanel.addComponent(this.option0Radio, 0, i, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0d, 0.0d);
        optionsPanel.addComponent(this.option0Field, 1, i, 1, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0d, 0.0d);
        optionsPanel.addComponent(this.option0IfChosenLabel, 2, i, 1, 1, 0, new Insets(0, 3, 0, 0), 17, 0.0d, 0.0d);
        optionsPanel.addComponent(this.option0ReturnRadio, 3, i, 1, 1, 0, new Insets(0, 3, 0, 0), 17, 0.0d, 0.0d);
        optionsPanel.addComponent(this.option0ContinueRadio, 4, i, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0d, 0.0d);
        optionsPanel.addComponent(this.option0CancelRadio, 5, i, 0, 1, 0, new Insets(0, 0, 0, 0), 13, 0.0d, 0.0d);
        int i2 = i + 1;
        // Rows after the first get a top inset of 3 to space them from the row above.
        optionsPanel.addComponent(this.option1Radio, 0, i2, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0d, 0.0d);
        optionsPanel.addComponent(this.option1Field, 1, i2, 1, 1, 2, new Insets(3, 0, 0, 0), 17, 1.0d, 0.0d);
        optionsPanel.addComponent(this.option1IfChosenLabel, 2, i2, 1, 1, 0, new Insets(3, 3, 0, 0), 17, 0.0d, 0.0d);
        optionsPanel.addComponent(this.option1ReturnRadio, 3, i2, 1, 1, 0, new Insets(3, 3, 0, 0), 17, 0.0d, 0.0d);
        optionsPanel.addComponent(this.option1ContinueRadio, 4, i2, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0d, 0.0d);
        optionsPanel.addComponent(this.option1CancelRadio, 5, i2, 0, 1, 0, new Insets(3, 0, 0, 0), 13, 0.0d, 0.0d);
        int i3 = i2 + 1;
        optionsPanel.addComponent(this.option2Radio, 0, i3, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0d, 0.0d);
        optionsPanel.addComponent(this.option2Field, 1, i3, 1, 1, 2, new Insets(3, 0, 0, 0), 17, 1.0d, 0.0d);
        optionsPanel.addComponent(this.option2IfChosenLabel, 2, i3, 1, 1, 0, new Insets(3, 3, 0, 0), 17, 0.0d, 0.0d);
        optionsPanel.addComponent(this.option2ReturnRadio, 3, i3, 1, 1, 0, new Insets(3, 3, 0, 0), 17, 0.0d, 0.0d);
        optionsPanel.addComponent(this.option2ContinueRadio, 4, i3, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0d, 0.0d);
        optionsPanel.addComponent(this.option2CancelRadio, 5, i3, 0, 1, 0, new Insets(3, 0, 0, 0), 13, 0.0d, 0.0d);
        // The counters give the content panel rows: title at 0, message at i4 = 1, options at i5 =
        // 2 and variable at i6 = 3, with i7 = 4.
        int i4 = 0 + 1;
        super.contentPanel.addComponent(this.titleLabel, 0, 0, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0d, 0.0d);
        super.contentPanel.addComponent(this.titleField, 1, 0, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0d, 0.0d);
        int i5 = i4 + 1;
        super.contentPanel.addComponent(this.messageLabel, 0, i4, 1, 1, 2, new Insets(5, 10, 0, 0), 18, 0.0d, 0.0d);
        // The message area is the only component here given weight 1.0 in both directions, so it
        // takes up extra space when the dashboard grows.
        super.contentPanel.addComponent(this.messageArea, 1, i4, 0, 1, 1, new Insets(5, 5, 0, 10), 11, 1.0d, 1.0d);
        int i6 = i5 + 1;
        // The whole options grid sits in one cell of row 2.
        super.contentPanel.addComponent(optionsPanel, 0, i5, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 0.0d, 0.0d);
        int i7 = i6 + 1;
        super.contentPanel.addComponent(this.variableLabel, 0, i6, 1, 1, 2, new Insets(10, 10, 0, 0), 17, 0.0d, 0.0d);
        // i7 - 1 evaluates to 3, the same row as the variable label, so the label and field sit
        // side by side.
        super.contentPanel.addComponent(this.variableField, 1, i7 - 1, 0, 1, 2, new Insets(10, 5, 10, 10), 17, 1.0d, 0.0d);
    }

    /**
     * Text inputs report through the edit listener to handleFieldEdit, and check boxes and radios
     * report through the action listener to actionPerformed.
     */
    private void addListeners() {
        this.titleField.addEditListener(this);
        this.messageArea.addEditListener(this);
        this.option0Field.addEditListener(this);
        this.option1Field.addEditListener(this);
        this.option2Field.addEditListener(this);
        this.variableField.addEditListener(this);
        this.option0Radio.addActionListener(this);
        this.option0ReturnRadio.addActionListener(this);
        this.option0ContinueRadio.addActionListener(this);
        this.option0CancelRadio.addActionListener(this);
        this.option1Radio.addActionListener(this);
        this.option1ReturnRadio.addActionListener(this);
        this.option1ContinueRadio.addActionListener(this);
        this.option1CancelRadio.addActionListener(this);
        this.option2Radio.addActionListener(this);
        this.option2ReturnRadio.addActionListener(this);
        this.option2ContinueRadio.addActionListener(this);
        this.option2CancelRadio.addActionListener(this);
    }

    /**
     * Reloads every widget from the action, and is also called again by actionPerformed after the
     * button combination changes.
     */
    public void populateFromAction() {
        this.promptAction = (PromptUserConsole) super.action;
        // Option 0 is always on, and only options 1 and 2 depend on the stored combination.
        this.option0Radio.setSelected(true);
        // The combination works as a two-bit value: 0 means option 0 only, 1 adds option 1, 2 adds
        // option 2, and 3 enables all three.
        int i = this.promptAction.getButtonCombination();
        // For example, with i = 2, option 1's check box is cleared and its field, label and radios
        // are disabled, while option 2's are selected and enabled.
        this.option1Radio.setSelected(i == 1 || i == 3);
        this.option1IfChosenLabel.setEnabled(i == 1 || i == 3);
        this.option1Field.setEnabled(i == 1 || i == 3);
        this.option1ContinueRadio.setEnabled(i == 1 || i == 3);
        this.option1ReturnRadio.setEnabled(i == 1 || i == 3);
        this.option1CancelRadio.setEnabled(i == 1 || i == 3);
        this.option2Radio.setSelected(i == 2 || i == 3);
        this.option2IfChosenLabel.setEnabled(i == 2 || i == 3);
        this.option2Field.setEnabled(i == 2 || i == 3);
        this.option2ContinueRadio.setEnabled(i == 2 || i == 3);
        this.option2ReturnRadio.setEnabled(i == 2 || i == 3);
        this.option2CancelRadio.setEnabled(i == 2 || i == 3);
        String title = this.promptAction.getTitle();
        // A missing, blank or default title is shown as the default text in the default-value
        // colour, so the user can tell it apart from an entered value. The message, option labels
        // and variable name below follow the same rule.
        if (title == null || title.trim().equals("") || title.trim().equals(PromptUserConsole.DEFAULT_TITLE)) {
            this.titleField.setText(PromptUserConsole.DEFAULT_TITLE);
            this.titleField.setForeground(ZeroGColors.getDefaultValueColor());
        } else {
            this.titleField.setText(title);
            this.titleField.setForeground(ZeroGColors.getValueColor());
        }
        String message = this.promptAction.getMessage();
        if (message == null || message.trim().equals("") || message.trim().equals(PromptUserConsole.DEFAULT_MESSAGE)) {
            this.messageArea.setText(PromptUserConsole.DEFAULT_MESSAGE);
            this.messageArea.setForeground(ZeroGColors.getDefaultValueColor());
        } else {
            this.messageArea.setText(message);
            this.messageArea.setForeground(ZeroGColors.getValueColor());
        }
        String option0Label = this.promptAction.getOption0Label();
        if (option0Label == null || option0Label.trim().equals("") || option0Label.trim().equals(PromptUserConsole.DEFAULT_OPTION_LABEL)) {
            this.option0Field.setText(PromptUserConsole.DEFAULT_OPTION_LABEL);
            this.option0Field.setForeground(ZeroGColors.getDefaultValueColor());
        } else {
            this.option0Field.setText(option0Label);
            this.option0Field.setForeground(ZeroGColors.getValueColor());
        }
        String option1Label = this.promptAction.getOption1Label();
        if (option1Label == null || option1Label.trim().equals("") || option1Label.trim().equals(PromptUserConsole.DEFAULT_OPTION_LABEL)) {
            this.option1Field.setText(PromptUserConsole.DEFAULT_OPTION_LABEL);
            this.option1Field.setForeground(ZeroGColors.getDefaultValueColor());
        } else {
            this.option1Field.setText(option1Label);
            this.option1Field.setForeground(ZeroGColors.getValueColor());
        }
        String option2Label = this.promptAction.getOption2Label();
        if (option2Label == null || option2Label.trim().equals("") || option2Label.trim().equals(PromptUserConsole.DEFAULT_OPTION_LABEL)) {
            this.option2Field.setText(PromptUserConsole.DEFAULT_OPTION_LABEL);
            this.option2Field.setForeground(ZeroGColors.getDefaultValueColor());
        } else {
            this.option2Field.setText(option2Label);
            this.option2Field.setForeground(ZeroGColors.getValueColor());
        }
        String variableName = this.promptAction.getVariableName();
        if (variableName == null || variableName.trim().equals("") || variableName.trim().equals(PromptUserConsole.DEFAULT_VARIABLE_NAME)) {
            this.variableField.setText(PromptUserConsole.DEFAULT_VARIABLE_NAME);
            this.variableField.setForeground(ZeroGColors.getDefaultValueColor());
        } else {
            this.variableField.setText(variableName);
            this.variableField.setForeground(ZeroGColors.getValueColor());
        }
        // This applies only when the enclosing panel returned by TaskCustomizer.getParentPanel is
        // a TActions.
        if (TaskCustomizer.getParentPanel(this) instanceof TActions) {
            // Only option 0's stored code is checked. When it is 0 (return), all three options are
            // set to 1 (continue).
            if (this.promptAction.getOption0DismissalAction() == 0) {
                setActionProperty(this.promptAction, "option0DismissalAction", null, new Integer(1));
                setActionProperty(this.promptAction, "option1DismissalAction", null, new Integer(1));
                setActionProperty(this.promptAction, "option2DismissalAction", null, new Integer(1));
            }
            // In that context the Return radios stay disabled even when no codes were rewritten.
            this.option0ReturnRadio.setEnabled(false);
            this.option1ReturnRadio.setEnabled(false);
            this.option2ReturnRadio.setEnabled(false);
        }
        // Dismissal codes map to radios as 0 = Return, 1 = Continue and 2 = Cancel, matching the
        // values actionPerformed writes. The code is read back from the action after any rewrite
        // above.
        if (this.option0Group != null) {
            switch (this.promptAction.getOption0DismissalAction()) {
                case 0:
                    this.option0ReturnRadio.setSelected(true);
                    break;
                case 1:
                    this.option0ContinueRadio.setSelected(true);
                    break;
                case 2:
                    this.option0CancelRadio.setSelected(true);
                    break;
                default:
                    // For an unknown code, only a message is printed, and the group keeps whatever
                    // radio it already had selected, such as the initial Continue.
                    System.err.println("APromptUserConsole (ERROR): unrecognized option0 dismissal action directive");
                    break;
            }
        }
        if (this.option1Group != null) {
            switch (this.promptAction.getOption1DismissalAction()) {
                case 0:
                    this.option1ReturnRadio.setSelected(true);
                    break;
                case 1:
                    this.option1ContinueRadio.setSelected(true);
                    break;
                case 2:
                    this.option1CancelRadio.setSelected(true);
                    break;
                default:
                    System.err.println("APromptUserConsole (ERROR): unrecognized option1 dismissal action directive");
                    break;
            }
        }
        if (this.option2Group != null) {
            switch (this.promptAction.getOption2DismissalAction()) {
                case 0:
                    this.option2ReturnRadio.setSelected(true);
                    break;
                case 1:
                    this.option2ContinueRadio.setSelected(true);
                    break;
                case 2:
                    this.option2CancelRadio.setSelected(true);
                    break;
                default:
                    System.err.println("APromptUserConsole (ERROR): unrecognized option2 dismissal action directive");
                    break;
            }
        }
    }

    /**
     * Identifies the edited widget by reference, stores its text under the matching property name,
     * and switches it to the value colour, since the text is now user-entered and no longer shown
     * as a default.
     */
    public void handleFieldEdit(ZeroGEditEvent event) {
        Component component = (Component) event.getSource();
        if (component == this.messageArea) {
            // The message area is read with getTextValue, whereas the single-line fields use
            // getText.
            setActionProperty(this.promptAction, "message", null, this.messageArea.getTextValue());
            this.messageArea.setForeground(ZeroGColors.getValueColor());
        } else if (component == this.titleField) {
            setActionProperty(this.promptAction, "title", null, this.titleField.getText());
            this.titleField.setForeground(ZeroGColors.getValueColor());
            // Only the title edit also calls refreshTitle, after the new title has been stored.
            refreshTitle();
        } else if (component == this.option0Field) {
            setActionProperty(this.promptAction, "option0Label", null, this.option0Field.getText());
            this.option0Field.setForeground(ZeroGColors.getValueColor());
        } else if (component == this.option1Field) {
            setActionProperty(this.promptAction, "option1Label", null, this.option1Field.getText());
            this.option1Field.setForeground(ZeroGColors.getValueColor());
        } else if (component == this.option2Field) {
            setActionProperty(this.promptAction, "option2Label", null, this.option2Field.getText());
            this.option2Field.setForeground(ZeroGColors.getValueColor());
        } else if (component == this.variableField) {
            setActionProperty(this.promptAction, "variableName", null, this.variableField.getText());
            this.variableField.setForeground(ZeroGColors.getValueColor());
        }
    }

    /**
     * Dismissal radios each write one fixed code, and the option check boxes change which options
     * are active.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        Component component = (Component) actionEvent.getSource();
        // promptAction is otherwise set only in populateFromAction, so it is fetched here if a
        // button fires before that.
        if (this.promptAction == null) {
            this.promptAction = (PromptUserConsole) super.action;
        }
        if (component == this.option0ReturnRadio) {
            // The codes written here (0 Return, 1 Continue, 2 Cancel) are the ones
            // populateFromAction switches on.
            setActionProperty(this.promptAction, "option0DismissalAction", null, new Integer(0));
        } else if (component == this.option0ContinueRadio) {
            setActionProperty(this.promptAction, "option0DismissalAction", null, new Integer(1));
        } else if (component == this.option0CancelRadio) {
            setActionProperty(this.promptAction, "option0DismissalAction", null, new Integer(2));
        } else if (component == this.option1ReturnRadio) {
            setActionProperty(this.promptAction, "option1DismissalAction", null, new Integer(0));
        } else if (component == this.option1ContinueRadio) {
            setActionProperty(this.promptAction, "option1DismissalAction", null, new Integer(1));
        } else if (component == this.option1CancelRadio) {
            setActionProperty(this.promptAction, "option1DismissalAction", null, new Integer(2));
        } else if (component == this.option2ReturnRadio) {
            setActionProperty(this.promptAction, "option2DismissalAction", null, new Integer(0));
        } else if (component == this.option2ContinueRadio) {
            setActionProperty(this.promptAction, "option2DismissalAction", null, new Integer(1));
        } else if (component == this.option2CancelRadio) {
            setActionProperty(this.promptAction, "option2DismissalAction", null, new Integer(2));
        } else if (component == this.option0Radio) {
            // Re-selecting option 0 on every click keeps it from being unchecked, which matches
            // populateFromAction's rule that option 0 is always on.
            this.option0Radio.setSelected(true);
        } else if (component == this.option1Radio || component == this.option2Radio) {
            // bit 1 enables option 1, bit 2 enables option 2
            int i = 0;
            // For example, option 1 checked with option 2 cleared gives 1, and both checked gives
            // 3.
            if (this.option1Radio.isSelected()) {
                i = 0 + 1;
            }
            if (this.option2Radio.isSelected()) {
                i += 2;
            }
            setActionProperty(this.promptAction, "buttonCombination", null, new Integer(i));
            // Repopulating makes the enabled state of each option row follow the new combination.
            // It also reloads every field and reruns the TActions handling.
            populateFromAction();
        }
    }
}
