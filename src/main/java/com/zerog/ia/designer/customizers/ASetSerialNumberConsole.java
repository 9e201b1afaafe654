/*
 * Provides the designer panel for a console serial-number action: the panel edits the step title,
 * instructions, prompt, the variables that receive the entered serial number and the matching
 * product, and the allow-blank flag, and writes each edit to the action through setPropertyValue.
 * refreshFields copies the action into the fields and then calls loadSerialDefaults, which fills
 * in any missing encoded generation settings. The configure button opens the inner
 * SerialNumberConfigDialog, which decodes the stored seed, product count, digit count and static
 * string into plain fields. On OK the dialog checks the capacity rules and encodes the values
 * back. The panel and the dialog share the action, one SerialNumberManager whose seed is switched
 * between a fixed constant and the project seed before each encode or decode, and the two count
 * fields that the dialog creates but the outer checks read.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.SetSerialNumberConsole;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.SerialNumberManager;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.security.SecureRandom;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import unnamed.MessageDialog;
import unnamed.WindowUtils;
import unnamed.PlatformInfo;
import unnamed.GridBagPanel;
import unnamed.PushButton;
import unnamed.ColorPalette;
import unnamed.FontSet;
import unnamed.LayoutPanel;
import unnamed.TextAreaField;
import unnamed.FileChooser;
import unnamed.TextLabel;
import unnamed.PanelStyler;
import unnamed.BaseDialog;
import unnamed.RadioOption;
import unnamed.GroupBorder;
import unnamed.InputField;
import unnamed.EditListener;
import unnamed.CheckBoxItem;
import unnamed.EditEvent;
import unnamed.LocalizedStrings;

/**
 * One instance listens to all of its own fields and buttons, and each handler tells the event
 * sources apart by comparing object identity with the fields.
 */
public class ASetSerialNumberConsole extends ActionDashboard implements ActionListener, EditListener
{
    private TextLabel titleLabel;
    private TextLabel instructionsLabel;
    private TextLabel promptLabel;
    private TextLabel serialNumberEnteredLabel;
    private TextLabel matchingProductLabel;
    private TextLabel generateSerialNumbersLabel;
    /**
     * Mirrors the action's allowBlankInput property and is written back on every click.
     */
    private CheckBoxItem allowBlankCheckBox;

    private PushButton configureButton;
    
    private InputField stepTitleField;
    private InputField promptField;
    private InputField serialNumberEnteredField;
    /**
     * These two fields are never created by the panel itself;
     * SerialNumberConfigDialog.createComponents assigns them, so they stay null until the dialog
     * has been built at least once, and each new dialog replaces them.
     */
    private InputField numProductsField;
    private InputField numDigitsField;
    private InputField matchingProductField;
    private TextAreaField additionalTextArea;

    /**
     * Add and remove pass listeners on only while this is non-null.
     */
    private PropertyChangeSupport propertyChangeSupport = null;
    /**
     * Keeps a seed between calls, so every encode or decode below first sets the seed it needs:
     * the fixed constant for the seed string, and the project seed for everything else.
     */
    private SerialNumberManager serialNumberManager;

    /**
     * Filled lazily from editedObject by refreshFields or by whichever event handler runs first.
     */
    private SetSerialNumberConsole action;

    public ASetSerialNumberConsole()
    {

	super(SetSerialNumberConsole.ACTION_NAME);

	setFont(FontSet.defaultFont);

	// Components must exist before they can be laid out or given listeners, and the style is
	// applied last so it reaches the filled content panel.
	createComponents();
	layoutComponents();
	addListeners();

	PanelStyler.applyStyle(contentPanel);

    }
    
    private void createComponents()
    {

	String titleText = LocalizedStrings.getString("Designer.Customizer.title");
	String instructionsText = LocalizedStrings.getString("Designer.Customizer.instructions");
	String promptText = LocalizedStrings.getString("Designer.Customizer.prompt");
	String serialNumberEnteredText = LocalizedStrings.getString(
	    "Designer.Customizer.ASetSerialNumber.serialNumberEntered");
	String matchingProductText = LocalizedStrings.getString(
	    "Designer.Customizer.ASetSerialNumber.matchingProduct");
	String generateSerialNumbersText = LocalizedStrings.getString(
	    "Designer.Customizer.ASetSerialNumber.generateSerialNumbers");

	titleLabel = new TextLabel(titleText);
	instructionsLabel = new TextLabel(instructionsText);
	promptLabel = new TextLabel(promptText);
	serialNumberEnteredLabel = new TextLabel(serialNumberEnteredText);
	matchingProductLabel = new TextLabel(matchingProductText);
	generateSerialNumbersLabel = new TextLabel(generateSerialNumbersText);

	stepTitleField = new InputField();
	promptField = new InputField();
	serialNumberEnteredField = new InputField();
	matchingProductField = new InputField();

	String configureButtonText = LocalizedStrings.getString(
	    "Designer.Customizer.ASetSerialNumber.configureSerialNumbers");
	configureButton = new PushButton(configureButtonText);

	additionalTextArea = new TextAreaField("", 1, 20);
	allowBlankCheckBox = new CheckBoxItem(
	    LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.allowLeaveBlank"));
	// Created without a seed; loadSerialDefaults or the dialog sets one before any encoding
	// happens.
	serialNumberManager = new SerialNumberManager();

    }
    
    private void layoutComponents()
    {

	// Groups the two result-variable rows so they can be indented together under the results
	// label, with a 30-pixel left inset at row resultsPanelRow.
	GridBagPanel totSerialNumbersPanel = new GridBagPanel();
	totSerialNumbersPanel.addComponent(serialNumberEnteredLabel, 0, 0, 1, 1, 0,
			   new Insets(0, 0, 0, 0), 17, 0.0d, 0.0d);
	totSerialNumbersPanel.addComponent(serialNumberEnteredField, 1, 0, 0, 1, 2,
			   new Insets(0, 5, 0, 0), 17, 1.0d, 0.0d);
	totSerialNumbersPanel.addComponent(matchingProductLabel, 0, 1, 1, 1, 0,
			   new Insets(3, 0, 0, 0), 17, 0.0d, 0.0d);
	totSerialNumbersPanel.addComponent(matchingProductField, 1, 1, 0, 1, 2,
			   new Insets(3, 5, 0, 0), 17, 1.0d, 0.0d);

	GridBagPanel actionButtonsPanel = new GridBagPanel();
	actionButtonsPanel.addComponent(generateSerialNumbersLabel, 0, 0, 1, 1, 0,
			      new Insets(0, 0, 0, 0), 17, 0.0d, 0.0d);
	actionButtonsPanel.addComponent(configureButton, 1, 0, 0, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0d, 0.0d);

	// Rows are numbered by post-incrementing itemRow, so the title gets row 0 and the allow-blank
	// box row 6, and moving a block only means moving its lines.
	int itemRow = 0;
	int titleRow = itemRow++;

	contentPanel.addComponent(titleLabel, 0, titleRow, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0d, 0.0d);
	contentPanel.addComponent(stepTitleField, 1, titleRow, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0d, 0.0d);

	int instRow = itemRow++;

	contentPanel.addComponent(instructionsLabel, 0, instRow, 1, 1, 0, new Insets(3, 10, 0, 0), 18, 0.0d, 0.0d);
	contentPanel.addComponent(additionalTextArea, 1, instRow, 0, 1, 1, new Insets(3, 5, 0, 10), 17, 1.0d, 1.0d);

	int promptRow = itemRow++;

	contentPanel.addComponent(promptLabel, 0, promptRow, 1, 1, 0, new Insets(3, 10, 0, 0), 17, 0.0d, 0.0d);
	contentPanel.addComponent(promptField, 1, promptRow, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0d, 0.0d);

	int resultsRow = itemRow++;
	TextLabel resultsLabel = new TextLabel(LocalizedStrings.getString("Designer.Customizer.results")+":");
	contentPanel.addComponent(resultsLabel, 0, resultsRow, 0, 1, 2, new Insets(3, 10, 0, 10), 17, 1.0d, 0.0d);

	int resultsPanelRow = itemRow++;
	contentPanel.addComponent(totSerialNumbersPanel, 0, resultsPanelRow, 0, 1, 2, new Insets(1, 30, 0, 10), 17, 1.0d, 0.0d);

	int actionButtonsRow = itemRow++;
	contentPanel.addComponent(actionButtonsPanel, 0, actionButtonsRow, 0, 1, 0, new Insets(5, 10, 0, 10), 17, 1.0d, 0.0d);

	int bottomRow = itemRow++;

	contentPanel.addComponent(allowBlankCheckBox, 0, bottomRow, 0, 1, 2, new Insets(3, 10, 10, 10), 17, 1.0d, 0.0d);

    }
    
    private void addListeners()
    {

	// Every text field reports to onFieldEdited, and the button and check box report to
	// actionPerformed.
	stepTitleField.addEditListener(this);
	promptField.addEditListener(this);
	serialNumberEnteredField.addEditListener(this);
	matchingProductField.addEditListener(this);

	configureButton.addActionListener(this);

	additionalTextArea.addEditListener(this);

	allowBlankCheckBox.addActionListener(this);

    }
    
    /**
     * Loads the current action into the panel; a null or all-blank title or variable name shows a
     * dimmed placeholder instead, and the final loadSerialDefaults call makes sure the encoded
     * settings the dialog decodes are present.
     */
    public void refreshFields()
    {

	// Rebinding on each refresh keeps the panel on the object now being edited when the edited
	// object changes.
	action = (SetSerialNumberConsole)editedObject;

	String stringTitle = action.getStepTitle();
	if((stringTitle != null) && !stringTitle.trim().equals(""))
	{
	    stepTitleField.setText(stringTitle);
	    stepTitleField.setForeground(ColorPalette.getTextColor());
	}
	else
	{
	    // The dimmed colour marks placeholder text; onFieldEdited restores the normal colour as
	    // soon as the user types in the field.
	    stepTitleField.setText(InstallPanelAction.DEFAULT_STEP_TITLE);
	    stepTitleField.setForeground(ColorPalette.getDimmedTextColor());
	}

	String serialNumber = action.getSerialNumberEntered();
	if((serialNumber != null) && !serialNumber.trim().equals(""))
	{
	    serialNumberEnteredField.setText(serialNumber);
	    serialNumberEnteredField.setForeground(ColorPalette.getTextColor());
	}
	else
	{
	    serialNumberEnteredField.setText(LocalizedStrings.getString("Designer.Customizer.noVariableSpecified"));
	    serialNumberEnteredField.setForeground(ColorPalette.getDimmedTextColor());
	}

	String product = action.getMatchingProduct();
	if((product != null) && !product.trim().equals(""))
	{
	    matchingProductField.setText(product);
	    matchingProductField.setForeground(ColorPalette.getTextColor());
	}
	else
	{
	    matchingProductField.setText(LocalizedStrings.getString("Designer.Customizer.noVariableSpecified"));
	    matchingProductField.setForeground(ColorPalette.getDimmedTextColor());
	}

	promptField.setText(action.getPrompt());
	additionalTextArea.setText(action.getAdditionalText());

	// This has to run before the configure dialog opens, because loadFromConsole decodes the seed,
	// product, digit and static-string values and reads the file name without checking them for
	// null.
	loadSerialDefaults();

	allowBlankCheckBox.setSelected(action.getAllowBlankInput());

    }
    
    /**
     * Fills each encoded generation setting only when it is missing, and re-encodes a digit or
     * product count that was given as a plain number. For example, a fresh action gets a random
     * seed, then 10 digits, the static string "Z" and 5 products, all encoded with the manager's
     * current seed.
     */
    private void loadSerialDefaults() {

	String fileName = action.getFileName();
	String seedStr = action.getSeedStr();
	String noOfDigits = action.getNoOfDigitsStr();
	String fixedString = action.getStaticStringStr();
	String noOfProducts = action.getNoOfProductsStr();

	if (fileName==null) {
	    // For example, a file prefix of "App" gives the default name "App_SerialNumbers.txt".
	    action.setFileName(action.getFilePrefix()+"_SerialNumbers.txt");
	}
	if (seedStr==null) {
	    int seed = Math.abs(new SecureRandom().nextInt());
	    // the seed itself is stored encoded with a fixed seed
	    serialNumberManager.setSeed(679834);
	    // Once the seed string has been encoded under the fixed constant, the manager switches to
	    // the new seed, so the defaults set below are encoded under the project seed.
	    action.setSeedStr(serialNumberManager.encodeText(String.valueOf(seed),3,8));
	    serialNumberManager.setSeed(seed);
	}

	if (action.plainNoOfDigits != -1) // a plain digit count is set; store it encoded with the decoded seed
	{
	    serialNumberManager.setSeed(679834);
	    // The seed string is decoded under the fixed constant, and the manager is then reseeded
	    // with the result, so that the digit count is encoded under the project seed in the same
	    // order that validateInput uses.
	    String tmpStr = serialNumberManager.decodeText(action.getSeedStr(), 3, 8);
	    int seed = Integer.parseInt(tmpStr);
	    serialNumberManager.setSeed(seed);

	    action.setNoOfDigitsStr(serialNumberManager.encodeNumber(String.valueOf(action.plainNoOfDigits),10,5));
	    // Refreshing the local copy stops the 10-digit default below from overwriting the value
	    // just encoded.
	    noOfDigits = action.getNoOfDigitsStr();
	}

	if (noOfDigits==null) {
	    // The default is encoded with whatever seed the manager holds at this point, which is the
	    // project seed only if one of the branches above has set it.
	    action.setNoOfDigitsStr(serialNumberManager.encodeNumber("10",10,5));
	}
	if (fixedString==null) {
	    action.setStaticStringStr(serialNumberManager.encodeText("Z",5,15));
	}
	// Same round trip as for the digit count, but the product count is encoded with 10 as the last
	// argument, which matches decodeNumber(..., 10) in loadFromConsole, whereas digits use 5.
	if (action.plainNoOfProducts != -1) {
	    serialNumberManager.setSeed(679834);
	    String tmpStr = serialNumberManager.decodeText(action.getSeedStr(), 3, 8);
	    int seed = Integer.parseInt(tmpStr);
	    serialNumberManager.setSeed(seed);

	    action.setNoOfProductsStr(serialNumberManager.encodeNumber(String.valueOf(action.plainNoOfProducts),10,10));
	    noOfProducts = action.getNoOfProductsStr();
	}
	if (noOfProducts==null) {
	    action.setNoOfProductsStr(serialNumberManager.encodeNumber("5",10,10));
	}
    }

    /**
     * Every edit is written to the action at once with no undo; a title edit also refreshes the
     * step title through updateStepTitle.
     */
    public void onFieldEdited(EditEvent event)
    {

	Component whichField = (Component)event.getSource();

	// The action can still be null here if an edit event arrives before refreshFields has run.
	if(action == null)
		action = (SetSerialNumberConsole)editedObject;

	if(whichField == stepTitleField)
	{
	    setPropertyValue(action, "stepTitle", null, stepTitleField.getText());
	    stepTitleField.setForeground(ColorPalette.getTextColor());
	    updateStepTitle();
	}
	else if(whichField == promptField)
	    setPropertyValue(action, "prompt", null, promptField.getText());
	else if(whichField == serialNumberEnteredField)
	{
	    setPropertyValue(action, "serialNumberEntered", null, serialNumberEnteredField.getText());
	    serialNumberEnteredField.setForeground(ColorPalette.getTextColor());
	}
	else if(whichField == matchingProductField)
	{
	    setPropertyValue(action, "matchingProduct", null, matchingProductField.getText());
	    matchingProductField.setForeground(ColorPalette.getTextColor());
	}
	else if(whichField == additionalTextArea)
	{
	    // The text area is read through getEditedText, not getText as the other fields are.
	    setPropertyValue(action, "additionalText", null, additionalTextArea.getEditedText());
	}

    }
    
    public void actionPerformed(ActionEvent event)
    {

	Component whichField = (Component)event.getSource();

	if(action == null)
		action = (SetSerialNumberConsole)editedObject;

	if(whichField == configureButton)
	{
	    // Building the dialog calls loadFromConsole, which needs the action and its encoded
	    // settings, so it relies on the action assignment just above and on an earlier
	    // refreshFields.
	    SerialNumberConfigDialog dialog = new SerialNumberConfigDialog(WindowUtils.getParentFrame(this));
	    dialog.setTitle(LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.serialNumberConfig"));
	    dialog.setVisible(true);
	}
	else if(whichField == allowBlankCheckBox)
	    setPropertyValue(action, "allowBlankInput", null, new Boolean(allowBlankCheckBox.isSelected()));

    }
    
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {

	if (propertyChangeSupport != null)
	{
	    propertyChangeSupport.addPropertyChangeListener(listener);
	}

    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {

	if (propertyChangeSupport != null)
	{
	    propertyChangeSupport.removePropertyChangeListener(listener);
	}

    }
    
    /**
     * Property change events are accepted but ignored.
     */
    public void propertyChange(PropertyChangeEvent event)
    {

    }
    
    /**
     * Checks that the digit count fits a budget of 128 units, where each digit costs 5 units and
     * numProducts + 3 units are reserved. For example, 5 products reserve 8 units: 10 digits need
     * 50, and 58 fits, but 25 digits need 125, and 133 does not, so the message offers (128 - 8) /
     * 5 = 24 digits.
     */
    private boolean checkDigitCapacity()
    {

	// A blank field passes here, because validateInput reports blank fields itself before this
	// check runs.
	if((numProductsField.getText().trim().length() == 0) || (numDigitsField.getText().trim().length() == 0))
	{
	    return true;
	}
	else
	{
	    // A non-numeric value throws NumberFormatException, which reaches the catch in
	    // validateInput.
	    int numProducts = Integer.parseInt(numProductsField.getText().trim());
	    int numDigits = Integer.parseInt(numDigitsField.getText().trim());
	    int producedDigits = numProducts + 3;

	    int availDigits = 128;
	    int maxDigits = availDigits - producedDigits;
	    int digitsReqd = numDigits * 5;
	    if((producedDigits + digitsReqd) > availDigits)
	    {
		String errMessage;
		int maxNumDigits = maxDigits / 5;
		// If the reserved units leave room for less than one digit, a general message replaces the
		// one that names the largest allowed count.
		if(maxNumDigits < 1)
		    errMessage = LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.numberOfDigitsTooBig");
		else
		{
		    IAStatement errMessageStmt = new IAStatement(LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.errNumDigitsTooBig"));
		    errMessageStmt.replaceToken("#NUM_PRODUCTS#", Integer.toString(maxNumDigits));
		    errMessage = errMessageStmt.toString();
		}
		MessageDialog msgDialog = new MessageDialog(WindowUtils.getParentFrame(this),
						LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.serialNumberConfigError"),
						errMessage);
		msgDialog.setVisible(true);
		return false;
	    }

	} // end if-else

	return true;

    }
    
    /**
     * Requires numDigits * 5 to be at least numProducts + 3. For example, 1 digit with 5 products
     * gives 5 < 8, which shows the one-digit message; 2 digits with 8 products gives 10 < 11,
     * which shows the message naming both counts.
     */
    private boolean checkProductCapacity()
    {

	if((numProductsField.getText().trim().length() == 0) || (numDigitsField.getText().trim().length() == 0))
	{
	    return true;
	}
	else
	{
	    int numProducts = Integer.parseInt(numProductsField.getText().trim());
	    int numDigits = Integer.parseInt(numDigitsField.getText().trim());
	    int producedDigits = numProducts + 3; // Automatically add 3 digits to
	                                          // numProducts

	    if((numDigits * 5) < producedDigits)
	    {
		String errMessage;
		// A count above one digit uses the message that includes the digit count; a single digit
		// gets its own message.
		if(numDigits > 1)
		{
		    IAStatement errMessageStmt = new IAStatement(LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.errNumProductsToSmall"));
		    errMessageStmt.replaceToken("#NUM_DIGITS#", Integer.toString(numDigits));
		    errMessageStmt.replaceToken("#NUM_PRODUCTS#", Integer.toString(numProducts));
		    errMessage = errMessageStmt.toString();

		}
		else
		{
		    IAStatement errMessageStmt = new IAStatement(LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.errOneDigitTooSmall"));
		    errMessageStmt.replaceToken("#NUM_PRODUCTS#", Integer.toString(numProducts));
		    errMessage = errMessageStmt.toString();
		}
		MessageDialog msgDialog = new MessageDialog(WindowUtils.getParentFrame(this),
						LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.serialNumberConfigError"),
						errMessage);
		msgDialog.setVisible(true);
		return false;
	    }

	} // end if-else
	return true;
    }

  
 /**
  * These static accessors let the inner dialog reach the outer instance's private state through an
  * explicit instance, and each setter returns the value it has just stored.
  */
 static public InputField getNumProductsField(ASetSerialNumberConsole that)
    {
	return that.numProductsField;
    }


     static public InputField getNumDigitsField(ASetSerialNumberConsole that)
    {
	return that.numDigitsField;
    }

  
    
    static public InputField setNumProductsField(ASetSerialNumberConsole that, InputField field)
    {
	that.numProductsField = field;
	
	return that.numProductsField;
    }

    
    static public InputField setNumDigitsField(ASetSerialNumberConsole that, InputField field)
    {
	that.numDigitsField = field;
	
	return that.numDigitsField;
    }

    static public SetSerialNumberConsole getAction(ASetSerialNumberConsole that)
    {
	return that.action;
    }

    
    
    static public SetSerialNumberConsole setAction(ASetSerialNumberConsole that, SetSerialNumberConsole action)
    {
	that.action = action;
	
	return that.action;
    }

    static public SerialNumberManager getSerialNumberManager(ASetSerialNumberConsole that)
    {
	return that.serialNumberManager;
    }

    /**
     * Wrap the private capacity checks so that validateInput can call them in sequence with its
     * own checks.
     */
    static public boolean validateProductCapacity(ASetSerialNumberConsole that)
    {
	return that.checkProductCapacity();
    }

    
    static public boolean validateDigitCapacity(ASetSerialNumberConsole that)
    {
	return that.checkDigitCapacity();
    }

   /**
    * Being a non-static inner class, the dialog reads the outer action and manager and assigns the
    * outer numProductsField and numDigitsField directly.
    */
   class SerialNumberConfigDialog extends BaseDialog implements ActionListener, EditListener
    {

	private TextLabel noProductsLabel;
	private TextLabel noSerialNumbersLabel;
	private TextLabel fixedStringLabel;
	private TextLabel noOfDigitsLabel;
	private TextLabel seedLabel;
	private TextLabel fileLabel;

	private InputField serialNumbersCountField;
	private InputField staticStringField;
	private InputField seedField;
	private InputField fileNameField;

	private PushButton okButton;
	private PushButton cancelButton;
	private PushButton saveToFileButton;
	private PushButton generateSeedButton;

	private CheckBoxItem mutuallyExclusiveCheckBox;
	/**
	 * This field has the same name as the outer panel's check box, so inside this class the name
	 * refers to this field.
	 */
	private CheckBoxItem allowBlankCheckBox;
	private CheckBoxItem saveToFileCheckBox;

	private RadioOption prefixRadio;
	private RadioOption suffixRadio;
	private ButtonGroup buttonGroup;

      				
	public SerialNumberConfigDialog(Frame frame)
	{

	    // The frame comes from the outer panel's parent window, through WindowUtils.getParentFrame
	    // in the outer actionPerformed.
	    super(frame, true);

	    // The group must exist before buildLayout, because createComponents adds both radio
	    // buttons to it so that selecting one clears the other.
	    buttonGroup = new ButtonGroup();

	    buildLayout();
	    addListeners();

	    setResizable(false);

	}

	
	/**
	 * Creates the components, loads the action's values into them, arranges them on nested grid
	 * panels, then sizes and centers the dialog.
	 */
	public void buildLayout()
	{

	    createComponents();

	    JPanel buttonsPanel = new JPanel();
	    buttonsPanel.setLayout(new GridLayout(1, 2, 12, 0));
	    buttonsPanel.add(cancelButton);
	    buttonsPanel.add(okButton);

	    GridBagPanel configPanel = new GridBagPanel();
	    GridBagPanel fieldsPanel = new GridBagPanel();
	    GridBagPanel prefixSuffixPanel = new GridBagPanel();

	    // Must come after createComponents, because it writes into the fields created there.
	    loadFromConsole();

	    int horizPadding = 10;

	    int row = 0;

	    // The config panel has five rows: products, serial-number count, static string, digits,
	    // and seed; the third column holds extra controls beside some of the rows.
	    configPanel.addComponent(noProductsLabel	    , 0, row, 1, 1, 0, new Insets(0, 0, horizPadding, 0), 17, 0.0d, 0.0d);
	    configPanel.addComponent(getNumProductsField(ASetSerialNumberConsole.this)     , 1, row, 1, 1, 0, new Insets(0, horizPadding, horizPadding, horizPadding), 17, 0.0d, 0.0d);
	    configPanel.addComponent(mutuallyExclusiveCheckBox	    , 2, row, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0d, 0.0d);

	    ++row;

	    configPanel.addComponent(noSerialNumbersLabel	    , 0, row, 1, 1, 0, new Insets(0, 0, horizPadding, 0), 17, 0.0d, 0.0d);
	    configPanel.addComponent(serialNumbersCountField   , 1, row, 1, 1, 0, new Insets(0, horizPadding, horizPadding, horizPadding), 17, 1.0d, 0.0d);

	    ++row;

	    configPanel.addComponent(fixedStringLabel	    , 0, row, 1, 1, 0, new Insets(0, 0, horizPadding, 0), 17, 0.0d, 0.0d);
	    configPanel.addComponent(staticStringField         , 1, row, 1, 1, 0, new Insets(0, horizPadding, horizPadding, horizPadding), 17, 1.0d, 0.0d);

	    ++row;

	    configPanel.addComponent(noOfDigitsLabel	    , 0, row, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0d, 0.0d);
	    configPanel.addComponent(getNumDigitsField(ASetSerialNumberConsole.this)       , 1, row, 1, 1, 0, new Insets(0, horizPadding, horizPadding, horizPadding), 17, 1.0d, 0.0d);

	    ++row;

	    configPanel.addComponent(seedLabel		    , 0, row, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0d, 0.0d);
	    configPanel.addComponent(seedField                 , 1, row, 1, 1, 0, new Insets(horizPadding, horizPadding, 0, horizPadding), 17, 1.0d, 1.0d);
	    configPanel.addComponent(generateSeedButton        , 2, row, 1, 1, 0, new Insets(horizPadding, 0, 0, horizPadding), 17, 0.0d, 0.0d);

	    prefixSuffixPanel.addComponent(prefixRadio         , 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0d, 0.0d);
	    prefixSuffixPanel.addComponent(suffixRadio         , 1, 0, 1, 1, 0, new Insets(0, horizPadding, 0, 0), 17, 0.0d, 0.0d);

	    // Placed at column 2, row 2, so the prefix and suffix choice sits beside the static-string
	    // field it applies to.
	    configPanel.addComponent(prefixSuffixPanel	    , 2, 2, 3, 1, 0, new Insets(0, 0, horizPadding, horizPadding), 17, 1.0d, 1.0d);

	    LayoutPanel fileMaintPanel = new LayoutPanel();
	    fileMaintPanel.setBorder(BorderFactory.createTitledBorder(new GroupBorder(),LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.serialNumberGeneration"),TitledBorder.LEFT,TitledBorder.TOP,FontSet.titledBorderFont));

	    int fileMaintItemRow = 0;

	    fileMaintPanel.addComponent(saveToFileCheckBox     , 0, fileMaintItemRow, 0, 1, 0, new Insets(0, horizPadding, horizPadding, 0), 17, 0.0d, 0.0d);

	    ++fileMaintItemRow;

	    fileMaintPanel.addComponent(fileNameField          , 1, fileMaintItemRow, 1, 1, 2, new Insets(0, horizPadding, horizPadding, horizPadding), 17, 1.0d, 0.0d);
	    fileMaintPanel.addComponent(saveToFileButton       , 2, fileMaintItemRow, 1, 1, 0, new Insets(0, 0, horizPadding, 5), 13, 0.0d, 0.0d);
	    fileMaintPanel.addComponent(fileLabel		    , 0, fileMaintItemRow, 1, 1, 0, new Insets(0, horizPadding, horizPadding, 0), 17, 0.0d, 0.0d);

	    LayoutPanel mainPanel = new LayoutPanel();

	    int mainPanelRow = 0;

	    mainPanel.addComponent(configPanel	    , 0, mainPanelRow, 0, 1, 0, new Insets(horizPadding, horizPadding, horizPadding, 0), 17, 1.0d, 0.0d);

	    ++mainPanelRow;
	    // The file panel goes into configPanel at row 5, under the seed row, rather than into
	    // mainPanel; mainPanelRow is still advanced twice, so the buttons land in row 2.
	    configPanel.addComponent(fileMaintPanel	    , 0, 5, 0, 1, 2, new Insets(horizPadding, 0, horizPadding, 8), 17, 1.0d, 0.0d);

	    ++mainPanelRow;

	    mainPanel.addComponent(buttonsPanel	    , 0, mainPanelRow, 0, 1, 0, new Insets(0, horizPadding, horizPadding, horizPadding), 13, 1.0d, 0.0d);

	    getContentPane().add(mainPanel);

	    // Packing after all content is added sizes the dialog to fit it, and centering has to
	    // follow because it uses the packed size.
	    pack();

	    WindowUtils.centerWindow(this);

	}

	
  
	/**
	 * The label texts reuse the same localized keys as getItemName, so the field labels and the
	 * names shown in error messages match.
	 */
	public void createComponents()
	{

	    String noProductsText = LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.noProducts");
	    String noSerialNumbersText = LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.noSerialNumbers");
	    String fixedStringText = LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.fixedString");
	    String noOfDigitsText = LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.noOfDigits");
	    String seedText = LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.seed");
	    String fileText = LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.file")+" ";
	    String mutuallyExclusiveText = LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.mutuallExclusiveProducts");
	    String allowBlankText = LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.allowLeaveBlank");

	    noProductsLabel = new TextLabel(noProductsText);
	    noSerialNumbersLabel = new TextLabel(noSerialNumbersText);
	    fixedStringLabel = new TextLabel(fixedStringText);
	    noOfDigitsLabel = new TextLabel(noOfDigitsText);
	    seedLabel = new TextLabel(seedText);
	    fileLabel = new TextLabel(fileText);
	    mutuallyExclusiveCheckBox = new CheckBoxItem(mutuallyExclusiveText);
	    allowBlankCheckBox = new CheckBoxItem(allowBlankText);

	    String saveToFileText = LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.saveSerialNumersToFile")+" ";
	    saveToFileCheckBox = new CheckBoxItem(saveToFileText);

	    String prefix = LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.prefix");
	    String suffix = LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.suffix");
	    prefixRadio = new RadioOption(prefix,true);
	    suffixRadio = new RadioOption(suffix,false);

	    buttonGroup.add(prefixRadio);
	    buttonGroup.add(suffixRadio);

	    // There is no dialog field by this name, so this assignment, like the one for
	    // numDigitsField, sets the outer panel's field; that is how the outer capacity checks see
	    // what the user types here.
	    numProductsField = new InputField(15);
	    serialNumbersCountField = new InputField(15);
	    staticStringField = new InputField(15);
	    numDigitsField = new InputField(15);
	    seedField = new InputField(15);
	    fileNameField = new InputField();
	    saveToFileButton = new PushButton(LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.saveToFile"));
	    okButton = new PushButton(LocalizedStrings.getString("Designer.Customizer.ok"));
	    cancelButton = new PushButton(LocalizedStrings.getString("Designer.Customizer.cancel"));
	    generateSeedButton = new PushButton(LocalizedStrings.getString("Designer.Customizer."
		+ "ASetSerialNumber.generateRandomSeed"));

	}
	
	private void addListeners()
	{

	    numProductsField.addEditListener(this);
	    serialNumbersCountField.addEditListener(this);
	    staticStringField.addEditListener(this);
	    numDigitsField.addEditListener(this);
	    seedField.addEditListener(this);
	    fileNameField.addEditListener(this);
	    staticStringField.addEditListener(this);

	    mutuallyExclusiveCheckBox.addActionListener(this);
	    saveToFileCheckBox.addActionListener(this);

	    prefixRadio.addActionListener(this);
	    suffixRadio.addActionListener(this);

	    saveToFileButton.addActionListener(this);
	    okButton.addActionListener(this);
	    cancelButton.addActionListener(this);
	    generateSeedButton.addActionListener(this);

	}
	
	/**
	 * OK hides the dialog and applies the values only if validateInput passes; validateInput
	 * itself stores the seed, product count, serial count and digits, and applyToConsole then
	 * stores the rest.
	 */
	public void actionPerformed(ActionEvent event)
	{

		Component whichItem = (Component)event.getSource();

		if (action==null)
			action = (SetSerialNumberConsole)ASetSerialNumberConsole.this.editedObject;

		if (whichItem==okButton)
		{
			if (validateInput())
			{
				setVisible(false);
				applyToConsole();
			}
		}

		else if (whichItem==cancelButton)
			setVisible(false);

		else if (whichItem==saveToFileButton)
		  chooseSerialFile(getAction(ASetSerialNumberConsole.this));

		else if (whichItem==generateSeedButton)
		{
			// Only fills the field with the absolute value of a SecureRandom int; nothing is
			// stored until OK passes validation.
			int seed = Math.abs(new SecureRandom().nextInt());
			seedField.setText((new Integer(seed)).toString());
		}

		 else if (whichItem==saveToFileCheckBox)
		{
			// Unchecking saving to file makes the file name field read-only and disables the
			// browse button, but keeps its text.
			setFileFieldsEnabled(saveToFileCheckBox.isSelected());
		}

	}
	
	
   	public void onFieldEdited(EditEvent event)
	{

	    Component whichField = (Component)event.getSource();

	    if (action==null)
		action = (SetSerialNumberConsole)ASetSerialNumberConsole.this.editedObject;

		if (whichField==staticStringField)
		{
			// Prefix and suffix matter only for a non-blank static string, and each edit resets
			// the choice to prefix.
			boolean enablePS = staticStringField.getText().trim().length()!=0;
			setPrefixSuffixEnabled(enablePS);
			prefixRadio.setSelected(true);
			suffixRadio.setSelected(false);
		}


	}
	
 	
	private void setFileFieldsEnabled(boolean state)
	{

	    fileNameField.setEditable(state);
	    saveToFileButton.setEnabled(state);

	}
	
 	private void setPrefixSuffixEnabled(boolean state)
	{

	    prefixRadio.setEnabled(state);
	    suffixRadio.setEnabled(state);

	}
	
	/**
	 * Decodes the action's stored settings into the dialog fields and sets the check boxes and
	 * radio buttons from the action.
	 */
	public void loadFromConsole() {

	// A stored count of 0 means no count was given; validateInput stores 0 for a blank count, so a
	// blank field round-trips as blank.
	if (getAction(ASetSerialNumberConsole.this).getNoOfSerialNumbers()==0) {
	    serialNumbersCountField.setText(new String());
	}
	else {
	    serialNumbersCountField.setText(Long.toString(getAction(ASetSerialNumberConsole.this).getNoOfSerialNumbers()));
	}


	// The seed is decoded under the fixed constant and the manager is then reseeded with the
	// decoded value, so the product, digit and static-string decodes below use the project seed,
	// the same order in which they were encoded.
	getSerialNumberManager(ASetSerialNumberConsole.this).setSeed(679834);
	seedField.setText(getSerialNumberManager(ASetSerialNumberConsole.this).decodeText(getAction(ASetSerialNumberConsole.this).getSeedStr(),3,8));
	getSerialNumberManager(ASetSerialNumberConsole.this).setSeed(Integer.parseInt(getSerialNumberManager(ASetSerialNumberConsole.this).decodeText(getAction(ASetSerialNumberConsole.this).getSeedStr(),3,8)));

	// The last arguments, 10 for products and 5 for digits, match the last arguments of
	// encodeNumber in validateInput and loadSerialDefaults.
	numProductsField.setText(getSerialNumberManager(ASetSerialNumberConsole.this).decodeNumber(getAction(ASetSerialNumberConsole.this).getNoOfProductsStr(),10));
	numDigitsField.setText(getSerialNumberManager(ASetSerialNumberConsole.this).decodeNumber(getAction(ASetSerialNumberConsole.this).getNoOfDigitsStr(),5));
	staticStringField.setText(getSerialNumberManager(ASetSerialNumberConsole.this).decodeText(getAction(ASetSerialNumberConsole.this).getStaticStringStr(),5,15));

	// The file name must be non-null here; loadSerialDefaults supplies a default name when the
	// action has none.
	if (getAction(ASetSerialNumberConsole.this).getFileName().length()!=0)
	{
		saveToFileCheckBox.setSelected(true);
		fileNameField.setText(getAction(ASetSerialNumberConsole.this).getFileName());
		setFileFieldsEnabled(true);
	}
	else
	{
		saveToFileCheckBox.setSelected(false);
		setFileFieldsEnabled(false);
	}

        // Tests the encoded static string, not the decoded text, when deciding whether to enable
        // prefix and suffix.
        if (getAction(ASetSerialNumberConsole.this).getStaticStringStr().length()==0)
	{
		setPrefixSuffixEnabled(false);
	}
	else
	{
		setPrefixSuffixEnabled(true);
	}

	mutuallyExclusiveCheckBox.setSelected(getAction(ASetSerialNumberConsole.this).getMutuallyExclusiveProducts());
	prefixRadio.setSelected(getAction(ASetSerialNumberConsole.this).getPrefix());
	suffixRadio.setSelected(getAction(ASetSerialNumberConsole.this).getSuffix());

	} // end loadFromConsole()
	
	/**
	 * Opens a save dialog that starts from the current file name, and stores the chosen path in
	 * the file field.
	 */
	private void chooseSerialFile(SetSerialNumberConsole action)
	{

		FileChooser tempFileChooser = new FileChooser(LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.saveSerialNumersToFile"), FileDialog.SAVE);
		tempFileChooser.setFileName(defaultFilePath());
		// For example, if the field holds "out/c.txt" and "/" is the separator, defaultFilePath
		// gives "c.txt" and parentDirectoryOf gives "out/", which ends with the separator and so
		// becomes the start directory; an empty field falls back to the project file's folder.
		if (parentDirectoryOf(defaultFilePath()).endsWith(PlatformInfo.fileSeparator))
		{ tempFileChooser.setDirectory(parentDirectoryOf(defaultFilePath())); }
		else { tempFileChooser.setDirectory(action.getInstaller().getProjectFile().getParent()); }
		tempFileChooser.showDialog(WindowUtils.getParentFrame((Component)this));
		String fileName = tempFileChooser.getFileName();

		// A null or empty name, as when the chooser is dismissed, leaves the field unchanged.
		if (fileName!=null && fileName.length() != 0)
		{
			String directory = tempFileChooser.getDirectory();
			fileNameField.setText(ZGPathManager.getInstance().createPathBasedOnAccessPath(directory + fileName));
		}

		refreshFields();

	}
	
	/**
	 * Returns the bare name to suggest in the chooser: "SerialNumbers.txt" when the field names an
	 * existing directory, the last separator-delimited token of a non-empty field (for
	 * "a/b/c.txt", "c.txt"), or the prefix-based default when the field is empty.
	 */
	private String defaultFilePath()
	{

		String fileName = "SerialNumbers.txt";
		String path = fileNameField.getText();

		if ((new File(ZGPathManager.getInstance().getSubstitutedFilePath(path))).isDirectory())
		{
			return fileName;
		}

		if (path.length() != 0)
		{
			StringTokenizer nameTokenizer = new StringTokenizer(path, PlatformInfo.fileSeparator);
			while (nameTokenizer.hasMoreTokens())
			{
				fileName = nameTokenizer.nextToken();
			}
		}
		else
		{
			fileName = getAction(ASetSerialNumberConsole.this).getFilePrefix()+ "_SerialNumbers.txt";
		}
		return fileName;
	}
	
	/**
	 * Searches the field text for the last occurrence of the given string, which the caller passes
	 * as the file name, and returns everything before it. If the string is not found, or occurs
	 * only at index 0, the whole text comes back; an empty field gives an empty string.
	 */
	private String parentDirectoryOf(String demiliter)
	{

		int index;
		String parentDirectory = new String();
		String nameSpace = new String();
		String temp;
		if (fileNameField.getText().length() != 0)
		{
			temp = fileNameField.getText();
			index = temp.lastIndexOf(demiliter);
			if (index > 0)
			{
				parentDirectory = temp.substring(0,index);
				return parentDirectory;
			}
			return temp;
		}
		return parentDirectory;
	}
	
	/**
	 * Stores the settings that validateInput leaves alone: the static string, prefix and suffix,
	 * mutual exclusion, and the file name. It runs only after validateInput has succeeded.
	 */
	public void applyToConsole()
	{

		if (getAction(ASetSerialNumberConsole.this)==null)
			setAction(ASetSerialNumberConsole.this, (SetSerialNumberConsole)ASetSerialNumberConsole.this.editedObject);

		// Reseeds the manager from the seed field, so that the static string is encoded under the
		// same seed that validateInput used for the counts.
		getSerialNumberManager(ASetSerialNumberConsole.this).setSeed(Integer.parseInt((seedField.getText().trim())));
		setPropertyValue(getAction(ASetSerialNumberConsole.this),"staticStringStr",null,getSerialNumberManager(ASetSerialNumberConsole.this).encodeText(staticStringField.getText().trim(),5,15));

		setPropertyValue(getAction(ASetSerialNumberConsole.this),"suffix",null,new Boolean(suffixRadio.isSelected()));
		setPropertyValue(getAction(ASetSerialNumberConsole.this),"prefix",null,new Boolean(prefixRadio.isSelected()));
		setPropertyValue(getAction(ASetSerialNumberConsole.this),"mutuallyExclusiveProducts",null,new Boolean(mutuallyExclusiveCheckBox.isSelected()));

		// Clearing the save option stores an empty file name, which loadFromConsole reads as
		// saving turned off.
		if (saveToFileCheckBox.isSelected())
		setPropertyValue(getAction(ASetSerialNumberConsole.this),"fileName",null,fileNameField.getText().trim());
		else
		setPropertyValue(getAction(ASetSerialNumberConsole.this),"fileName",null,new String());
	}
		
	/**
	 * Checks the fields in order, showing the first error and returning false. When every check
	 * passes, it encodes and stores the seed, product count, serial count and digit count.
	 */
	public boolean validateInput()
	{

		// Records which field is being checked, so that the NumberFormatException handler can name
		// it in its message.
		int itemIndex = 0;

		try {
			itemIndex = 1;
			if (numProductsField.getText().trim().length() == 0)
			{
				showBlankError(itemIndex);
				return false;
			}
			if (!checkIntMinimum(1, Integer.parseInt(numProductsField.getText().trim()), itemIndex ))
			{ return false; }

			itemIndex = 2;
			if (serialNumbersCountField.getText().trim().length() == 0)
			{
				// A blank count is accepted unless the numbers are saved to a file, and in that
				// case 0 is stored to mean no count was given.
				if (saveToFileCheckBox.isSelected())
				{
					showBlankError(itemIndex);
					return false;
				}
				else
				{
					setPropertyValue(getAction(ASetSerialNumberConsole.this),"noOfSerialNumbers",null, new Long(0));
				}
			}
			else
			{
	 			if (!checkLongMinimum(0, Long.parseLong(this.serialNumbersCountField.getText().trim()),itemIndex ))
				{ return false; }
			}

			itemIndex = 3;
			if (numDigitsField.getText().trim().length() == 0)
			{
				showBlankError(itemIndex);
				return false;
			}
			if (!checkIntMinimum(1, Integer.parseInt(numDigitsField.getText().trim()),itemIndex ))
			{ return false; }
			// The count-based checks run only when a count is given, because they parse that field
			// without testing it for blank.
			if (serialNumbersCountField.getText().trim().length() != 0)
			{
				if(! checkCountFitsProducts())
				{ return false; }
			}
	     	// Runs only after both count fields have passed their own blank and minimum checks, so
	     	// blank-field handling inside the capacity checks is not reached from here.
	     	if(! ASetSerialNumberConsole.validateProductCapacity(ASetSerialNumberConsole.this))
			{ return false; }
			if(! ASetSerialNumberConsole.validateDigitCapacity(ASetSerialNumberConsole.this))
			{ return false; }
			if (serialNumbersCountField.getText().trim().length() != 0)
			{
				if(! checkCountFitsDigits())
				{ return false; }
			}

			itemIndex = 4;
			if (seedField.getText().trim().length()==0)
			{
				showBlankError(itemIndex);
				return false;
			}

			itemIndex = 5;
			if (saveToFileCheckBox.isSelected())
			{
				if (fileNameField.getText().trim().length() == 0)
				{
					showBlankError(itemIndex);
					return false;
				}
			}

			// The seed string is encoded under the fixed constant, as loadFromConsole expects; the
			// manager is then switched to the user's seed for the product and digit counts.
			getSerialNumberManager(ASetSerialNumberConsole.this).setSeed(679834);
			setPropertyValue(getAction(ASetSerialNumberConsole.this),"seedStr",null, getSerialNumberManager(ASetSerialNumberConsole.this).encodeText(seedField.getText().trim(),3,8));
			getSerialNumberManager(ASetSerialNumberConsole.this).setSeed(Integer.parseInt(seedField.getText().trim()));
			setPropertyValue(getAction(ASetSerialNumberConsole.this),"noOfProductsStr",null, getSerialNumberManager(ASetSerialNumberConsole.this).encodeNumber(numProductsField.getText().trim(),10,10));
			if (serialNumbersCountField.getText().trim().length()!=0)
			{
				long reqdSerialNumbers= Long.parseLong(serialNumbersCountField.getText().trim());
				setPropertyValue(getAction(ASetSerialNumberConsole.this),"noOfSerialNumbers",null,new Long(reqdSerialNumbers));
			}
			setPropertyValue(getAction(ASetSerialNumberConsole.this),"noOfDigitsStr",null,getSerialNumberManager(ASetSerialNumberConsole.this).encodeNumber(numDigitsField.getText().trim(),10,5));

			return true;
		}

		catch (NumberFormatException nfe) {
			String errMessage;
			IAStatement errMessageStmt = new IAStatement(LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.errInvalid"));
			errMessageStmt.replaceToken("#ITEM#",getItemName(itemIndex));
			errMessage = errMessageStmt.toString();
			MessageDialog msgDialog = new MessageDialog(WindowUtils.getParentFrame((Component)this),LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.serialNumberConfigError"),errMessage);
			msgDialog.setVisible(true);
			return false;
		}

	}
	
	/**
	 * Rejects values below minVal with the localized errZero message; callers pass 1, so zero and
	 * negative counts fail.
	 */
	private boolean checkIntMinimum(int minVal, int val, int itemIndex) {

		if (val<minVal) {
			String errMessage;
			IAStatement errMessageStmt = new IAStatement(LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.errZero"));
			errMessageStmt.replaceToken("#ITEM#",getItemName(itemIndex));
			errMessage = errMessageStmt.toString();
			MessageDialog msgDialog = new MessageDialog(WindowUtils.getParentFrame((Component)this),LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.serialNumberConfigError"),errMessage);
			msgDialog.setVisible(true);
			return false;
		}
		return true;
	}
			
	/**
	 * Shows the blank-field message for the given item but returns nothing, so each caller returns
	 * false itself.
	 */
	private void showBlankError(int itemIndex) {
		String errMessage;
		IAStatement errMessageStmt = new IAStatement(LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.errBlank"));
		errMessageStmt.replaceToken("#ITEM#",getItemName(itemIndex));
		errMessage = errMessageStmt.toString();
		MessageDialog msgDialog = new MessageDialog(WindowUtils.getParentFrame((Component)this),LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.serialNumberConfigError"),errMessage);
		msgDialog.setVisible(true);
	}
	
	/**
	 * Called with a minimum of 0, so only a negative serial count fails.
	 */
	private boolean checkLongMinimum(int minVal, long val, int itemIndex) {

		if (val<minVal) {
			String errMessage;
			IAStatement errMessageStmt = new IAStatement(LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.errNegative"));
			errMessageStmt.replaceToken("#ITEM#",getItemName(itemIndex));
			errMessage = errMessageStmt.toString();
			MessageDialog msgDialog = new MessageDialog(WindowUtils.getParentFrame((Component)this),LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.serialNumberConfigError"),errMessage);
			msgDialog.setVisible(true);
			return false;
		}
		return true;
	}
	
	  /**
	   * Caps the requested count at 2 to the power of half the spare units, rounded up. For
	   * example, 5 products and 10 digits give 50 - 8 = 42 spare units, so 21, and at most 2097152
	   * serial numbers.
	   */
	  private boolean checkCountFitsDigits() {

		long numSerialNumbersReqd = Long.parseLong(serialNumbersCountField.getText().trim());
		long availableDigits;

		if ((numProductsField.getText().trim().length()==0) || (numDigitsField.getText().trim().length()==0)) {
			return true;
		}
		else
		{
			int numProducts = Integer.parseInt(numProductsField.getText().trim());
			long digitsPerNumber = Integer.parseInt(numDigitsField.getText().trim());
			long producedDigits = numProducts + 3; // Add 3 digit padding to
			                                       // number of products
			long numDigits = digitsPerNumber*5; // each digit represents 5 bits
			availableDigits = numDigits - producedDigits;
			// Halves the spare units and rounds up, so 43 spare units give 21 + 1 = 22.
			long extraNumDigits = availableDigits/2 + (availableDigits % 2);
			long maxSerialNumbers = new Double(Math.pow(2.0,extraNumDigits)).longValue();
			if (numSerialNumbersReqd>maxSerialNumbers) {
				String errMessage;
				IAStatement errMessageStmt = new IAStatement(LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.errNoEnoughDigitsForCount"));
				errMessageStmt.replaceToken("#COUNT#",Long.toString(maxSerialNumbers));
				errMessage = errMessageStmt.toString();
				MessageDialog msgDialog = new MessageDialog(WindowUtils.getParentFrame((Component)this),LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.serialNumberConfigError"),errMessage);
				msgDialog.setVisible(true);
				return false;
			}
		}

		return true;
	} // end checkCountFitsDigits()

	/**
	 * With mutually exclusive products the count must be at least the number of products; without
	 * it, the count must be at least 2^numProducts - 1. For example, 5 products need at least 31
	 * serial numbers.
	 */
	private boolean checkCountFitsProducts() {

		long numSerialNumbersReqd = Long.parseLong(serialNumbersCountField.getText().trim());
		int numProducts = Integer.parseInt(numProductsField.getText().trim());

		if (mutuallyExclusiveCheckBox.isSelected())
		{
			if ( numSerialNumbersReqd < numProducts)
			{
				String errMessage;
				errMessage = LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.errFewerSerialNumThanProducts");
				MessageDialog msgDialog = new MessageDialog(WindowUtils.getParentFrame((Component)this),LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.serialNumberConfigError"),errMessage);
				msgDialog.setVisible(true);
				return false;
			}
		}
		else
		{
			long maxSerialNumbers = new Double(Math.pow(2.0,numProducts)).longValue();
			if (numSerialNumbersReqd<maxSerialNumbers-1) {
				String errMessage;
				IAStatement errMessageStmt = new IAStatement(LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.noSerialNumMustBeGreaterThan"));
				errMessageStmt.replaceToken("#NUM_SERIAL_NUMBERS#",Long.toString(maxSerialNumbers-1));
				errMessage = errMessageStmt.toString();
				MessageDialog msgDialog = new MessageDialog(WindowUtils.getParentFrame((Component)this),LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.serialNumberConfigError"),errMessage);
				msgDialog.setVisible(true);
				return false;
			}
		}

		return true;
	}
	
		
	/**
	 * Maps the item indexes 1 to 5 used in validateInput to localized field names; any other index
	 * gives an empty string.
	 */
	private String getItemName(int itemIndex)
	{
		String retVal = new String();
		switch (itemIndex)
		{
			case 1: {retVal = LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.noProducts"); break;}
			case 2: {retVal = LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.noSerialNumbers"); break;}
			case 3: {retVal = LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.noOfDigits"); break;}
			case 4: {retVal = LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.seed"); break;}
			case 5: {retVal = LocalizedStrings.getString("Designer.Customizer.ASetSerialNumber.fileName"); break;}
		}
		return retVal;
	}
	
    }

			
}
