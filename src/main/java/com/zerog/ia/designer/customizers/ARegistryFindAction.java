package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.RegistryFindAction;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeSupport;

import unnamed.Assertions;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.FillerPanel;
import unnamed.DesignerLabel;
import unnamed.ComponentStyler;
import unnamed.DesignerTextField;
import unnamed.FieldChangeListener;
import unnamed.DesignerCheckBox;
import unnamed.DesignerComboBox;
import unnamed.FieldChangeEvent;
import unnamed.DesignerStrings;

/**
 * Provides a user interface within the action editor to allow
 * the user to set various values associated with the RegistryFindAction.
 *
 * @see         RegistryFindAction
 */
public class ARegistryFindAction extends ActionDashboard implements ActionListener, ItemListener, FieldChangeListener {

    /**
     * The order of these labels fixes the mapping between each combo index and the compareMode
     * value stored on the action. A label inserted or reordered here shifts the meaning of every
     * stored mode.
     */
    private static final String[] compareModeLabels =
    {
        DesignerStrings.getString("Designer.Customizer.RegistryFindAction.lowerThan"),
        DesignerStrings.getString("Designer.Customizer.RegistryFindAction.lowerOrEqualTo"),
        DesignerStrings.getString("Designer.Customizer.RegistryFindAction.equalTo"),
        DesignerStrings.getString("Designer.Customizer.RegistryFindAction.higherOrEqualTo"),
        DesignerStrings.getString("Designer.Customizer.RegistryFindAction.higherThan")
    };

    /**
     * This is never assigned in the code shown, so it stays null.
     */
    private PropertyChangeSupport propertyChangeSupport = null;

    private DesignerTextField componentUUIDField;
    private DesignerTextField versionField;
    private DesignerTextField searchLocationField;
    private DesignerTextField countVariableField;
    private DesignerTextField versionsVariableField;
    private DesignerTextField locationsVariableField;
    private DesignerTextField commentField;


    private DesignerCheckBox highestVersionOnlyCheckBox;
    private DesignerCheckBox compareVersionCheckBox;
    private DesignerCheckBox searchLocationOnlyCheckBox;

    private DesignerLabel findComponentButton;
    private DesignerLabel setVariablesButton;
    private DesignerLabel componentsFoundCountButton;
    private DesignerLabel componentsFoundVersionsButton;
    private DesignerLabel componentsFoundLocationsButton;
    private DesignerLabel commentLabel;

    private DesignerComboBox compareModeComboBox;

    /**
     * The constructor to the RegistryFindAction customizer
     */
    public ARegistryFindAction() {
        super(RegistryFindAction.visualName);
        this.setFont(DesignerFonts.DEFAULT);
        initComponents();
        layoutComponents();
        addListeners();
        ComponentStyler.apply(layoutPanel);
    }

    /**
     * Load the contents of the dashboard from the state information of the action.
     */
    public void loadFromAction() {
        Object action = bean;
        Assertions.check(action instanceof RegistryFindAction);
        RegistryFindAction rfa = (RegistryFindAction) action;
        highestVersionOnlyCheckBox.setSelected(rfa.getHighestVersionOnly());
        // Each combo index stands for a compare mode, in the order of compareModeLabels. The
        // stored mode must be in the range 0 to 4, or the combo box rejects the selection.
        compareModeComboBox.setSelectedIndex(rfa.getCompareMode());
        compareVersionCheckBox.setSelected(rfa.getCompareVersion());
        // The commit runs after the checkbox is set so that the combo box and version field get
        // enabled or disabled to match the loaded flag. It also writes the same value back to the
        // action.
        commitCompareVersion();
        searchLocationOnlyCheckBox.setSelected(rfa.getSearchLocationOnly());
        // This likewise syncs the enabled state of searchLocationField with the loaded flag before
        // the texts are filled in.
        commitSearchLocationOnly();
        // A null source is never equal to any field, so all seven text fields are reloaded from
        // the action.
        updateFieldStates(null);
    }

    /**
     * Copy contents from <code>text</code> into <code>field</code>, with a default value in grey
     * if <code>text</code> is <code>null</code> or empty <code>String</code>
     */
    private void setFieldText(String text, DesignerTextField field, String defaultText){
        // A null, empty or whitespace-only value shows the grey placeholder text in place of an
        // empty field.
        if (text == null || "".equals(text.trim())) {
            field.setForeground(DesignerColors.getPlaceholderColor());
            field.setText(defaultText);
        } else {
            field.setForeground(DesignerColors.getTextColor());
            field.setText(text);
        }
    }

    /**
     * Sets the fields visible properly based upon action state.
     */
    private void updateFieldStates(Object source) {
        RegistryFindAction rfa = (RegistryFindAction) bean;

        // An empty variable name falls back to the grey "no variable specified" prompt.
        if(source != countVariableField) setFieldText(rfa.getCountVariable(), countVariableField, DesignerStrings.getString("Designer.Customizer.RegistryFindAction.noIAvariableSpecified"));
        if (source != this.versionsVariableField) setFieldText(rfa.getVersionsVariable(), this.versionsVariableField, DesignerStrings.getString("Designer.Customizer.RegistryFindAction.noIAvariableSpecified"));
        if (source != locationsVariableField) setFieldText(rfa.getLocationsVariable(), locationsVariableField, DesignerStrings.getString("Designer.Customizer.RegistryFindAction.noIAvariableSpecified"));
        if (source != componentUUIDField) setFieldText(rfa.getComponentUUID(), componentUUIDField, DesignerStrings.getString("Designer.Customizer.RegistryFindAction.noUUIDspecified"));
        if (source != commentField) setFieldText(rfa.getComment(), commentField, DesignerStrings.getString("Designer.Customizer.commentBracket"));
        if (source != searchLocationField) setFieldText(rfa.getSearchLocation(), searchLocationField, DesignerStrings.getString("Designer.Customizer.RegistryFindAction.noLocationSpecified"));
        if (source != versionField) setFieldText(rfa.getVersion(), versionField, DesignerStrings.getString("Designer.Customizer.RegistryFindAction.noVersionSpecified"));
    }

    /**
     * Create all the panel components.
     */
    private void initComponents() {
        // Text entry boxes
        componentUUIDField = new DesignerTextField();
        versionField = new DesignerTextField();
        searchLocationField = new DesignerTextField();
        countVariableField = new DesignerTextField();
        versionsVariableField = new DesignerTextField();
        locationsVariableField = new DesignerTextField();
        commentField = new DesignerTextField();

        // Checkboxes
        highestVersionOnlyCheckBox = new DesignerCheckBox(DesignerStrings.getString("Designer.Customizer.RegistryFindAction.highestVersionOnly"));
        compareVersionCheckBox = new DesignerCheckBox(DesignerStrings.getString("Designer.Customizer.RegistryFindAction.compareVersion"));
        searchLocationOnlyCheckBox = new DesignerCheckBox(DesignerStrings.getString("Designer.Customizer.RegistryFindAction.keyFileLocation"));

        // Buttons
        findComponentButton = new DesignerLabel(DesignerStrings.getString("Designer.Customizer.RegistryFindAction.findComponent"));
        setVariablesButton = new DesignerLabel(DesignerStrings.getString("Designer.Customizer.RegistryFindAction.setVariables"));
        componentsFoundCountButton = new DesignerLabel(DesignerStrings.getString("Designer.Customizer.RegistryFindAction.componentsFoundCount"));
        componentsFoundVersionsButton = new DesignerLabel(DesignerStrings.getString("Designer.Customizer.RegistryFindAction.componentsFoundVersions"));
        componentsFoundLocationsButton = new DesignerLabel(DesignerStrings.getString("Designer.Customizer.RegistryFindAction.componentsFoundLocations"));
        commentLabel = new DesignerLabel(DesignerStrings.getString("Designer.Customizer.comment"));

        // ComboBoxes
        compareModeComboBox = new DesignerComboBox();
        // Items are added in array order, so the combo index equals the array index.
        for (int i = 0; i < compareModeLabels.length; i++) {
            compareModeComboBox.addItem(compareModeLabels[i]);
        }
    }

    /**
     * Layout the dashboard's components
     */
    private void layoutComponents() {
        int row = 0;
        // Each row puts a label or checkbox in column 0 and its field in column 1 or beyond. A
        // gridwidth of 0 (REMAINDER) makes the last component in a row span to the right edge.
        layoutPanel.addComponent(commentLabel, // component
                0,              // gridX
                row,            // gridY
                1,              // gridwidth
                1,              // gridheight
                0,              // fill
                new Insets(10, 10, 0, 0), // insets
                GridBagConstraints.WEST, // anchor
                0.0,            // weightx
                0.0             // weighty
        );
        layoutPanel.addComponent(commentField,
            1,
            row,
            0,
            1,
            GridBagConstraints.HORIZONTAL,
            new Insets(10, 5, 0, 10),
            GridBagConstraints.WEST,
            1.0,
            0.0
        );
        ++row;

        layoutPanel.addComponent(findComponentButton, // component
            0,              // gridX
            row,            // gridY
            1,              // gridwidth
            1,              // gridheight
            0,              // fill
            new Insets(10, 10, 0, 0), // insets
            GridBagConstraints.WEST, // anchor
            0.0,            // weightx
            0.0             // weighty
        );
        layoutPanel.addComponent(componentUUIDField,
            1,
            row,
            0,
            1,
            GridBagConstraints.HORIZONTAL,
            new Insets(10, 5, 0, 10),
            GridBagConstraints.WEST,
            1.0,
            0.0
        );

        ++row;
        // The indented checkboxes use a left inset of 30 to sit under the "find component"
        // heading. This one spans the whole row because it has no field beside it.
        layoutPanel.addComponent(highestVersionOnlyCheckBox,  // component
            0,              // gridX
            row,            // gridY
            0,              // gridwidth
            1,              // gridheight
            0,              // fill
            new Insets(3, 30, 0, 10),   // insets
            GridBagConstraints.WEST,   // anchor
            0.0,            // weightx
            0.0             // weighty
        );
        ++row;
        layoutPanel.addComponent(compareVersionCheckBox,  // component
            0,              // gridX
            row,            // gridY
            1,              // gridwidth
            1,              // gridheight
            0,              // fill
            new Insets(3, 30, 0, 0),   // insets
            GridBagConstraints.WEST,   // anchor
            0.0,            // weightx
            0.0             // weighty
        );
        layoutPanel.addComponent(compareModeComboBox,  // component
            1,              // gridX
            row,            // gridY
            1,              // gridwidth
            1,              // gridheight
            0,              // fill
            new Insets(3, 5, 0, 0),   // insets
            GridBagConstraints.WEST,   // anchor
            0.0,            // weightx
            0.0             // weighty
        );
        // The version field takes all the spare width (weightx 1.0) while the combo box keeps its
        // preferred size.
        layoutPanel.addComponent(versionField,  // component
            2,              // gridX
            row,            // gridY
            0,              // gridwidth
            1,              // gridheight
            GridBagConstraints.HORIZONTAL, // fill
            new Insets(3, 5, 0, 10),   // insets
            GridBagConstraints.WEST,   // anchor
            1.0,            // weightx
            0.0             // weighty
        );

        ++row;
        layoutPanel.addComponent(searchLocationOnlyCheckBox,  // component
            0,              // gridX
            row,            // gridY
            1,              // gridwidth
            1,              // gridheight
            0,              // fill
            new Insets(3, 30, 0, 0),   // insets
            GridBagConstraints.WEST,   // anchor
            0.0,            // weightx
            0.0             // weighty
        );
        layoutPanel.addComponent(searchLocationField,  // component
            1,              // gridX
            row,            // gridY
            0,              // gridwidth
            1,              // gridheight
            GridBagConstraints.HORIZONTAL, // fill
            new Insets(3, 5, 0, 10),   // insets
            GridBagConstraints.WEST,   // anchor
            1.0,            // weightx
            0.0             // weighty
        );

        ++row;
        layoutPanel.addComponent(setVariablesButton, // component
            0,              // gridX
            row,            // gridY
            0,              // gridwidth
            1,              // gridheight
            0,              // fill
            new Insets(10, 10, 0, 10),   // insets
            GridBagConstraints.WEST,   // anchor
            0.0,            // weightx
            0.0             // weighty
        );

        // Set Action Variables components
        ++row;
        layoutPanel.addComponent(componentsFoundCountButton,  // component
            0,              // gridX
            row,            // gridY
            1,              // gridwidth
            1,              // gridheight
            0,              // fill
            new Insets(3, 30, 0, 0),   // insets
            GridBagConstraints.WEST,   // anchor
            0.0,            // weightx
            0.0             // weighty
        );
        layoutPanel.addComponent(countVariableField,  // component
            1,              // gridX
            row,            // gridY
            0,              // gridwidth
            1,              // gridheight
            GridBagConstraints.HORIZONTAL, // fill
            new Insets(3, 5, 0, 10),   // insets
            GridBagConstraints.WEST,   // anchor
            1.0,            // weightx
            0.0             // weighty
        );

        ++row;
        layoutPanel.addComponent(componentsFoundVersionsButton,  // component
            0,              // gridX
            row,            // gridY
            1,              // gridwidth
            1,              // gridheight
            0,              // fill
            new Insets(5, 30, 0, 0),   // insets
            GridBagConstraints.WEST,   // anchor
            0.0,            // weightx
            0.0             // weighty
        );
        layoutPanel.addComponent(versionsVariableField,  // component
            1,              // gridX
            row,            // gridY
            0,              // gridwidth
            1,              // gridheight
            GridBagConstraints.HORIZONTAL, // fill
            new Insets(5, 5, 0, 10),   // insets
            GridBagConstraints.WEST,   // anchor
            1.0,            // weightx
            0.0             // weighty
        );

        ++row;
        layoutPanel.addComponent(componentsFoundLocationsButton,  // component
            0,              // gridX
            row,            // gridY
            1,              // gridwidth
            1,              // gridheight
            0,              // fill
            new Insets(5, 30, 0, 0),   // insets
            GridBagConstraints.WEST,   // anchor
            0.0,            // weightx
            0.0             // weighty
        );
        layoutPanel.addComponent(locationsVariableField,  // component
            1,              // gridX
            row,            // gridY
            0,              // gridwidth
            1,              // gridheight
            GridBagConstraints.HORIZONTAL, // fill
            new Insets(5, 5, 0, 10),   // insets
            GridBagConstraints.WEST,   // anchor
            1.0,            // weightx
            0.0             // weighty
        );

        // Filler to take up extra vertical space
        ++row;
        // The filler takes all the leftover vertical space (weighty 1.0) so the rows above stay
        // packed at the top.
        layoutPanel.addComponent(new FillerPanel(), //component
            0,              // gridX
            row,            // gridY
            0,              // gridwidth
            0,              // gridheight
            1,              // fill
            new Insets(10, 0, 0, 0), // insets
            GridBagConstraints.CENTER, // anchor
            1.0,            // weightx
            1.0             // weighty
        );
    }

    /**
     * Add listeners for components that are part of this UI
     */
    private void addListeners() {
        // Add listeners for check boxes and combo box
        highestVersionOnlyCheckBox.addActionListener(this);
        compareVersionCheckBox.addActionListener(this);
        searchLocationOnlyCheckBox.addActionListener(this);
        compareModeComboBox.addItemListener(this);

        // Add listeners for text fields.
        componentUUIDField.addFieldChangeListener(this);
        versionField.addFieldChangeListener(this);
        searchLocationField.addFieldChangeListener(this);
        versionsVariableField.addFieldChangeListener(this);
        countVariableField.addFieldChangeListener(this);
        locationsVariableField.addFieldChangeListener(this);
        commentField.addFieldChangeListener(this);
    }

    /**
     * Handles the event generated on state change of a <code>DesignerComboBox</code>
     */
    public void itemStateChanged(ItemEvent event) {
        if (event.getSource() == compareModeComboBox){
            // The selected index is stored directly as the compare mode, so it relies on the label
            // order in compareModeLabels.
            setBeanProperty(bean, "compareMode", null, new Integer(compareModeComboBox.getSelectedIndex()));
        }
    }

    /**
     * Handles the actions of the check boxes.
     */
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        if (source == highestVersionOnlyCheckBox) {
            commitHighestVersionOnly();
        } else if (source == compareVersionCheckBox){
            commitCompareVersion();
        } else if (source == searchLocationOnlyCheckBox){
            commitSearchLocationOnly();
        }
        // This runs after every checkbox commit to refresh the texts of the fields. Passing the
        // checkbox as the source means no text field is skipped.
        updateFieldStates(source);
    }

    /**
     * Commits the changed text field to the action.
     */
    public void onFieldChanged(FieldChangeEvent event) {
        Object source = event.getSource();
        if (source == componentUUIDField) {
            commitField(componentUUIDField, "componentUUID");
            // A changed UUID can change how the action is shown, so the display component is
            // repainted.
            this.getDisplayComponent().repaint();
        } else if (source == versionField) {
            // The version has its own commit path because it also recolours the field according to
            // whether the version is valid.
            commitVersion();
        } else if (source == searchLocationField) {
            commitField(searchLocationField, "searchLocation");
        } else if (source == versionsVariableField) {
            commitField(versionsVariableField, "versionsVariable");
        } else if (source == countVariableField) {
            commitField(countVariableField, "countVariable");
        } else if (source == locationsVariableField) {
            commitField(locationsVariableField, "locationsVariable");
        } else if (source == commentField) {
            commitField(commentField, "comment");
            // The comment can appear in the action's summary view, so the view is refreshed.
            refreshView();
        }
        // The edited field itself is left as typed. The other fields are reloaded from the action.
        updateFieldStates(source);
    }

    /**
     * Commit the given text field setting the corresponding property to match the field's contents.
     *
     * @param  field      The <code>DesignerTextField</code> we pull the text from.
     * @param  property   The <code>String</code> representing the property we should be setting.
     */
    private void commitField(DesignerTextField field, String property){
        // A field the user has edited no longer holds placeholder text, so it switches to the
        // normal text colour.
        field.setForeground(DesignerColors.getTextColor());
        setBeanProperty(bean, property, null, field.getText());
    }

    /**
     * Commit the highest version only field of the state of the corresponding
     * check box
     */
    private void commitHighestVersionOnly() {
        boolean state = highestVersionOnlyCheckBox.isSelected();
        setBeanProperty(bean, "highestVersionOnly", null, new Boolean(state));
    }

    /**
     * Commit the compare version field of the state of the corresponding
     * check box
     */
    private void commitCompareVersion() {
        boolean state = compareVersionCheckBox.isSelected();
        setBeanProperty(bean, "compareVersion", null, new Boolean(compareVersionCheckBox.isSelected()));
        // The combo box and version field can be edited only while version comparison is on.
        compareModeComboBox.setEnabled(state);
        versionField.setEnabled(state);
    }

    /**
     * Commit the search location only field of the state of the corresponding
     * check box
     */
    private void commitSearchLocationOnly() {
        boolean state = searchLocationOnlyCheckBox.isSelected();
        setBeanProperty(bean, "searchLocationOnly", null, new Boolean(searchLocationOnlyCheckBox.isSelected()));
        searchLocationField.setEnabled(state);
    }

    /**
     * Sets the value of version from the version field and colors the field
     * according to the validity of the version.
     */
    private void commitVersion() {
        String text = versionField.getText();
        RegistryFindAction rfa = (RegistryFindAction)bean;
        // The version is stored even when it is invalid. Only the colour reflects that it is
        // invalid.
        setBeanProperty(rfa, "version", null, text);

        if (rfa.isVersionValid()) {
            versionField.setForeground(DesignerColors.getTextColor());
        } else {
            // An invalid version is shown in the placeholder colour, so it looks the same as an
            // unset value.
            versionField.setForeground(DesignerColors.getPlaceholderColor());
        }

        versionField.repaint();
    }

}
