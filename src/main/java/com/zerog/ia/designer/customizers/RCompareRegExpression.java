/*
 * Edits a CompareRegExpression rule: an operand, a regular expression, and a choice between
 * "matches" and "does not match", laid out in the content panel inherited from RuleDashboard.
 * refreshFromRule reads the rule from the panel's bean and fills the fields, showing hint text for
 * blank values and painting an expression that does not compile red. Field edits and combo changes
 * go out as "operandOne", "operandTwo" and "positive" property changes through the inherited
 * notifyPropertyChange. Both handlers fetch the rule from the bean themselves if refreshFromRule
 * has not run yet.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.rules.CompareRegExpression;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import unnamed.ZeroGBeanPanel;
import unnamed.ZeroGColors;
import unnamed.ZeroGComboBox;
import unnamed.ZeroGEditEvent;
import unnamed.ZeroGEditListener;
import unnamed.ZeroGFillerPanel;
import unnamed.ZeroGLabel;
import unnamed.ZeroGNoteLabel;
import unnamed.ZeroGRegExp;
import unnamed.ZeroGRegExpException;
import unnamed.ZeroGResources;
import unnamed.ZeroGStyler;
import unnamed.ZeroGTextField;

public class RCompareRegExpression extends RuleDashboard
        implements ZeroGEditListener, ItemListener {

    private ZeroGComboBox operatorComboBox;
    private ZeroGLabel operandLabel;
    private ZeroGLabel regExpressionLabel;
    private ZeroGLabel installOnlyIfLabel;
    private ZeroGTextField operandField;
    private ZeroGTextField regExpressionField;
    private ZeroGNoteLabel operandNote;
    private PropertyChangeSupport changeSupport = null;
    /**
     * The panel's bean cast to CompareRegExpression. refreshFromRule reloads it every time, while
     * the event handlers reload it only when it is still null.
     */
    private CompareRegExpression rule;
    /**
     * Resolved once at class load. The same strings fill the combo box and are compared in
     * itemStateChanged, so both uses must refer to these constants.
     */
    private static final String matchesText = ZeroGResources.getString("Designer.Customizer.RCompareRegExpression.matches");
    private static final String doesNotMatchText = ZeroGResources.getString("Designer.Customizer.RCompareRegExpression.doesNotMatch");
    /**
     * Hint texts for blank fields. They are set as the fields' real text, not as a separate
     * placeholder.
     */
    private static final String noOperandText = ZeroGResources.getString("Designer.Customizer.noOperandSpecified");
    private static final String noRegExpressionText = ZeroGResources.getString("Designer.Customizer.RCompareRegExpression.noRegExpressionSpecified");

    public RCompareRegExpression(Color color) {
        // The localized title goes to RuleDashboard. layoutComponents then adds to the inherited
        // contentPanel, so it relies on the superclass constructor having set that panel up.
        super(ZeroGResources.getString("Designer.Customizer.RCompareRegExpression.matchRegExpression"));
        initComponents();
        layoutComponents();
        registerListeners();
        ZeroGStyler.applyStyle(super.contentPanel);
    }

    public RCompareRegExpression() {
        this(null);
    }

    private void initComponents() {
        Vector<String> itemStrings;

        operandLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.RCompareRegExpression.operand"));
        regExpressionLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.RCompareRegExpression.regExpression"));
        itemStrings = new Vector<String>();
        // The order affects only display, because a selection is matched by its text, not its
        // index.
        itemStrings.addElement(matchesText);
        itemStrings.addElement(doesNotMatchText);
        operatorComboBox = new ZeroGComboBox(itemStrings);
        operandField = new ZeroGTextField();
        regExpressionField = new ZeroGTextField();
        installOnlyIfLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.installOnlyIf"));
        operandNote = new ZeroGNoteLabel(ZeroGResources.getString("Designer.Customizer.noteOperandMayBeVariable"));
    }

    private void layoutComponents() {
        int column = 0, row = 0;
        int width = 1, height = 1;
        int fill = 0;
        double weightx = 0;
        double weighty = 0;

        super.contentPanel.addComponent(this.installOnlyIfLabel,
                column, row, width, height,
                fill,
                new Insets(3, 10, 0, 10),
                GridBagConstraints.WEST,
                (double) weightx,
                (double) weighty);
        row++;

        super.contentPanel.addComponent(this.operandLabel,
                column, row, width, height,
                fill,
                new Insets(7, 10, 0, 0),
                GridBagConstraints.WEST,
                (double) weightx,
                (double) weighty);
        // Column 2 puts the expression label directly above the expression field, skipping column
        // 1, where the operator combo sits.
        column = 2;
        super.contentPanel.addComponent(this.regExpressionLabel,
                column, row, width, height,
                fill,
                new Insets(7, 5, 0, 10),
                GridBagConstraints.WEST,
                (double) weightx,
                (double) weighty);
        row++;

        column = 0;
        fill = GridBagConstraints.HORIZONTAL;
        weightx = 1;
        super.contentPanel.addComponent(this.operandField,
                column, row, width, height,
                fill,
                new Insets(1, 10, 0, 0),
                GridBagConstraints.CENTER,
                (double) weightx,
                (double) weighty);
        column = 1;
        fill = 0;
        weightx = 0;
        // The combo has weightx 0 and no fill, so the two text fields on either side (weightx 1)
        // share the extra width equally.
        super.contentPanel.addComponent(this.operatorComboBox,
                column, row, width, height,
                fill,
                new Insets(1, 5, 0, 0),
                GridBagConstraints.CENTER,
                (double) weightx,
                (double) weighty);
        column = 2;
        fill = GridBagConstraints.HORIZONTAL;
        weightx = 1;
        super.contentPanel.addComponent(this.regExpressionField,
                column, row, width, height,
                fill,
                new Insets(1, 5, 0, 10),
                GridBagConstraints.CENTER,
                (double) weightx,
                (double) weighty);

        column = 0;
        row++;
        // Width 0 is GridBagConstraints.REMAINDER, so the note spans all three columns.
        width = 0;
        fill = GridBagConstraints.HORIZONTAL;
        weightx = 1;
        super.contentPanel.addComponent(this.operandNote,
                column, row, width, height,
                fill,
                new Insets(2, 10, 10, 10),
                GridBagConstraints.CENTER,
                (double) weightx,
                (double) weighty);
        // Blank panel takes up the remaining vertical space
        ZeroGFillerPanel blankPanel = new ZeroGFillerPanel();
        row++;
        width = 0;
        height = 0;
        fill = GridBagConstraints.BOTH;
        weightx = 1;
        weighty = 1;
        super.contentPanel.addComponent(blankPanel,
                column, row, width, height,
                fill,
                new Insets(0, 0, 0, 0),
                GridBagConstraints.NORTHWEST,
                (double) weightx,
                (double) weighty);
    }

    private void registerListeners() {
        this.operandField.addEditListener(this);
        this.regExpressionField.addEditListener(this);
        this.operatorComboBox.addItemListener(this);
    }

    public void refreshFromRule() {
        String operand;

        // A bean of another type throws ClassCastException here. A null bean fails with a
        // NullPointerException at the first getter.
        rule = (CompareRegExpression) ((ZeroGBeanPanel) this).bean;

        operand = rule.getOperandOne();
        // A null or whitespace-only operand shows the hint text in the hint color; for example, "
        // " displays noOperandText.
        if (operand == null || operand.trim().equals("")) {
            operandField.setText(noOperandText);
            operandField.setForeground(ZeroGColors.getHintColor());
        } else {
            operandField.setText(operand);
            operandField.setForeground(ZeroGColors.getTextColor());
        }

        operand = rule.getOperandTwo();
        if (operand == null || operand.trim().equals("")) {
            regExpressionField.setText(noRegExpressionText);
            regExpressionField.setForeground(ZeroGColors.getHintColor());
        } else {
            // A non-blank expression gets its color from validateRegExpression rather than being
            // set directly.
            regExpressionField.setText(operand);
            validateRegExpression(regExpressionField.getText());
        }

        // true from getPositive selects the "matches" text, and false selects "does not match".
        if (rule.getPositive()) {
            operatorComboBox.selectItem(matchesText);
        } else {
            operatorComboBox.selectItem(doesNotMatchText);
        }
    }

    public void handleEvent(ZeroGEditEvent event) {
        Component source = (Component) event.getSource();

        // Lets edits work even if refreshFromRule has not yet cached the rule.
        if (rule == null) {
            rule = (CompareRegExpression) ((ZeroGBeanPanel) this).bean;
        }

        if (source == operandField) {
            notifyPropertyChange(rule, "operandOne", null, operandField.getText());
            // Once the user types, this clears the hint color that a blank operand left behind.
            operandField.setForeground(ZeroGColors.getTextColor());
        } else if (source == regExpressionField) {
            notifyPropertyChange(rule, "operandTwo", null, regExpressionField.getText());
            // Rechecked on every edit, so the color always tracks the current text.
            validateRegExpression(regExpressionField.getText());
        }
    }

    // Shows the expression in red when it cannot be compiled
    private void validateRegExpression(String regExpressionString) {
        // The compiled ZeroGRegExp is thrown away; building it only tests the syntax. A valid
        // expression takes the panel's own foreground, not ZeroGColors.getTextColor.
        try {
            new ZeroGRegExp(regExpressionString);
            regExpressionField.setForeground(this.getForeground());
        } catch (ZeroGRegExpException x) {
            regExpressionField.setForeground(Color.red);
        }
    }

    public void itemStateChanged(ItemEvent e) {
        Component source = (Component) e.getSource();

        if (rule == null) {
            rule = (CompareRegExpression) ((ZeroGBeanPanel) this).bean;
        }

        if (source == operatorComboBox) {
            // Any selection other than matchesText counts as "does not match" and sends positive
            // false.
            if (((String) operatorComboBox.getSelectedItem()).equals(matchesText)) {
                notifyPropertyChange(rule, "positive", null, new Boolean(true));
            } else {
                notifyPropertyChange(rule, "positive", null, new Boolean(false));
            }
        }
    }

    /**
     * Passes on listeners to Beans.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        // While changeSupport is null, the listener is not stored anywhere.
        if (changeSupport != null) {
            changeSupport.addPropertyChangeListener(l);
        }
    }

    /**
     * Passes on listeners to Beans.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (changeSupport != null) {
            changeSupport.removePropertyChangeListener(l);
        }
    }

}  // RCompareRegExpression
