/*
 * Edits a CompareVariable rule in the designer through two operand fields and a list of six
 * comparison operations placed between them. displayRule copies the edited rule into the widgets
 * and shows a placeholder, in the inactive text colour, for any blank operand. onFieldChanged and
 * itemStateChanged write each user change back through setBeanProperty. The rule keeps its
 * operation as a phrase such as "does not equal", and the panel translates between that phrase and
 * a list index. The item order in populateOperations, the phrase tests in displayRule and the
 * switch in itemStateChanged must therefore stay aligned.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.rules.CompareVariable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.ChoiceBox;
import unnamed.CustomizerPanel;
import unnamed.DesignerColors;
import unnamed.FieldEvent;
import unnamed.FieldLabel;
import unnamed.FieldListener;
import unnamed.FillerPanel;
import unnamed.InputField;
import unnamed.LayoutHelper;
import unnamed.Localizer;
import unnamed.NoteLabel;

public class RCompareVariable extends RuleDashboard implements FieldListener, ItemListener
{
  private ChoiceBox operationList;

  private FieldLabel operandOneLabel;

  private FieldLabel operandTwoLabel;

  private FieldLabel installOnlyIfLabel;

  private InputField operandOneField;

  private InputField operandTwoField;

  private NoteLabel noteLabel;

  private PropertyChangeSupport propertyChangeSupport = null;

  /**
   * Cached edited object. It is set by displayRule, or lazily by either listener, because an event
   * can arrive before displayRule has run.
   */
  private CompareVariable rule;

  /**
   * Placeholder text shown in either operand field when its operand is null or blank.
   */
  private static final String noOperandText = Localizer.getString("Designer.Customizer.noOperandSpecified");

  public RCompareVariable(Color color)
  {
    super(Localizer.getString("Designer.Customizer.RCompareVariable.compareIAvariables"));
    // The components must exist before layoutComponents places them and addListeners wires them.
    // finishLayout runs only after every component has been added.
    this.initComponents();
    this.layoutComponents();
    this.addListeners();
    LayoutHelper.finishLayout(super.contentPanel);
  }

  public RCompareVariable()
  {
    this(null);
  }

  private void initComponents()
  {
    this.operationList = new ChoiceBox();
    // Filled at once so that indices 0 to 5 exist before displayRule selects one of them.
    this.populateOperations();
    this.operandOneLabel = new FieldLabel(Localizer.getString("Designer.Customizer.RCompareVariable.operand1"));
    this.operandTwoLabel = new FieldLabel(Localizer.getString("Designer.Customizer.RCompareVariable.operand2"));
    this.operandOneField = new InputField();
    this.operandTwoField = new InputField();
    this.installOnlyIfLabel = new FieldLabel(Localizer.getString("Designer.Customizer.installOnlyIf"));
    this.noteLabel = new NoteLabel(Localizer.getString("Designer.Customizer.noteOperandMayBeVariable"));
  }

  private void layoutComponents()
  {
    int spacing = 10;
    int gridHeightOffset = 0;
    // Components are added in order: the heading, the two operand labels, then operand one, the
    // operation list and operand two on one shared row index, then the note and a filler panel.
    super.contentPanel.addComponent(this.installOnlyIfLabel, 0, 0, 1, 1, 0, new Insets(3, 10, 0, 10), 17, 0.0D, 0.0D);
    super.contentPanel.addComponent(this.operandOneLabel, 0, 1, 1, 1, 0, new Insets(7, 10, 0, 0), 17, 0.0D, 0.0D);
    super.contentPanel.addComponent(this.operandTwoLabel, 2, 1, 1, 1, 0, new Insets(7, 5, 0, 10), 17, 0.0D, 0.0D);
    super.contentPanel.addComponent(this.operandOneField, 0, 2, 1, 1, 2, new Insets(1, 10, 0, 0), 10, 1.0D, 0.0D);
    super.contentPanel.addComponent(this.operationList, 1, 2, 1, 1, 0, new Insets(1, 5, 0, 0), 10, 0.0D, 0.0D);
    super.contentPanel.addComponent(this.operandTwoField, 2, 2, 1, 1, 2, new Insets(1, 5, 0, 10), 10, 1.0D, 0.0D);
    super.contentPanel.addComponent(this.noteLabel, 0, 3, gridHeightOffset, 1, 2, new Insets(2, 10, 10, 10), 10, 1.0D, 0.0D);
    super.contentPanel.addComponent(new FillerPanel(), 0, 4, 0, 0, 1, new Insets(0, 0, 0, 0), 18, 1.0D, 1.0D);
  }

  private void addListeners()
  {
    // Selection changes go to itemStateChanged, and edits in either field reach onFieldChanged
    // because this panel is registered as their validator.
    this.operationList.addItemListener(this);
    this.operandOneField.addValidator(this);
    this.operandTwoField.addValidator(this);
  }

  private void populateOperations()
  {
    this.operationList.addItem(Localizer.getString("Designer.Customizer.RCompareVariable.doesNotContain"));
    this.operationList.addItem(Localizer.getString("Designer.Customizer.RCompareVariable.doesNotEqual"));
    this.operationList.addItem(Localizer.getString("Designer.Customizer.RCompareVariable.contains"));
    this.operationList.addItem(Localizer.getString("Designer.Customizer.RCompareVariable.equals"));
    this.operationList.addItem(Localizer.getString("Designer.Customizer.RCompareVariable.beginsWith"));
    this.operationList.addItem(Localizer.getString("Designer.Customizer.RCompareVariable.endsWith"));
  }

  public void displayRule()
  {
    this.rule = (CompareVariable)((CustomizerPanel)this).editedObject;
    // Matching ignores case, so a stored "Equals" selects index 3. Any phrase that fails the first
    // five tests, including "ends with" itself, falls through to index 5.
    if (this.rule.getOperation().equalsIgnoreCase("does not contain"))
      this.operationList.setSelectedIndex(0);
    else if (this.rule.getOperation().equalsIgnoreCase("does not equal"))
      this.operationList.setSelectedIndex(1);
    else if (this.rule.getOperation().equalsIgnoreCase("contains"))
      this.operationList.setSelectedIndex(2);
    else if (this.rule.getOperation().equalsIgnoreCase("equals"))
      this.operationList.setSelectedIndex(3);
    else if (this.rule.getOperation().equalsIgnoreCase("begins with"))
      this.operationList.setSelectedIndex(4);
    else
      this.operationList.setSelectedIndex(5);
    String operandOne = this.rule.getOperandOne();
    // A null or whitespace-only operand such as "  " shows the placeholder in the inactive colour
    // instead of its own text. Operand two below follows the same rule.
    if ((operandOne == null) || (operandOne.trim().equals("")))
    {
      this.operandOneField.setText(noOperandText);
      this.operandOneField.setForeground(DesignerColors.getInactiveTextColor());
    }
    else
    {
      this.operandOneField.setText(operandOne);
      this.operandOneField.setForeground(DesignerColors.getActiveTextColor());
    }
    String operandTwo = this.rule.getOperandTwo();
    if ((operandTwo == null) || (operandTwo.trim().equals("")))
    {
      this.operandTwoField.setText(noOperandText);
      this.operandTwoField.setForeground(DesignerColors.getInactiveTextColor());
    }
    else
    {
      this.operandTwoField.setText(operandTwo);
      this.operandTwoField.setForeground(DesignerColors.getActiveTextColor());
    }
  }

  public void onFieldChanged(FieldEvent event)
  {
    Component source = (Component)event.getSource();
    // Fetched here as well, because an edit can come in before displayRule has cached the rule.
    if (this.rule == null)
      this.rule = ((CompareVariable)((CustomizerPanel)this).editedObject);
    if (source == this.operandOneField)
    {
      // Stores the field text as typed and switches to the active colour, so the field no longer
      // looks like the placeholder. Operand two is handled the same way.
      setBeanProperty(this.rule, "operandOne", null, this.operandOneField.getText());
      this.operandOneField.setForeground(DesignerColors.getActiveTextColor());
    }
    else if (source == this.operandTwoField)
    {
      setBeanProperty(this.rule, "operandTwo", null, this.operandTwoField.getText());
      this.operandTwoField.setForeground(DesignerColors.getActiveTextColor());
    }
  }

  public void itemStateChanged(ItemEvent event)
  {
    String operation = null;
    int comboBoxIndex = -1;
    Component source = (Component)event.getSource();
    if (this.rule == null)
      this.rule = ((CompareVariable)((CustomizerPanel)this).editedObject);
    if (source == this.operationList)
    {
      comboBoxIndex = this.operationList.getSelectedIndex();
      // Reverses the mapping in displayRule: choosing the third item gives index 2 and stores
      // "contains". Any index outside 0 to 5, such as -1, stores "ends with".
      switch (comboBoxIndex)
      {
      case 0:
        operation = "does not contain";
        break;
      case 1:
        operation = "does not equal";
        break;
      case 2:
        operation = "contains";
        break;
      case 3:
        operation = "equals";
        break;
      case 4:
        operation = "begins with";
        break;
      case 5:
        operation = "ends with";
        break;
      default:
        operation = "ends with";
      }
      setBeanProperty(this.rule, "operation", null, operation);
    }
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
}
