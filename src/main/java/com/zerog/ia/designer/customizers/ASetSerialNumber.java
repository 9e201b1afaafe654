/*
 * Edits a serial-number install step in the designer. A main panel binds the title, instructions,
 * prompt, the two result variable names and the allow-blank flag to the action through
 * setProperty. A modal inner dialog edits the product count, serial count, fixed string, digit
 * count, seed and output file. Numeric settings live on the action as encoded strings. The shared
 * SerialNumberManager must first be seeded with a fixed value to encode or decode the seed string,
 * then reseeded with that seed before any other value is encoded or decoded. refresh loads the
 * action and fills missing defaults, and the dialog's OK path validates, writes encoded values,
 * then applies the remaining options.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.SetSerialNumber;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.SerialNumberManager;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.Random;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import unnamed.ErrorDialog;
import unnamed.WindowUtils;
import unnamed.PathSeparators;
import unnamed.LayoutBuilder;
import unnamed.ActionButton;
import unnamed.ColorScheme;
import unnamed.FontScheme;
import unnamed.LayoutPanel;
import unnamed.TextArea;
import unnamed.FileChooser;
import unnamed.Label;
import unnamed.ComponentStyler;
import unnamed.ConfigDialog;
import unnamed.RadioButton;
import unnamed.PanelBorder;
import unnamed.FieldListener;
import unnamed.CheckBox;
import unnamed.FieldEvent;
import unnamed.Messages;

/**
 * Customizer for SetSerialNumber actions. It listens to its own widgets: text components report
 * through handleFieldEvent, and buttons and check boxes report through actionPerformed.
 */
public class ASetSerialNumber extends InstallPanelActionDashboard
    implements ActionListener, FieldListener
{

    /**
     * Static captions for the main panel, built once in createComponents from localized messages.
     */
    private Label titleLabel;
    private Label instructionsLabel;
    private Label promptLabel;
    private Label serialNumberEnteredLabel;
    private Label matchingProductLabel;
    private Label generateLabel;
    /**
     * Main-panel copy of the allow-blank option; the dialog has a separate check box of the same
     * name.
     */
    private CheckBox allowBlankCheckBox;
    private ActionButton configureButton;
    private TextInput titleField;
    private TextInput promptField;
    private TextInput serialNumberEnteredField;
    /**
     * Owned by this class but only created by SerialNumberConfigDialog.createDialogComponents, so
     * it is null until the configuration dialog has been built once; checkCapacity and
     * checkProductCount read it.
     */
    private TextInput productCountField;
    /**
     * Like productCountField, created by the dialog and replaced each time a new dialog is built.
     */
    private TextInput digitCountField;
    private TextInput matchingProductField;
    private TextArea instructionsArea;
    private PropertyChangeSupport propertyChangeSupport;
    /**
     * One manager is shared by every encode and decode here, and its result depends on whichever
     * seed was set last, so each caller sets the seed right before use.
     */
    private SerialNumberManager serialNumberManager;
    /**
     * Cached cast of the inherited action; refresh sets it, and the event handlers fill it lazily
     * in case an event arrives before the first refresh.
     */
    private SetSerialNumber serialAction;

    /**
     * Order matters: components must exist before layoutTabs places them and before
     * updateTabStates registers on them, and styling runs last so it reaches every child already
     * added.
     */
    public ASetSerialNumber()
    {
        super(SetSerialNumber.visualName);
        propertyChangeSupport = null;
        setFont(FontScheme.baseFont);
        createComponents();
        layoutTabs();
        updateTabStates();
        ComponentStyler.apply(dashboardPanel);
    }

    /**
     * Creates only the main-panel widgets; the dialog builds its own, including the two outer
     * count fields.
     */
    private void createComponents()
    {
        titleLabel = new Label(Messages.getString("Designer.Customizer.title"));
        instructionsLabel = new Label(Messages.getString("Designer.Customizer.instructions"));
        promptLabel = new Label(Messages.getString("Designer.Customizer.prompt"));
        serialNumberEnteredLabel = new Label(Messages.getString("Designer.Customizer.ASetSerialNumber.serialNumberEntered"));
        matchingProductLabel = new Label(Messages.getString("Designer.Customizer.ASetSerialNumber.matchingProduct"));
        generateLabel = new Label(Messages.getString("Designer.Customizer.ASetSerialNumber.generateSerialNumbers"));
        titleField = new TextInput();
        promptField = new TextInput();
        serialNumberEnteredField = new TextInput();
        matchingProductField = new TextInput();
        configureButton = new ActionButton(Messages.getString("Designer.Customizer.ASetSerialNumber.configureSerialNumbers"));
        instructionsArea = new TextArea("", 1, 20);
        allowBlankCheckBox = new CheckBox(Messages.getString("Designer.Customizer.ASetSerialNumber.allowLeaveBlank"));
        serialNumberManager = new SerialNumberManager();
    }

    /**
     * Builds two nested panels, one for the two result-variable rows and one for the generate
     * label with the configure button. It then stacks seven rows on dashboardPanel: title,
     * instructions, prompt, results heading, results panel, generate panel and allow-blank box.
     * Only the instructions area is given a non-zero last weight, so it is the row meant to take
     * spare height.
     */
    private void layoutTabs()
    {
        LayoutBuilder resultsPanel = new LayoutBuilder();
        resultsPanel.add(serialNumberEnteredLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
        resultsPanel.add(serialNumberEnteredField, 1, 0, 0, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0D, 0.0D);
        resultsPanel.add(matchingProductLabel, 0, 1, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0D, 0.0D);
        resultsPanel.add(matchingProductField, 1, 1, 0, 1, 2, new Insets(3, 5, 0, 0), 17, 1.0D, 0.0D);
        LayoutBuilder generatePanel = new LayoutBuilder();
        generatePanel.add(generateLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
        generatePanel.add(configureButton, 1, 0, 0, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0D, 0.0D);
        dashboardPanel.add(titleLabel, 0, 0, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
        dashboardPanel.add(titleField, 1, 0, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0D, 0.0D);
        dashboardPanel.add(instructionsLabel, 0, 1, 1, 1, 0, new Insets(3, 10, 0, 0), 18, 0.0D, 0.0D);
        dashboardPanel.add(instructionsArea, 1, 1, 0, 1, 1, new Insets(3, 5, 0, 10), 17, 1.0D, 1.0D);
        dashboardPanel.add(promptLabel, 0, 2, 1, 1, 0, new Insets(3, 10, 0, 0), 17, 0.0D, 0.0D);
        dashboardPanel.add(promptField, 1, 2, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0D, 0.0D);
        // The results heading is the localized word with a colon appended.
        Label resultsLabel = new Label((new StringBuffer()).append(Messages.getString("Designer.Customizer.results")).append(":").toString());
        dashboardPanel.add(resultsLabel, 0, 3, 0, 1, 2, new Insets(3, 10, 0, 10), 17, 1.0D, 0.0D);
        dashboardPanel.add(resultsPanel, 0, 4, 0, 1, 2, new Insets(1, 30, 0, 10), 17, 1.0D, 0.0D);
        dashboardPanel.add(generatePanel, 0, 5, 0, 1, 0, new Insets(5, 10, 0, 10), 17, 1.0D, 0.0D);
        dashboardPanel.add(allowBlankCheckBox, 0, 6, 0, 1, 2, new Insets(3, 10, 10, 10), 17, 1.0D, 0.0D);
    }

    /**
     * Registers this panel on every editable widget; refresh does not re-register, so this must
     * run once, from the constructor.
     */
    private void updateTabStates()
    {
        titleField.addFieldListener(this);
        promptField.addFieldListener(this);
        serialNumberEnteredField.addFieldListener(this);
        matchingProductField.addFieldListener(this);
        configureButton.addActionListener(this);
        instructionsArea.addFieldListener(this);
        allowBlankCheckBox.addActionListener(this);
    }

    /**
     * super.refresh runs first so the inherited action is current before it is cast. Blank values
     * are shown as greyed placeholder text, and fillDefaults runs before the dialog can ever
     * decode the stored strings.
     */
    public void refresh()
    {
        super.refresh();
        serialAction = (SetSerialNumber)action;
        String s = serialAction.getStepTitle();
        // Null or whitespace-only titles both count as unset; for example "  " trims to "" and
        // shows the default step title in the placeholder colour.
        if (s == null || s.trim().equals(""))
        {
            titleField.setText(InstallPanelAction.DEFAULT_STEP_TITLE);
            titleField.setForeground(ColorScheme.placeholderColor());
        } else
        {
            titleField.setText(s);
            titleField.setForeground(ColorScheme.normalColor());
        }
        // Same placeholder rule for the variable that receives the entered serial number.
        String s1 = serialAction.getSerialNumberEntered();
        if (s1 == null || s1.trim().equals(""))
        {
            serialNumberEnteredField.setText(Messages.getString("Designer.Customizer.noVariableSpecified"));
            serialNumberEnteredField.setForeground(ColorScheme.placeholderColor());
        } else
        {
            serialNumberEnteredField.setText(s1);
            serialNumberEnteredField.setForeground(ColorScheme.normalColor());
        }
        // And for the variable that receives the matching product.
        String s2 = serialAction.getMatchingProduct();
        if (s2 == null || s2.trim().equals(""))
        {
            matchingProductField.setText(Messages.getString("Designer.Customizer.noVariableSpecified"));
            matchingProductField.setForeground(ColorScheme.placeholderColor());
        } else
        {
            matchingProductField.setText(s2);
            matchingProductField.setForeground(ColorScheme.normalColor());
        }
        promptField.setText(serialAction.getPrompt());
        instructionsArea.setText(serialAction.getAdditionalText());
        // Must come before the dialog opens, because populateFields decodes these strings and
        // calls length on them without null checks.
        fillDefaults();
        allowBlankCheckBox.setSelected(serialAction.getAllowBlankInput());
    }

    /**
     * Ensures every encoded setting exists on the action. It supplies defaults for null values,
     * and re-encodes plain digit or product counts (any value other than -1) into their encoded
     * form under the project seed. The seed string is handled first because the later branches
     * decode it.
     */
    private void fillDefaults()
    {
        String s = serialAction.getFileName();
        String s1 = serialAction.getSeedStr();
        String s2 = serialAction.getNoOfDigitsStr();
        String s3 = serialAction.getStaticStringStr();
        String s4 = serialAction.getNoOfProductsStr();
        // Default output file, e.g. a project named "Demo" gives "Demo_SerialNumbers.txt".
        if (s == null)
            serialAction.setFileName((new StringBuffer()).append(serialAction.getProjectName()).append("_SerialNumbers.txt").toString());
        if (s1 == null)
        {
            // A fresh random seed is made only when no seed string is stored yet.
            int i1 = Math.abs((new Random()).nextInt());
            // the seed string itself is encoded under a fixed seed
            serialNumberManager.setSeed(679834);
            serialAction.setSeedStr(serialNumberManager.encode(String.valueOf(i1), 3, 8));
            // Leaves the manager on the new raw seed so the default encodings below use it.
            serialNumberManager.setSeed(i1);
        }
        // A count held as a plain number is re-encoded under the seed decoded from the stored seed
        // string, and s2 is refreshed so the default at the next step is skipped.
        if (serialAction.getNoOfDigits() != -1)
        {
            serialNumberManager.setSeed(679834);
            int j1 = Integer.parseInt(serialNumberManager.decode(serialAction.getSeedStr(), 3, 8));
            serialNumberManager.setSeed(j1);
            serialAction.setNoOfDigitsStr(serialNumberManager.encodeNumber(String.valueOf(serialAction.getNoOfDigits()), 10, 5));
            s2 = serialAction.getNoOfDigitsStr();
        }
        // Default of 10 digits, encoded with the same two parameters that populateFields uses to
        // decode (width 5).
        if (s2 == null)
            serialAction.setNoOfDigitsStr(serialNumberManager.encodeNumber("10", 10, 5));
        // Default fixed string "Z", encoded with the 5 and 15 parameters that populateFields and
        // applyToAction also use.
        if (s3 == null)
            serialAction.setStaticStringStr(serialNumberManager.encode("Z", 5, 15));
        // Same re-encoding as for digits, but product counts use the parameters 10 and 10.
        if (serialAction.getNoOfProducts() != -1)
        {
            serialNumberManager.setSeed(679834);
            int k1 = Integer.parseInt(serialNumberManager.decode(serialAction.getSeedStr(), 3, 8));
            serialNumberManager.setSeed(k1);
            serialAction.setNoOfProductsStr(serialNumberManager.encodeNumber(String.valueOf(serialAction.getNoOfProducts()), 10, 10));
            s4 = serialAction.getNoOfProductsStr();
        }
        // Default of 5 products.
        if (s4 == null)
            serialAction.setNoOfProductsStr(serialNumberManager.encodeNumber("5", 10, 10));
    }

    /**
     * Copies the edited text of whichever widget fired into the matching action property. Editing
     * a greyed field resets it to the normal colour. Only a title change also calls commitChanges
     * right away.
     */
    public void handleFieldEvent(FieldEvent fieldevent)
    {
        Component source = (Component)fieldevent.getSource();
        if (serialAction == null)
            serialAction = (SetSerialNumber)action;
        if (source == titleField)
        {
            // The title is stored as typed, even when it is the default text refresh put there.
            setProperty(serialAction, "stepTitle", null, titleField.getText());
            titleField.setForeground(ColorScheme.normalColor());
            commitChanges();
        } else
        if (source == promptField)
            setProperty(serialAction, "prompt", null, promptField.getText());
        else
        if (source == serialNumberEnteredField)
        {
            setProperty(serialAction, "serialNumberEntered", null, serialNumberEnteredField.getText());
            serialNumberEnteredField.setForeground(ColorScheme.normalColor());
        } else
        if (source == matchingProductField)
        {
            setProperty(serialAction, "matchingProduct", null, matchingProductField.getText());
            matchingProductField.setForeground(ColorScheme.normalColor());
        } else
        if (source == instructionsArea)
            setProperty(serialAction, "additionalText", null, instructionsArea.getAreaText());
    }

    /**
     * The configure button opens a new SerialNumberConfigDialog parented to this panel's frame;
     * that dialog writes to the action itself when OK succeeds. The check box stores its state as
     * a Boolean property.
     */
    public void actionPerformed(ActionEvent actionevent)
    {
        Component source = (Component)actionevent.getSource();
        if (serialAction == null)
            serialAction = (SetSerialNumber)action;
        if (source == configureButton)
        {
            SerialNumberConfigDialog serialnumberconfigdialog = new SerialNumberConfigDialog(WindowUtils.getFrame(this));
            serialnumberconfigdialog.setTitle(Messages.getString("Designer.Customizer.ASetSerialNumber.serialNumberConfig"));
            serialnumberconfigdialog.setVisible(true);
        } else
        if (source == allowBlankCheckBox)
            setProperty(serialAction, "allowBlankInput", null, new Boolean(allowBlankCheckBox.isSelected()));
    }

    public void addPropertyChangeListener(PropertyChangeListener propertychangelistener)
    {
        if (propertyChangeSupport != null)
            propertyChangeSupport.addPropertyChangeListener(propertychangelistener);
    }

    public void removePropertyChangeListener(PropertyChangeListener propertychangelistener)
    {
        if (propertyChangeSupport != null)
            propertyChangeSupport.removePropertyChangeListener(propertychangelistener);
    }

    public void propertyChange(PropertyChangeEvent propertychangeevent)
    {
    }

    /**
     * Checks that products plus digits fit a budget of 128. The cost is (products + 3) plus digits
     * × 5. For example, 20 products cost 23, so 21 digits give 23 + 105 = 128 and pass, while 22
     * digits give 133 and fail. The error then suggests (128 − 23) / 5 = 21 digits. If either
     * field is blank it returns true. Non-numeric text throws NumberFormatException, which
     * validateAndSave catches.
     */
    private boolean checkCapacity()
    {
        if (productCountField.getText().trim().length() != 0 && digitCountField.getText().trim().length() != 0)
        {
            int i1 = Integer.parseInt(productCountField.getText().trim());
            int j1 = Integer.parseInt(digitCountField.getText().trim());
            int k1 = i1 + 3;
            int l1 = j1 * 5;
            int i2 = k1 + l1;
            if (i2 > 128)
            {
                String s;
                // With 121 or more products, (128 − 124) / 5 is 0, so no digit count can fit and
                // the generic message is shown instead of a suggested maximum.
                if ((128 - k1) / 5 < 1)
                {
                    s = Messages.getString("Designer.Customizer.ASetSerialNumber.numberOfDigitsTooBig");
                } else
                {
                    IAStatement iastatement = new IAStatement(Messages.getString("Designer.Customizer.ASetSerialNumber.errNumDigitsTooBig"));
                    iastatement.replaceToken("#NUM_PRODUCTS#", Integer.toString((128 - k1) / 5));
                    s = iastatement.toString();
                }
                ErrorDialog errordialog = new ErrorDialog(WindowUtils.getFrame(this), Messages.getString("Designer.Customizer.ASetSerialNumber.serialNumberConfigError"), s);
                errordialog.setVisible(true);
                return false;
            }
        }
        return true;
    }

    /**
     * Requires digits × 5 to be at least products + 3. For example, 5 products need 8: 2 digits
     * give 10 and pass, while 1 digit gives 5 and fails with the one-digit message. If either
     * field is blank it returns true.
     */
    private boolean checkProductCount()
    {
        if (productCountField.getText().trim().length() != 0 && digitCountField.getText().trim().length() != 0)
        {
            int i1 = Integer.parseInt(productCountField.getText().trim());
            int j1 = Integer.parseInt(digitCountField.getText().trim());
            int k1 = j1 * 5;
            int l1 = i1 + 3;
            if (k1 < l1)
            {
                String s;
                // More than one digit gets a message quoting both numbers; exactly one digit gets
                // a shorter one.
                if (j1 > 1)
                {
                    IAStatement iastatement = new IAStatement(Messages.getString("Designer.Customizer.ASetSerialNumber.errNumProductsToSmall"));
                    iastatement.replaceToken("#NUM_DIGITS#", Integer.toString(j1));
                    iastatement.replaceToken("#NUM_PRODUCTS#", Integer.toString(i1));
                    s = iastatement.toString();
                } else
                {
                    IAStatement iastatement1 = new IAStatement(Messages.getString("Designer.Customizer.ASetSerialNumber.errOneDigitTooSmall"));
                    iastatement1.replaceToken("#NUM_PRODUCTS#", Integer.toString(i1));
                    s = iastatement1.toString();
                }
                ErrorDialog errordialog = new ErrorDialog(WindowUtils.getFrame(this), Messages.getString("Designer.Customizer.ASetSerialNumber.serialNumberConfigError"), s);
                errordialog.setVisible(true);
                return false;
            }
        }
        return true;
    }

    /**
     * Modal configuration dialog for the generation settings. It reads and writes the outer
     * action, manager and count fields through owner, and changes the action only when OK passes
     * validateAndSave.
     */
    class SerialNumberConfigDialog extends ConfigDialog
        implements ActionListener, FieldListener
    {

        private Label productsLabel;
        private Label serialCountLabel;
        private Label fixedStringLabel;
        private Label digitsLabel;
        private Label seedLabel;
        private Label fileLabel;
        private TextInput serialCountField;
        private TextInput fixedStringField;
        private TextInput seedField;
        private TextInput fileField;
        private ActionButton okButton;
        private ActionButton cancelButton;
        private ActionButton saveToFileButton;
        private ActionButton randomSeedButton;
        private CheckBox mutuallyExclusiveCheckBox;
        private CheckBox allowBlankCheckBox;
        private CheckBox saveToFileCheckBox;
        private RadioButton prefixButton;
        private RadioButton suffixButton;
        /**
         * Makes the prefix and suffix radio buttons mutually exclusive.
         */
        private ButtonGroup positionGroup;
        /**
         * Explicit handle on the enclosing customizer, used for its action, manager, count fields
         * and range checks.
         */
        private final ASetSerialNumber owner;

        /**
         * positionGroup must exist before buildDialogLayout, because createDialogComponents adds
         * the radio buttons to it. Listeners are registered only after populateFields has filled
         * the fields.
         */
        public SerialNumberConfigDialog(Frame frame)
        {
            super(frame, true);
            owner = ASetSerialNumber.this;
            positionGroup = new ButtonGroup();
            buildDialogLayout();
            registerListeners();
            setResizable(false);
        }

        /**
         * Creates the widgets, fills them from the action, then lays them out. The cancel and OK
         * buttons sit in a two-column grid, and the fields go into a grid whose row 5 holds a
         * titled panel for the file options. The dialog is packed to its preferred size and then
         * centred.
         */
        public void buildDialogLayout()
        {
            createDialogComponents();
            JPanel jpanel = new JPanel();
            jpanel.setLayout(new GridLayout(1, 2, 12, 0));
            jpanel.add(cancelButton);
            jpanel.add(okButton);
            LayoutBuilder fieldsPanel = new LayoutBuilder();
            new LayoutBuilder();
            LayoutBuilder positionPanel = new LayoutBuilder();
            populateFields();
            fieldsPanel.add(productsLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 10, 0), 17, 0.0D, 0.0D);
            fieldsPanel.add(owner.productCountField, 1, 0, 1, 1, 0, new Insets(0, 10, 10, 10), 17, 0.0D, 0.0D);
            fieldsPanel.add(mutuallyExclusiveCheckBox, 2, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
            fieldsPanel.add(serialCountLabel, 0, 1, 1, 1, 0, new Insets(0, 0, 10, 0), 17, 0.0D, 0.0D);
            fieldsPanel.add(serialCountField, 1, 1, 1, 1, 0, new Insets(0, 10, 10, 10), 17, 1.0D, 0.0D);
            fieldsPanel.add(fixedStringLabel, 0, 2, 1, 1, 0, new Insets(0, 0, 10, 0), 17, 0.0D, 0.0D);
            fieldsPanel.add(fixedStringField, 1, 2, 1, 1, 0, new Insets(0, 10, 10, 10), 17, 1.0D, 0.0D);
            fieldsPanel.add(digitsLabel, 0, 3, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
            fieldsPanel.add(owner.digitCountField, 1, 3, 1, 1, 0, new Insets(0, 10, 10, 10), 17, 1.0D, 0.0D);
            fieldsPanel.add(seedLabel, 0, 4, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
            fieldsPanel.add(seedField, 1, 4, 1, 1, 0, new Insets(10, 10, 0, 10), 17, 1.0D, 1.0D);
            fieldsPanel.add(randomSeedButton, 2, 4, 1, 1, 0, new Insets(10, 0, 0, 10), 17, 0.0D, 0.0D);
            positionPanel.add(prefixButton, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
            positionPanel.add(suffixButton, 1, 0, 1, 1, 0, new Insets(0, 10, 0, 0), 17, 0.0D, 0.0D);
            fieldsPanel.add(positionPanel, 2, 2, 3, 1, 0, new Insets(0, 0, 10, 10), 17, 1.0D, 1.0D);
            LayoutPanel generationPanel = new LayoutPanel();
            // Titled border over the file-saving widgets, using the title font.
            generationPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), Messages.getString("Designer.Customizer.ASetSerialNumber.serialNumberGeneration"), 1, 2, FontScheme.titleFont));
            generationPanel.add(saveToFileCheckBox, 0, 0, 0, 1, 0, new Insets(0, 10, 10, 0), 17, 0.0D, 0.0D);
            generationPanel.add(fileField, 1, 1, 1, 1, 2, new Insets(0, 10, 10, 10), 17, 1.0D, 0.0D);
            generationPanel.add(saveToFileButton, 2, 1, 1, 1, 0, new Insets(0, 0, 10, 5), 13, 0.0D, 0.0D);
            generationPanel.add(fileLabel, 0, 1, 1, 1, 0, new Insets(0, 10, 10, 0), 17, 0.0D, 0.0D);
            LayoutPanel contentPanel = new LayoutPanel();
            contentPanel.add(fieldsPanel, 0, 0, 0, 1, 0, new Insets(10, 10, 10, 0), 17, 1.0D, 0.0D);
            // The generation panel is nested in the fields grid rather than in contentPanel.
            fieldsPanel.add(generationPanel, 0, 5, 0, 1, 2, new Insets(10, 0, 10, 8), 17, 1.0D, 0.0D);
            contentPanel.add(jpanel, 0, 2, 0, 1, 0, new Insets(0, 10, 10, 10), 13, 1.0D, 0.0D);
            getContentPane().add(contentPanel);
            pack();
            WindowUtils.center(this);
        }

        /**
         * Builds all dialog widgets with localized captions. It also replaces the outer
         * productCountField and digitCountField, so the outer capacity checks always read the
         * fields of the most recently built dialog. Prefix starts selected.
         */
        public void createDialogComponents()
        {
            productsLabel = new Label((new StringBuffer()).append(Messages.getString("Designer.Customizer.ASetSerialNumber.noProducts")).append(":").toString());
            serialCountLabel = new Label((new StringBuffer()).append(Messages.getString("Designer.Customizer.ASetSerialNumber.noSerialNumbers")).append(":").toString());
            fixedStringLabel = new Label((new StringBuffer()).append(Messages.getString("Designer.Customizer.ASetSerialNumber.fixedString")).append(":").toString());
            digitsLabel = new Label((new StringBuffer()).append(Messages.getString("Designer.Customizer.ASetSerialNumber.noOfDigits")).append(":").toString());
            seedLabel = new Label((new StringBuffer()).append(Messages.getString("Designer.Customizer.ASetSerialNumber.seed")).append(":").toString());
            fileLabel = new Label((new StringBuffer()).append(Messages.getString("Designer.Customizer.ASetSerialNumber.file")).append(": ").toString());
            mutuallyExclusiveCheckBox = new CheckBox(Messages.getString("Designer.Customizer.ASetSerialNumber.mutuallExclusiveProducts"));
            allowBlankCheckBox = new CheckBox(Messages.getString("Designer.Customizer.ASetSerialNumber.allowLeaveBlank"));
            saveToFileCheckBox = new CheckBox((new StringBuffer()).append(Messages.getString("Designer.Customizer.ASetSerialNumber.saveSerialNumersToFile")).append(" ").toString());
            prefixButton = new RadioButton(Messages.getString("Designer.Customizer.ASetSerialNumber.prefix"), true);
            suffixButton = new RadioButton(Messages.getString("Designer.Customizer.ASetSerialNumber.suffix"), false);
            positionGroup.add(prefixButton);
            positionGroup.add(suffixButton);
            owner.productCountField = new TextInput(15);
            serialCountField = new TextInput(15);
            fixedStringField = new TextInput(15);
            owner.digitCountField = new TextInput(15);
            seedField = new TextInput(15);
            fileField = new TextInput();
            saveToFileButton = new ActionButton(Messages.getString("Designer.Customizer.ASetSerialNumber.saveToFile"));
            okButton = new ActionButton(Messages.getString("Designer.Customizer.ok"));
            cancelButton = new ActionButton(Messages.getString("Designer.Customizer.cancel"));
            randomSeedButton = new ActionButton(Messages.getString("Designer.Customizer.ASetSerialNumber.generateRandomSeed"));
        }

        /**
         * One listener (this dialog) serves every widget; text fields go to handleFieldEvent and
         * buttons or check boxes to actionPerformed.
         */
        private void registerListeners()
        {
            owner.productCountField.addFieldListener(this);
            serialCountField.addFieldListener(this);
            fixedStringField.addFieldListener(this);
            owner.digitCountField.addFieldListener(this);
            seedField.addFieldListener(this);
            fileField.addFieldListener(this);
            fixedStringField.addFieldListener(this);
            mutuallyExclusiveCheckBox.addActionListener(this);
            saveToFileCheckBox.addActionListener(this);
            prefixButton.addActionListener(this);
            suffixButton.addActionListener(this);
            saveToFileButton.addActionListener(this);
            okButton.addActionListener(this);
            cancelButton.addActionListener(this);
            randomSeedButton.addActionListener(this);
        }

        /**
         * OK hides the dialog and applies the options only when validateAndSave returns true. That
         * call has already written the seed and counts, and it confirmed the seed parses, which
         * applyToAction relies on. Cancel just hides the dialog. The random-seed button only fills
         * the seed field; nothing is stored until OK.
         */
        public void actionPerformed(ActionEvent actionevent)
        {
            Component source = (Component)actionevent.getSource();
            if (owner.serialAction == null)
                owner.serialAction = (SetSerialNumber)owner.action;
            if (source == okButton)
            {
                if (validateAndSave())
                {
                    setVisible(false);
                    applyToAction();
                }
            } else
            if (source == cancelButton)
                setVisible(false);
            else
            if (source == saveToFileButton)
                chooseSaveFile(owner.serialAction);
            else
            if (source == randomSeedButton)
            {
                // Math.abs keeps the seed shown as a non-negative number in normal cases.
                int k1 = Math.abs((new Random()).nextInt());
                seedField.setText((new Integer(k1)).toString());
            } else
            if (source == saveToFileCheckBox)
                setSaveFieldsEnabled(saveToFileCheckBox.isSelected());
        }

        /**
         * Editing the fixed string enables the position buttons only when it is non-blank, and
         * always resets the choice to prefix.
         */
        public void handleFieldEvent(FieldEvent fieldevent)
        {
            Component source = (Component)fieldevent.getSource();
            if (owner.serialAction == null)
                owner.serialAction = (SetSerialNumber)owner.action;
            if (source == fixedStringField)
            {
                setPrefixSuffixEnabled(fixedStringField.getText().trim().length() != 0);
                prefixButton.setSelected(true);
                suffixButton.setSelected(false);
            }
        }

        /**
         * The file field is made read-only instead of disabled, so its text stays visible when
         * saving is off.
         */
        private void setSaveFieldsEnabled(boolean flag)
        {
            fileField.setEditable(flag);
            saveToFileButton.setEnabled(flag);
        }

        private void setPrefixSuffixEnabled(boolean flag)
        {
            prefixButton.setEnabled(flag);
            suffixButton.setEnabled(flag);
        }

        /**
         * Fills the dialog from the action. A serial count of 0 is shown as an empty field. The
         * seed is decoded under the fixed seed, the manager is reseeded with it, and then products
         * (10), digits (5) and the fixed string (5, 15) are decoded with the parameters they were
         * encoded with. It relies on refresh having filled every encoded string.
         */
        public void populateFields()
        {
            if (owner.serialAction.getNoOfSerialNumbers() == 0L)
                serialCountField.setText(new String());
            else
                serialCountField.setText(Long.toString(owner.serialAction.getNoOfSerialNumbers()));
            owner.serialNumberManager.setSeed(679834);
            seedField.setText(owner.serialNumberManager.decode(owner.serialAction.getSeedStr(), 3, 8));
            // Reseeding is required before the remaining decodes, which were encoded under the
            // project seed.
            owner.serialNumberManager.setSeed(Integer.parseInt(owner.serialNumberManager.decode(owner.serialAction.getSeedStr(), 3, 8)));
            owner.productCountField.setText(owner.serialNumberManager.decodeNumber(owner.serialAction.getNoOfProductsStr(), 10));
            owner.digitCountField.setText(owner.serialNumberManager.decodeNumber(owner.serialAction.getNoOfDigitsStr(), 5));
            fixedStringField.setText(owner.serialNumberManager.decode(owner.serialAction.getStaticStringStr(), 5, 15));
            // An empty file name means saving to file is off; applyToAction stores an empty name
            // in that case.
            if (owner.serialAction.getFileName().length() == 0)
            {
                saveToFileCheckBox.setSelected(false);
                setSaveFieldsEnabled(false);
            } else
            {
                saveToFileCheckBox.setSelected(true);
                fileField.setText(owner.serialAction.getFileName());
                setSaveFieldsEnabled(true);
            }
            // The position buttons are usable only when an encoded fixed string is present.
            if (owner.serialAction.getStaticStringStr().length() == 0)
                setPrefixSuffixEnabled(false);
            else
                setPrefixSuffixEnabled(true);
            // Stored flags are applied last, overriding the prefix default set when the buttons
            // were made.
            mutuallyExclusiveCheckBox.setSelected(owner.serialAction.getMutuallyExclusiveProducts());
            prefixButton.setSelected(owner.serialAction.getPrefix());
            suffixButton.setSelected(owner.serialAction.getSuffix());
        }

        /**
         * Opens a file chooser primed with a file name from resolveSaveFileName. The directory is
         * taken from the file field when that part ends with the path separator; otherwise the
         * project file's parent is used. A chosen file is stored in the field converted to an
         * access-path form. The outer panel is then refreshed.
         */
        private void chooseSaveFile(SetSerialNumber setserialnumber)
        {
            FileChooser filechooser = new FileChooser(Messages.getString("Designer.Customizer.ASetSerialNumber.saveSerialNumersToFile"), 1);
            filechooser.setInitialName(resolveSaveFileName());
            if (getDirectoryPart(resolveSaveFileName()).endsWith(PathSeparators.SEPARATOR))
                filechooser.setDirectory(getDirectoryPart(resolveSaveFileName()));
            else
                filechooser.setDirectory(setserialnumber.getInstaller().getProjectFile().getParent());
            filechooser.setParentFrame(WindowUtils.getFrame((Component)this));
            String s1 = filechooser.chooseFile();
            // A cancelled or empty choice leaves the field unchanged.
            if (s1 != null && s1.length() != 0)
                fileField.setText(ZGPathManager.getInstance().createPathBasedOnAccessPath((new StringBuffer()).append(filechooser.getDirectory()).append(s1).toString()));
            owner.refresh();
        }

        /**
         * Works out the file name to offer. If the field names an existing directory (after path
         * substitution), it gives "SerialNumbers.txt". A non-empty field gives its last path
         * element, e.g. "out/keys.txt" gives "keys.txt" when the separator is "/". An empty field
         * gives the project name plus "_SerialNumbers.txt".
         */
        private String resolveSaveFileName()
        {
            String s1 = "SerialNumbers.txt";
            String s2 = fileField.getText();
            File file = new File(ZGPathManager.getInstance().getSubstitutedFilePath(s2));
            if (file.isDirectory())
                return s1;
            if (s2.length() != 0)
            {
                // keep the last path element
                for (StringTokenizer stringtokenizer = new StringTokenizer(s2, PathSeparators.SEPARATOR); stringtokenizer.hasMoreTokens(); s1 = stringtokenizer.nextToken());
            } else
            {
                s1 = (new StringBuffer()).append(owner.serialAction.getProjectName()).append("_SerialNumbers.txt").toString();
            }
            return s1;
        }

        /**
         * Returns the field text cut before the last occurrence of the given name, e.g.
         * "out/keys.txt" with "keys.txt" gives "out/". If the name is not found or starts at index
         * 0, the whole text is returned, and an empty field gives an empty string.
         */
        private String getDirectoryPart(String s1)
        {
            String s2 = new String();
            new String();
            if (fileField.getText().length() != 0)
            {
                String s4 = fileField.getText();
                int i1 = s4.lastIndexOf(s1);
                String s5;
                if (i1 > 0)
                    s5 = s4.substring(0, i1);
                else
                    s5 = s4;
                return s5;
            } else
            {
                return s2;
            }
        }

        /**
         * Writes the options validateAndSave does not. It reseeds the manager with the raw seed
         * from the field, then encodes the fixed string with it. The position and exclusivity
         * flags are stored as Booleans, and the file name only when saving is selected.
         */
        public void applyToAction()
        {
            if (owner.serialAction == null)
                owner.serialAction = (SetSerialNumber)owner.action;
            owner.serialNumberManager.setSeed(Integer.parseInt(seedField.getText().trim()));
            owner.setProperty(owner.serialAction, "staticStringStr", null, owner.serialNumberManager.encode(fixedStringField.getText().trim(), 5, 15));
            owner.setProperty(owner.serialAction, "suffix", null, new Boolean(suffixButton.isSelected()));
            owner.setProperty(owner.serialAction, "prefix", null, new Boolean(prefixButton.isSelected()));
            owner.setProperty(owner.serialAction, "mutuallyExclusiveProducts", null, new Boolean(mutuallyExclusiveCheckBox.isSelected()));
            if (saveToFileCheckBox.isSelected())
                owner.setProperty(owner.serialAction, "fileName", null, fileField.getText().trim());
            else
                owner.setProperty(owner.serialAction, "fileName", null, new String());
        }

        /**
         * Validates the fields in a fixed order and writes the encoded values only if all pass.
         * byte0 records which item is being parsed, so a NumberFormatException message names it
         * through getItemName. Products must be 1 or more. The serial count may be blank, unless
         * saving to file, and is then stored as 0. Digits must be 1 or more and pass the range,
         * product, capacity and fit checks. The seed is required, and so is a file name when
         * saving.
         */
        public boolean validateAndSave()
        {
            byte byte0 = 1;
            try
            {
                if (owner.productCountField.getText().trim().length() != 0)
                {
                    if (!checkMinimum(1, Integer.parseInt(owner.productCountField.getText().trim()), byte0))
                        return false;
                    byte0 = 2;
                    if (serialCountField.getText().trim().length() != 0)
                    {
                        if (!checkMinimumLong(0, Long.parseLong(serialCountField.getText().trim()), byte0))
                            return false;
                    } else
                    if (saveToFileCheckBox.isSelected())
                    {
                        showBlankError(byte0);
                        return false;
                    } else
                    {
                        // This is written as soon as the serial count is seen to be blank, before
                        // the remaining checks run.
                        owner.setProperty(owner.serialAction, "noOfSerialNumbers", null, new Long(0L));
                    }
                    byte0 = 3;
                    if (owner.digitCountField.getText().trim().length() != 0)
                    {
                        if (!checkMinimum(1, Integer.parseInt(owner.digitCountField.getText().trim()), byte0))
                            return false;
                        // Runs only when a serial count was entered, and before the digit-based
                        // checks.
                        if (serialCountField.getText().trim().length() != 0 && !checkSerialCountRange())
                            return false;
                        if (!owner.checkProductCount())
                            return false;
                        if (!owner.checkCapacity())
                            return false;
                        // Comes after checkProductCount, so the spare-bit count it computes is
                        // never negative.
                        if (serialCountField.getText().trim().length() != 0 && !checkCountFitsDigits())
                            return false;
                        byte0 = 4;
                        if (seedField.getText().trim().length() == 0)
                        {
                            showBlankError(byte0);
                            return false;
                        } else
                        {
                            byte0 = 5;
                            if (saveToFileCheckBox.isSelected() && fileField.getText().trim().length() == 0)
                            {
                                showBlankError(byte0);
                                return false;
                            } else
                            {
                                // The seed string is encoded under the fixed seed, and the manager
                                // is then reseeded with the new seed before the counts are
                                // encoded, mirroring the decode order in populateFields.
                                owner.serialNumberManager.setSeed(679834);
                                owner.setProperty(owner.serialAction, "seedStr", null, owner.serialNumberManager.encode(seedField.getText().trim(), 3, 8));
                                owner.serialNumberManager.setSeed(Integer.parseInt(seedField.getText().trim()));
                                owner.setProperty(owner.serialAction, "noOfProductsStr", null, owner.serialNumberManager.encodeNumber(owner.productCountField.getText().trim(), 10, 10));
                                if (serialCountField.getText().trim().length() != 0)
                                {
                                    long l1 = Long.parseLong(serialCountField.getText().trim());
                                    owner.setProperty(owner.serialAction, "noOfSerialNumbers", null, new Long(l1));
                                }
                                // Digits use width 5 and products width 10, the same values
                                // fillDefaults and populateFields use.
                                owner.setProperty(owner.serialAction, "noOfDigitsStr", null, owner.serialNumberManager.encodeNumber(owner.digitCountField.getText().trim(), 10, 5));
                                return true;
                            }
                        }
                    } else
                    {
                        showBlankError(byte0);
                        return false;
                    }
                } else
                {
                    byte0 = 1;
                    showBlankError(byte0);
                    return false;
                }
            }
            catch (NumberFormatException numberformatexception)
            {
                IAStatement iastatement = new IAStatement(Messages.getString("Designer.Customizer.ASetSerialNumber.pleaseEnterValidThing"));
                iastatement.replaceToken("#THING#", getItemName(byte0));
                ErrorDialog errordialog = new ErrorDialog(WindowUtils.getFrame((Component)this), Messages.getString("Designer.Customizer.ASetSerialNumber.serialNumberConfigError"), iastatement.toString());
                errordialog.setVisible(true);
            }
            return false;
        }

        /**
         * Returns false and shows an error naming the item when the value is below the minimum;
         * otherwise it returns true.
         */
        private boolean checkMinimum(int i1, int j1, int k1)
        {
            if (j1 < i1)
            {
                IAStatement iastatement = new IAStatement(Messages.getString("Designer.Customizer.ASetSerialNumber.errZero"));
                iastatement.replaceToken("#ITEM#", getItemName(k1));
                String s1 = iastatement.toString();
                ErrorDialog errordialog = new ErrorDialog(WindowUtils.getFrame((Component)this), Messages.getString("Designer.Customizer.ASetSerialNumber.serialNumberConfigError"), s1);
                errordialog.setVisible(true);
                return false;
            } else
            {
                return true;
            }
        }

        /**
         * Shows the blank-field error for the numbered item without returning a result; callers
         * return false themselves.
         */
        private void showBlankError(int i1)
        {
            IAStatement iastatement = new IAStatement(Messages.getString("Designer.Customizer.ASetSerialNumber.errBlank"));
            iastatement.replaceToken("#ITEM#", getItemName(i1));
            String s1 = iastatement.toString();
            ErrorDialog errordialog = new ErrorDialog(WindowUtils.getFrame((Component)this), Messages.getString("Designer.Customizer.ASetSerialNumber.serialNumberConfigError"), s1);
            errordialog.setVisible(true);
        }

        /**
         * Long version of the minimum check, used for the serial count against 0; it uses the
         * negative-value message.
         */
        private boolean checkMinimumLong(int i1, long l1, int j1)
        {
            if (l1 < (long)i1)
            {
                IAStatement iastatement = new IAStatement(Messages.getString("Designer.Customizer.ASetSerialNumber.errNegative"));
                iastatement.replaceToken("#ITEM#", getItemName(j1));
                String s1 = iastatement.toString();
                ErrorDialog errordialog = new ErrorDialog(WindowUtils.getFrame((Component)this), Messages.getString("Designer.Customizer.ASetSerialNumber.serialNumberConfigError"), s1);
                errordialog.setVisible(true);
                return false;
            } else
            {
                return true;
            }
        }

        /**
         * Limits the serial count by the spare bits left after products and digits. Spare = digits
         * × 5 − (products + 3), and the limit is 2 raised to half the spare, rounded up. For
         * example, 5 products and 4 digits give 20 − 8 = 12, so the limit is 2^6 = 64 and 100
         * fails. With 13 spare bits the limit is 2^7 = 128.
         */
        private boolean checkCountFitsDigits()
        {
            long l1 = Long.parseLong(serialCountField.getText().trim());
            if (owner.productCountField.getText().trim().length() != 0 && owner.digitCountField.getText().trim().length() != 0)
            {
                int i1 = Integer.parseInt(owner.productCountField.getText().trim());
                long l2 = Integer.parseInt(owner.digitCountField.getText().trim()) * 5 - (i1 + 3);
                long l3 = l2 / 2L;
                long l4 = l2 % 2L;
                // Math.pow works on doubles, so the power is converted back to long.
                long l5 = new Double(Math.pow(2D, l3 + l4)).longValue();
                if (l1 > l5)
                {
                    IAStatement iastatement = new IAStatement(Messages.getString("Designer.Customizer.ASetSerialNumber.errNoEnoughDigitsForCount"));
                    iastatement.replaceToken("#COUNT#", Long.toString(l5));
                    String s1 = iastatement.toString();
                    ErrorDialog errordialog = new ErrorDialog(WindowUtils.getFrame((Component)this), Messages.getString("Designer.Customizer.ASetSerialNumber.serialNumberConfigError"), s1);
                    errordialog.setVisible(true);
                    return false;
                }
            }
            return true;
        }

        /**
         * With mutually exclusive products, the serial count must be at least the product count.
         * Otherwise it must be at least 2^products − 1; for example, 5 products need at least 31.
         * For 63 or more products the double-to-long conversion clamps the power at
         * Long.MAX_VALUE.
         */
        private boolean checkSerialCountRange()
        {
            long l1 = Long.parseLong(serialCountField.getText().trim());
            int i1 = Integer.parseInt(owner.productCountField.getText().trim());
            if (mutuallyExclusiveCheckBox.isSelected())
            {
                if (l1 < (long)i1)
                {
                    ErrorDialog errordialog = new ErrorDialog(WindowUtils.getFrame((Component)this), Messages.getString("Designer.Customizer.ASetSerialNumber.serialNumberConfigError"), Messages.getString("The number of Serial Numbers must be greater than the number of Products"));
                    errordialog.setVisible(true);
                    return false;
                }
            } else
            {
                long l2 = new Double(Math.pow(2D, i1)).longValue();
                if (l1 < l2 - 1L)
                {
                    IAStatement iastatement = new IAStatement(Messages.getString("Designer.Customizer.ASetSerialNumber.noSerialNumMustBeGreaterThan"));
                    iastatement.replaceToken("#NUM_SERIAL_NUMBERS#", Long.toString(l2 - 1L));
                    String s1 = iastatement.toString();
                    ErrorDialog errordialog1 = new ErrorDialog(WindowUtils.getFrame((Component)this), Messages.getString("Designer.Customizer.ASetSerialNumber.serialNumberConfigError"), s1);
                    errordialog1.setVisible(true);
                    return false;
                }
            }
            return true;
        }

        /**
         * Maps the item codes 1 to 5 used by validateAndSave to localized names; any other code
         * gives an empty string.
         */
        private String getItemName(int i1)
        {
            String s1 = new String();
            switch (i1)
            {
            case 1:
                s1 = Messages.getString("Designer.Customizer.ASetSerialNumber.noProducts");
                break;

            case 2:
                s1 = Messages.getString("Designer.Customizer.ASetSerialNumber.noSerialNumbers");
                break;

            case 3:
                s1 = Messages.getString("Designer.Customizer.ASetSerialNumber.noOfDigits");
                break;

            case 4:
                s1 = Messages.getString("Designer.Customizer.ASetSerialNumber.seed");
                break;

            case 5:
                s1 = Messages.getString("Designer.Customizer.ASetSerialNumber.fileName");
                break;

            default:
                break;
            }
            return s1;
        }
    }

}
