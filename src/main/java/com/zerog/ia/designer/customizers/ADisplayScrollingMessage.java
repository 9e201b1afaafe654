/*
 * Builds the designer dashboard for a DisplayScrollingMessage step. It offers title and prompt
 * fields, a message area, a plain-text or HTML format choice, a checkbox for opening external
 * links, and a preview button that shows the panel in a dialog. The constructor creates the
 * widgets, lays them out, then attaches this object as their listener. refresh copies the step
 * into the widgets and enables the checkbox only for HTML. The listener methods write edits back
 * through setPropertyValue on step, which refresh assigns. Changing the format calls refresh again
 * so the checkbox state follows the new choice.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.DisplayScrollingMessage;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.installpanels.DisplayScrollingMessagePanel;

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
import unnamed.ZeroGButton;
import unnamed.ZeroGColors;
import unnamed.ZeroGFonts;
import unnamed.ZeroGTextArea;
import unnamed.ZeroGLabel;
import unnamed.ZeroGPanelUtil;
import unnamed.ZeroGRadioButton;
import unnamed.ZeroGTextField;
import unnamed.ZeroGValueChangeListener;
import unnamed.ZeroGCheckBox;
import unnamed.ZeroGValueChangeEvent;
import unnamed.ZeroGPanelPreview;
import unnamed.ZeroGResources;

public class ADisplayScrollingMessage extends InstallPanelActionDashboard implements ZeroGValueChangeListener, ActionListener{

	
	/*************** instance data **************/
	private ZeroGLabel  enterMessageLabel;
	private ZeroGLabel  titleLabel;
	private ZeroGLabel  promptLabel;
	private ZeroGTextArea messageArea;
	private ZeroGTextField titleField;
	private ZeroGTextField stepPromptField;
	private ZeroGLabel messageFormatLabel;
	private ZeroGRadioButton plainTextButton;
	private ZeroGRadioButton htmlButton;
	/**
	 * Keeps plain text and HTML mutually exclusive.
	 */
	private ButtonGroup  formatGroup;	
	private ZeroGCheckBox openExternalLinksBox;
	private ZeroGButton previewButton;
	
    private PropertyChangeSupport propertyChangeSupport = null;
	/**
	 * Set by refresh; actionPerformed and onValueChanged use it without reassigning it.
	 */
	private DisplayScrollingMessage step; 	
/*************** Constructors ************************/
	public ADisplayScrollingMessage(){
		super(DisplayScrollingMessage.displayName);
		setFont(ZeroGFonts.DEFAULT_FONT);
	    // createComponents must run before layoutTabs and updateTabStates, which dereference the
	    // fields it creates.
	    createComponents();		// create dashboard Components
        layoutTabs();			// layout Components within Dashboard
        updateTabStates();		// add listeners that respond to input events within dashboard
		ZeroGPanelUtil.finishLayout(super.contentPanel)				;    
	}
/**************** initialization  methods ************************/
    private void createComponents(){
	    titleLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.title"));
	    promptLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.prompt"));
	    messageFormatLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.ADisplayScrollingMessage.messageTextFormatIs"));
	    enterMessageLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.ADisplayScrollingMessage.enterMessageToDisplay"));
	
	    titleField = new ZeroGTextField(35);
	    stepPromptField = new ZeroGTextField(35); 
	    messageArea = new ZeroGTextArea("",2,40);
	    // Neither format button starts selected; refresh selects one from the step.
	    plainTextButton = new ZeroGRadioButton(ZeroGResources.getString("Designer.Customizer.plainText"));
	    htmlButton = new ZeroGRadioButton(ZeroGResources.getString("Designer.Customizer.html"));
	    formatGroup = new ButtonGroup();
	    formatGroup.add(plainTextButton);
	    formatGroup.add(htmlButton);

		openExternalLinksBox = new ZeroGCheckBox(ZeroGResources.getString("Designer.Customizer.ADisplayScrollingMessage.openExternalLinksInBrowser"));

		previewButton = new ZeroGButton(ZeroGResources.getString("Designer.Customizer.preview"));
	  }
    
    private void layoutTabs(){
// create additional structure	  
		ZeroGGridBagPanel formatPanel = new ZeroGGridBagPanel();
		formatPanel.add(messageFormatLabel,0,0,1,1,0,new Insets(0,0,0,0),GridBagConstraints.WEST,0.0,0.0);
		formatPanel.add(plainTextButton,1,0,1,1,0,new Insets(0,3,0,0),GridBagConstraints.WEST,0.0,0.0);
		// The HTML button takes the remainder of the row with weight 1.0, which keeps the label
		// and both buttons packed to the left.
		formatPanel.add(this.htmlButton,2,0,0,1,2,new Insets(0,3,0,0),GridBagConstraints.WEST,1.0,0.0);
		
		ZeroGGridBagPanel previewPanel = new ZeroGGridBagPanel();
		// The message area fills the preview panel, and the preview button sits beside it,
		// anchored to the bottom-right corner.
		previewPanel.add(messageArea,0,0,1,0,1,new Insets(0,0,0,0),GridBagConstraints.NORTHWEST,1.0,1.0);
		previewPanel.add(previewButton,1,0,0,0,0,new Insets(0,10,0,0),GridBagConstraints.SOUTHEAST,0.0,1.0);
		
// populate dashboard with components and panels		
		int  verticalIndex = 0;
		super.contentPanel .add(titleLabel,0,verticalIndex,1,1,0,new Insets (10,10,0,0),GridBagConstraints.WEST,0.0,0.0);
		super.contentPanel .add(titleField,1,verticalIndex,0,1,GridBagConstraints.HORIZONTAL,new Insets (10,5,0,10),GridBagConstraints.WEST,1.0,0.0);
		++verticalIndex;
		super.contentPanel .add(promptLabel,0,verticalIndex,1,1,0,new Insets (5,10,0,0),GridBagConstraints.WEST,0.0,0.0);
		super.contentPanel .add(stepPromptField,1,verticalIndex,0,1,GridBagConstraints.HORIZONTAL,new Insets (5,5,0,10),GridBagConstraints.WEST,1.0,0.0);
		
		++verticalIndex;
		super.contentPanel .add(formatPanel,0,verticalIndex,0,1,GridBagConstraints.HORIZONTAL,new Insets (5,10,0,10),GridBagConstraints.WEST,1.0,0.0);
		++verticalIndex;
		// The negative top inset pulls the checkbox up close to the format row above it.
		super.contentPanel .add(openExternalLinksBox,0,verticalIndex,0,1,GridBagConstraints.HORIZONTAL,new Insets (-2,10,0,10),GridBagConstraints.WEST,1.0,0.0);
		
		++verticalIndex;
		super.contentPanel .add(enterMessageLabel,0,verticalIndex,0,1,GridBagConstraints.HORIZONTAL,new Insets (1,10,0,10),GridBagConstraints.WEST,1.0,0.0);
		++verticalIndex;
		// The preview panel is the last row and the only one weighted 1.0 vertically, so it takes
		// any extra height.
		super.contentPanel .add(previewPanel,0,verticalIndex,0,0,1,new Insets (-1,10,10,10),GridBagConstraints.CENTER,1.0,1.0);
		

		
		
	 }
	private void updateTabStates(){
		titleField.addValueChangeListener(this);
		stepPromptField.addValueChangeListener(this);
		messageArea.addValueChangeListener(this);	
		// The two format buttons, the checkbox and the preview button all go through
		// actionPerformed.
		plainTextButton.addActionListener(this);
		htmlButton.addActionListener(this);
		openExternalLinksBox.addActionListener(this);
		previewButton.addActionListener(this);
	}
/**************  data <-> dashboard interface methods **************/		
    public void refresh(){
       super.refresh();
       // Re-read on every refresh so edits target the object currently shown.
       step = (DisplayScrollingMessage)customizedObject;
  //Title
		String title = step.getTitle();
		// A null, empty or whitespace-only title shows the no-title placeholder in the disabled
		// color.
		if(title != null&&!title.trim().equals("")){
			titleField.setText(title);
			titleField.setForeground(ZeroGColors.getTextColor());
		}
		else{
			titleField.setText(
				InstallPanelAction.noTitleSpecified);
			titleField.setForeground(ZeroGColors.getDisabledTextColor());
		}   
  // message
		String messageText = step.getMessageText();
		if(messageText != null && !messageText.trim().equals("")){
			messageArea.setText(messageText);
			messageArea.setForeground(ZeroGColors.getTextColor());
		}
		else{
			messageArea.setText(ZeroGResources.getString("Designer.Customizer.noMessageTextSpecified"));
			messageArea.setForeground(ZeroGColors.getDisabledTextColor());
		}
		// getIsHtml decides both buttons at once, so exactly one of them ends up selected.
		plainTextButton.setSelected(!step.getIsHtml());
		htmlButton.setSelected(step.getIsHtml());
		openExternalLinksBox.setSelected(step.getOpenExternalLinks());
		// The checkbox keeps its stored value but can only be changed while the format is HTML.
		openExternalLinksBox.setEnabled(step.getIsHtml());
		stepPromptField.setText(step.getStepPrompt());
    }

    public void actionPerformed(ActionEvent evt) {
		Component thisComponent = (Component)evt.getSource();
        // Both format buttons share one branch and store htmlButton's state. For example, clicking
        // plain text stores isHtml false, and the refresh call then disables the checkbox.
        if(thisComponent == plainTextButton || thisComponent == htmlButton) {
			setPropertyValue(step,"isHtml",null,new Boolean(htmlButton.isSelected()));
			refresh();
        }
		else if(thisComponent == openExternalLinksBox) {
			setPropertyValue(step,"openExternalLinks",null,new Boolean(openExternalLinksBox.isSelected()));
		}
		else if(thisComponent == previewButton) {
			// Preview only reads the step; it writes no property.
			showPreview();
		}

    }

	public void onValueChanged(ZeroGValueChangeEvent evt){	
		Component component = (Component)evt.getSource();
		// Edits to the message, title and prompt are each stored under their own property name.
		if(component  == messageArea){
		   	setPropertyValue(
				step,"messageText",null,messageArea.getTextValue());  
			messageArea.setForeground(ZeroGColors.getTextColor());
		}
		else if(component == titleField){
		   	setPropertyValue(
				step,"Title",null,titleField.getText());  
			titleField.setForeground(ZeroGColors.getTextColor());  
			// Updates the dashboard heading once the new title is stored.
			updateTitle();
		}
		else if(component == stepPromptField){
		   	// Unlike the title and message, the prompt has no placeholder, so no color reset
		   	// follows.
		   	setPropertyValue(
				step,"stepPrompt",null,stepPromptField.getText());  
				
		}          
	}

 /**
  * Builds a new DisplayScrollingMessagePanel from customizedObject, so the preview reflects the
  * values stored at the moment of the click. The panel size comes from AAMgr, and the frame
  * configuration and labels come from getInstaller().
  */
 private void showPreview() {
     	ZGInstallPanelProxy proxy = new DisplayScrollingMessagePanel((DisplayScrollingMessage) customizedObject);
     	String dimString = AAMgr.getDimensionString((DisplayScrollingMessage)this.customizedObject);
        ZeroGPanelPreview.showInstallDialog(this,"Scrolling Message Text Panel Preview",getInstaller().getInstallFrameConfigurator(),proxy.getPanel(),dimString,getInstaller().getInstallLabels(),((DisplayScrollingMessage)this.customizedObject).getLabelIndex());  	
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
    
	
    

}
