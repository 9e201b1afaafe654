/*
 * Builds the designer panel that edits an EditVariableTable action: a variable name and the value
 * to give it, each with an example line underneath. updateDisplay copies the name and value from
 * the inherited action into the two fields and shows a hint when the name is blank. onFieldChanged
 * sends each edit back through setActionProperty under name or value, and it refreshes the shown
 * name whenever the name changes.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.EditVariableTable;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.SwingConstants;

import unnamed.BasePanel;
import unnamed.Colors;
import unnamed.ExampleLabel;
import unnamed.FieldChangeEvent;
import unnamed.FieldChangeListener;
import unnamed.Fonts;
import unnamed.InputField;
import unnamed.LayoutHelper;
import unnamed.Resources;
import unnamed.TextLabel;

public class AEditVariableTable extends ActionDashboard implements FieldChangeListener{
    
    private TextLabel variableNameLabel;
    private TextLabel setValueToLabel;
    private ExampleLabel exampleUserNameLabel;
    private ExampleLabel exampleValueLabel;
    private InputField nameField;
    private InputField valueField;
    private PropertyChangeSupport propertyChangeSupport = null;
    /**
     * Cached copy of this.action, set in updateDisplay or on the first field change if
     * updateDisplay has not run.
     */
    private EditVariableTable editVariableTable;
    
    /** Creates new AEditVariableTable */
    public AEditVariableTable() {
        // Components are created, laid out and then wired to listeners, and the layout is finished
        // last, because each step uses the fields the step before it set.
        super(EditVariableTable.ACTION_NAME);
	setFont(Fonts.defaultFont);
	createComponents();
	layoutComponents();
	addListeners();
	LayoutHelper.finishLayout(super.contentPanel);
    }
    
    /** Creates the components shown by this panel.
      */
    private void createComponents(){

      variableNameLabel = new TextLabel(Resources.getString("Designer.Customizer.AEditVariableTable.variableName"), SwingConstants.LEFT);
      nameField = new InputField();

      setValueToLabel = new TextLabel(Resources.getString("Designer.Customizer.AEditVariableTable.setValueTo"), SwingConstants.LEFT);
      valueField = new InputField();

      exampleUserNameLabel = new ExampleLabel(Resources.getString("Designer.Customizer.AEditVariableTable.exUserName"));
      exampleValueLabel = new ExampleLabel(Resources.getString("Designer.Customizer.AEditVariableTable.exValueVariableOrLiteral"));

    }
    
    /** Places the components created in createComponents on the panel.
      */
    private void layoutComponents(){
      int rowIndex = 0;

      contentPanel.addComponent(variableNameLabel,
          0, rowIndex, 
          1, 1, 0, 
          new Insets(10,10,0,0), 
          GridBagConstraints.WEST, 
          0.0, 0.0);
      
      contentPanel.addComponent(nameField, 
          1, rowIndex, 
          0, 1, GridBagConstraints.HORIZONTAL, 
          new Insets(10,5,0,10), 
          GridBagConstraints.WEST, 
          1.0, 0.0);
      rowIndex++;

      // A top inset of -1 pulls the example up under the name field in column 1.
      contentPanel.addComponent(exampleUserNameLabel,
          1, rowIndex, 
          0, 1, GridBagConstraints.HORIZONTAL,
          new Insets(-1,5,0,10), 
          GridBagConstraints.WEST, 
          1.0, 0.0);
      rowIndex++;
      
      contentPanel.addComponent(setValueToLabel,
          0, rowIndex, 
          1, 1, 0, 
          new Insets(10,10,0,0), 
          GridBagConstraints.WEST, 
          0.0, 0.0);
      
      contentPanel.addComponent(valueField, 
          1, rowIndex, 
          0, 1, GridBagConstraints.HORIZONTAL, 
          new Insets(10,5,0,10),
          GridBagConstraints.WEST, 
          1.0, 0.0);
      rowIndex++;
      
      
      contentPanel.addComponent(exampleValueLabel,
          1, rowIndex, 
          0, 1, GridBagConstraints.HORIZONTAL,
          new Insets(-1,5,0,10), 
          GridBagConstraints.WEST, 
          1.0, 0.0);
      rowIndex++;

      // An empty panel in the last row takes all spare width and height (weights 1.0 and 1.0),
      // which keeps the rows above packed at the top.
      BasePanel fillPanel = new BasePanel();
      contentPanel.addComponent(fillPanel, 
          0, rowIndex, 
          0, 0, GridBagConstraints.BOTH, 
          new Insets(10, 0,0,0),
          GridBagConstraints.WEST, 
          1.0, 1.0);
    }
    
    /**
     * Hooks up the listeners to the various components.
     */
    private void addListeners(){
	nameField.addFieldChangeListener(this);
	valueField.addFieldChangeListener(this);
    }
    
    /** This method is called to allow the action dashboard to update
     * the display of the widgets to match the model values that it
     * represents.  If you have any user interface elements that
     * represent information about this action in some way you should
     * update them here.
     */
    public void updateDisplay(){
	editVariableTable = (EditVariableTable) this.action;
	String name = editVariableTable.getName();
	// A null or blank name shows NO_NAME_SPECIFIED in the hint color rather than an empty field.
	if(name != null && !"".equals(name.trim())) {
	    nameField.setText(name);
	    nameField.setForeground(Colors.textColor());
	} else {
	    nameField.setText(EditVariableTable.NO_NAME_SPECIFIED);
            nameField.setForeground(Colors.hintColor());
	}
	valueField.setText((String) editVariableTable.getValue());
    }
    
    public void onFieldChanged(FieldChangeEvent zgc){
	Component source = (Component)zgc.getSource();
	// updateDisplay may not have run yet, so the cached action is filled from this.action here.
	if (editVariableTable == null) {
	    editVariableTable = (EditVariableTable) this.action;
	}
	if(source == nameField) {
	    setActionProperty((EditVariableTable) this.action, 
		"name",
		null,
		nameField.getText());
            // The name is read back after it is stored, and only a non-blank name restores the
            // text color; a cleared name keeps its current color until updateDisplay shows the
            // hint again.
            if (!editVariableTable.getName().trim().equals(""))
	        nameField.setForeground(Colors.textColor());
	    refreshName();
        } else if(source == valueField) {
	    setActionProperty((EditVariableTable) this.action, 
                "value", 
                null, 
                valueField.getText());
	}
    }
    
    public void addPropertyChangeListener(PropertyChangeListener p){
	if(propertyChangeSupport!=null)
	    propertyChangeSupport.addPropertyChangeListener(p);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener p){
	if(propertyChangeSupport!=null)
	    propertyChangeSupport.removePropertyChangeListener(p);
    }
    
    public void propertyChange(PropertyChangeEvent p){
    }
    
}
