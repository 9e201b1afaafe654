/*
 * Edits a file-or-folder path rule through a path field and four option groups: existence, file
 * versus folder, readable/writeable, and in-use. The constructor builds the widgets, lays them
 * out, and then registers this panel as the one listener for every control. Each user change is
 * written into the rule as a named property through sendToObject. Most handlers then call
 * updateDisplay(false), which rereads the rule and recomputes which dependent controls are
 * enabled. updateDisplay casts this.object to the rule type, so a rule must be set before refresh
 * or any event arrives.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.rules.FileFolderPathChk;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

import unnamed.ActionButton;
import unnamed.CheckBox;
import unnamed.ClassTitles;
import unnamed.Colors;
import unnamed.EditEvent;
import unnamed.EditField;
import unnamed.EditListener;
import unnamed.GridBagPanel;
import unnamed.Messages;
import unnamed.RadioButton;
import unnamed.TextLabel;

public class RFileFolderPathChk extends RuleDashboard
	implements ActionListener, EditListener {
	
	public  CheckBox isFileFolderBox;
	public  CheckBox checkExistsBox;
	private CheckBox checkInUseBox;
	public  CheckBox checkReadWriteBox;

	public  CheckBox readableBox;
	public  CheckBox writeableBox;

	public  RadioButton existsRadio;
	public  RadioButton notExistsRadio;
	public  RadioButton isFileRadio;
	public  RadioButton isFolderRadio;
	private RadioButton inUseRadio;
	private RadioButton notInUseRadio;

	public  ButtonGroup existsGroup;	//To keep selected radio buttons mutually exclusive.
	public  ButtonGroup fileFolderGroup; //To keep selected radio buttons mutually exclusive.
	private ButtonGroup inUseGroup;		//To keep selected radio buttons mutually exclusive.

	public TextLabel fileFolderLabel;
	public EditField pathField;
	public ActionButton thisInstallPathBox;

	/**
	 * Resolved lazily by the constructor and shared by every instance, so the class lookup by name
	 * happens only while this field is still null.
	 */
	public static Class ruleClass;

	//Constructor
	public RFileFolderPathChk(){
		// On first construction class$ loads the rule class and stores it in ruleClass; later
		// constructions reuse it. The resulting Class is turned into the panel title.
		super(ClassTitles.get(ruleClass == null ? (ruleClass = class$("com.zerog.ia.installer.rules.FileFolderPathChk")) : ruleClass));
		// The order matters: layoutComponents and addListeners both dereference the fields created
		// here, so running either one first would throw a NullPointerException.
		initComponents();
		layoutComponents();
		addListeners();
	}

	//Initialize the components
	private void initComponents(){
		isFileFolderBox = new CheckBox(Messages.get("Designer.Customizer.RFileFolderPathChk.installOnlyIfFileFoldIsA"));
		checkExistsBox = new CheckBox(Messages.get("Designer.Customizer.RFileFolderPathChk.installOnlyIfTheFileFolder"));
		checkInUseBox = new CheckBox(Messages.get("Designer.Customizer.RFileFolderPathChk.installOnlyIfTheFFis2"));
		checkReadWriteBox = new CheckBox(Messages.get("Designer.Customizer.RFileFolderPathChk.installOnlyIfTheFFis"));

		readableBox = new CheckBox(Messages.get("Designer.Customizer.RFileFolderPathChk.readable"));
		writeableBox = new CheckBox(Messages.get("Designer.Customizer.RFileFolderPathChk.writeable"));

		existsRadio = new RadioButton(Messages.get("Designer.Customizer.RFileFolderPathChk.a;readtExists"));
		notExistsRadio = new RadioButton(Messages.get("Designer.Customizer.RFileFolderPathChk.doesntAlreadyExist"));
		existsGroup = new ButtonGroup();
		existsGroup.add(existsRadio);
		existsGroup.add(notExistsRadio);

		isFileRadio = new RadioButton(Messages.get("Designer.Customizer.file"));
		isFolderRadio = new RadioButton(Messages.get("Designer.Customizer.folder"));
		fileFolderGroup = new ButtonGroup();
		fileFolderGroup.add(isFileRadio);
		fileFolderGroup.add(isFolderRadio);

		inUseRadio = new RadioButton(Messages.get("Designer.Customizer.RFileFolderPathChk.inUse"));
		notInUseRadio = new RadioButton(Messages.get("Designer.Customizer.RFileFolderPathChk.notInUse"));
		inUseGroup = new ButtonGroup();
		inUseGroup.add(inUseRadio);
		inUseGroup.add(notInUseRadio);

		//Initialize Panel components
		fileFolderLabel = new TextLabel(Messages.get("Designer.Customizer.RFileFolderPathChk.fileFolderPath"));
		pathField = new EditField();
		thisInstallPathBox = new ActionButton(Messages.get("Designer.Customizer.RFileFolderPathChk.thisInstallPath"));	
	}

	//Layout those components
	private void layoutComponents(){
		//Layout Constants	
		final int hOffset = 10;
		// vOffset is also used as the left inset of each option control, which puts a 5-pixel gap
		// between a header check box and its options.
		final int vOffset = 5;

		//Create subPanels
		GridBagPanel exists = new GridBagPanel();
		(exists).addComponent(checkExistsBox,0,0,1,1,GridBagConstraints.NONE,new Insets(0,0,0,0),GridBagConstraints.WEST,0.0,0.0);
		(exists).addComponent(existsRadio,1,0,1,1,GridBagConstraints.NONE,new Insets(0,vOffset,0,0),GridBagConstraints.WEST,0.0,0.0);
		(exists).addComponent(notExistsRadio,2,0,1,1,GridBagConstraints.NONE,new Insets(0,vOffset,0,0),GridBagConstraints.WEST,1.0,0.0);

		// Each sub-panel follows the same pattern: the header check box sits in column 0 and its
		// two options sit in columns 1 and 2. Only the last option has weightx 1.0, so it absorbs
		// spare width and the row stays packed to the left.
		GridBagPanel isFileFolder = new GridBagPanel();
		(isFileFolder).addComponent(isFileFolderBox,0,0,1,1,GridBagConstraints.NONE,new Insets(0,0,0,0),GridBagConstraints.WEST,0.0,0.0);
		(isFileFolder).addComponent(isFileRadio,1,0,1,1,GridBagConstraints.NONE,new Insets(0,vOffset,0,0),GridBagConstraints.WEST,0.0,0.0);
		(isFileFolder).addComponent(isFolderRadio,2,0,1,1,GridBagConstraints.NONE,new Insets(0,vOffset,0,0),GridBagConstraints.WEST,1.0,0.0);

		GridBagPanel checkReadWrite = new GridBagPanel();
		(checkReadWrite).addComponent(checkReadWriteBox,0,0,1,1,GridBagConstraints.NONE,new Insets(0,0,0,0),GridBagConstraints.WEST,0.0,0.0);
		(checkReadWrite).addComponent(readableBox,1,0,1,1,GridBagConstraints.NONE,new Insets(0,vOffset,0,0),GridBagConstraints.WEST,0.0,0.0);
		(checkReadWrite).addComponent(writeableBox,2,0,1,1,GridBagConstraints.NONE,new Insets(0,vOffset,0,0),GridBagConstraints.WEST,1.0,0.0);

		GridBagPanel checkInUse = new GridBagPanel();
		(checkInUse).addComponent(checkInUseBox,0,0,1,1,GridBagConstraints.NONE,new Insets(0,0,0,0),GridBagConstraints.WEST,0.0,0.0);
		(checkInUse).addComponent(inUseRadio,1,0,1,1,GridBagConstraints.NONE,new Insets(0,vOffset,0,0),GridBagConstraints.WEST,0.0,0.0);
		(checkInUse).addComponent(notInUseRadio,2,0,1,1,GridBagConstraints.NONE,new Insets(0,vOffset,0,0),GridBagConstraints.WEST,1.0,0.0);

		//Lay out the current screen
		int row = 0;
		// Row 0 holds the label, the path field and the button. Only the path field has weightx 1
		// and HORIZONTAL fill, so it alone stretches when the panel widens.
		contentPanel.addComponent(fileFolderLabel,0,row,1,1, GridBagConstraints.NONE,new Insets(vOffset*1,hOffset*1,0,0),GridBagConstraints.WEST, 0, 0);
		contentPanel.addComponent(pathField,1,row,1,1, GridBagConstraints.HORIZONTAL, new Insets(vOffset*1,vOffset*1,0,0),GridBagConstraints.WEST,1,0);
		contentPanel.addComponent(thisInstallPathBox,2,row,GridBagConstraints.REMAINDER,1, GridBagConstraints.NONE, new Insets(vOffset*1,vOffset*1,0,hOffset*1),GridBagConstraints.WEST,0,0);
		++row;
		contentPanel.addComponent(exists,0,row,GridBagConstraints.REMAINDER,1,GridBagConstraints.HORIZONTAL,new Insets(vOffset*1,hOffset*1,0,hOffset*1),GridBagConstraints.WEST,1,0);
		++row;
		// The left inset is hOffset*3, which is 30 pixels, so the file/folder group appears nested
		// under the existence group. This matches updateDisplay, which enables it only when
		// existence is being checked.
		contentPanel.addComponent(isFileFolder,0,row,GridBagConstraints.REMAINDER,1,GridBagConstraints.HORIZONTAL,new Insets(vOffset*1,hOffset*3,0,hOffset*1),GridBagConstraints.WEST,1,0);
		++row;
		contentPanel.addComponent(checkReadWrite,0,row,GridBagConstraints.REMAINDER,1,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),GridBagConstraints.WEST,1,0);
		++row;
		contentPanel.addComponent(checkInUse,0,row,GridBagConstraints.REMAINDER,1,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),GridBagConstraints.SOUTHWEST,1,0);
	}

	//Add listeners to the fields in this panel
	private void addListeners(){
		(pathField).addEditListener(this);
		// Every control reports to the same actionPerformed, which tells them apart by comparing
		// the event source by identity.
		thisInstallPathBox.addActionListener(this);
		checkExistsBox.addActionListener(this);
		existsRadio.addActionListener(this);
		notExistsRadio.addActionListener(this);
		isFileFolderBox.addActionListener(this);
		isFileRadio.addActionListener(this);
		isFolderRadio.addActionListener(this);
		checkReadWriteBox.addActionListener(this);
		readableBox.addActionListener(this);
		writeableBox.addActionListener(this);
		inUseRadio.addActionListener(this);
		notInUseRadio.addActionListener(this);
		checkInUseBox.addActionListener(this);
	}

	//Update the display, the path field included
	public void refresh(){
		// Passing true also reloads the path field from the rule. The event handlers pass false,
		// so the text the user is editing stays untouched.
		updateDisplay(true);
	}

	//Update the GUI components to reflect the most recent value in the rule
	public void updateDisplay(boolean path){
		//Get the rule associated with this customizer
		FileFolderPathChk thisRule = (FileFolderPathChk) (this.object);

		// The install-path button is only useful when the rule's container is a FileAction, which
		// is the same condition actionPerformed tests before copying that action's path.
		if (!(thisRule.getContainer() instanceof FileAction)) {
			thisInstallPathBox.setEnabled(false);
		}

		//Get all several boolean properties from the rule
		boolean checkExists = thisRule.getCheckExists();
		boolean checkIsFileFolder = thisRule.getCheckIsFileFolder();
		boolean checkReadWrite = thisRule.getCheckReadWrite();
		boolean checkInUse = thisRule.getCheckInUse();
		boolean checksInUseNotNotInUse = thisRule.getChecksInUseNotNotInUse();

		//Change the path but on request
		if (path){			
			String temp = thisRule.getPath();
			// A null path, or one that trims to empty (for example "   "), shows the placeholder
			// message in the placeholder colour instead of the stored value.
			if (temp != null && !temp.trim().equals("")){	//The component is non-null, non-empty
				pathField.setText(thisRule.getPath());
				pathField.setForeground(Colors.getTextColor());
			}
			else{
				pathField.setText(Messages.get("Designer.Customizer.RFileFolderPathChk.noFilePathIndicated"));
				pathField.setForeground(Colors.getPlaceholderColor());
			}
		}
		
		//Update the checkboxes & radios based on the object's property
		checkExistsBox.setSelected(checkExists);
		// Both exists radios are derived from the same getter, so exactly one of them is shown as
		// selected.
		existsRadio.setSelected(thisRule.getExists());
		notExistsRadio.setSelected(!(thisRule.getExists()));
		// The exists radios are enabled only while checkExists is set, so they can be changed only
		// when the existence test is active.
		existsRadio.setEnabled(checkExists);
		notExistsRadio.setEnabled(checkExists);

		isFileFolderBox.setSelected(checkIsFileFolder);
		isFileRadio.setSelected(thisRule.getIsFile());
		isFolderRadio.setSelected(!(thisRule.getIsFile()));
		// There is a dependency chain here. The file/folder box needs checkExists and exists to
		// both be true, and the two radios additionally need checkIsFileFolder. For example, with
		// checkExists true but exists false, all three controls are disabled.
		isFileFolderBox.setEnabled(checkExists && thisRule.getExists());
		isFileRadio.setEnabled(checkExists && checkIsFileFolder && thisRule.getExists());
		isFolderRadio.setEnabled(checkExists && checkIsFileFolder && thisRule.getExists());

		// The read/write options follow the same rule: the two boxes are editable only while
		// checkReadWrite is set.
		checkReadWriteBox.setSelected(checkReadWrite);
		readableBox.setSelected(thisRule.getIsReadable());
		writeableBox.setSelected(thisRule.getIsWriteable());
		readableBox.setEnabled(checkReadWrite);
		writeableBox.setEnabled(checkReadWrite);

		checkInUseBox.setSelected(checkInUse);
		inUseRadio.setSelected(checksInUseNotNotInUse);
		notInUseRadio.setSelected(!checksInUseNotNotInUse);
	}

	/*
	 * Action Listener methods
	 */
	public void actionPerformed(ActionEvent ae) {
		// This holds the rule's container when that container is a FileAction; it is not the rule
		// being edited.
		FileAction thisRule = null;
		Component source = (Component) ae.getSource();
		InstallPiece parent = null;
		// The property names passed to sendToObject ("checkExists", "exists", and so on) must
		// match the rule's properties exactly.
		if (source == checkExistsBox) {
			//checkExistsBox
			sendToObject(this.object, "checkExists", null, new Boolean(checkExistsBox.isSelected()));
			// This re-renders without touching the path, so the exists radios and the file/folder
			// controls pick up their new enabled state.
			updateDisplay(false);
		}
		else if (source == existsRadio){
			//existsRadio
			sendToObject(this.object,"exists", null, new Boolean(existsRadio.isSelected()));
			updateDisplay(false);
	}
		else if (source == notExistsRadio){
			//notExistsRadio
			sendToObject(this.object,"exists", null, new Boolean(!(notExistsRadio.isSelected())));
			// The notExists radio sends the negation of its own state. Selecting it therefore
			// stores exists = false.
			updateDisplay(false);
		}
		else if (source == isFileFolderBox) {
			//isFileFolderBox
			sendToObject(this.object, "checkIsFileFolder", null, new Boolean(isFileFolderBox.isSelected()));
			// The file/folder controls depend on this flag, so the display is recomputed. The
			// isFile, isReadable and isWriteable branches that follow skip this step.
			updateDisplay(false);
		}
		else if (source == isFileRadio){
			//isFileRadio
			sendToObject(this.object,"isFile", null, new Boolean(isFileRadio.isSelected()));
		}
		else if (source == isFolderRadio){
			//isFolderRadio
			sendToObject(this.object,"isFile", null, new Boolean(!(isFolderRadio.isSelected())));
		}
		else if (source == (checkReadWriteBox)){
			//checkReadWrite
			sendToObject(this.object,"checkReadWrite", null, new Boolean(checkReadWriteBox.isSelected()));
			// This re-renders so the readable and writeable boxes become enabled or disabled to
			// match the new checkReadWrite value.
			updateDisplay(false);
		}
		else if (source == readableBox){
			//readable Box
			sendToObject(this.object,"isReadable", null, new Boolean(readableBox.isSelected()));
		}
		else if (source == writeableBox){
			//writeable Box
			sendToObject(this.object,"isWriteable", null, new Boolean(writeableBox.isSelected()));
		}
		else if (source == inUseRadio || source == notInUseRadio){
			//inUseRadio
			sendToObject(this.object,"checksInUseNotNotInUse", null, new Boolean(inUseRadio.isSelected()));
			// Both in-use radios share this branch and send inUseRadio's state. Selecting
			// notInUseRadio clears inUseRadio through the button group, so false is stored.
			updateDisplay(false);
		}
		else if (source == checkInUseBox){
			//checkInUse
			sendToObject(this.object,"checkInUse", null, new Boolean(checkInUseBox.isSelected()));
			updateDisplay(false);
		}
		else if (source == thisInstallPathBox){
			//this Install
			parent = ((Rule) object).getContainer();
			// Only a FileAction container can supply a path. For any other container the handler
			// does nothing.
			if (parent instanceof FileAction) {
				thisRule = (FileAction)parent;
			}
			else {
				thisRule = null;
			}
			if (thisRule != null) {
				// The container's getClasspath(true) becomes the rule's path. updateDisplay(true)
				// then shows that path in the field.
				sendToObject(this.object,"path", null, thisRule.getClasspath(true));
				updateDisplay(true);
			}
		}
	}	

	/*
	 * EditListener methods
	 */
	public void onPathEdited(EditEvent pathEvent){
		// Every edit event on the path field sends the raw field text as the path. The colour is
		// reset so that placeholder styling disappears once the user types.
		Component source = (Component) pathEvent.getSource();
		if (source == pathField){
			sendToObject(this.object,"path", null, pathField.getText());
			pathField.setForeground(Colors.getTextColor());
		}	
	}

	/**
	 * Resolves a class by name and rethrows ClassNotFoundException as the unchecked
	 * NoClassDefFoundError, so it can be called inside the super(...) argument without a throws
	 * clause.
	 */
	public static Class class$(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
