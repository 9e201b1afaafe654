/*
 * Builds the designer dashboard that edits a DisplayMessage step: a title field, a message area,
 * and two radio-button groups, one for justification and one for vertical alignment. The
 * constructor creates the widgets, places them in contentPanel, then registers this object as
 * their listener, in that order. refresh copies the step's values into the widgets. onValueChanged
 * and actionPerformed push edits back through setPropertyValue. The step object is the state that
 * both directions share, and the integer codes actionPerformed writes are the same ones refresh
 * reads back.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.DisplayMessage;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.IAStatement;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ButtonGroup;

import unnamed.ZeroGGridBagPanel;
import unnamed.ZeroGColors;
import unnamed.ZeroGFonts;
import unnamed.ZeroGTextArea;
import unnamed.ZeroGLabel;
import unnamed.ZeroGPanelUtil;
import unnamed.ZeroGRadioButton;
import unnamed.ZeroGTextField;
import unnamed.ZeroGValueChangeListener;
import unnamed.ZeroGValueChangeEvent;
import unnamed.ZeroGResources;

/**
 * Listens to its own widgets: radio buttons report through actionPerformed, and the text field and
 * area report through onValueChanged.
 */
public class ADisplayMessage extends InstallPanelActionDashboard implements ActionListener, ZeroGValueChangeListener{
	
	/*************** instance data **************/
	private ZeroGLabel headerLabel;
	private ZeroGLabel titleLabel;
	public ZeroGTextArea messageArea;
	private ZeroGTextField stepTitleField;
	private ZeroGLabel justificationLabel;
	private ZeroGLabel alignmentLabel;
	private ZeroGRadioButton rightButton;
	private ZeroGRadioButton leftButton;
	private ZeroGRadioButton centerButton;
		// vertical type
	private ZeroGRadioButton topButton;
	private ZeroGRadioButton middleButton;
	private ZeroGRadioButton bottomButton;
	/**
	 * Each ButtonGroup keeps its three buttons mutually exclusive, so exactly one justification
	 * and one alignment button is selected at a time.
	 */
	private ButtonGroup  justificationGroup;
	private ButtonGroup  alignmentGroup;		
    /**
     * Starts as null and is never assigned in this class, so the add and remove listener methods
     * below only forward when a subclass or caller sets it.
     */
    private PropertyChangeSupport propertyChangeSupport = null;
	/**
	 * Cached cast of customizedObject. refresh assigns it, and actionPerformed assigns it too if a
	 * click arrives first.
	 */
	public DisplayMessage step;
	/**************** ADisplayMessage Constructors ************************/
	public ADisplayMessage(String name){
		this(name,true);
	}
	public ADisplayMessage(String name, boolean uninstall){
		super(name);
		setFont(ZeroGFonts.DEFAULT_FONT);
		// The order matters: layoutTabs and updateTabStates dereference fields that
		// createComponents assigns, so calling either of them first would throw a
		// NullPointerException.
		createComponents();		// create dashboard Components
        layoutTabs();			// layout Components within Dashboard
        updateTabStates();		// add listeners that respond to input events within dashboard
		// Runs only after every row has been added to contentPanel.
		ZeroGPanelUtil.finishLayout(super.contentPanel)				;   
	}
	public ADisplayMessage(){
		this(DisplayMessage.displayName);
	}
	/**************** initialization  methods ************************/
      public void createComponents(){
	    titleLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.title"));
		String installType = ZeroGResources.getString("Designer.Customizer.installation");
		// isUninstall returns false in this class, so installType stays the installation wording
		// unless a subclass overrides isUninstall.
		if(isUninstall()){ installType = ZeroGResources.getString("Designer.Customizer.uninstallation");}
		IAStatement headerStatement = new IAStatement(ZeroGResources.getString("Designer.Customizer.ADisplayMessage.displayMessage"));
		System.err.println("dislpay Message: "+ZeroGResources.getString("Designer.Customizer.ADisplayMessage.displayMessage"));
		// The #INSTALL_TYPE# token in the resource text is replaced with installType before the
		// text becomes the header label.
		headerStatement.replaceToken("#INSTALL_TYPE#",installType);
	    headerLabel = new ZeroGLabel(headerStatement.toString(),2);
	    
	    stepTitleField = new ZeroGTextField(35);
	    messageArea = new ZeroGTextArea("",2,40);

		justificationLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.ADisplayMessage.textJustifaction"));
		justificationGroup = new ButtonGroup();						
		rightButton = new ZeroGRadioButton(ZeroGResources.getString("Designer.Customizer.ADisplayMessage.right"),false);
		leftButton 	= new ZeroGRadioButton(ZeroGResources.getString("Designer.Customizer.ADisplayMessage.left"),false);
		// Center starts selected only as a default; refresh replaces it with the step's stored
		// justification.
		centerButton = new ZeroGRadioButton(ZeroGResources.getString("Designer.Customizer.ADisplayMessage.center"),true);
		justificationGroup.add(rightButton);
		justificationGroup.add(leftButton);
		justificationGroup.add(centerButton);
	
		
		alignmentLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.ADisplayMessage.textAlignment"));
		alignmentGroup = new ButtonGroup();	
		topButton = new ZeroGRadioButton(ZeroGResources.getString("Designer.Customizer.ADisplayMessage.top"),false);
		// The middle button reuses the same center resource string as the justification group.
		middleButton = new ZeroGRadioButton(ZeroGResources.getString("Designer.Customizer.ADisplayMessage.center"),true);
		bottomButton = new ZeroGRadioButton(ZeroGResources.getString("Designer.Customizer.ADisplayMessage.bottom"),false);
		alignmentGroup.add(topButton);
		alignmentGroup.add(middleButton);
		alignmentGroup.add(bottomButton);
		
			
	  }
	 /**
	  * Places five rows in contentPanel: title (0), justification (1), alignment (2), header (3)
	  * and message (4). It returns 5, the first unused row index.
	  */
	 public int layoutTabs(){
	// create additional structure	  
		ZeroGGridBagPanel justificationPanel = new ZeroGGridBagPanel();
		// Display order is left, center, right across columns 0 to 2. This order is independent of
		// the order the buttons were added to the ButtonGroup.
		justificationPanel.add(leftButton,0,0,1,1,0,new Insets(0,0,0,0),GridBagConstraints.WEST,0.0,0.0);
		justificationPanel.add(centerButton,1,0,1,1,0,new Insets(0,0,0,0),GridBagConstraints.WEST,0.0,0.0);
		justificationPanel.add(rightButton,2,0,1,1,0,new Insets(0,0,0,0),GridBagConstraints.WEST,0.0,0.0);
		
		ZeroGGridBagPanel alignmentPanel = new ZeroGGridBagPanel();
		alignmentPanel.add(topButton,0,0,1,1,0,new Insets(0,0,0,0),GridBagConstraints.WEST,0.0,0.0);
		alignmentPanel.add(middleButton,1,0,1,1,0,new Insets(0,0,0,0),GridBagConstraints.WEST,0.0,0.0);
		alignmentPanel.add(bottomButton,2,0,1,1,0,new Insets(0,0,0,0),GridBagConstraints.WEST,0.0,0.0);
// populate dashboard with components and panels		
		int  verticalIndex = 0;
		super.contentPanel .add(titleLabel,0,verticalIndex,1,1,0,new Insets (10,10,0,0),GridBagConstraints.WEST,0.0,0.0);
		super.contentPanel .add(stepTitleField,1,verticalIndex,0,1,GridBagConstraints.HORIZONTAL,new Insets (10,5,0,10),GridBagConstraints.WEST,1.0,0.0);
		++verticalIndex;
		super.contentPanel .add(justificationLabel,0,verticalIndex,2,1,0,new Insets (10,10,0,0),GridBagConstraints.WEST,0.0,0.0);
		super.contentPanel .add(justificationPanel,2,verticalIndex,0,1,0,new Insets (10,5,0,10),GridBagConstraints.WEST,1.0,0.0);
		++verticalIndex;
		super.contentPanel .add(alignmentLabel,0,verticalIndex,2,1,0,new Insets (5,10,0,0),GridBagConstraints.WEST,0.0,0.0);
		super.contentPanel .add(alignmentPanel,2,verticalIndex,0,1,0,new Insets (5,5,0,10),GridBagConstraints.WEST,1.0,0.0);
		++verticalIndex;
		super.contentPanel .add(headerLabel,0,verticalIndex,0,1,GridBagConstraints.HORIZONTAL,new Insets (10,10,0,10),GridBagConstraints.WEST,1.0,0.0);
		++verticalIndex;
		// The message area is the only row given 1.0 in both trailing weight arguments, so it
		// absorbs extra height and width while the rows above stay fixed.
		super.contentPanel .add(messageArea,0,verticalIndex,0,2,1,new Insets (1,10,10,10),GridBagConstraints.WEST,1.0,1.0);
		++verticalIndex;

		
		
		return verticalIndex;
	 }


	
	/**
	 * Calling this more than once would register this object twice on each widget, and every edit
	 * would then be written twice.
	 */
	public void updateTabStates(){
		stepTitleField.addValueChangeListener(this);
		messageArea.addValueChangeListener(this);	
		topButton.addActionListener(this);
		middleButton.addActionListener(this);
		bottomButton.addActionListener(this);
		rightButton.addActionListener(this);
		leftButton.addActionListener(this);
		centerButton.addActionListener(this);				
		}
 /**************  data <-> dashboard interface methods **************/		
	public void refresh(){
		// super.refresh runs first, then step is re-read from customizedObject so later edits
		// target the object now being shown.
		super.refresh();
		step =  (DisplayMessage)customizedObject; 	
  // stepTitle
		String stepTitle = step.getStepTitle();
		// A null, empty or whitespace-only title such as "  " shows the no-title placeholder in
		// the disabled color instead.
		if(stepTitle != null&&!stepTitle.trim().equals("")){
			stepTitleField.setText(stepTitle);
			stepTitleField.setForeground(ZeroGColors.getTextColor());
		}
		else{
			stepTitleField.setText(
				InstallPanelAction.noTitleSpecified);
			stepTitleField.setForeground(ZeroGColors.getDisabledTextColor());
		}    
  // message
		String message = step.getMessage();
		if(message != null&&!message.trim().equals("")){
			messageArea.setText(message);
			messageArea.setForeground(ZeroGColors.getTextColor());
		}
		else{
			messageArea.setText(ZeroGResources.getString("Designer.Customizer.noMessageTextSpecified"));
			messageArea.setForeground(ZeroGColors.getDisabledTextColor());
		}
	// justification
		if (justificationGroup != null) {
		// Codes 0, 1 and 2 select left, center and right, matching what actionPerformed writes.
		// Any other value only logs, and the previous selection stays.
		switch (step.getJustification()){
			case 0 :
			leftButton.setSelected(true);
				break;
			case 1 :
			centerButton.setSelected(true);
				break;
			case 2 :
			rightButton.setSelected(true);
				break;
			default:
				System.err.println("ADisplayMessage (ERROR): unrecognized justification directive");
}
		}
	// alignment				
		if (alignmentGroup != null) {
		// Codes 3, 4 and 5 select top, middle and bottom, the same values actionPerformed stores
		// for these buttons.
		switch (step.getAlignment()){
			case 3 :		
			topButton.setSelected(true);
				break;    
			case 4 :
			middleButton.setSelected(true);
				break;
			case 5 :
			bottomButton.setSelected(true);
				break;
			default: 
				System.err.println("ADisplayMessage (ERROR): unrecognized alignment directive");
}		
		}
	}
	public void onValueChanged(ZeroGValueChangeEvent evt){	
		Component component =  (Component)evt.getSource();
		// The message is written to customizedObject directly, while the title below goes through
		// step, which refresh sets.
		if(component  == messageArea){
		   	setPropertyValue(
				(DisplayMessage)customizedObject,"message",null,messageArea.getTextValue());  
			// The text color is reset because refresh may have greyed out a placeholder.
			messageArea.setForeground(ZeroGColors.getTextColor());
		}
		else if(component == stepTitleField){
		   	setPropertyValue(
				step,"stepTitle",null,stepTitleField.getText());  
			stepTitleField.setForeground(ZeroGColors.getTextColor());  
			// Called after the title property is stored, so the dashboard heading picks up the new
			// title.
			updateTitle();
		}        
	}
	
 // action listening
	public void actionPerformed(ActionEvent evt){
		Component thisComponent = (Component)evt.getSource();
		// A radio click can arrive before refresh has set step, so step is taken from
		// customizedObject here.
		if(step == null) step = (DisplayMessage) customizedObject;
		if(thisComponent == leftButton){
			// For example, clicking leftButton stores justification 0, which refresh later maps
			// back to leftButton.
			setPropertyValue(step,"justification",null,new Integer(0));	
		}
		else if(thisComponent == centerButton ){
			setPropertyValue(step,"justification",null,new Integer(1));	
		}
		else if(thisComponent == rightButton ){
			setPropertyValue(step,"justification",null,new Integer(2));		
		}
		else  if(thisComponent == topButton){
			setPropertyValue(step,"alignment",null,new Integer(3));	
		}
		else if(thisComponent == middleButton){
			setPropertyValue(step,"alignment",null,new Integer(4));	
		}
		else if(thisComponent == bottomButton){
			setPropertyValue(step,"alignment",null,new Integer(5));		
		}	



  }
    /**
     * Does nothing while propertyChangeSupport is null, which is its starting value.
     */
    public void addPropertyChangeListener(PropertyChangeListener propertychangelistener) {
        if (propertyChangeSupport != null)
            propertyChangeSupport.addPropertyChangeListener(propertychangelistener);
    }

    public void removePropertyChangeListener(PropertyChangeListener propertychangelistener) {
        if (propertyChangeSupport != null)
            propertyChangeSupport.removePropertyChangeListener(propertychangelistener);
    }
    
    /**
     * Incoming property change events are ignored.
     */
    public void propertyChange(PropertyChangeEvent pce){
  
    }
    
    /**
     * Controls whether the header wording built in createComponents says installation or
     * uninstallation.
     */
    public boolean isUninstall() {
    	return false;
    }


}
