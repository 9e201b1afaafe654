/*
 * Builds the designer dashboard that edits the title and message of a DisplayMessageConsole step,
 * using one text field and one text area. The constructor creates the widgets, lays them out in
 * contentPanel, and then registers this object as a value-change listener. refresh copies the
 * step's title and message into the widgets, showing greyed placeholders when they are blank.
 * onValueChanged writes edits back through setPropertyValue on step. Because step is assigned only
 * in refresh, refresh must run before any edit reaches onValueChanged.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.DisplayMessageConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.util.IAStatement;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.ZeroGColors;
import unnamed.ZeroGFonts;
import unnamed.ZeroGTextArea;
import unnamed.ZeroGLabel;
import unnamed.ZeroGPanelUtil;
import unnamed.ZeroGTextField;
import unnamed.ZeroGValueChangeListener;
import unnamed.ZeroGValueChangeEvent;
import unnamed.ZeroGResources;

public class ADisplayMessageConsole extends ActionDashboard implements ZeroGValueChangeListener {

    /**
     * The widgets are public fields, so other code can reach them directly.
     */
    public ZeroGLabel headerLabel;
    public ZeroGLabel titleLabel;
    public ZeroGTextArea messageArea;
    public ZeroGTextField titleField;
    private PropertyChangeSupport propertyChangeSupport = null;
	/**
	 * Assigned only in refresh from customizedObject.
	 */
	private DisplayMessageConsole step;
	public ADisplayMessageConsole(String pnl) {
		super(pnl);
        setFont(ZeroGFonts.DEFAULT_FONT);
        // initComponents must run first, because layoutComponents and addListeners use the fields
        // it assigns.
        initComponents();
		layoutComponents();
       addListeners();		// add listeners that respond to input events within dashboard
		ZeroGPanelUtil.finishLayout(super.contentPanel)				;   
	}
	public ADisplayMessageConsole() {
        this(DisplayMessageConsole.displayName);
    }
    public void initComponents() {
	    titleLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.title"));
		String installType = ZeroGResources.getString("Designer.Customizer.installation");
		// isUninstall returns false here, so the #INSTALL_TYPE# token below becomes the
		// installation wording.
		if(isUninstall()){ installType = ZeroGResources.getString("Designer.Customizer.uninstallation");}
		IAStatement headerStatement = new IAStatement(ZeroGResources.getString("Designer.Customizer.ADisplayMessage.displayMessage"));
		headerStatement.replaceToken("#INSTALL_TYPE#",installType);
	    headerLabel = new ZeroGLabel(headerStatement.toString(),2);
	    titleField = new ZeroGTextField(35);
	    messageArea = new ZeroGTextArea("",2,40);

    }

    /**
     * Places title (row 0), header (row 1) and message (row 2). It returns 2, the row the message
     * area occupies.
     */
    public int layoutComponents() {
		int  verticalIndex = 0;
// populate dashboard with components and panels		
		super.contentPanel .add(titleLabel,0,verticalIndex,1,1,0,new Insets (10,10,0,0),GridBagConstraints.WEST,0.0,0.0);
		super.contentPanel .add(titleField,1,verticalIndex,0,1,GridBagConstraints.HORIZONTAL,new Insets (10,5,0,10),GridBagConstraints.WEST,1.0,0.0);
		++verticalIndex;
		super.contentPanel .add(headerLabel,0,verticalIndex,0,1,GridBagConstraints.HORIZONTAL,new Insets (10,10,0,10),GridBagConstraints.WEST,1.0,0.0);
		++verticalIndex;
		// Only the message area has 1.0 in both trailing weight arguments, so it takes the extra
		// space.
		super.contentPanel .add(messageArea,0,verticalIndex,0,1,1,new Insets (1,10,10,10),GridBagConstraints.WEST,1.0,1.0);
		return verticalIndex;
		
    }
	
	/**
	 * Both widgets report edits to onValueChanged on this object.
	 */
	public void addListeners(){
		titleField.addValueChangeListener(this);
		messageArea.addValueChangeListener(this);	
	}
	public void refresh(){
		step =(DisplayMessageConsole) customizedObject;
		String title = step.getTitle();
		// Null, empty or whitespace-only values show a placeholder in the disabled color. Editing
		// the field resets it to the normal text color.
		if(title != null&&!title.trim().equals("")){
			titleField.setText(title);
			titleField.setForeground(ZeroGColors.getTextColor());
		}
		else{
			titleField.setText(
				InstallConsoleAction.noTitleSpecified);
			titleField.setForeground(ZeroGColors.getDisabledTextColor());
		}    

		String message = step.getMessage();
		if(message != null&&!message.trim().equals("")){
			messageArea.setText(message);
			messageArea.setForeground(ZeroGColors.getTextColor());
		}
		else{
			messageArea.setText(ZeroGResources.getString("Designer.Customizer.noMessageTextSpecified"));
			messageArea.setForeground(ZeroGColors.getDisabledTextColor());
		}
		
		
	}

	public void onValueChanged(ZeroGValueChangeEvent evt){	
		Component component =  (Component)evt.getSource();
		if(component  == messageArea){
		   	setPropertyValue(
				(DisplayMessageConsole)step,"message",null,messageArea.getTextValue());  
			messageArea.setForeground(ZeroGColors.getTextColor());
		}
		else if(component == titleField){
		   	setPropertyValue(
				step,"title",null,titleField.getText());  
			titleField.setForeground(ZeroGColors.getTextColor());  
			// Refreshes the dashboard heading after the new title has been stored.
			updateTitle();
		}        
	}
    /**
     * Forwards only when propertyChangeSupport is set; it starts as null.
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
     * Property change events are ignored.
     */
    public void propertyChange(PropertyChangeEvent pce){
  
    }
    
    public boolean isUninstall() {
    	return false;
    }

}
