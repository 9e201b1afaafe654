/*
 * Edits a file-modification rule with a combo box of five comparisons and a date-time chooser.
 * Choosing a comparison stores the combo's selected index as the "comparison" property. A chooser
 * change arrives as a property-change event and is stored as "timestamp" in epoch milliseconds.
 * refresh loads both values from the rule, and a stored timestamp of -1 makes the chooser show the
 * current time.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.rules.FileModificationCheck;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;

import unnamed.ClassTitles;
import unnamed.ComboBox;
import unnamed.DateTimeChooser;
import unnamed.GridBagPanel;
import unnamed.Layouts;
import unnamed.Messages;
import unnamed.ObjectCustomizer;
import unnamed.RadioButton;
import unnamed.TextLabel;
import unnamed.TimestampHolder;

public class RFileModificationCheck extends RuleDashboard implements ActionListener{
  public FileModificationCheck rule = null;

  /**
   * The combo box's selected index is what gets stored in the rule, so this order fixes the
   * meaning of each number. For example, choosing "is newer than" stores 1.
   */
  public String[] comparisonNames;
  public DateTimeChooser timestampChooser = null;
  public ComboBox comparisonBox = null;
  public RadioButton targetTimestampRadio = null;
  public RadioButton specifiedTimestampRadio = null;
  public TimestampHolder timestampHolder = new TimestampHolder();

  public static Class ruleClass;

  //Constructor
  public RFileModificationCheck(){
	super(ClassTitles.get(ruleClass == null ?  (ruleClass = class$("com.zerog.ia.installer.rules.FileModificationCheck")) : ruleClass));

	//Build the list of strings for the comparison box
	comparisonNames = new String[5];
	comparisonNames[0] = Messages.get("Designer.Customizer.RFileModificationCheck.equals");
	comparisonNames[1] = Messages.get("Designer.Customizer.RFileModificationCheck.isNewerThan");
	comparisonNames[2] = Messages.get("Designer.Customizer.RFileModificationCheck.isOlderThan");
	comparisonNames[3] = Messages.get("Designer.Customizer.RFileModificationCheck.isNewerThanOrEquals");
	comparisonNames[4] = Messages.get("Designer.Customizer.RFileModificationCheck.isOlderThanOrEquals");

	//Initialize the components
	initComponents();
	
	//Layout those components
	layoutComponents();

	//Add Listeners to the components
	addListeners();
  }

  private void initComponents(){
	timestampChooser = new DateTimeChooser(4);
	timestampChooser.setBackground(ObjectCustomizer.backgroundColor);
	comparisonBox = new ComboBox(comparisonNames);
	targetTimestampRadio = new RadioButton(Messages.get("Designer.Customizer.RFileModificationCheck.theTargetFilesTimeStamp"));
	specifiedTimestampRadio = new RadioButton(Messages.get("Designer.Customizer.RFileModificationCheck.theTimeStampSpecified"));
  }

  private void layoutComponents(){
  	//Layout Constants	
	final int hOffset = 10;
	final int vOffset = 5;

	//lay out the comparion components 
	int row = 0;
	TextLabel mustbeHD =new TextLabel(Messages.get("Designer.Customizer.RFileModificationCheck.installFileOnlyIf"));
	(contentPanel).addComponent(mustbeHD,0,row,GridBagConstraints.REMAINDER,1,GridBagConstraints.HORIZONTAL,new Insets(vOffset*1,hOffset*1,0,hOffset*1),GridBagConstraints.WEST, 1,0);
	++row;
	// Inside this sub-panel the combo box sits at grid row 1, and the chooser starts one row below
	// it and spans 4 rows. Both are indented by hOffset*2, which is 20 pixels.
	GridBagPanel gp = new GridBagPanel();
	(gp).addComponent(comparisonBox,0,row,1,1,GridBagConstraints.NONE,new Insets(0,hOffset*2,0,0),GridBagConstraints.WEST,0,0);
	(gp).addComponent(timestampChooser,0,row+1,1,4,GridBagConstraints.NONE,new Insets(0,hOffset*2,0,0),GridBagConstraints.WEST,1,0);
	(contentPanel).addComponent(gp,3,row,GridBagConstraints.REMAINDER,4,GridBagConstraints.NONE,new Insets(vOffset*1,hOffset*1,0,hOffset*1),GridBagConstraints.WEST,1,0);
	
	Layouts.finish(contentPanel);
  }

  public void actionPerformed(ActionEvent ae) {
	if (ae.getSource() == comparisonBox){
		// The index is boxed as an Integer because sendToObject takes the new value as an object.
		sendToObject(object, "comparison", null, new Integer(comparisonBox.getSelectedIndex()));
	}
  }
  
  public void refresh(){
    //Get the rule associated with this customizer
    rule = (FileModificationCheck) (this.object);
	
	// refresh casts this.object, so a rule must already be set. The stored comparison is applied
	// directly as a combo index and has to lie between 0 and 4.
	comparisonBox.setSelectedIndex(rule.getComparison());
	comparisonBox.setEnabled(true);

	// -1 marks a timestamp that has not been set; in that case the chooser is filled from the
	// current time instead.
	if (rule.getTimestamp() != -1L)
		timestampChooser.setTimeMillis(rule.getTimestamp());
	else
		timestampChooser.setCalendar(Calendar.getInstance());
	timestampChooser.setEnabled(true);
  }

  private void addListeners(){
	comparisonBox.addActionListener(this);
	timestampChooser.addPropertyChangeListener(new PropertyChangeListener(){
	
		public void propertyChange(PropertyChangeEvent pce){
			// The event's new value is expected to be a Calendar; anything else fails here with a
			// ClassCastException.
			Calendar cal = (Calendar)pce.getNewValue();
			applyTimestamp(cal);
		}	
	});
  }

  public void applyTimestamp(Calendar cal) {
	// Date.getTime() gives milliseconds since the epoch, which is the form the rule's timestamp is
	// read back in during refresh.
	sendToObject(object, "timestamp", null, new Long(cal.getTime().getTime()));
  }

  public static Class class$(String name) {
	try {
		return Class.forName(name);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
  }
}
