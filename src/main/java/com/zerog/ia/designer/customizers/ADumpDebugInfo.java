/*
 * A designer panel that edits a DumpDebugInfo action: which modules to dump, whether output goes
 * to the console or a file, and the file path. The constructor builds the widgets, places them and
 * then registers the panel as their listener. setObject binds the action and fills the module
 * list. updateDisplay copies the action's values into the widgets. Each listener method pushes one
 * widget change back through setActionProperty under a named property. The path widgets are
 * enabled only while file output is checked.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.DumpDebugInfo;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import unnamed.CheckBox;
import unnamed.FieldChangeEvent;
import unnamed.FieldChangeListener;
import unnamed.Fonts;
import unnamed.InputField;
import unnamed.LayoutHelper;
import unnamed.ListBox;
import unnamed.Resources;
import unnamed.TextLabel;

public class ADumpDebugInfo extends ActionDashboard implements ActionListener, FieldChangeListener, ListSelectionListener{

    private DumpDebugInfo dumpAction = null;
    private PropertyChangeSupport propertyChangeSupport = null;
    /**
     * Set after the first setObject call, so the list keeps the modules of the first bound action
     * even when a later action is bound.
     */
    public boolean modulesLoaded=false;


    // default is true
    private static boolean defaultEnabled = true;
    /**
     * Left insets in pixels; check boxes sit at largeIndent and the path label 20 pixels further
     * in.
     */
    private static int smallIndent = 10;
    private static int largeIndent = 30;

    private TextLabel selectDataLabel;
    /**
     * Holds the text already looked up through Resources at class load, not a key to look up
     * later.
     */
    private static String selectDataLabelKey = Resources.getString("Designer.Customizer.ADumpDebugInfo.selectDataToOutput");
    private ListBox moduleList;

    private TextLabel outputDestinationLabel;
    private static String outputDestinationLabelKey = Resources.getString("Designer.Customizer.ADumpDebugInfo.outputDestination");


    private CheckBox consoleCheckBox;
    private static String consoleLabelKey = Resources.getString("Designer.Customizer.ADumpDebugInfo.outputToConsole");
    private CheckBox fileCheckBox;
    private static String fileLabelKey = Resources.getString("Designer.Customizer.ADumpDebugInfo.outputToFile");

    //for getting output file if printing to file
    private TextLabel pathLabel;
    private static String pathLabelKey = Resources.getString("Designer.Customizer.path");
    private static String exampleLabelKey = Resources.getString("Designer.Customizer.ADumpDebugInfo.example");
    private TextLabel exampleLabel;
    private InputField outputPathField;

    // spacing for each row
    private static int rowSpacing = 5;

    /** Creates new ADumpDebugInfo */
    public ADumpDebugInfo() {
	// Components must exist before they are laid out or given listeners, and finishLayout runs
	// only after every component is placed.
	super(DumpDebugInfo.ACTION_NAME);
	setFont(Fonts.defaultFont);
	createComponents();
	layoutComponents();
	addListeners();
	LayoutHelper.finishLayout(super.contentPanel);
    }
    /** Creates the components shown by this panel.
      */
    private void createComponents(){
	selectDataLabel = new TextLabel(selectDataLabelKey);
	moduleList = new ListBox();
	// Several modules may be selected at once, including separate ranges.
	moduleList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

	outputDestinationLabel = new TextLabel(outputDestinationLabelKey);
	consoleCheckBox = new CheckBox(consoleLabelKey);
	fileCheckBox = new CheckBox(fileLabelKey);

	pathLabel = new TextLabel(pathLabelKey);
	outputPathField = new InputField();
	exampleLabel = new TextLabel(exampleLabelKey);
    }
     
    /** Places the components created in createComponents on the panel.
      */
    private void layoutComponents(){
	// Each component gets its own row, except the path label and field, which share one row in
	// columns 0 and 1.
	int rowIndex=0; // these count the row number

	super.contentPanel.addComponent(
		  selectDataLabel,
		  0, rowIndex,
		  0, 1, 2,
		  new Insets(5, smallIndent, 0, smallIndent),
		  GridBagConstraints.WEST,
		  1.0, 0.0);
	rowIndex++;

	// Only the module list is given BOTH and a second weight of 1.0, in line with the list taking
	// spare height.
	super.contentPanel.addComponent(
		  moduleList,
		  0, rowIndex,
		  0, 1, GridBagConstraints.BOTH,
		  new Insets(0, smallIndent, 0, smallIndent),
		  GridBagConstraints.WEST,
		  1.0, 1.0);
	rowIndex++;

	super.contentPanel.addComponent(
		  outputDestinationLabel,
		  0, rowIndex,
		  0, 1, 0,
		  new Insets(smallIndent, smallIndent, 0, smallIndent),
		  GridBagConstraints.WEST,
		  1.0, 0.0);
	rowIndex++;

	super.contentPanel.addComponent(
		  consoleCheckBox,
		  0, rowIndex,
		  0, 1, 0,
		  new Insets(rowSpacing, largeIndent, 0, smallIndent),
		  GridBagConstraints.WEST,
		  1.0, 0.0);
	rowIndex++;

	super.contentPanel.addComponent(
		  fileCheckBox,
		  0, rowIndex,
		  0, 1, 0,
		  new Insets(rowSpacing, largeIndent, 0, smallIndent),
		  GridBagConstraints.WEST,
		  1.0, 0.0);
	rowIndex++;

	super.contentPanel.addComponent(
		  pathLabel,
		  0, rowIndex,
		  1, 1, 0,
		  new Insets(rowSpacing, largeIndent+20, 0, 0),
		  GridBagConstraints.WEST,
		  0.0, 0.0);
	super.contentPanel.addComponent(
		  outputPathField,
		  1, rowIndex,
		  0, 1, GridBagConstraints.HORIZONTAL,
		  new Insets(rowSpacing, rowSpacing, 0, smallIndent),
		  GridBagConstraints.WEST,
		  1.0, 0.0);
	rowIndex++;

	// Placed in column 1 under the path field; the top inset of -1 pulls it slightly closer to the
	// field.
	super.contentPanel.addComponent(
		  exampleLabel,
		  1, rowIndex,
		  0, 0, 0,
		  new Insets(-1, rowSpacing, smallIndent, smallIndent),
		  GridBagConstraints.NORTHWEST,
		  1.0, 0.0);
    }

    public void setObject(Object o){
	// Throws ClassCastException if given anything other than a DumpDebugInfo.
	dumpAction = (DumpDebugInfo)o;

	if(!modulesLoaded){
	    // Clears the list first so items are not added twice on top of earlier ones.
	    moduleList.removeAllItems();
	    Vector modules = dumpAction.getAvailableModules();
	    for(int i=0; i<modules.size(); i++)
		moduleList.addItem((String)modules.elementAt(i));
		// Runs once after the loop, since the loop has no braces and covers only the addItem line.
		modulesLoaded = true;
	}

	// The list is filled before control passes to the superclass.
	super.setObject(o);
    }


    /**
     * Hooks up the listeners to the various components.
     */
    private void addListeners(){
	moduleList.addListSelectionListener(this);
	consoleCheckBox.addActionListener(this);
	fileCheckBox.addActionListener(this);
	outputPathField.addFieldChangeListener(this);
    }

    /** This method is called to allow the action dashboard to update
      * the display of the widgets to match the model values that it
      * represents.  If you have any user interface elements that
      * represent information about this action in some way you should
      * update them here.
      */
    public void updateDisplay(){
	consoleCheckBox.setSelected(dumpAction.getPrintingToConsole());
	fileCheckBox.setSelected(dumpAction.getPrintingToFile());
	outputPathField.setText(dumpAction.getOutputPath());
	// Path widgets follow the file check box state read from the action.
	setPathControlsEnabled(fileCheckBox.isSelected());

	// mark selected modules in the list
	int numModules = moduleList.getItemCount();
	// The action's selected names set the upper bound on matches, so mods can't overflow; k counts
	// the hits. Example: list [A, B, C] and selected [C, X] give mods of length 2, only index 2
	// matches, k ends at 1, and index {2} is selected. Names missing from the list are skipped.
	Vector vmods = dumpAction.getSelectedModules();
	int[] mods = new int[vmods.size()];
	int i, k;	
	for(i=0, k=0; i<numModules; i++)
	    if(vmods.contains(moduleList.getItem(i)))
		mods[k++] = i;
	for(i=0; i<vmods.size(); i++);
	// Trims mods to the k indices actually found.
	moduleList.setSelectedIndices(java.util.Arrays.copyOf(mods, k));
    }

    /**
     * The label, field and example label are always enabled or disabled together.
     */
    public void setPathControlsEnabled(boolean b){
	outputPathField.setEnabled(b);
	pathLabel.setEnabled(b);
	exampleLabel.setEnabled(b);
    }

    public void onFieldChanged(FieldChangeEvent event){
	// Every edit of the path field stores its whole current text as outputPath.
	if((Component)event.getSource()==outputPathField){
	    setActionProperty(dumpAction,
			"outputPath", 
			null, 
			outputPathField.getText());
	}
    }

    public void valueChanged(ListSelectionEvent lse){
	if((Component)lse.getSource()==moduleList){
	    // Rebuilds the full list of selected names on each event and replaces the property as a
	    // whole; an empty selection stores an empty Vector.
	    int[] sourceIndices = moduleList.getSelectedIndices();
	    String[] mods = new String[sourceIndices.length];
	    for(int i=0; i<sourceIndices.length; i++){
		mods[i] = (String)moduleList.getItem(sourceIndices[i]);
	    }

	    setActionProperty(dumpAction,
			"selectedModules", 
			null, 
			toVector(mods));            
	    return;	    
	}
    }

    /**
     * Passes changes of the check boxes and the path field on to the action.
     */
    public void actionPerformed(ActionEvent event){
	// The source is cast to Component so it can be compared against the panel's own widgets.
	Component source = (Component)event.getSource();
	if(source == outputPathField){
	    setActionProperty(dumpAction, 
			"outputPath", 
			null, 
			outputPathField.getText());
	} else if(source == consoleCheckBox) {
	    setActionProperty(dumpAction, 
			"printingToConsole", 
			null, 
			new Boolean(consoleCheckBox.isSelected()));
	} else if(source == fileCheckBox) {
	    // Besides storing the flag, this toggles the path widgets so they match the check box.
	    setActionProperty(dumpAction, 
			"printingToFile", 
			null, 
			new Boolean(fileCheckBox.isSelected())); 
	    setPathControlsEnabled(fileCheckBox.isSelected());
	}

    }
    public void addPropertyChangeListener(PropertyChangeListener p){
	// While propertyChangeSupport is null, adding or removing listeners does nothing.
	if(propertyChangeSupport!=null)
	    propertyChangeSupport.addPropertyChangeListener(p);
    }
    public void removePropertyChangeListener(PropertyChangeListener p){
	if(propertyChangeSupport!=null)
	    propertyChangeSupport.removePropertyChangeListener(p);
    }
    public void propertyChange(PropertyChangeEvent p){
    }

    private Vector toVector(String[] items){
	// Keeps the array order, so names stay in list-index order; an empty array yields an empty
	// Vector.
	Vector v = new Vector();
	for(int i=0; i<items.length; i++)
	    v.addElement(items[i]);
	return(v);
    }

}
