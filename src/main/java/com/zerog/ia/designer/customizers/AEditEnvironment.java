/*
 * Builds the designer panel that edits an EditEnvironment action: the variable name, the value to
 * set, how that value combines with an existing one, and whether it applies to the current user or
 * to all users. updateDisplay reads the inherited action field into the widgets and caches it in
 * editEnvironment. onFieldChanged and actionPerformed send each edit back through
 * setActionProperty under variable, value, appendMode or isUserMode. The combine mode is stored as
 * a number: 1 means append, 2 prepend and 3 replace. Changing the variable name also calls
 * refreshName.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.EditEnvironment;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

import unnamed.BasePanel;
import unnamed.Colors;
import unnamed.ExampleLabel;
import unnamed.FieldChangeEvent;
import unnamed.FieldChangeListener;
import unnamed.Fonts;
import unnamed.InputField;
import unnamed.LayoutHelper;
import unnamed.Platform;
import unnamed.RadioButton;
import unnamed.Resources;
import unnamed.TextLabel;

public class AEditEnvironment extends ActionDashboard implements ActionListener, FieldChangeListener {
    
    private TextLabel variableNameLabel;
    private TextLabel setValueToLabel;
    private TextLabel setVariableForLabel;
    private TextLabel whenSettingVariableLabel;
    private ExampleLabel classpathExampleLabel;
    private ExampleLabel valueExampleLabel;
    private InputField variableField;
    private InputField valueField;
    private RadioButton prependButton;
    private RadioButton appendButton;
    private RadioButton replaceButton;
    private RadioButton currentUserButton;
    private RadioButton allUsersButton;
    private PropertyChangeSupport propertyChangeSupport = null;
    /**
     * Cached copy of this.action, set by updateDisplay or, when still null, by actionPerformed;
     * onFieldChanged reads this.action directly.
     */
    private EditEnvironment editEnvironment;
    
    /** Creates new AEditEnvironment */
    public AEditEnvironment() {
        // Creation, placement and listener wiring run in that order because each step uses the
        // fields the step before it set, and finishLayout comes last.
        super(EditEnvironment.ACTION_NAME);
        setFont(Fonts.defaultFont);
        createComponents();
        layoutComponents();
        addListeners();
        LayoutHelper.finishLayout(super.contentPanel);
    }
    
    /** Creates the components shown by this panel.
      */
    private void createComponents() {

	classpathExampleLabel = new ExampleLabel(Resources.getString("Designer.Customizer.AEditEnvironment.classpathExample"));

	variableNameLabel = new TextLabel(Resources.getString("Designer.Customizer.AEditEnvironment.variableName"),
									  SwingConstants.LEFT);
	variableField = new InputField();

	// platform 17 gets a Unix style example path, all others a Windows one
	if (Platform.isPlatform(17)) {
	    valueExampleLabel = new ExampleLabel(Resources.getString("Designer.Customizer.AEditEnvironment.usersSjobsExample"));
	} else {
	    valueExampleLabel = new ExampleLabel(Resources.getString("Designer.Customizer.AEditEnvironment.programFilesExample"));
	}

	setValueToLabel = new TextLabel(Resources.getString("Designer.Customizer.AEditEnvironment.setValueTo"),
									  SwingConstants.LEFT);
	valueField = new InputField();

	// Putting the three mode buttons in one group keeps at most one selected; append starts
	// selected, which matches the default case in updateDisplay.
	ButtonGroup buttonGroup = new ButtonGroup();

	replaceButton = new RadioButton(Resources.getString("Designer.Customizer.AEditEnvironment.replaceExistingValue"),
									      false);
	prependButton = new RadioButton(Resources.getString("Designer.Customizer.AEditEnvironment.prependToExistingValue"),
									      false);
	appendButton = new RadioButton(Resources.getString("Designer.Customizer.AEditEnvironment.appendToExistingValue"),
								       true);

	buttonGroup.add(replaceButton);
	buttonGroup.add(prependButton);
	buttonGroup.add(appendButton);

	// A second group lets the user scope be chosen independently of the mode, and current user
	// starts selected.
	ButtonGroup userButtonGroup = new ButtonGroup();

	currentUserButton = new RadioButton(Resources.getString("Designer.Customizer.AEditEnvironment.currentUser"),true);
	allUsersButton = new RadioButton(Resources.getString("Designer.Customizer.AEditEnvironment.allUsers"),false);

	userButtonGroup.add(currentUserButton);
	userButtonGroup.add(allUsersButton);

	setVariableForLabel = new TextLabel(Resources.getString("Designer.Customizer.AEditEnvironment.setVariableFor"));

	whenSettingVariableLabel = new TextLabel(Resources.getString("Designer.Customizer.AEditEnvironment.whenSettingVariable"));

    }
    
    /** Places the components created in createComponents on the panel.
      */
    private void layoutComponents(){
	Container radioGroup1Panel = new BasePanel();
	// The three mode buttons are stacked in a single column.
	radioGroup1Panel.setLayout(new GridLayout(3, 1, 0, 0));
	radioGroup1Panel.add(replaceButton);
	radioGroup1Panel.add(prependButton);
	radioGroup1Panel.add(appendButton);

	Container radioGroup2Panel = new BasePanel();
	// Three columns hold two buttons and an empty label, so each button gets a third of the row's
	// width rather than half.
	radioGroup2Panel.setLayout(new GridLayout(1, 3, 0, 0));
	radioGroup2Panel.add(currentUserButton);
	radioGroup2Panel.add(allUsersButton);
	radioGroup2Panel.add(new TextLabel());

	int rowIndex = 0;

	contentPanel.addComponent(variableNameLabel,
			0, rowIndex,
			1, 1, 0,
			new Insets(10,10,0,0),
			GridBagConstraints.WEST,
			0.0, 0.0);
	
	contentPanel.addComponent(variableField,
			1, rowIndex,
			0, 1, GridBagConstraints.HORIZONTAL,
			new Insets(10,5,0,10),
			GridBagConstraints.WEST,
			1.0, 0.0);
	rowIndex++;
	
	// A top inset of -1 tucks the example up under the variable field in column 1.
	contentPanel.addComponent(classpathExampleLabel,
			1, rowIndex,
			0, 1, GridBagConstraints.HORIZONTAL,
			new Insets(-1,10,0,10),
			GridBagConstraints.WEST,
			1.0, 0.0);
	rowIndex++;
	
	contentPanel.addComponent(setValueToLabel,
			0, rowIndex,
			1, 1, 0,
			new Insets(5,10,0,0),
			GridBagConstraints.WEST,
			0.0, 0.0);
	
	contentPanel.addComponent(valueField,
			1, rowIndex,
			0, 1, GridBagConstraints.HORIZONTAL,
			new Insets(5,5,0,10),
			GridBagConstraints.WEST,
			1.0, 0.0);
	rowIndex++;

	contentPanel.addComponent(valueExampleLabel,
			1, rowIndex,
			0, 1, GridBagConstraints.HORIZONTAL,
			new Insets(-1,10,0,10),
			GridBagConstraints.WEST,
			1.0, 0.0);
	rowIndex++;

	contentPanel.addComponent(whenSettingVariableLabel,
			0, rowIndex,
			0, 1, 0,
			new Insets(5,10,0,10),
			GridBagConstraints.WEST,
			1.0, 0.0);
	rowIndex++;
			  
	contentPanel.addComponent(radioGroup1Panel,
			0, rowIndex,
			0, 1, GridBagConstraints.HORIZONTAL,
			new Insets(5,30,0,100),
			GridBagConstraints.WEST,
			1.0, 0.0);
	rowIndex++;

	contentPanel.addComponent(setVariableForLabel,
			0, rowIndex,
			0, 1, 0,
			new Insets(5,10,0,10),
			GridBagConstraints.WEST,
			1.0, 0.0);
	rowIndex++;
			  
	// As the last row, this panel has the vertical weight of 1.0 and is anchored north-west, so
	// spare height collects below the options instead of spreading the rows apart.
	contentPanel.addComponent(radioGroup2Panel,
			0, rowIndex,
			0, 0, GridBagConstraints.HORIZONTAL,
			new Insets(5,30,10,100),
			GridBagConstraints.NORTHWEST,
			1.0, 1.0);

    }
    
    /**
     * Hooks up the listeners to the various components.
     */
    private void addListeners(){
	variableField.addFieldChangeListener(this);
	valueField.addFieldChangeListener(this);
	prependButton.addActionListener(this);
	appendButton.addActionListener(this);
	replaceButton.addActionListener(this);
	currentUserButton.addActionListener(this);
	allUsersButton.addActionListener(this);
    }
    
    /** This method is called to allow the action dashboard to update
      * the display of the widgets to match the model values that it
      * represents.  If you have any user interface elements that
      * represent information about this action in some way you should
      * update them here.
      */
    public void updateDisplay(){

	// The cached editEnvironment is refreshed from this.action on every display update.
	editEnvironment = (EditEnvironment)this.action;

	String variable = editEnvironment.getVariable();
	// A null or blank name shows the no-name hint in the hint color instead of an empty field;
	// typing in the field brings back the text color in onFieldChanged.
	if ((variable != null) && (!variable.trim().equals(""))) {
	    variableField.setText(variable);
	    variableField.setForeground(Colors.textColor());
	} else {
	    variableField.setText(Resources.getString("Designer.Customizer.noNameSpecified"));
	    variableField.setForeground(Colors.hintColor());
	}
	
	String value = editEnvironment.getValue();
	valueField.setText(value);

	int appendMode = editEnvironment.getAppendMode();
	// Mode 2 selects prepend and mode 3 selects replace; mode 1 and any other value select append,
	// so an unknown mode shows as append.
	switch (appendMode) {
	case 2:
	    prependButton.setSelected(true);
	    break;
	case 3:
	    replaceButton.setSelected(true);
	    break;
	case 1:
	default:
	    appendButton.setSelected(true);
	    break;
	}

	// Both buttons are set explicitly so the pair matches the stored flag: true selects current
	// user and false selects all users.
	boolean isUserMode = editEnvironment.getIsUserMode();
	currentUserButton.setSelected(isUserMode);
	allUsersButton.setSelected(!isUserMode);
	
    }
    
    public void onFieldChanged(FieldChangeEvent event){
	Component source = (Component)event.getSource();
	EditEnvironment ea = (EditEnvironment) this.action;;
	// The text is stored first, then the hint color is replaced by the text color and the name is
	// refreshed, so a name typed over the hint shows as normal text.
	if(source == variableField){
	    setActionProperty((EditEnvironment) this.action, 
			"variable", 
			null, 
			variableField.getText());
	    variableField.setForeground(Colors.textColor());
	    refreshName();
	} else if(source == valueField) {
	    setActionProperty((EditEnvironment) this.action, 
			"value", 
			null, 
			valueField.getText());
	}
    }
    
    /**
     * Passes changes of the fields and radio buttons on to the action.
     */
    public void actionPerformed(ActionEvent event){
	Component source = (Component)event.getSource();

	// The cached action is still null if updateDisplay has not run yet, so it is taken from
	// this.action here.
	if (editEnvironment == null) {
	    editEnvironment = (EditEnvironment)this.action;
	}

	if(source == variableField){
	    setActionProperty((EditEnvironment) this.action, 
			"variable", 
			null, 
			variableField.getText());
	} else if(source == valueField) {
	    setActionProperty((EditEnvironment) this.action, 
			"value", 
			null, 
			valueField.getText());
	} else if(source == prependButton) {
	    // Each mode button stores its fixed code, the same number updateDisplay maps back to that
	    // button.
	    setActionProperty(editEnvironment, 
			"appendMode", 
			null, 
			new Integer(2));
	} else if(source == appendButton) {
	    setActionProperty(editEnvironment, 
			"appendMode", 
			null, 
			new Integer(1));
	} else if(source == replaceButton) {
	    setActionProperty(editEnvironment, 
			"appendMode", 
			null, 
			new Integer(3));
	} else if(source == currentUserButton) {
	    // Both user buttons store true for current user and false for all users; choosing all
	    // users sends !true, which is false.
	    setActionProperty(editEnvironment, 
			"isUserMode", 
			null, 
			new Boolean(currentUserButton.isSelected()));
	} else if(source == allUsersButton) {
	    setActionProperty(editEnvironment, 
			"isUserMode", 
			null, 
			new Boolean(!allUsersButton.isSelected()));
	}
    }
    
    public void addPropertyChangeListener(PropertyChangeListener p) {
	if (propertyChangeSupport != null) {
	    propertyChangeSupport.addPropertyChangeListener(p);
	}
    }
    
    public void removePropertyChangeListener(PropertyChangeListener p) {
	if (propertyChangeSupport != null) {
	    propertyChangeSupport.removePropertyChangeListener(p);
	}
    }
    
    public void propertyChange(PropertyChangeEvent p){
    }
    
}
