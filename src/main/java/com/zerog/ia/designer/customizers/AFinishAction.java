/*
 * Builds a property editor panel for a FinishAction and keeps it in step with the object. The
 * panel has a title field on top and, below it, two groups split by a vertical separator: one for
 * the install or uninstall status message and one for the restart-needed message. The constructor
 * creates the widgets, lays them out, registers this object as their listener and styles them.
 * setObject then binds the edited FinishAction, and refresh copies its values into the widgets.
 * User edits flow back through the three listener callbacks, which write named properties onto the
 * FinishAction through setPropertyValue, while subclasses supply the status choices and the
 * message property for each status.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.FinishAction;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JSeparator;

import unnamed.ComponentStyler;
import unnamed.Debug;
import unnamed.DesignerCheckBox;
import unnamed.DesignerColors;
import unnamed.DesignerComboBox;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerPanel;
import unnamed.DesignerTextField;
import unnamed.GridBagPanel;
import unnamed.LocaleStrings;
import unnamed.MessageTextArea;
import unnamed.PropertyEditEvent;
import unnamed.PropertyEditListener;

/**
 * This object is the edit, action and item listener for all of its own widgets, and each callback
 * tells them apart by comparing the event source with each field.
 */
public abstract class AFinishAction extends InstallPanelActionDashboard implements PropertyEditListener, ActionListener, ItemListener {
    private DesignerLabel titleLabel;
    private DesignerLabel statusLabel;
    private DesignerLabel restartLabel;
    private DesignerLabel showMessageLabel;
    private DesignerLabel restartShowMessageLabel;
    private DesignerTextField stepTitleField;
    private DesignerCheckBox showRebootStatusCheckBox;
    private DesignerCheckBox allowUserChoiceCheckBox;
    public DesignerCheckBox showInstallStatusCheckBox;
    /**
     * Built always, but added to the layout only when isShowingFilesList returns true during
     * construction.
     */
    public DesignerCheckBox showFilesListCheckBox;
    private DesignerComboBox installStatusCombo;
    private DesignerComboBox rebootStatusCombo;
    private MessageTextArea installMessageArea;
    private MessageTextArea rebootMessageArea;
    private DesignerPanel panelStyle;
    /**
     * The edited object, set by setObject, by refresh and, as a fallback, by actionPerformed;
     * every listener callback writes through it.
     */
    public FinishAction finishAction;

    public AFinishAction(String s) {
        this(s, true);
    }

    /**
     * The steps run in this order because layoutTabs places the widgets that createComponents
     * made, and updateTabStates attaches listeners to them. As a result, isUninstall,
     * getStatusChoices and isShowingFilesList are called on a subclass while that subclass is
     * still being constructed.
     */
    public AFinishAction(String s, boolean applyMacros) {
        super(s);
        this.setFont(DesignerFonts.DEFAULT);
        this.createComponents();
        this.layoutTabs();
        this.updateTabStates();
        ComponentStyler.applyStyle(this.contentPanel);
        ComponentStyler.applyStyle(this.panelStyle);
    }

    /**
     * Reloads every widget from the edited object, so it can be called again whenever that object
     * changes.
     */
    public void refresh() {
        super.refresh();
        this.finishAction = (FinishAction)this.editedObject;
        String stepTitle = this.finishAction.getWindowTitle();
        // A null or whitespace-only title shows the NONE_YET placeholder in the placeholder color
        // instead of leaving the field empty.
        if (stepTitle == null || stepTitle.trim().equals("")) {
            System.err.println("stepTitleTf" + this.stepTitleField);
            System.err.println("InstallPanelAction.NONE_YET" + InstallPanelAction.NONE_YET);
            this.stepTitleField.setText(InstallPanelAction.NONE_YET);
            this.stepTitleField.setForeground(DesignerColors.getPlaceholderColor());
        } else {
            Debug.log("AFinishAction.setup():setText:stepTitleTF:" + stepTitle);
            this.stepTitleField.setText(stepTitle);
            this.stepTitleField.setForeground(DesignerColors.getTextColor());
        }
        this.showInstallStatusCheckBox.setSelected(this.finishAction.getShowsInstallStatusMessage());
        this.showRebootStatusCheckBox.setSelected(this.finishAction.getShowsRebootStatusMessage());
        // The message areas start with the install-success and reboot-not-needed texts, before the
        // combos are reset further down.
        this.installMessageArea.setText(this.finishAction.getInstallSuccessMessage());
        this.rebootMessageArea.setText(this.finishAction.getRebootNotNeededMessage());
        this.allowUserChoiceCheckBox.setSelected(this.finishAction.getAllowUserChoice());
        // Enabled state follows the show checkboxes. Unchecking install status disables its combo
        // and message area, and unchecking reboot status also disables the user-choice checkbox.
        this.installStatusCombo.setEnabled(this.showInstallStatusCheckBox.isSelected());
        // The combo goes back to its first choice. If that changes the selection and the combo
        // notifies its item listeners, itemStateChanged replaces the area text with the message
        // for that choice.
        this.installStatusCombo.setSelectedIndex(0);
        this.installMessageArea.setEnabled(this.showInstallStatusCheckBox.isSelected());
        this.allowUserChoiceCheckBox.setEnabled(this.showRebootStatusCheckBox.isSelected());
        this.rebootStatusCombo.setEnabled(this.showRebootStatusCheckBox.isSelected());
        this.rebootStatusCombo.setSelectedIndex(0);
        this.rebootMessageArea.setEnabled(this.showRebootStatusCheckBox.isSelected());
    }

    /**
     * isUninstall picks the wording of the status label and the install checkbox. The two
     * show-this-message labels use one string but must be separate instances, because a Swing
     * component can sit in only one container.
     */
    public void createComponents() {
        this.panelStyle = new DesignerPanel();
        this.titleLabel = new DesignerLabel(LocaleStrings.getString("Designer.Customizer.title"));
        if (this.isUninstall()) {
            this.statusLabel = new DesignerLabel(LocaleStrings.getString("Designer.Customizer.AFinishAction.whenUninstallStatusEquals"));
        } else {
            this.statusLabel = new DesignerLabel(LocaleStrings.getString("Designer.Customizer.AFinishAction.whenInstallStatusEquals"));
        }
        this.restartLabel = new DesignerLabel(LocaleStrings.getString("Designer.Customizer.AFinishAction.whenRestartNeededequals"));
        this.showMessageLabel = new DesignerLabel(LocaleStrings.getString("Designer.Customizer.AFinishAction.showThisMessage"));
        this.restartShowMessageLabel = new DesignerLabel(LocaleStrings.getString("Designer.Customizer.AFinishAction.showThisMessage"));
        this.stepTitleField = new DesignerTextField(65);
        if (this.isUninstall()) {
            this.showInstallStatusCheckBox = new DesignerCheckBox(LocaleStrings.getString("Designer.Customizer.AFinishAction.shoUninstallStatusMessage"));
        } else {
            this.showInstallStatusCheckBox = new DesignerCheckBox(LocaleStrings.getString("Designer.Customizer.AFinishAction.showInstallStatusMessage"));
        }
        this.showRebootStatusCheckBox = new DesignerCheckBox(LocaleStrings.getString("Designer.Customizer.AFinishAction.showRestartNeededMessage"));
        // Install choices come from the subclass, and reboot choices come from the fixed
        // FinishAction list.
        this.installStatusCombo = new DesignerComboBox(this.getStatusChoices());
        this.rebootStatusCombo = new DesignerComboBox(FinishAction.REBOOT_STATUS_CHOICES);
        this.installMessageArea = new MessageTextArea();
        this.installMessageArea.setRowCount(3);
        this.rebootMessageArea = new MessageTextArea();
        this.rebootMessageArea.setRowCount(3);
        this.allowUserChoiceCheckBox = new DesignerCheckBox(LocaleStrings.getString("Designer.Customizer.AFinishAction.askWantRestart"));
        this.showFilesListCheckBox = new DesignerCheckBox(LocaleStrings.getString("Designer.Customizer.AFinishAction.showFilesNotInstalledList"));
    }

    /**
     * The counters y and y2 track rows in the install and reboot groups. Each combo shares its row
     * with its show-this-message label because the counter advances only on the label's call.
     * Install rows are: checkbox 0, status label 1, combo and label 2, message area 3, and
     * files-list checkbox 4 when shown.
     */
    public void layoutTabs() {
        int y = 0;
        int y2 = 0;
        final GridBagPanel one = new GridBagPanel();
        final GridBagPanel two = new GridBagPanel();
        final GridBagPanel three = new GridBagPanel();
        one.addComponent(this.titleLabel, 0, 0, 1, 1, 0, new Insets(5, 10, 5, 5), 17, 0.0, 0.0);
        one.addComponent(this.stepTitleField, 1, 0, 1, 1, 2, new Insets(5, 0, 5, 10), 17, 1.0, 0.0);
        ComponentStyler.applyStyle(one);
        two.addComponent(this.showInstallStatusCheckBox, 0, y++, 0, 1, 0, new Insets(5, 10, 5, 10), 17, 1.0, 0.0);
        two.addComponent(this.statusLabel, 0, y++, 0, 1, 0, new Insets(0, 20, 0, 10), 17, 1.0, 0.0);
        two.addComponent(this.installStatusCombo, 0, y, 1, 1, 0, new Insets(5, 20, 5, 5), 17, 0.0, 0.0);
        two.addComponent(this.showMessageLabel, 1, y++, 1, 1, 0, new Insets(5, 5, 5, 10), 17, 1.0, 0.0);
        // The bottom inset drops to 0 when the files-list checkbox follows, so the checkbox sits
        // right under the message area.
        two.addComponent(this.installMessageArea, 0, y++, 0, 1, 1, new Insets(5, 20, this.isShowingFilesList() ? 0 : 5, 10), 10, 1.0, 1.0);
        if (this.isShowingFilesList()) {
            two.addComponent(this.showFilesListCheckBox, 0, y++, 0, 1, 0, new Insets(2, 20, 0, 10), 16, 1.0, 0.0);
        }
        ComponentStyler.applyStyle(two);
        three.addComponent(this.showRebootStatusCheckBox, 0, y2++, 0, 1, 0, new Insets(5, 10, 5, 10), 17, 1.0, 0.0);
        three.addComponent(this.restartLabel, 0, y2++, 0, 1, 0, new Insets(0, 20, 0, 10), 17, 1.0, 0.0);
        three.addComponent(this.rebootStatusCombo, 0, y2, 1, 1, 0, new Insets(5, 20, 5, 5), 17, 0.0, 0.0);
        three.addComponent(this.restartShowMessageLabel, 1, y2++, 1, 1, 0, new Insets(5, 5, 5, 10), 17, 1.0, 0.0);
        three.addComponent(this.rebootMessageArea, 0, y2++, 0, 1, 1, new Insets(5, 20, 0, 10), 10, 1.0, 1.0);
        three.addComponent(this.allowUserChoiceCheckBox, 0, y2++, 0, 1, 0, new Insets(2, 20, 0, 10), 16, 1.0, 0.0);
        ComponentStyler.applyStyle(three);
        final GridBagPanel four = new GridBagPanel();
        // Orientation 1 is SwingConstants.VERTICAL, so this draws a vertical line between the
        // install group in column 0 and the reboot group in column 2.
        final JSeparator separator = new JSeparator(1);
        four.addComponent(two, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 17, 1.0, 1.0);
        four.addComponent(separator, 1, 0, 1, 1, 3, new Insets(0, 0, 5, 0), 10, 0.0, 1.0);
        four.addComponent(three, 2, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 13, 1.0, 1.0);
        // The title panel goes in row 0 of the content panel and the combined status panel in row
        // 1.
        this.contentPanel.addComponent(one, 0, 0, 1, 1, 2, new Insets(5, 0, 5, 0), 11, 1.0, 0.0);
        this.contentPanel.addComponent(four, 0, 1, 1, 1, 1, new Insets(0, 0, 5, 0), 10, 1.0, 1.0);
    }

    /**
     * The cast throws ClassCastException when the object is not a FinishAction; refresh then
     * reloads all widgets from it.
     */
    public void setObject(final Object o) {
        super.setObject(o); // the editor's target too, through which the project is found
        this.finishAction = (FinishAction)o;
        this.refresh();
    }

    /**
     * Registers this object with every editable widget except the files-list checkbox. The
     * constructor calls it once.
     */
    public void updateTabStates() {
        this.stepTitleField.addEditListener(this);
        this.showInstallStatusCheckBox.addActionListener(this);
        this.showRebootStatusCheckBox.addActionListener(this);
        this.installStatusCombo.addItemListener(this);
        this.installMessageArea.addEditListener(this);
        this.rebootStatusCombo.addItemListener(this);
        this.rebootMessageArea.addEditListener(this);
        this.allowUserChoiceCheckBox.addActionListener(this);
    }

    /**
     * Replaces the message area text with the stored message for the chosen status, reading the
     * combo's current selection rather than the event's item. It acts on every item event, whether
     * selection or deselection, and ignores any source other than the two combos.
     */
    public void itemStateChanged(final ItemEvent itemEvent) {
        final Component source = (Component)itemEvent.getSource();
        if (source == this.installStatusCombo) {
            final String text = this.installStatusCombo.getSelectedString();
            final String c = this.finishAction.getMessageForStatus(text);
            this.installMessageArea.setText(c);
        } else if (source == this.rebootStatusCombo) {
            final String text2 = this.rebootStatusCombo.getSelectedString();
            final String c2 = this.finishAction.getMessageForStatus(text2);
            this.rebootMessageArea.setText(c2);
        }
    }

    /**
     * Message text is saved under the property that getMessageKey names for the combo's current
     * choice, so one area edits a different property for each status. For example, after picking a
     * different status and typing, only that status's message property is written.
     */
    public void handleChange(final PropertyEditEvent editEvent) {
        final Component source = (Component)editEvent.getSource();
        if (source == this.stepTitleField) {
            this.setPropertyValue(this.finishAction, "windowTitle", null, this.stepTitleField.getText());
            // Once the user types a title, the text switches from the placeholder color to the
            // normal color, and refreshTitle is called.
            this.stepTitleField.setForeground(DesignerColors.getTextColor());
            this.refreshTitle();
        } else if (source == this.installMessageArea) {
            final String s = this.getMessageKey(this.installStatusCombo.getSelectedString());
            this.setPropertyValue(this.finishAction, s, null, this.installMessageArea.getMessageText());
        } else if (source == this.rebootMessageArea) {
            final String s2 = this.getMessageKey(this.rebootStatusCombo.getSelectedString());
            this.setPropertyValue(this.finishAction, s2, null, this.rebootMessageArea.getMessageText());
        }
    }

    /**
     * Each checkbox writes its Boolean property, then enables or disables the widgets it governs
     * by the same rules that refresh applies.
     */
    public void actionPerformed(final ActionEvent actionEvent) {
        final Component source = (Component)actionEvent.getSource();
        // Falls back to editedObject when a checkbox fires before setObject or refresh has set
        // finishAction.
        if (this.finishAction == null) {
            this.finishAction = (FinishAction)this.editedObject;
        }
        if (source == this.showInstallStatusCheckBox) {
            this.setPropertyValue(this.finishAction, "showsInstallStatusMessage", null, new Boolean(this.showInstallStatusCheckBox.isSelected()));
            this.installStatusCombo.setEnabled(this.showInstallStatusCheckBox.isSelected());
            this.installMessageArea.setEnabled(this.showInstallStatusCheckBox.isSelected());
        } else if (source == this.showRebootStatusCheckBox) {
            this.setPropertyValue(this.finishAction, "showsRebootStatusMessage", null, new Boolean(this.showRebootStatusCheckBox.isSelected()));
            this.rebootStatusCombo.setEnabled(this.showRebootStatusCheckBox.isSelected());
            this.rebootMessageArea.setEnabled(this.showRebootStatusCheckBox.isSelected());
            this.allowUserChoiceCheckBox.setEnabled(this.showRebootStatusCheckBox.isSelected());
        } else if (source == this.allowUserChoiceCheckBox) {
            this.setPropertyValue(this.finishAction, "allowUserChoice", null, new Boolean(this.allowUserChoiceCheckBox.isSelected()));
        }
    }

    // Choices offered in the install status combo box.
    public abstract String[] getStatusChoices();

    // Maps a selected status choice to the property name of its message.
    public abstract String getMessageKey(final String p0);

    /**
     * Read once, in layoutTabs, so a subclass's answer during construction decides whether the
     * files-list row exists. The default leaves the row out.
     */
    public boolean isShowingFilesList() {
        return false;
    }

    /**
     * Read only in createComponents to choose the uninstall wording; the default keeps the install
     * wording.
     */
    public boolean isUninstall() {
        return false;
    }
}
