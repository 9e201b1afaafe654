/*
 * Lets the user edit the Unix title and prompt of a ShortcutLocActionConsole in the action editor.
 * The constructor builds the components, places them, registers as field listener and styles
 * layoutPanel, in that order. loadFromAction fills the title with
 * InstallConsoleAction.defaultTitle in placeholder color when the stored title is blank, and
 * copies the prompt as is. onFieldChanged writes the edited field back to the unixTitle or
 * unixPrompt property and refreshes the view.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.ShortcutLocActionConsole;
import com.zerog.ia.installer.util.IAStatement;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.FillerPanel;
import unnamed.DesignerLabel;
import unnamed.ComponentStyler;
import unnamed.DesignerTextField;
import unnamed.FieldChangeListener;
import unnamed.FieldChangeEvent;
import unnamed.DesignerStrings;

/**
 * Provides a user interface within the action editor to allow
 * the user to set values associated with the ShortcutLocActionConsole.
 *
 * @see         ShortcutLocActionConsole
 */
public class AShortcutLocActionConsole extends ActionDashboard implements FieldChangeListener {

    /**
     * Starts as null; while it stays null, adding and removing property change listeners does
     * nothing.
     */
    private PropertyChangeSupport propertyChangeSupport = null;

    private DesignerLabel unixLinksLabel;
    private DesignerLabel noteLabel;

    private DesignerLabel titleLabel;
    private DesignerLabel promptLabel;

    private DesignerTextField unixTitleField;
    private DesignerTextField unixPromptField;

    /**
     * Typed view of bean, set on each loadFromAction call and null before the first.
     */
    private ShortcutLocActionConsole shortcutLocActionConsole;

    /**
     * props is handed straight to the ActionDashboard constructor. The no-argument constructor
     * supplies ShortcutLocActionConsole.name.
     */
    public AShortcutLocActionConsole (String props) {

        super(props);
        this.setFont(DesignerFonts.DEFAULT);
        initComponents();
        layoutComponents();
        // Listeners are attached after layout, and styling runs last so it covers every component
        // added to layoutPanel.
        addListeners();
        ComponentStyler.apply(layoutPanel);
    }


    public AShortcutLocActionConsole (){

        this(ShortcutLocActionConsole.name);

    }

    /**
     * Create all the panel components.
     */
    private void initComponents () {

        unixLinksLabel = new DesignerLabel(DesignerStrings.getString("Designer.Customizer.AShortcutLocAction.unixLinks"));
        titleLabel = new DesignerLabel(DesignerStrings.getString("Designer.Customizer.title"));
        unixTitleField = new DesignerTextField(35);
        promptLabel = new DesignerLabel(DesignerStrings.getString("Designer.Customizer.prompt"));
        unixPromptField = new DesignerTextField(35);

        String shortcutLabel = DesignerStrings.getString("Designer.Wizard.WProjInfo.shortcut");
        shortcutLabel = "link";

        IAStatement statement = new IAStatement(DesignerStrings.getString("Designer.Customizer.AShortcutLocAction.noteSetShortcutLabel"));
        statement.replaceToken ("#SHORTCUT_LABEL#", shortcutLabel);
        statement.replaceToken("#TASK_NAME#", DesignerStrings.getString("Designer.Customizer.AShortcutLocAction.platformsTask"));
        noteLabel = new DesignerLabel(statement.toString());

        // This second statement decides the note that is shown: noteLabel is replaced by a label
        // holding the resolved noteDefault text, with #shortcutLbl# set to "link".
        IAStatement statement2 = new IAStatement(DesignerStrings.getString("Designer.Customizer.AShortcutLocAction.noteDefault"));
        statement2.replaceToken ("#shortcutLbl#", shortcutLabel);
        noteLabel = new DesignerLabel(statement2.getResolvedText());
    }


    /**
     * Layout the dashboard's components
     */
    private void layoutComponents () {

        int row = 0;

        // row is incremented before first use, so the first component lands in row 1: heading 1,
        // title 2, prompt 3, filler 4 and note 5. GridBagLayout gives the empty row 0 no height.
        row++;
        layoutPanel.addComponent(unixLinksLabel, // component
                0,              // gridX
                row,            // gridY
                0,              // gridwidth
                1,              // gridheight
                GridBagConstraints.HORIZONTAL, // fill
                new Insets(3, 10, 0, 10), // insets
                GridBagConstraints.WEST, // anchor
                0.0,            // weightx
                0.0             // weighty
        );

        row++;
        layoutPanel.addComponent(titleLabel, // component
                0,              // gridX
                row,            // gridY
                1,              // gridwidth
                1,              // gridheight
                0,              // fill
                new Insets(1, 30, 0, 0), // insets
                GridBagConstraints.WEST, // anchor
                0.0,            // weightx
                0.0             // weighty
        );

        // Column 1 with gridwidth 0 (the value of GridBagConstraints.REMAINDER) and weightx 1.0
        // lets the field take up the rest of its row and all extra width.
        layoutPanel.addComponent(unixTitleField,  // component
                1,              // gridX
                row,            // gridY
                0,              // gridwidth
                1,              // gridheight
                GridBagConstraints.HORIZONTAL, // fill
                new Insets(1, 5, 0, 10),   // insets
                GridBagConstraints.WEST,   // anchor
                1.0,            // weightx
                0.0             // weighty
        );

        row++;
        layoutPanel.addComponent(promptLabel,  // component
                0,              // gridX
                row,            // gridY
                1,              // gridwidth
                1,              // gridheight
                0,              // fill
                new Insets(1, 30, 0, 0),   // insets
                GridBagConstraints.WEST,   // anchor
                0.0,            // weightx
                0.0             // weighty
        );
        layoutPanel.addComponent(unixPromptField, // component
                1,              // gridX
                row,            // gridY
                0,              // gridwidth
                1,              // gridheight
                GridBagConstraints.HORIZONTAL, // fill
                new Insets(1, 5, 0, 10),   // insets
                GridBagConstraints.WEST,   // anchor
                1.0,            // weightx
                0.0             // weighty
        );

        row++;
        // The filler has weighty 1.0 and the note has 0.0, so the filler absorbs all extra height
        // and keeps the note just below it at the bottom of the panel.
        layoutPanel.addComponent(new FillerPanel(), // component
                0,              // gridX
                row,            // gridY
                0,              // gridwidth
                1,              // gridheight
                GridBagConstraints.BOTH, // fill
                new Insets(0, 0, 0, 0), // insets
                GridBagConstraints.WEST, // anchor
                1.0,            // weightx
                1.0             // weighty
        );

        row++;
        // gridheight 0 lets the note take the remaining rows, and fill 2 has the value of
        // GridBagConstraints.HORIZONTAL.
        layoutPanel.addComponent(noteLabel,  // component
                0,              // gridX
                row,            // gridY
                0,              // gridwidth
                0,              // gridheight
                2,              // fill
                new Insets(3, 10, 10, 10),  // insets
                GridBagConstraints.WEST,    // anchor
                1.0,            // weightx
                0.0             // weighty
        );
    }


    /**
     * Add listeners for components that are part of this UI
     */
    private void addListeners () {
        // Both fields report to onFieldChanged, which tells them apart by reference.
        unixTitleField.addFieldChangeListener(this);
        unixPromptField.addFieldChangeListener(this);
    }


    public void loadFromAction () {

        // The cast throws ClassCastException if bean is not a ShortcutLocActionConsole.
        shortcutLocActionConsole = ((ShortcutLocActionConsole)bean);

        String title = shortcutLocActionConsole.getUnixTitle();
        // Null or whitespace-only titles show the default title in placeholder color, so, for
        // example, "  " displays InstallConsoleAction.defaultTitle instead of blanks.
        if (title == null || title.trim().equals("")) {
            unixTitleField.setText(InstallConsoleAction.defaultTitle);
            unixTitleField.setForeground(DesignerColors.getPlaceholderColor());
        } else {
            unixTitleField.setText(title);
            unixTitleField.setForeground(DesignerColors.getTextColor());
        }

        // The prompt is copied without placeholder handling or a color change.
        unixPromptField.setText(shortcutLocActionConsole.getUnixPrompt());
    }


    /**
     * Commits the changed text field to the action.
     */
    public void onFieldChanged(FieldChangeEvent event){
      Component source = (Component)event.getSource();
        if (source == unixTitleField){
            setBeanProperty(bean, "unixTitle", null, unixTitleField.getText());
            // The title may have been shown in placeholder color by loadFromAction, so it returns
            // to text color once committed.
            unixTitleField.setForeground(DesignerColors.getTextColor());
        } else if (source == unixPromptField){
            setBeanProperty(bean, "unixPrompt", null, unixPromptField.getText());
        }
        // Refreshes after every field event, even when the source matches neither field.
        this.refreshView();
    }


    /**
     * Allows classes to subscribe to property change events.
     *
     * @param listener The listener for property change events.
     */
    public void addPropertyChangeListener (PropertyChangeListener listener) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.addPropertyChangeListener(listener);
        }
    }


    /**
     * Allows classes to unsubscribe from property change events.
     *
     * @param Listener The listener for property change events.
     */
    public void removePropertyChangeListener (PropertyChangeListener Listener) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.removePropertyChangeListener(Listener);
        }
    }


    /**
     * Property change events are accepted and ignored; edits reach the action only through
     * onFieldChanged.
     */
    public void propertyChange (PropertyChangeEvent evt) {
    }
}
