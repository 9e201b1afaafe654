/*
 * Edits a show-dialog action in the installer designer. The controls cover the title, label,
 * message, alert level, up to three dialog buttons with a dismissal choice for each, and a results
 * variable. Every edit is written straight back to the action through setActionProperty.
 * refreshFromAction copies the action's stored state into the controls, and the preview button
 * builds a live dialog from that same stored state. The constructor creates, lays out and wires
 * the controls in that order. refreshFromAction should run before any text edit, because
 * handleFieldEdit uses the cached action without checking it for null.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.actions.ShowDialogAction;
import com.zerog.ui.gui.iStandardDialog;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ButtonGroup;

import unnamed.FrameFinder;
import unnamed.GridBagPanel;
import unnamed.PushButton;
import unnamed.ColorScheme;
import unnamed.FontSet;
import unnamed.TextAreaField;
import unnamed.TextLabel;
import unnamed.LayoutUtil;
import unnamed.OptionRadioButton;
import unnamed.TextInputField;
import unnamed.FieldValidator;
import unnamed.CheckBoxButton;
import unnamed.FieldEditEvent;
import unnamed.StandardDialogFactory;
import unnamed.LocalizedStrings;

/**
 * One instance is the only ActionListener for every button and radio, and the only FieldValidator
 * for every text control. Both handlers therefore work out which control fired by comparing the
 * event source by identity against the fields.
 */
public class AShowDialogAction extends ActionDashboard implements ActionListener, FieldValidator {
    private TextLabel titleLabel;
    private TextLabel labelPrompt;
    private TextLabel messageLabel;
    private TextLabel resultsVariablePrompt;
    private TextInputField titleField;
    private TextInputField buttonLabelField;
    private TextInputField cancelButtonLabelField;
    private TextInputField detailsButtonLabelField;
    private TextInputField variableNameField;
    private TextAreaField labelArea;
    private TextAreaField narrativeArea;
    public PushButton previewButton;
    private TextLabel dialogTypePrompt;
    private TextLabel ifChosenPrompt0;
    private TextLabel ifChosenPrompt1;
    private TextLabel ifChosenPrompt2;
    private CheckBoxButton button0CheckBox;
    private CheckBoxButton button1CheckBox;
    private CheckBoxButton button2CheckBox;
    private OptionRadioButton informationRadio;
    private OptionRadioButton warningRadio;
    private OptionRadioButton errorRadio;
    private OptionRadioButton queryRadio;
    private OptionRadioButton button0ReturnRadio;
    private OptionRadioButton button0ContinueRadio;
    private OptionRadioButton button0CancelRadio;
    private OptionRadioButton button1ReturnRadio;
    private OptionRadioButton button1ContinueRadio;
    private OptionRadioButton button1CancelRadio;
    private OptionRadioButton button2ReturnRadio;
    private OptionRadioButton button2ContinueRadio;
    private OptionRadioButton button2CancelRadio;
    /**
     * Keeps the four alert-level radios mutually exclusive, so selecting one in refreshFromAction
     * clears the others.
     */
    private ButtonGroup alertLevelGroup;
    /**
     * Each button row has its own group, so the three dismissal choices of one row exclude each
     * other without affecting the other rows.
     */
    private ButtonGroup dismissalGroup0;
    private ButtonGroup dismissalGroup1;
    private ButtonGroup dismissalGroup2;
    private PropertyChangeSupport changeSupport = null;
    /**
     * A cached cast of editedAction. It stays null until refreshFromAction runs or actionPerformed
     * fills it on its first event.
     */
    private ShowDialogAction action;

    /**
     * The order matters: layoutComponents and addListeners read the fields that createComponents
     * fills, so running them first would hit nulls. finishPanel runs last, once every control is
     * on contentPanel.
     */
    public AShowDialogAction(String s) {
        super(s);
        this.setFont(FontSet.defaultFont);
        this.createComponents();
        this.layoutComponents();
        this.addListeners();
        LayoutUtil.finishPanel(super.contentPanel);
    }

    public AShowDialogAction() {
        // Uses the action type's visualName as the panel title.
        this(ShowDialogAction.visualName);
    }

    /**
     * The initial selections (warning, and continue on every row) are only placeholders until
     * refreshFromAction overwrites them from the action. Each row gets its own ifChosen label
     * instance, even though the text is the same, because a Swing component can sit in only one
     * container.
     */
    private void createComponents() {
        this.titleLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.title"));
        this.labelPrompt = new TextLabel(LocalizedStrings.get("Designer.Customizer.AShowDialogAction.label"));
        this.messageLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.AShowDialogAction.message"), 2);
        this.titleField = new TextInputField(35);
        this.labelArea = new TextAreaField("", 1, 40);
        this.narrativeArea = new TextAreaField("", 1, 40);
        this.previewButton = new PushButton(LocalizedStrings.get("Designer.Customizer.AShowDialogAction.previewDialog"));
        this.dialogTypePrompt = new TextLabel(LocalizedStrings.get("Designer.Customizer.AShowDialogAction.dialogType"));
        this.alertLevelGroup = new ButtonGroup();
        this.informationRadio = new OptionRadioButton(LocalizedStrings.get("Designer.Customizer.AShowDialogAction.information"), false);
        this.warningRadio = new OptionRadioButton(LocalizedStrings.get("Designer.Customizer.warning"), true);
        this.errorRadio = new OptionRadioButton(LocalizedStrings.get("Designer.Customizer.AShowDialogAction.error"), false);
        this.queryRadio = new OptionRadioButton(LocalizedStrings.get("Designer.Customizer.AShowDialogAction.query"), false);
        this.alertLevelGroup.add(this.informationRadio);
        this.alertLevelGroup.add(this.warningRadio);
        this.alertLevelGroup.add(this.errorRadio);
        this.alertLevelGroup.add(this.queryRadio);
        this.button0CheckBox = new CheckBoxButton(LocalizedStrings.get("Designer.Customizer.AShowDialogAction.button0"));
        this.buttonLabelField = new TextInputField();
        this.ifChosenPrompt0 = new TextLabel(LocalizedStrings.get("Designer.Customizer.AShowDialogAction.ifChosen"));
        this.dismissalGroup0 = new ButtonGroup();
        this.button0ReturnRadio = new OptionRadioButton(LocalizedStrings.get("Designer.Customizer.AShowDialogAction.returnToPrevious"), false);
        this.button0ContinueRadio = new OptionRadioButton(LocalizedStrings.get("Designer.Customizer.AShowDialogAction.continueToNext"), true);
        this.button0CancelRadio = new OptionRadioButton(LocalizedStrings.get("Designer.Customizer.AShowDialogAction.cancelAndExit"), false);
        this.dismissalGroup0.add(this.button0ReturnRadio);
        this.dismissalGroup0.add(this.button0ContinueRadio);
        this.dismissalGroup0.add(this.button0CancelRadio);
        this.button1CheckBox = new CheckBoxButton(LocalizedStrings.get("Designer.Customizer.AShowDialogAction.button1"));
        this.cancelButtonLabelField = new TextInputField();
        this.ifChosenPrompt1 = new TextLabel(LocalizedStrings.get("Designer.Customizer.AShowDialogAction.ifChosen"));
        this.dismissalGroup1 = new ButtonGroup();
        this.button1ReturnRadio = new OptionRadioButton(LocalizedStrings.get("Designer.Customizer.AShowDialogAction.returnToPrevious"), false);
        this.button1ContinueRadio = new OptionRadioButton(LocalizedStrings.get("Designer.Customizer.AShowDialogAction.continueToNext"), true);
        this.button1CancelRadio = new OptionRadioButton(LocalizedStrings.get("Designer.Customizer.AShowDialogAction.cancelAndExit"), false);
        this.dismissalGroup1.add(this.button1ReturnRadio);
        this.dismissalGroup1.add(this.button1ContinueRadio);
        this.dismissalGroup1.add(this.button1CancelRadio);
        this.button2CheckBox = new CheckBoxButton(LocalizedStrings.get("Designer.Customizer.AShowDialogAction.button2"));
        this.detailsButtonLabelField = new TextInputField();
        this.ifChosenPrompt2 = new TextLabel(LocalizedStrings.get("Designer.Customizer.AShowDialogAction.ifChosen"));
        this.dismissalGroup2 = new ButtonGroup();
        this.button2ReturnRadio = new OptionRadioButton(LocalizedStrings.get("Designer.Customizer.AShowDialogAction.returnToPrevious"), false);
        this.button2ContinueRadio = new OptionRadioButton(LocalizedStrings.get("Designer.Customizer.AShowDialogAction.continueToNext"), true);
        this.button2CancelRadio = new OptionRadioButton(LocalizedStrings.get("Designer.Customizer.AShowDialogAction.cancelAndExit"), false);
        this.dismissalGroup2.add(this.button2ReturnRadio);
        this.dismissalGroup2.add(this.button2ContinueRadio);
        this.dismissalGroup2.add(this.button2CancelRadio);
        this.resultsVariablePrompt = new TextLabel(LocalizedStrings.get("Designer.Customizer.AShowDialogAction.resultsVariable"));
        this.variableNameField = new TextInputField();
    }

    /**
     * The alert radios and the button rows go into two nested panels first. Those panels are then
     * placed on contentPanel row by row, with a running row counter.
     */
    private void layoutComponents() {
        GridBagPanel dialogTypePanel = new GridBagPanel();
        dialogTypePanel.addConstrained(this.warningRadio, 0, 0, 1, 0, 0, new Insets(0, 0, 0, 0), 17, 1.0, 0.0);
        dialogTypePanel.addConstrained(this.errorRadio, 1, 0, 1, 0, 0, new Insets(0, 0, 0, 0), 17, 1.0, 0.0);
        dialogTypePanel.addConstrained(this.informationRadio, 2, 0, 1, 0, 0, new Insets(0, 0, 0, 0), 17, 1.0, 0.0);
        dialogTypePanel.addConstrained(this.queryRadio, 3, 0, 1, 0, 0, new Insets(0, 0, 0, 0), 17, 1.0, 0.0);
        GridBagPanel buttonsPanel = new GridBagPanel();
        // Each increment moves the next group of controls onto a new grid row of buttonsPanel.
        // This keeps checkbox, label field, prompt and the three radios of one button on the same
        // line.
        int buttonRow = 0;
        buttonsPanel.addConstrained(this.button0CheckBox, 0, buttonRow, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        buttonsPanel.addConstrained(this.buttonLabelField, 1, buttonRow, 1, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0, 0.0);
        buttonsPanel.addConstrained(this.ifChosenPrompt0, 2, buttonRow, 1, 1, 0, new Insets(0, 3, 0, 0), 17, 0.0, 0.0);
        buttonsPanel.addConstrained(this.button0ReturnRadio, 3, buttonRow, 1, 1, 0, new Insets(0, 3, 0, 0), 17, 0.0, 0.0);
        buttonsPanel.addConstrained(this.button0ContinueRadio, 4, buttonRow, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        buttonsPanel.addConstrained(this.button0CancelRadio, 5, buttonRow, 0, 1, 0, new Insets(0, 0, 0, 0), 13, 0.0, 0.0);
        buttonRow++;
        buttonsPanel.addConstrained(this.button1CheckBox, 0, buttonRow, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0, 0.0);
        buttonsPanel.addConstrained(this.cancelButtonLabelField, 1, buttonRow, 1, 1, 2, new Insets(3, 5, 0, 0), 17, 1.0, 0.0);
        buttonsPanel.addConstrained(this.ifChosenPrompt1, 2, buttonRow, 1, 1, 0, new Insets(3, 3, 0, 0), 17, 0.0, 0.0);
        buttonsPanel.addConstrained(this.button1ReturnRadio, 3, buttonRow, 1, 1, 0, new Insets(3, 3, 0, 0), 17, 0.0, 0.0);
        buttonsPanel.addConstrained(this.button1ContinueRadio, 4, buttonRow, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0, 0.0);
        buttonsPanel.addConstrained(this.button1CancelRadio, 5, buttonRow, 0, 1, 0, new Insets(3, 0, 0, 0), 13, 0.0, 0.0);
        buttonRow++;
        buttonsPanel.addConstrained(this.button2CheckBox, 0, buttonRow, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0, 0.0);
        buttonsPanel.addConstrained(this.detailsButtonLabelField, 1, buttonRow, 1, 1, 2, new Insets(3, 5, 0, 0), 17, 1.0, 0.0);
        buttonsPanel.addConstrained(this.ifChosenPrompt2, 2, buttonRow, 1, 1, 0, new Insets(3, 3, 0, 0), 17, 0.0, 0.0);
        buttonsPanel.addConstrained(this.button2ReturnRadio, 3, buttonRow, 1, 1, 0, new Insets(3, 3, 0, 0), 17, 0.0, 0.0);
        buttonsPanel.addConstrained(this.button2ContinueRadio, 4, buttonRow, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0, 0.0);
        buttonsPanel.addConstrained(this.button2CancelRadio, 5, buttonRow, 0, 1, 0, new Insets(3, 0, 0, 0), 13, 0.0, 0.0);
        // A separate row counter for contentPanel, independent of buttonRow inside buttonsPanel.
        int row = 0;
        super.contentPanel.addConstrained(this.titleLabel, 0, row, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addConstrained(this.titleField, 1, row, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0, 0.0);
        row++;
        super.contentPanel.addConstrained(this.labelPrompt, 0, row, 1, 1, 2, new Insets(3, 10, 0, 0), 18, 0.0, 0.0);
        super.contentPanel.addConstrained(this.labelArea, 1, row, 0, 1, 1, new Insets(3, 5, 0, 10), 11, 1.0, 1.0);
        row++;
        super.contentPanel.addConstrained(this.messageLabel, 0, row, 1, 1, 2, new Insets(3, 10, 0, 0), 18, 0.0, 0.0);
        super.contentPanel.addConstrained(this.narrativeArea, 1, row, 0, 1, 1, new Insets(3, 5, 0, 10), 11, 1.0, 1.0);
        row++;
        super.contentPanel.addConstrained(this.dialogTypePrompt, 0, row, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0, 0.0);
        // The alert-type panel and the preview button share this row, with the preview button
        // placed after the radios.
        super.contentPanel.addConstrained(dialogTypePanel, 1, row, 2, 1, 0, new Insets(5, 5, 0, 0), 17, 1.0, 0.0);
        super.contentPanel.addConstrained(this.previewButton, 2, row, 0, 1, 0, new Insets(5, 10, 0, 10), 12, 0.0, 0.0);
        row++;
        // The whole three-row buttons panel occupies one row of the outer grid.
        super.contentPanel.addConstrained(buttonsPanel, 0, row, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 0.0, 0.0);
        row++;
        super.contentPanel.addConstrained(this.resultsVariablePrompt, 0, row, 1, 1, 2, new Insets(5, 10, 10, 0), 17, 0.0, 0.0);
        super.contentPanel.addConstrained(this.variableNameField, 1, row, 0, 1, 2, new Insets(5, 5, 10, 10), 17, 1.0, 0.0);
    }

    /**
     * Any control left out here would never push its changes into the action. The checkboxes and
     * radios report through actionPerformed, and the text controls through handleFieldEdit.
     */
    private void addListeners() {
        this.titleField.addValidator(this);
        this.labelArea.addValidator(this);
        this.narrativeArea.addValidator(this);
        this.buttonLabelField.addValidator(this);
        this.cancelButtonLabelField.addValidator(this);
        this.detailsButtonLabelField.addValidator(this);
        this.variableNameField.addValidator(this);
        this.previewButton.addActionListener(this);
        this.button0CheckBox.addActionListener(this);
        this.button0ReturnRadio.addActionListener(this);
        this.button0ContinueRadio.addActionListener(this);
        this.button0CancelRadio.addActionListener(this);
        this.button1CheckBox.addActionListener(this);
        this.button1ReturnRadio.addActionListener(this);
        this.button1ContinueRadio.addActionListener(this);
        this.button1CancelRadio.addActionListener(this);
        this.button2CheckBox.addActionListener(this);
        this.button2ReturnRadio.addActionListener(this);
        this.button2ContinueRadio.addActionListener(this);
        this.button2CancelRadio.addActionListener(this);
        this.informationRadio.addActionListener(this);
        this.warningRadio.addActionListener(this);
        this.errorRadio.addActionListener(this);
        this.queryRadio.addActionListener(this);
    }

    /**
     * Re-reads editedAction and rewrites every control from it. This covers checkbox states,
     * enabled states, text or hint, and the selected radio in each group. actionPerformed also
     * calls it after the button combination changes.
     */
    public void refreshFromAction() {
        this.action = (ShowDialogAction)super.editedAction;
        // The first button is always present, so its checkbox is forced on whatever the
        // combination is.
        this.button0CheckBox.setSelected(true);
        // Bit 1 turns on the cancel row and bit 2 the details row. For example, combination 2
        // leaves row 1 unchecked and disabled and row 2 checked and enabled, and 0 disables both
        // optional rows.
        int buttonCombination = this.action.getButtonCombination();
        this.button1CheckBox.setSelected(buttonCombination == 1 || buttonCombination == 3);
        this.ifChosenPrompt1.setEnabled(buttonCombination == 1 || buttonCombination == 3);
        this.cancelButtonLabelField.setEnabled(buttonCombination == 1 || buttonCombination == 3);
        this.button1ContinueRadio.setEnabled(buttonCombination == 1 || buttonCombination == 3);
        this.button1ReturnRadio.setEnabled(buttonCombination == 1 || buttonCombination == 3);
        this.button1CancelRadio.setEnabled(buttonCombination == 1 || buttonCombination == 3);
        this.button2CheckBox.setSelected(buttonCombination == 2 || buttonCombination == 3);
        this.ifChosenPrompt2.setEnabled(buttonCombination == 2 || buttonCombination == 3);
        this.detailsButtonLabelField.setEnabled(buttonCombination == 2 || buttonCombination == 3);
        this.button2ContinueRadio.setEnabled(buttonCombination == 2 || buttonCombination == 3);
        this.button2ReturnRadio.setEnabled(buttonCombination == 2 || buttonCombination == 3);
        this.button2CancelRadio.setEnabled(buttonCombination == 2 || buttonCombination == 3);
        // Empty or default values show the hint text in the hint color
        String title = this.action.getTitle();
        if (title == null || title.trim().equals("") || title.trim().equals(ShowDialogAction.enterTitleHint)) {
            this.titleField.setText(ShowDialogAction.enterTitleHint);
            this.titleField.setForeground(ColorScheme.getHintTextColor());
        } else {
            this.titleField.setText(title);
            this.titleField.setForeground(ColorScheme.getNormalTextColor());
        }
        // The same rule applies here: null, whitespace-only or hint-equal text shows the hint. For
        // example, a stored label of "  " trims to "" and is replaced by enterLabelHint.
        String label = this.action.getLabel();
        if (label == null || label.trim().equals("") || label.trim().equals(ShowDialogAction.enterLabelHint)) {
            this.labelArea.setText(ShowDialogAction.enterLabelHint);
            this.labelArea.setForeground(ColorScheme.getHintTextColor());
        } else {
            this.labelArea.setText(label);
            this.labelArea.setForeground(ColorScheme.getNormalTextColor());
        }
        String narrative = this.action.getNarrative();
        if (narrative == null || narrative.trim().equals("") || narrative.trim().equals(ShowDialogAction.enterMessageHint)) {
            this.narrativeArea.setText(ShowDialogAction.enterMessageHint);
            this.narrativeArea.setForeground(ColorScheme.getHintTextColor());
        } else {
            this.narrativeArea.setText(narrative);
            this.narrativeArea.setForeground(ColorScheme.getNormalTextColor());
        }
        String buttonLabel = this.action.getButtonLabel();
        if (buttonLabel == null || buttonLabel.trim().equals("") || buttonLabel.trim().equals(ShowDialogAction.enterButtonLabelHint)) {
            this.buttonLabelField.setText(ShowDialogAction.enterButtonLabelHint);
            this.buttonLabelField.setForeground(ColorScheme.getHintTextColor());
        } else {
            this.buttonLabelField.setText(buttonLabel);
            this.buttonLabelField.setForeground(ColorScheme.getNormalTextColor());
        }
        // The cancel and details labels reuse the same button-label hint as the first button.
        String cancelButtonLabel = this.action.getCancelButtonLabel();
        if (cancelButtonLabel == null || cancelButtonLabel.trim().equals("") || cancelButtonLabel.trim().equals(ShowDialogAction.enterButtonLabelHint)) {
            this.cancelButtonLabelField.setText(ShowDialogAction.enterButtonLabelHint);
            this.cancelButtonLabelField.setForeground(ColorScheme.getHintTextColor());
        } else {
            this.cancelButtonLabelField.setText(cancelButtonLabel);
            this.cancelButtonLabelField.setForeground(ColorScheme.getNormalTextColor());
        }
        String detailsButtonLabel = this.action.getDetailsButtonLabel();
        if (detailsButtonLabel == null || detailsButtonLabel.trim().equals("") || detailsButtonLabel.trim().equals(ShowDialogAction.enterButtonLabelHint)) {
            this.detailsButtonLabelField.setText(ShowDialogAction.enterButtonLabelHint);
            this.detailsButtonLabelField.setForeground(ColorScheme.getHintTextColor());
        } else {
            this.detailsButtonLabelField.setText(detailsButtonLabel);
            this.detailsButtonLabelField.setForeground(ColorScheme.getNormalTextColor());
        }
        // The variable field uses noVariableText as its placeholder instead of a hint constant.
        String variableName = this.action.getVariableName();
        if (variableName == null || variableName.trim().equals("") || variableName.trim().equals(ShowDialogAction.noVariableText)) {
            this.variableNameField.setText(ShowDialogAction.noVariableText);
            this.variableNameField.setForeground(ColorScheme.getHintTextColor());
        } else {
            this.variableNameField.setText(variableName);
            this.variableNameField.setForeground(ColorScheme.getNormalTextColor());
        }
        // Special handling applies only when the owning customizer is a TActions.
        TaskCustomizer taskCustomizer = TaskCustomizer.findOwnerCustomizer(this);
        if (taskCustomizer instanceof TActions) {
            // The writes happen before the dismissal switches below read the action, so an action
            // stored with 0 ends up showing the continue radio (1) on all three rows.
            if (this.action.getDismissalAction() == 0) {
                this.setActionProperty(this.action, "dismissalAction", null, new Integer(1));
                this.setActionProperty(this.action, "cancelDismissalAction", null, new Integer(1));
                this.setActionProperty(this.action, "detailsDismissalAction", null, new Integer(1));
            }
            // Under TActions the return choice is never offered. This is applied after the
            // enable/disable block above, so it overrides that block for the return radios.
            this.button0ReturnRadio.setEnabled(false);
            this.button1ReturnRadio.setEnabled(false);
            this.button2ReturnRadio.setEnabled(false);
        }
        // Maps the stored alert level to a radio: 0 warning, 1 error, 2 information, 3 query.
        // actionPerformed writes the same numbers back.
        if (this.alertLevelGroup != null) {
            switch (this.action.getAlertLevel()) {
                case 0: {
                    this.warningRadio.setSelected(true);
                    break;
                }
                case 1: {
                    this.errorRadio.setSelected(true);
                    break;
                }
                case 2: {
                    this.informationRadio.setSelected(true);
                    break;
                }
                case 3: {
                    this.queryRadio.setSelected(true);
                    break;
                }
                // An unknown level only logs, leaving whichever radio was selected before.
                default: {
                    System.err.println("AShowDialogAction (ERROR): unrecognized alert level directive");
                }
            }
        }
        // Dismissal values map as 0 return, 1 continue, 2 cancel. The same mapping is used for all
        // three rows and matches the values actionPerformed stores.
        if (this.dismissalGroup0 != null) {
            switch (this.action.getDismissalAction()) {
                case 0: {
                    this.button0ReturnRadio.setSelected(true);
                    break;
                }
                case 1: {
                    this.button0ContinueRadio.setSelected(true);
                    break;
                }
                case 2: {
                    this.button0CancelRadio.setSelected(true);
                    break;
                }
                default: {
                    System.err.println("AShowDialogAction (ERROR): unrecognized default dismissal action directive");
                }
            }
        }
        if (this.dismissalGroup1 != null) {
            switch (this.action.getCancelDismissalAction()) {
                case 0: {
                    this.button1ReturnRadio.setSelected(true);
                    break;
                }
                case 1: {
                    this.button1ContinueRadio.setSelected(true);
                    break;
                }
                case 2: {
                    this.button1CancelRadio.setSelected(true);
                    break;
                }
                default: {
                    System.err.println("AShowDialogAction (ERROR): unrecognized cancel dismissal action directive");
                }
            }
        }
        if (this.dismissalGroup2 != null) {
            switch (this.action.getDetailsDismissalAction()) {
                case 0: {
                    this.button2ReturnRadio.setSelected(true);
                    break;
                }
                case 1: {
                    this.button2ContinueRadio.setSelected(true);
                    break;
                }
                case 2: {
                    this.button2CancelRadio.setSelected(true);
                    break;
                }
                default: {
                    System.err.println("AShowDialogAction (ERROR): unrecognized details dismissal action directive");
                }
            }
        }
    }

    /**
     * Finds the edited control by identity and writes its text to the matching action property. It
     * then switches the control to normal text color, since its content is no longer the hint.
     */
    public void handleFieldEdit(FieldEditEvent event) {
        Component component = (Component)event.getSource();
        if (component == this.labelArea) {
            // The two text areas are read with getContent, while the single-line fields below use
            // getText.
            this.setActionProperty(this.action, "label", null, this.labelArea.getContent());
            this.labelArea.setForeground(ColorScheme.getNormalTextColor());
        } else if (component == this.narrativeArea) {
            this.setActionProperty(this.action, "narrative", null, this.narrativeArea.getContent());
            this.narrativeArea.setForeground(ColorScheme.getNormalTextColor());
        } else if (component == this.titleField) {
            this.setActionProperty(this.action, "title", null, this.titleField.getText());
            this.titleField.setForeground(ColorScheme.getNormalTextColor());
            // The title alone also triggers titleChanged, after the new value has been stored.
            this.titleChanged();
        } else if (component == this.buttonLabelField) {
            this.setActionProperty(this.action, "buttonLabel", null, this.buttonLabelField.getText());
            this.buttonLabelField.setForeground(ColorScheme.getNormalTextColor());
        } else if (component == this.cancelButtonLabelField) {
            this.setActionProperty(this.action, "cancelButtonLabel", null, this.cancelButtonLabelField.getText());
            this.cancelButtonLabelField.setForeground(ColorScheme.getNormalTextColor());
        } else if (component == this.detailsButtonLabelField) {
            this.setActionProperty(this.action, "detailsButtonLabel", null, this.detailsButtonLabelField.getText());
            this.detailsButtonLabelField.setForeground(ColorScheme.getNormalTextColor());
        } else if (component == this.variableNameField) {
            this.setActionProperty(this.action, "variableName", null, this.variableNameField.getText());
            this.variableNameField.setForeground(ColorScheme.getNormalTextColor());
        }
    }

    /**
     * Radios write a fixed number to the matching action property. The checkboxes recompute the
     * button combination, and the preview button opens a dialog built from the action.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        Component component = (Component)actionEvent.getSource();
        // This fills the cached action when a control fires before refreshFromAction has run.
        if (this.action == null) {
            this.action = (ShowDialogAction)super.editedAction;
        }
        if (component == this.previewButton) {
            // The preview reads every value from the action object, not from the fields. It
            // therefore shows whatever the field edits have already stored, with the action's
            // alert level passed through as-is.
            iStandardDialog dialog = StandardDialogFactory.createDialog(FrameFinder.findFrame(this), this.action.getTitle(), this.action.getLabel(), this.action.getNarrative(), this.action.getAlertLevel());
            dialog.setDefaultButtonLabel(this.action.getButtonLabel());
            int buttonCombination = this.action.getButtonCombination();
            // The optional buttons are shown only when their bit is set in the combination, using
            // the same 1 and 2 tests as refreshFromAction.
            if (buttonCombination == 1 || buttonCombination == 3) {
                dialog.setCancelButtonVisible(true);
                dialog.setCancelButtonLabel(this.action.getCancelButtonLabel());
            }
            if (buttonCombination == 2 || buttonCombination == 3) {
                dialog.setDetailsButtonVisible(true);
                dialog.setDetailsButtonLabel(this.action.getDetailsButtonLabel());
            }
            // The preview is made modal before it is shown.
            dialog.setModal(true);
            dialog.setVisible(true);
        } else if (component == this.warningRadio) {
            // These values must stay in step with the alert-level switch in refreshFromAction, or
            // a saved choice would reload as a different radio.
            this.setActionProperty(this.action, "alertLevel", null, new Integer(0));
        } else if (component == this.errorRadio) {
            this.setActionProperty(this.action, "alertLevel", null, new Integer(1));
        } else if (component == this.informationRadio) {
            this.setActionProperty(this.action, "alertLevel", null, new Integer(2));
        } else if (component == this.queryRadio) {
            this.setActionProperty(this.action, "alertLevel", null, new Integer(3));
        } else if (component == this.button0ReturnRadio) {
            // The 0/1/2 values here must match the dismissal switches in refreshFromAction for
            // each row.
            this.setActionProperty(this.action, "dismissalAction", null, new Integer(0));
        } else if (component == this.button0ContinueRadio) {
            this.setActionProperty(this.action, "dismissalAction", null, new Integer(1));
        } else if (component == this.button0CancelRadio) {
            this.setActionProperty(this.action, "dismissalAction", null, new Integer(2));
        } else if (component == this.button1ReturnRadio) {
            this.setActionProperty(this.action, "cancelDismissalAction", null, new Integer(0));
        } else if (component == this.button1ContinueRadio) {
            this.setActionProperty(this.action, "cancelDismissalAction", null, new Integer(1));
        } else if (component == this.button1CancelRadio) {
            this.setActionProperty(this.action, "cancelDismissalAction", null, new Integer(2));
        } else if (component == this.button2ReturnRadio) {
            this.setActionProperty(this.action, "detailsDismissalAction", null, new Integer(0));
        } else if (component == this.button2ContinueRadio) {
            this.setActionProperty(this.action, "detailsDismissalAction", null, new Integer(1));
        } else if (component == this.button2CancelRadio) {
            this.setActionProperty(this.action, "detailsDismissalAction", null, new Integer(2));
        } else if (component == this.button0CheckBox) {
            // The first button cannot be removed, so a click that unticks it is immediately
            // undone.
            this.button0CheckBox.setSelected(true);
        } else if (component == this.button1CheckBox || component == this.button2CheckBox) {
            // 1 adds the cancel button, 2 the details button, 3 both
            int buttonCombination = 0;
            // For example, ticking only the details checkbox gives 0 + 2 = 2, and ticking both
            // gives 1 + 2 = 3.
            if (this.button1CheckBox.isSelected()) {
                ++buttonCombination;
            }
            if (this.button2CheckBox.isSelected()) {
                buttonCombination += 2;
            }
            this.setActionProperty(this.action, "buttonCombination", null, new Integer(buttonCombination));
            // Refreshing applies the enable and disable rules for the new combination to both
            // optional rows. It also rewrites every text field from the action.
            this.refreshFromAction();
        }
    }
}
