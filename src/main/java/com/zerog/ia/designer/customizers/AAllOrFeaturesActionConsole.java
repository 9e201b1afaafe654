/*
 * Provides a designer panel that edits an AllOrFeaturesActionConsole's title, instructions, prompt
 * and two choice descriptions, laid out as label and field rows. The constructor builds the
 * widgets, lays them out, subscribes this panel to each field's events and only then prepares
 * layoutPanel, so each step relies on the one before it. refreshFields caches currentObject as
 * action and copies its values into the widgets. handleEvent writes each edited value back to that
 * cached action through setPropertyValue, keyed by property name, so edits go to whichever object
 * was last refreshed.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.AllOrFeaturesActionConsole;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeSupport;

import unnamed.FieldEvent;
import unnamed.FieldEventListener;
import unnamed.Fonts;
import unnamed.LocalizedStrings;
import unnamed.PanelSupport;
import unnamed.ZeroGTextArea;
import unnamed.TextColors;
import unnamed.TextInputField;
import unnamed.TextLabel;

/**
 * This is the customizer for the standard "All or Features" action console.
 */
public class AAllOrFeaturesActionConsole extends ActionDashboard
        implements FieldEventListener
{
    private TextLabel titleLabel;
    private TextLabel instructionsLabel;
    private TextLabel promptLabel;
    private TextLabel allChoiceLabel;
    private TextLabel featureChoiceLabel;

    private TextInputField titleField;
    private TextInputField instructionsField;
    private TextInputField promptField;
    private ZeroGTextArea someDescriptionArea;
    private ZeroGTextArea allDescriptionArea;

    private PropertyChangeSupport propertyChangeSupport = null;

    /**
     * Set by refreshFields from currentObject; handleEvent writes through it, so a refresh must
     * come before edits can reach the right object.
     */
    public AllOrFeaturesActionConsole action;

    /**
     * Constructs an AAllOrFeaturesActionConsole;
     */
    public AAllOrFeaturesActionConsole(String name)
    {
        super(name);
        setFont(Fonts.DEFAULT_FONT);
        createComponents();
        layoutComponents();
        addListeners();
        PanelSupport.prepare(this.layoutPanel);
    }

    public AAllOrFeaturesActionConsole()
    {
        this(AllOrFeaturesActionConsole.DESIGNER_NAME);
    }

    public void createComponents()
    {
        titleLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.title"));
        titleField = new TextInputField(35);

        instructionsLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.instructions"));
        instructionsField = new TextInputField(35);

        promptLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.prompt"));
        promptField = new TextInputField(35);

        allChoiceLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.AAllOrFeaturesActionConsole.chooseAllText"));
        allDescriptionArea = new ZeroGTextArea("", 2, 36);

        featureChoiceLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.AAllOrFeaturesActionConsole.chooseByFeatureText"));
        someDescriptionArea = new ZeroGTextArea("", 2, 36);
    }

    /**
     * Each row puts a label in column 0 with no fill and its editor in column 1 with a width of 0,
     * which GridBagConstraints reads as REMAINDER, so the editor spans the rest of the row. Only
     * the two description areas fill BOTH with weighty 1.0, so they share any extra height. The
     * last area also has a height of 0 (REMAINDER), which makes it close the grid vertically.
     */
    public int layoutComponents()
    {
        int row = 0;

        this.layoutPanel.addComponent(titleLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0),
                GridBagConstraints.WEST, 0.0, 0.0);
        this.layoutPanel.addComponent(titleField, 1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5),
                GridBagConstraints.WEST, 1.0, 0.0);
        row++;

        this.layoutPanel.addComponent(instructionsLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0),
                GridBagConstraints.WEST, 0.0, 0.0);
        this.layoutPanel.addComponent(instructionsField, 1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5),
                GridBagConstraints.WEST, 1.0, 0.0);
        row++;

        this.layoutPanel.addComponent(promptLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0),
                GridBagConstraints.WEST, 0.0, 0.0);
        this.layoutPanel.addComponent(promptField, 1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5),
                GridBagConstraints.WEST, 1.0, 0.0);
        row++;

        this.layoutPanel.addComponent(allChoiceLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0),
                GridBagConstraints.WEST, 0.0, 0.0);
        this.layoutPanel.addComponent(allDescriptionArea, 1, row, 0, 1, GridBagConstraints.BOTH, new Insets(10, 5, 0, 5),
                GridBagConstraints.WEST, 1.0, 1.0);
        row++;

        this.layoutPanel.addComponent(featureChoiceLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0),
                GridBagConstraints.WEST, 0.0, 0.0);
        this.layoutPanel.addComponent(someDescriptionArea, 1, row, 0, 0, GridBagConstraints.BOTH, new Insets(10, 5, 0, 5),
                GridBagConstraints.WEST, 1.0, 1.0);

        // Five rows are placed, numbered 0 through 4, so this returns 4: the index of the last
        // row, not a count of rows.
        return row;
    }

    public void addListeners()
    {
        titleField.addEventListener(this);
        instructionsField.addEventListener(this);
        promptField.addEventListener(this);
        allDescriptionArea.addEventListener(this);
        someDescriptionArea.addEventListener(this);
    }

    public void refreshFields()
    {
        String actionTitle;

        // The cast throws ClassCastException if currentObject is not an
        // AllOrFeaturesActionConsole.
        action = (AllOrFeaturesActionConsole) this.currentObject;

        actionTitle = action.getStepTitle();
        // A null or whitespace-only title, such as "  ", is shown as DEFAULT_TITLE in the
        // placeholder color, so an untouched field holds that default text rather than being
        // empty.
        if (actionTitle == null || actionTitle.trim().equals(""))
        {
            titleField.setText(InstallPanelAction.DEFAULT_TITLE);
            titleField.setForeground(TextColors.getPlaceholderColor());
        }
        else
        {
            titleField.setText(actionTitle);
            titleField.setForeground(TextColors.getTextColor());
        }
        instructionsField.setText(action.getInstructions());
        promptField.setText(action.getPrompt());
        allDescriptionArea.setText(action.getAllDescription());
        someDescriptionArea.setText(action.getSomeDescription());

    }

    public void handleEvent(FieldEvent component)
    {
        Component source = (Component) component.getSource();

        if (source == titleField)
        {
            // Typing switches the field to the normal text color, and only a title change calls
            // notifyChanged; the other four fields just store their value.
            setPropertyValue(action, "stepTitle", null, titleField.getText());
            titleField.setForeground(TextColors.getTextColor());
            notifyChanged();
        }
        else if (source == instructionsField)
        {
            setPropertyValue(action, "instructions", null, instructionsField.getText());
        }
        else if (source == promptField)
        {
            setPropertyValue(action, "prompt", null, promptField.getText());
        }
        else if (source == allDescriptionArea)
        {
            // The text areas are read through getContent, while the input fields are read through
            // getText.
            setPropertyValue(action, "allDescription", null, allDescriptionArea.getContent());
        }
        else if (source == someDescriptionArea)
        {
            setPropertyValue(action, "someDescription", null, someDescriptionArea.getContent());
        }
    }
}
