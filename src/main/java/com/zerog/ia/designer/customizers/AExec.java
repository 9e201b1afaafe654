/*
 * Provides the designer panel for editing an Exec action, which holds a command line plus run
 * options such as waiting for the process, an indeterminate dialog with its own label, variable
 * names for stdout, stderr and the exit code, and console-window suppression. refreshFromAction
 * copies the action's state into the widgets. onFieldEdited and actionPerformed write each user
 * change back through setActionProperty. The wait checkbox drives which other controls are
 * enabled, so toggling it stores the flag and then re-reads the whole action. The constructor must
 * run create, layout and listener registration in that order.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.actions.Exec;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.Colors;
import unnamed.EditEvent;
import unnamed.EditField;
import unnamed.EditListener;
import unnamed.FieldLabel;
import unnamed.Fonts;
import unnamed.GridBagPanel;
import unnamed.LayoutUtil;
import unnamed.LocaleStrings;
import unnamed.OptionCheckBox;
import unnamed.Platform;

/**
 * Serves as its own edit and action listener, so both handlers dispatch on the event source by
 * identity against the fields below.
 */
public class AExec extends ActionDashboard implements ActionListener, EditListener {
    private FieldLabel commandLineLabel;
    private EditField commandLineField;
    private OptionCheckBox suspendCheckBox;
    private OptionCheckBox suppressWindowCheckBox;
    private PropertyChangeSupport propertyChangeSupport = null;
    public FieldLabel optionsLabel;
    private OptionCheckBox showDialogCheckBox;
    private EditField dialogLabelField;
    private FieldLabel stdoutLabel;
    private FieldLabel stderrLabel;
    private FieldLabel exitCodeLabel;
    private EditField stdoutField;
    private EditField stderrField;
    private EditField exitCodeField;
    /**
     * Typed view of the dashboard's action, filled in by refreshFromAction or lazily by the
     * handlers, whichever runs first.
     */
    private Exec exec;
    private boolean tActionsSeen = false;

    /**
     * Widgets must exist before they are placed and before listeners are attached to them, and
     * finishLayout runs only after every row has been added.
     */
    public AExec(){
        super(Exec.visualName);
        setFont(Fonts.DEFAULT);
        createComponents();
        layoutComponents();
        registerListeners();
        LayoutUtil.finishLayout(super.contentPanel);
    }

    private void createComponents(){
        commandLineLabel = new FieldLabel(LocaleStrings.get("Designer.Customizer.AExec.commandLine"));
        commandLineField = new EditField();
        suspendCheckBox = new OptionCheckBox(LocaleStrings.get("Designer.Customizer.AExec.suspendInstallationUntilProcessCompletes"));
        suppressWindowCheckBox = new OptionCheckBox(LocaleStrings.get("Designer.Customizer.AExec.suppressFirstWindow"));
        optionsLabel = new FieldLabel(LocaleStrings.get("Designer.Customizer.options"));
        showDialogCheckBox = new OptionCheckBox(LocaleStrings.get("Designer.Customizer.AExec.showIndeterminateDialog"));
        dialogLabelField = new EditField();
        stderrLabel = new FieldLabel(LocaleStrings.get("Designer.Customizer.AExec.stderrVarL"));
        stderrField = new EditField();
        stdoutLabel = new FieldLabel(LocaleStrings.get("Designer.Customizer.AExec.stdoutVarL"));
        stdoutField = new EditField();
        exitCodeLabel = new FieldLabel(LocaleStrings.get("Designer.Customizer.AExec.exitVarL"));
        exitCodeField = new EditField();
        // The output-variable rows start disabled and become usable only when the wait option is
        // found or set to selected.
        stderrLabel.setEnabled(false);
        stderrField.setEnabled(false);
        stdoutLabel.setEnabled(false);
        stdoutField.setEnabled(false);
        exitCodeLabel.setEnabled(false);
        exitCodeField.setEnabled(false);
    }

    private void layoutComponents(){
        GridBagPanel layout;
        int row = 0;
        layout = new GridBagPanel();
        // The dialog checkbox and its label field share a small nested grid, so they can be
        // indented together as one row beneath the suspend option.
        layout.addComponent(showDialogCheckBox, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        layout.addComponent(dialogLabelField, 1, 0, 0, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0, 0.0);

        super.contentPanel.addComponent(commandLineLabel, 0, row, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(commandLineField, 1, row++, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0, 0.0);
        super.contentPanel.addComponent(new FieldLabel(LocaleStrings.get("Designer.Customizer.options")), 0, row++, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
        super.contentPanel.addComponent(suspendCheckBox, 0, row++, 0, 1, 2, new Insets(3, 30, 0, 10), 17, 1.0, 0.0);
        super.contentPanel.addComponent(layout, 0, row++, 0, 1, 2, new Insets(3, 50, 0, 10), 17, 1.0, 0.0);
        super.contentPanel.addComponent(stdoutLabel, 0, row, 1, 1, 0, new Insets(5, 50, 0, 5), 17, 0.0, 0.0);
        super.contentPanel.addComponent(stdoutField, 1, row++, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0, 0.0);
        super.contentPanel.addComponent(stderrLabel, 0, row, 1, 1, 0, new Insets(5, 50, 0, 5), 17, 0.0, 0.0);
        super.contentPanel.addComponent(stderrField, 1, row++, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0, 0.0);
        super.contentPanel.addComponent(exitCodeLabel, 0, row, 1, 1, 0, new Insets(5, 50, 0, 5), 17, 0.0, 0.0);
        super.contentPanel.addComponent(exitCodeField, 1, row++, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0, 0.0);
        // When Platform.matches(17) holds, the suppress checkbox is left off the panel and the
        // filler moves up one row, although the checkbox still has a listener.
        if(!Platform.matches(17))
            super.contentPanel.addComponent(suppressWindowCheckBox, 0, row++, 0, 1, 2, new Insets(5, 30, 0, 10), 17, 1.0, 0.0);
        // empty filler that takes up the remaining space
        super.contentPanel.addComponent(new FieldLabel(), 0, row++, 0, 0, 1, new Insets(10, 0, 0, 0), 17, 1.0, 1.0);
    }

    private void registerListeners(){
        commandLineField.addEditListener(this);
        suspendCheckBox.addActionListener(this);
        suppressWindowCheckBox.addActionListener(this);
        showDialogCheckBox.addActionListener(this);
        dialogLabelField.addEditListener(this);
        stdoutField.addEditListener(this);
        stderrField.addEditListener(this);
        exitCodeField.addEditListener(this);
    }

    /**
     * Re-reads every displayed value from the action. It is also called after checkbox changes so
     * that dependent enable and select states are derived again from the stored values.
     */
    public void refreshFromAction(){
        String strCommand = null;
        exec = (Exec)super.action;
        // Only the checkbox caption changes when the action is among the installer's uninstall
        // actions; the stored property stays the same.
        if(getInstaller().getAllUninstallActions().contains(exec))
            suspendCheckBox.setText(LocaleStrings.get("Designer.Customizer.AExec.suspendUninstallationUntilProcessCompletes"));
        strCommand = exec.getCommandLineArgs();
        // A null or all-whitespace command shows the shared no-command message in dimmed colour.
        // That text is only displayed, and it reaches the action only if the field is later
        // edited.
        if(strCommand != null && !strCommand.trim().equals("")){
            commandLineField.setText(strCommand);
            commandLineField.setForeground(Colors.getNormalForeground());
        } else{
            commandLineField.setText(Exec.noCommandMessage);
            commandLineField.setForeground(Colors.getDimmedForeground());
        }
        suppressWindowCheckBox.setSelected(exec.getSuppressConsoleWindow());
        boolean wait = exec.getWaitForProcess();
        if(tActionsSeen || TaskCustomizer.findOwnerCustomizer(this) instanceof TActions)
            tActionsSeen = true;
        suspendCheckBox.setSelected(wait);
        // Each output-variable label and field is enabled exactly when waiting is selected, which
        // mirrors the stored waitForProcess value set just above.
        stdoutLabel.setEnabled(suspendCheckBox.isSelected());
        stdoutField.setEnabled(suspendCheckBox.isSelected());
        stderrLabel.setEnabled(suspendCheckBox.isSelected());
        stderrField.setEnabled(suspendCheckBox.isSelected());
        exitCodeLabel.setEnabled(suspendCheckBox.isSelected());
        exitCodeField.setEnabled(suspendCheckBox.isSelected());
        // The dialog option only takes effect while waiting. For example, with wait false and the
        // stored dialog flag true, the checkbox shows unselected and disabled, yet the stored flag
        // is left unchanged.
        showDialogCheckBox.setSelected(wait && exec.getShowIndeterminateDialog());
        showDialogCheckBox.setEnabled(wait);
        dialogLabelField.setEnabled(wait && exec.getShowIndeterminateDialog());
        String strDialogLabel = exec.getDialogLabel();
        if(strDialogLabel != null && !strDialogLabel.trim().equals("")){
            dialogLabelField.setText(strDialogLabel);
            dialogLabelField.setForeground(Colors.getNormalForeground());
        } else{
            // The empty-label placeholder here is a fixed string and is not looked up in
            // LocaleStrings.
            dialogLabelField.setText("<No Dialog Message Text>");
            dialogLabelField.setForeground(Colors.getDimmedForeground());
        }
        // The variable fields are filled even when disabled, so their stored names stay visible
        // while waiting is off.
        stdoutField.setText(exec.getStdoutVar());
        stderrField.setText(exec.getStderrVar());
        exitCodeField.setText(exec.getExitCodeVar());
    }

    /**
     * Every edit is written through to the action at once, and nothing is buffered in the panel.
     */
    public void onFieldEdited(EditEvent editEvent){
        Component src = (Component)editEvent.getSource();
        // Edits can arrive before any refresh has run, so the typed reference is fetched here if
        // it is still empty.
        if(exec == null)
            exec = (Exec)super.action;
        if(src == commandLineField){
            // The command line and dialog label pass null as the old value, while the variable
            // fields below pass the current stored value.
            setActionProperty(exec, "commandLineArgs", null, commandLineField.getText());
            commandLineField.setForeground(Colors.getNormalForeground());
            // Among the text edits, only a command-line change calls notifyActionChanged. The
            // colour reset marks the text as real input rather than the dimmed placeholder.
            notifyActionChanged();
            return;
        }
        if(src == dialogLabelField){
            setActionProperty(super.action, "dialogLabel", null, dialogLabelField.getText());
            dialogLabelField.setForeground(Colors.getNormalForeground());
            return;
        }
        if(src == stdoutField){
            setActionProperty(exec, "stdoutVar", exec.getStdoutVar(), stdoutField.getText());
        } else if(src == stderrField){
            setActionProperty(exec, "stderrVar", exec.getStderrVar(), stderrField.getText());
        } else if(src == exitCodeField)
            setActionProperty(exec, "exitCodeVar", exec.getExitCodeVar(), exitCodeField.getText());
    }

    /**
     * Stores the checkbox changes. The suppress option is the only one here that does not trigger
     * a full refresh.
     */
    public void actionPerformed(ActionEvent actionevent){
        Component src = (Component)actionevent.getSource();
        if(exec == null)
            exec = (Exec)super.action;
        if(src == suspendCheckBox){
            // The flag is boxed because setActionProperty takes the new value as an object.
            setActionProperty(exec, "waitForProcess", null, new Boolean(suspendCheckBox.isSelected()));
            stdoutLabel.setEnabled(suspendCheckBox.isSelected());
            stdoutField.setEnabled(suspendCheckBox.isSelected());
            stderrLabel.setEnabled(suspendCheckBox.isSelected());
            stderrField.setEnabled(suspendCheckBox.isSelected());
            exitCodeLabel.setEnabled(suspendCheckBox.isSelected());
            exitCodeField.setEnabled(suspendCheckBox.isSelected());
            // The refresh recomputes the dialog controls from the newly stored wait value. For
            // example, unchecking wait disables the dialog checkbox and shows it unselected.
            refreshFromAction();
        } else if(src == suppressWindowCheckBox)
            setActionProperty(exec, "suppressConsoleWindow", null, new Boolean(suppressWindowCheckBox.isSelected()));
        else
        if (src==showDialogCheckBox) {
            // Writes through super.action, which is the same object that exec refers to once exec
            // has been set.
            setActionProperty(super.action, "showIndeterminateDialog", null, new Boolean(showDialogCheckBox.isSelected()));
            refreshFromAction();
        }
    }

    /**
     * The listener is forwarded only when a PropertyChangeSupport object has been assigned;
     * otherwise the call has no effect.
     */
    public void addPropertyChangeListener(PropertyChangeListener propertychangelistener){
        if(propertyChangeSupport != null)
            propertyChangeSupport.addPropertyChangeListener(propertychangelistener);
    }

    public void removePropertyChangeListener(PropertyChangeListener propertychangelistener){
        if(propertyChangeSupport != null)
            propertyChangeSupport.removePropertyChangeListener(propertychangelistener);
    }

    public void propertyChange(PropertyChangeEvent propertychangeevent){
    }

}
