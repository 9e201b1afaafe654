/*
 * Builds the designer panel that edits an ExecuteScript action: its comment, the script text,
 * whether installation waits for the process, an optional indeterminate dialog with its label, and
 * the names of the variables that receive stdout, stderr and the exit code. The constructor
 * creates the widgets, lays them out, then registers this object as their listener. populateFields
 * copies the target action into the widgets. actionPerformed and textChanged write edits back
 * through changeProperty. Both checkbox handlers call populateFields again so that the dependent
 * enabled states follow the stored values.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.actions.ExecuteScript;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.ZeroGGridBagPanel;
import unnamed.ZeroGColors;
import unnamed.ZeroGFonts;
import unnamed.ZeroGTextArea;
import unnamed.ZeroGSpacer;
import unnamed.ZeroGLabel;
import unnamed.ZeroGPanelUtil;
import unnamed.ZeroGTextField;
import unnamed.ZeroGTextListener;
import unnamed.ZeroGCheckBox;
import unnamed.ZeroGTextEvent;
import unnamed.ZeroGStrings;

public class AExecuteScript extends ActionDashboard implements java.awt.event.ActionListener, ZeroGTextListener {
    /**
     * Cast of super.target, assigned only in populateFields; the stdout, stderr and exit-code
     * branches of textChanged read old values from it, so populateFields must run before those
     * fields are edited.
     */
    private ExecuteScript action = null;

    private ZeroGLabel scriptLabel;
    private ZeroGLabel commentLabel;
    private ZeroGTextArea scriptArea;
    private ZeroGTextField commentField;
    private ZeroGCheckBox waitForProcessCheckBox;
    private ZeroGCheckBox showIndeterminateDialogCheckBox;
    private ZeroGTextField dialogLabelField;

    private ZeroGLabel stdoutLabel;
    private ZeroGLabel stderrLabel;
    private ZeroGLabel exitCodeLabel;
    private ZeroGTextField stdoutField;
    private ZeroGTextField stderrField;
    private ZeroGTextField exitCodeField;
    /**
     * The listener add and remove methods delegate to this only when it is non-null and otherwise
     * do nothing.
     */
    private PropertyChangeSupport propertyChangeSupport = null;

    private boolean tActionsChecked = false;

    /**
     * Components must exist before layoutComponents places them and before registerListeners
     * attaches to them; the style is applied last so it reaches every widget already added to
     * contentPanel.
     */
    public AExecuteScript() {
        super(ZeroGStrings.getString("Designer.Customizer.AExecuteScript.executeScript"));
        setFont(ZeroGFonts.defaultFont);
        createComponents();
        layoutComponents();
        registerListeners();
        ZeroGPanelUtil.applyStyle(super.contentPanel);
    }

    /**
     * Each text widget shows the stored value in the text color, or a localized hint in the hint
     * color when the stored value is null, empty or only whitespace.
     */
    public void populateFields() {
        action = (ExecuteScript)super.target;

        String currentComment = action.getComment();
        if (currentComment == null || currentComment.trim().equals("")) {
            commentField.setText(ZeroGStrings.getString("Designer.Customizer.AExecuteScript.noCommentSpecified"));
            commentField.setForeground(ZeroGColors.getHintColor());
        }
        else {
            commentField.setText(currentComment);
            commentField.setForeground(ZeroGColors.getTextColor());
        }

        String currentScript = action.getScript();
        if (currentScript == null || currentScript.trim().equals("")) {
            scriptArea.setText(ZeroGStrings.getString("Designer.Customizer.AExecuteScript.noScriptTextSpecified"));
            scriptArea.setForeground(ZeroGColors.getHintColor());
        }
        else {
            scriptArea.setText(currentScript);
            scriptArea.setForeground(ZeroGColors.getTextColor());
        }

        // The wait flag drives every enabled state below: the output-variable fields and the
        // dialog controls are usable only while the installer waits for the process.
        boolean wait = action.getWaitForProcess();

        if (tActionsChecked || TaskCustomizer.findOwnerCustomizer(this) instanceof TActions) {
            tActionsChecked = true;
        }

        waitForProcessCheckBox.setSelected(wait);

        stdoutLabel.setEnabled(waitForProcessCheckBox.isSelected());
        stdoutField.setEnabled(waitForProcessCheckBox.isSelected());
        stderrLabel.setEnabled(waitForProcessCheckBox.isSelected());
        stderrField.setEnabled(waitForProcessCheckBox.isSelected());
        exitCodeLabel.setEnabled(waitForProcessCheckBox.isSelected());
        exitCodeField.setEnabled(waitForProcessCheckBox.isSelected());

        // The dialog checkbox shows as selected only when both flags are true; for example,
        // wait=false with showIndeterminateDialog=true shows it unchecked and disabled, while the
        // stored dialog flag itself stays unchanged.
        showIndeterminateDialogCheckBox.setSelected((wait && action.getShowIndeterminateDialog()));
        showIndeterminateDialogCheckBox.setEnabled(wait);
        dialogLabelField.setEnabled(wait && action.getShowIndeterminateDialog());
        String dialogLabel = action.getDialogLabel();
        if  (dialogLabel == null || dialogLabel.trim().equals("")) {
            dialogLabelField.setText(ZeroGStrings.getString("Designer.Customizer.AExecuteScript.noDialogMessageText"));
            dialogLabelField.setForeground(ZeroGColors.getHintColor());
        }
        else {
            dialogLabelField.setText(dialogLabel);
            dialogLabelField.setForeground(ZeroGColors.getTextColor());
        }

        // The variable names go in as stored, with no hint text for empty values.
        stdoutField.setText(action.getStdoutVar());
        stderrField.setText(action.getStderrVar());
        exitCodeField.setText(action.getExitCodeVar());
    }

    /**
     * The output-variable label and field pairs start disabled; populateFields later enables them
     * from the wait flag.
     */
    private void createComponents() {
        scriptLabel = new ZeroGLabel(ZeroGStrings.getString("Designer.Customizer.script") + " ");
        commentLabel = new ZeroGLabel(ZeroGStrings.getString("Designer.Customizer.comment") + " ");
        commentField = new ZeroGTextField("");
        scriptArea = new ZeroGTextArea();
        waitForProcessCheckBox = new ZeroGCheckBox(ZeroGStrings.getString("Designer.Customizer.AExec.suspendInstallationUntilProcessCompletes"));
        showIndeterminateDialogCheckBox = new ZeroGCheckBox(ZeroGStrings.getString("Designer.Customizer.AExec.showIndeterminateDialog"));
        dialogLabelField = new ZeroGTextField();
        stderrLabel = new ZeroGLabel(ZeroGStrings.getString("Designer.Customizer.AExec.stderrVarL"));
        stderrField = new ZeroGTextField();
        stdoutLabel = new ZeroGLabel(ZeroGStrings.getString("Designer.Customizer.AExec.stdoutVarL"));
        stdoutField = new ZeroGTextField();
        exitCodeLabel = new ZeroGLabel(ZeroGStrings.getString("Designer.Customizer.AExec.exitVarL"));
        exitCodeField = new ZeroGTextField();
        stderrLabel.setEnabled(false);
        stderrField.setEnabled(false);
        stdoutLabel.setEnabled(false);
        stdoutField.setEnabled(false);
        exitCodeLabel.setEnabled(false);
        exitCodeField.setEnabled(false);
    }

    /**
     * The fifth add argument is the GridBagConstraints fill (0 NONE, 1 BOTH, 2 HORIZONTAL), and a
     * width or height of 0 is REMAINDER, so that cell spans the rest of its row or column.
     */
    private void layoutComponents() {
        int row = 0;

        // subpanel
        ZeroGGridBagPanel stdio = new ZeroGGridBagPanel();
        // Labels sit in column 0 with no weight, and fields sit in column 1 with weightx 1.0, so
        // only the fields widen with the panel.
        stdio.add(stdoutLabel, 0,0,1,1,0, new Insets(5,5,0,5), GridBagConstraints.WEST, 0.0,0.0);
        stdio.add(stdoutField, 1,0,1,1,2, new Insets(5,5,0,5), GridBagConstraints.WEST, 1.0,0.0);
        stdio.add(stderrLabel, 0,1,1,1,0, new Insets(5,5,0,5), GridBagConstraints.WEST, 0.0,0.0);
        stdio.add(stderrField, 1,1,1,1,2, new Insets(5,5,0,5), GridBagConstraints.WEST, 1.0,0.0);
        stdio.add(exitCodeLabel, 0,2,1,1,0, new Insets(5,5,0,5), GridBagConstraints.WEST, 0.0,0.0);
        stdio.add(exitCodeField, 1,2,1,1,2, new Insets(5,5,0,5), GridBagConstraints.WEST, 1.0,0.0);

        ZeroGGridBagPanel indeterminate = new ZeroGGridBagPanel();
        indeterminate.add(showIndeterminateDialogCheckBox, 0,0,1,1,0, new Insets(0,0,0,0), GridBagConstraints.WEST, 0.0, 0.0);
        // Width REMAINDER lets the dialog label field take the rest of the row beside its
        // checkbox.
        indeterminate.add(dialogLabelField, 1,0,0,1,2, new Insets(0,5,0,0), GridBagConstraints.WEST, 1.0, 0.0);

        // comment
        super.contentPanel.add(commentLabel, 0,row, 1,1,0, new Insets(10,10,0,0), GridBagConstraints.WEST, 0.0,0.0);
        super.contentPanel.add(commentField, 1,row, 0,1,2, new Insets(10,5,0,10), GridBagConstraints.WEST, 1.0,0.0);
        row++;

        // script
        super.contentPanel.add(scriptLabel, 0,row, 0,1,2, new Insets(10,10,0,10), GridBagConstraints.WEST, 1.0,0.0);
        row++;
        // The script area is the only cell with weighty 1.0 and fill BOTH, so it takes all extra
        // vertical space.
        super.contentPanel.add(scriptArea, 0,row, 0,1,1, new Insets(0,10,0,10), GridBagConstraints.WEST, 1.0,1.0);
        row++;

        // options
        super.contentPanel.add(waitForProcessCheckBox,
                      0,row,
                      0,1,
                      2,
                      new Insets(3,5,0,10),
                      GridBagConstraints.WEST,
                      1.0,0.0);

        row++;
        // The left inset of 25 indents the dialog row under the wait checkbox; the stdio row below
        // uses the same indent.
        super.contentPanel.add(indeterminate,
                      0,row,
                      0,1,
                      2,
                      new Insets(3,25,0,10),
                      GridBagConstraints.WEST,
                      1.0,0.0);

        row++;
        super.contentPanel.add(stdio,
                      0,row,
                      0,1,
                      2,
                      new Insets(0,25,5,5),
                      GridBagConstraints.NORTHEAST,
                      1.0,0.0);
        row++;

        // The spacer spans the remaining rows and columns to close the grid; it has no vertical
        // weight.
        super.contentPanel.add(new ZeroGSpacer(),
                      0,row,
                      0,0,
                      2,
                      new Insets(0,10,10,10),
                      GridBagConstraints.WEST,
                      1.0,0.0);
    }

    /**
     * This one object handles every event, and the handlers tell the widgets apart by reference
     * comparison against the event source.
     */
    private void registerListeners() {
        scriptArea.addTextListener(this);
        commentField.addTextListener(this);
        waitForProcessCheckBox.addActionListener(this);
        showIndeterminateDialogCheckBox.addActionListener(this);
        dialogLabelField.addTextListener(this);
        stdoutField.addTextListener(this);
        stderrField.addTextListener(this);
        exitCodeField.addTextListener(this);
    }

    /**
     * Each checkbox branch passes null as the old value and the checkbox state as a Boolean, then
     * calls populateFields so the other controls are re-derived from the action; for example,
     * clearing the wait box also shows the dialog box unchecked and disabled.
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        Object source = e.getSource();
        if (source == waitForProcessCheckBox) {
            changeProperty(super.target, "waitForProcess", null, new Boolean(waitForProcessCheckBox.isSelected()));

            stdoutLabel.setEnabled(waitForProcessCheckBox.isSelected());
            stdoutField.setEnabled(waitForProcessCheckBox.isSelected());
            stderrLabel.setEnabled(waitForProcessCheckBox.isSelected());
            stderrField.setEnabled(waitForProcessCheckBox.isSelected());
            exitCodeLabel.setEnabled(waitForProcessCheckBox.isSelected());
            exitCodeField.setEnabled(waitForProcessCheckBox.isSelected());
            populateFields();
        }
        else if (source == showIndeterminateDialogCheckBox) {
            changeProperty(super.target, "showIndeterminateDialog", null, new Boolean(showIndeterminateDialogCheckBox.isSelected()));
            populateFields();
        }
    }

    public void textChanged(ZeroGTextEvent e) {
        Object source = e.getSource();
        if (source == scriptArea) {
            // Once the user edits, the text color replaces the hint color; a script edit repaints
            // the target view, a comment edit calls refreshDisplay, and a dialog-label edit does
            // neither.
            changeProperty(super.target, "script", null, scriptArea.getTextContent());
            scriptArea.setForeground(ZeroGColors.getTextColor());
            getTargetView().repaint();
        }
        else if (source == commentField) {
            changeProperty(super.target, "comment", null, commentField.getText());
            commentField.setForeground(ZeroGColors.getTextColor());
            refreshDisplay();
        }
        else if (source == dialogLabelField) {
            changeProperty(super.target, "dialogLabel", null, dialogLabelField.getText());
            dialogLabelField.setForeground(ZeroGColors.getTextColor());
        }
        else if (source == stdoutField) {
            // Unlike the branches above, these three pass the current value from action as the old
            // value; they would fail with a null action if populateFields had not yet run.
            changeProperty(action, "stdoutVar", action.getStdoutVar(), stdoutField.getText());
        }
        else if (source == stderrField) {
            changeProperty(action, "stderrVar", action.getStderrVar(), stderrField.getText());
        }
        else if (source == exitCodeField) {
            changeProperty(action, "exitCodeVar", action.getExitCodeVar(), exitCodeField.getText());
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.addPropertyChangeListener(l);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.removePropertyChangeListener(l);
        }
    }

    /**
     * Incoming property change events are ignored.
     */
    public void propertyChange(PropertyChangeEvent evt) {
    }
}
