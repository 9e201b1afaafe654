/*
 * Provides the designer panel for an ExecFile action, which runs the file installed by another
 * file action chosen as its target, together with a command line and the same wait, dialog and
 * output-variable options as the plain exec panel. refreshFromAction pulls everything from the
 * action into the widgets, and the edit and action handlers push each change back through
 * setActionProperty. The panel also subscribes to the current target action as a TargetListener
 * and moves that subscription on each refresh, so a change to the chosen target redraws the panel.
 * The target itself can only be picked through a filtered chooser dialog.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.actions.ExecFile;
import com.zerog.ia.installer.actions.InstallNTService;
import com.zerog.ia.installer.actions.SpeedRegistry;
import com.zerog.ia.installer.util.IAStatement;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeSupport;

import unnamed.ActionFilter;
import unnamed.ChooseActionDialog;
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
import unnamed.PushButton;
import unnamed.TargetEvent;
import unnamed.TargetListener;
import unnamed.TextBlock;
import unnamed.WindowUtil;

/**
 * Acts as the listener for its own widgets and for its target action, and dispatches on the event
 * source by identity.
 */
public class AExecFile extends ActionDashboard implements ActionListener, EditListener, TargetListener{
    public PropertyChangeSupport propertyChangeSupport = null;
    private FieldLabel nameLabel;
    private FieldLabel targetLabel;
    private FieldLabel optionsLabel;
    private FieldLabel commandLineLabel;
    private EditField nameField;
    private EditField targetField;
    private EditField commandLineField;
    private TextBlock variableNoticeLabel;
    /**
     * Despite its name, this is a static text block placed at the bottom of the panel, and no
     * listener is attached to it.
     */
    private TextBlock useExecCommandCheckBox;
    private PushButton chooseTargetButton;
    private OptionCheckBox suspendCheckBox;
    private OptionCheckBox suppressWindowCheckBox;
    private OptionCheckBox showDialogCheckBox;
    private EditField dialogLabelField;
    /**
     * The file action currently subscribed to for target changes, or null when no usable target is
     * set. It is replaced on every refresh.
     */
    public FileAction targetAction = null;
    private FieldLabel stdoutLabel;
    private FieldLabel stderrLabel;
    private FieldLabel exitCodeLabel;
    private EditField stdoutField;
    private EditField stderrField;
    private EditField exitCodeField;
    private boolean tActionsSeen = false;

    public AExecFile(){
        super(ExecFile.visualName);
        setFont(Fonts.DEFAULT);
        createComponents();
        layoutComponents();
        registerListeners();
        LayoutUtil.finishLayout(super.contentPanel);
    }

    private void createComponents(){
        nameLabel = new FieldLabel(LocaleStrings.get("Designer.Customizer.name"));
        targetLabel = new FieldLabel(LocaleStrings.get("Designer.Customizer.target"));
        commandLineLabel = new FieldLabel(LocaleStrings.get("Designer.Customizer.AExec.commandLine"));
        optionsLabel = new FieldLabel(LocaleStrings.get("Designer.Customizer.options"));
        nameField = new EditField();
        targetField = new EditField();
        commandLineField = new EditField();
        // The target can only change through the choose button, so the field is display-only.
        targetField.setEditable(false);
        IAStatement iastatement = new IAStatement(LocaleStrings.get("Designer.Customizer.AExecFile.variableWillBeReplaced"));
        // The localized notice carries a placeholder token, which is swapped for the literal
        // variable name before the text is shown.
        iastatement.replace("#TARGET_VAR#", "EXECUTE_FILE_TARGET");
        variableNoticeLabel = new TextBlock(iastatement.toString());
        chooseTargetButton = new PushButton(LocaleStrings.get("Designer.Customizer.chooseTarget"));
        suspendCheckBox = new OptionCheckBox(LocaleStrings.get("Designer.Customizer.AExec.suspendInstallationUntilProcessCompletes"));
        suppressWindowCheckBox = new OptionCheckBox(LocaleStrings.get("Designer.Customizer.AExec.suppressFirstWindow"));
        useExecCommandCheckBox = new TextBlock(LocaleStrings.get("Designer.Customizer.AExecFile.useExecCommandAction"));
        showDialogCheckBox = new OptionCheckBox(LocaleStrings.get("Designer.Customizer.AExec.showIndeterminateDialog"));
        dialogLabelField = new EditField();
        stderrLabel = new FieldLabel(LocaleStrings.get("Designer.Customizer.AExec.stderrVarL"));
        stderrField = new EditField();
        stdoutLabel = new FieldLabel(LocaleStrings.get("Designer.Customizer.AExec.stdoutVarL"));
        stdoutField = new EditField();
        exitCodeLabel = new FieldLabel(LocaleStrings.get("Designer.Customizer.AExec.exitVarL"));
        exitCodeField = new EditField();
        stderrLabel.setEnabled(false);
        stderrField.setEnabled(false);
        stdoutLabel.setEnabled(false);
        stdoutField.setEnabled(false);
        exitCodeLabel.setEnabled(false);
        exitCodeField.setEnabled(false);
    }

    /**
     * Stacks four blocks in the content panel's single column. These are the name, target and
     * command grid, then the wait and dialog block, then the indented output-variable grid, and
     * last the bottom text block, which takes the leftover space.
     */
    private void layoutComponents(){
        GridBagPanel layout;
        GridBagPanel ezgbc = new GridBagPanel();
        ezgbc.addComponent(nameLabel, 0, 0, 1, 1, 0, new Insets(5, 5, 0, 5), 17, 0, 0);
        ezgbc.addComponent(nameField, 1, 0, 0, 1, 2, new Insets(5, 5, 0, 5), 17, 1.0D, 0);
        ezgbc.addComponent(targetLabel, 0, 1, 1, 1, 0, new Insets(5, 5, 0, 5), 17, 0, 0);
        ezgbc.addComponent(targetField, 1, 1, 1, 1, 2, new Insets(5, 5, 0, 5), 17, 1.0D, 0);
        ezgbc.addComponent(chooseTargetButton, 2, 1, 1, 1, 0, new Insets(5, 5, 0, 5), 17, 0, 0);
        ezgbc.addComponent(commandLineLabel, 0, 2, 1, 1, 0, new Insets(5, 5, 0, 5), 17, 0,0);
        ezgbc.addComponent(commandLineField, 1, 2, 0, 1, 2, new Insets(5, 5, 0, 5), 17, 1.0D, 0);
        ezgbc.addComponent(variableNoticeLabel, 1, 3, 0, 1, 2, new Insets(3, 5, 0, 5), 17, 1.0D, 0);
        super.contentPanel.addComponent(ezgbc, 0, 0, 1, 1, 2, new Insets(5, 5, 0, 5), 18, 1.0D, 0);

        layout = new GridBagPanel();
        layout.addComponent(suspendCheckBox, 0, 0, 1, 1, 0, new Insets(5, 5, 0, 5), 17, 0, 0);
        GridBagPanel ezgbc2 = new GridBagPanel();
        ezgbc2.addComponent(showDialogCheckBox, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0, 0);
        ezgbc2.addComponent(dialogLabelField, 1, 0, 0, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0D, 0);
        // The dialog checkbox and its label field are nested one level deeper and inset under the
        // suspend checkbox.
        layout.addComponent(ezgbc2, 0, 1, 1, 1, 2, new Insets(0, 25, 0, 5), 17, 1.0D, 0);
        super.contentPanel.addComponent(layout, 0, 1, 1, 1, 2, new Insets(5, 5, 0, 5), 17, 1.0D, 0);

        GridBagPanel ezgbc3 = new GridBagPanel();
        ezgbc3.addComponent(stdoutLabel, 0, 0, 1, 1, 0, new Insets(5, 5, 0, 5), 17, 0, 0);
        ezgbc3.addComponent(stdoutField, 1, 0, 1, 1, 2, new Insets(5, 5, 0, 5), 17, 1.0D, 0);
        ezgbc3.addComponent(stderrLabel, 0, 1, 1, 1, 0, new Insets(5, 5, 0, 5), 17, 0, 0);
        ezgbc3.addComponent(stderrField, 1, 1, 1, 1, 2, new Insets(5, 5, 0, 5), 17, 1.0D, 0);
        ezgbc3.addComponent(exitCodeLabel, 0, 2, 1, 1, 0, new Insets(5, 5, 0, 5), 17, 0, 0);
        ezgbc3.addComponent(exitCodeField, 1, 2, 1, 1, 2, new Insets(5, 5, 0, 5), 17, 1.0D, 0);
        super.contentPanel.addComponent(ezgbc3, 0, 2, 1, 1, 2, new Insets(0, 25, 0, 5), 13, 1.0D, 0);

        super.contentPanel.addComponent(useExecCommandCheckBox, 0, 3, 0, 0, 2, new Insets(10, 10, 10, 10), 16, 1.0D, 1.0D);
    }

    private void registerListeners(){
        nameField.addEditListener(this);
        // When focus leaves the field, a refresh puts back the placeholder if the name was
        // cleared. For example, erasing the name stores an empty userLabel, and on focus loss the
        // please-choose-target message reappears.
        nameField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                AExecFile.this.refreshFromAction();
            }
        });

        commandLineField.addEditListener(this);
        // The refresh re-reads the stored command line so the field shows exactly what the action
        // holds.
        commandLineField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                AExecFile.this.refreshFromAction();
            }
        });

        chooseTargetButton.addActionListener(this);
        suspendCheckBox.addActionListener(this);
        suppressWindowCheckBox.addActionListener(this);
        showDialogCheckBox.addActionListener(this);
        dialogLabelField.addEditListener(this);
        stdoutField.addEditListener(this);
        stderrField.addEditListener(this);
        exitCodeField.addEditListener(this);
    }

    /**
     * Fired by the subscribed target action. A full refresh picks up its new destination or
     * classpath text.
     */
    public void targetChanged(TargetEvent targetEvent){
        refreshFromAction();
    }

    public void refreshFromAction(){
        // Assumes the dashboard's action is an ExecFile, and the cast throws if it is not.
        ExecFile execaction = (ExecFile)super.action;
        String str = execaction.getUserLabel();
        if(str == null || str.trim().equals(""))
            str = LocaleStrings.get("Designer.Customizer.AExecFile.pleaseChooseTargetBeforeNaming");
        nameField.setText(str);
        commandLineField.setText(execaction.getCommandLineArgs());
        FileAction fileaction = execaction.getTargetAction();
        // Unsubscribes from the previous target first, so a target that was cleared or replaced no
        // longer triggers refreshes of this panel.
        if(targetAction != null){
            targetAction.removeTargetListener(this);
            targetAction = null;
        }
        // A target counts as missing when it is null or its destination name is null or blank. In
        // that case no listener is attached and a dimmed notice is shown, while a valid target
        // displays its classpath text rather than its destination name.
        if(fileaction == null || fileaction.getDestinationName() == null || fileaction.getDestinationName().trim().equals("")){
            targetField.setText(LocaleStrings.get("Designer.Customizer.noTargetSelected"));
            targetField.setForeground(Colors.getDimmedForeground());
        } else{
            targetAction = fileaction;
            targetAction.addTargetListener(this);
            targetField.setText(fileaction.getClasspath());
            targetField.setForeground(Colors.getNormalForeground());
        }
        boolean wait = execaction.getWaitForProcess();
        // Only sets a flag once the owning customizer is found to be a TActions, and the flag
        // stays set from then on.
        if(tActionsSeen || TaskCustomizer.findOwnerCustomizer(this) instanceof TActions)
            tActionsSeen = true;
        suspendCheckBox.setSelected(wait);
        // Each output-variable label and field is enabled exactly when the stored wait flag is
        // true.
        stderrLabel.setEnabled(suspendCheckBox.isSelected());
        stderrField.setEnabled(suspendCheckBox.isSelected());
        stdoutLabel.setEnabled(suspendCheckBox.isSelected());
        stdoutField.setEnabled(suspendCheckBox.isSelected());
        exitCodeLabel.setEnabled(suspendCheckBox.isSelected());
        exitCodeField.setEnabled(suspendCheckBox.isSelected());
        stdoutField.setText(execaction.getStdoutVar());
        stderrField.setText(execaction.getStderrVar());
        exitCodeField.setText(execaction.getExitCodeVar());
        suppressWindowCheckBox.setSelected(execaction.getSuppressConsoleWindow());
        // Shows the dialog option as selected only when waiting is also on. For example, wait
        // false with a stored dialog flag true shows an unselected, disabled checkbox and a
        // disabled label field, and the stored flag is not changed.
        showDialogCheckBox.setSelected(wait && execaction.getShowIndeterminateDialog());
        showDialogCheckBox.setEnabled(wait);
        dialogLabelField.setEnabled(wait && execaction.getShowIndeterminateDialog());
        String strDialogLabel = execaction.getDialogLabel();
        // A null or blank dialog label shows a localized dimmed placeholder, which is only stored
        // if the user then edits the field.
        if(strDialogLabel != null && !strDialogLabel.trim().equals("")){
            dialogLabelField.setText(strDialogLabel);
            dialogLabelField.setForeground(Colors.getNormalForeground());
        } else{
            dialogLabelField.setText(LocaleStrings.get("Designer.Customizer.AExecFile.noDialogMessageText"));
            dialogLabelField.setForeground(Colors.getDimmedForeground());
        }
    }

    /**
     * Writes the edited field straight to the action. Only a name change calls
     * notifyActionChanged.
     */
    public void onFieldEdited(EditEvent editEvent){
        Component component = (Component)editEvent.getSource();
        ExecFile execfile = (ExecFile)super.action;
        if(component == nameField){
            setActionProperty(super.action, "userLabel", null, nameField.getText());
            notifyActionChanged();
        } else if(component == commandLineField){
            setActionProperty(super.action, "commandLineArgs", null, commandLineField.getText());
        } else if(component == dialogLabelField){
            setActionProperty(super.action, "dialogLabel", null, dialogLabelField.getText());
            // Restores the normal colour so typed text no longer looks like the dimmed
            // placeholder.
            dialogLabelField.setForeground(Colors.getNormalForeground());
        } else if(component == stdoutField){
            // The variable fields pass the stored value as the old value, while the name, command
            // and dialog edits pass null.
            setActionProperty(execfile, "stdoutVar", execfile.getStdoutVar(), stdoutField.getText());
        } else if(component == stderrField){
            setActionProperty(execfile, "stderrVar", execfile.getStderrVar(), stderrField.getText());
        } else if(component == exitCodeField)
            setActionProperty(execfile, "exitCodeVar", execfile.getExitCodeVar(), exitCodeField.getText());
    }

    public void actionPerformed(ActionEvent actionEvent) {
        Component component = (Component)actionEvent.getSource();
        if(component == chooseTargetButton)
            chooseTargetAction();
        else if(component == suspendCheckBox) {
            // Stores the wait flag and enables the output rows, then refreshes so the dialog
            // checkbox and label field follow the new wait state.
            setActionProperty(super.action, "waitForProcess", null, new Boolean(suspendCheckBox.isSelected()));
            stderrLabel.setEnabled(suspendCheckBox.isSelected());
            stderrField.setEnabled(suspendCheckBox.isSelected());
            stdoutLabel.setEnabled(suspendCheckBox.isSelected());
            stdoutField.setEnabled(suspendCheckBox.isSelected());
            exitCodeLabel.setEnabled(suspendCheckBox.isSelected());
            exitCodeField.setEnabled(suspendCheckBox.isSelected());
            refreshFromAction();
        } else if(component == suppressWindowCheckBox)
            setActionProperty(super.action, "SuppressConsoleWindow", null, new Boolean(suppressWindowCheckBox.isSelected()));
        else if(component == showDialogCheckBox) {
            // The refresh enables or disables the dialog label field to match the newly stored
            // flag, provided waiting is on.
            setActionProperty(super.action, "showIndeterminateDialog", null, new Boolean(showDialogCheckBox.isSelected()));
            refreshFromAction();
        }
    }

    /**
     * Lets the user pick a target from the installer's actions, and changes nothing unless the
     * dialog yields an action.
     */
    private void chooseTargetAction(){
        // only file actions that are not themselves executed, registry or NT service actions can be targets
        ActionFilter ezgfilter = new ActionFilter() {
            // Each excluded subtype is tested by name, so any other FileAction subclass, including
            // a new one, is accepted.
            public boolean accept(Object o) {
                return ((o instanceof FileAction)
                        && !(o instanceof ExecFile)
                        && !(o instanceof SpeedRegistry)
                        && !(o instanceof InstallNTService));
            }
        };
        ChooseActionDialog ezgchooseactiondialog =
                new ChooseActionDialog(WindowUtil.findFrame(this), getInstaller(), ezgfilter);
        ezgchooseactiondialog.setVisible(true);
        // The choice is read right after setVisible returns, and a null result leaves the current
        // target in place.
        FileAction fileaction = (FileAction)ezgchooseactiondialog.detachFromOwner();
        if(fileaction != null){
            // Stores the new target, then refreshes so the target field and the listener
            // subscription both move to the chosen action.
            setActionProperty(super.action, "targetAction", null, fileaction);
            notifyActionChanged();
            refreshFromAction();
        }
    }
}
