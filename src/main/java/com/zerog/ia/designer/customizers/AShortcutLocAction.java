/*
 * Lets the user edit the Mac OS, Unix and Windows title and prompt of a ShortcutLocAction inside
 * the action editor. The constructor first builds the labels and fields in layoutTabs, then
 * createComponents places them in layoutPanel, and only then does updateTabStates register this
 * dashboard as listener on the fields. loadFromAction copies the action's values into the fields
 * and shows InstallPanelAction.defaultTitle in placeholder color for any blank title.
 * onFieldChanged writes each edited field back to one named action property through
 * setBeanProperty. When ProductEdition.isEdition(17) holds, only the Mac title and prompt rows and
 * the note are laid out.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.ShortcutLocAction;
import com.zerog.ia.installer.util.IAStatement;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;

import unnamed.PlatformInfo;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.ComponentStyler;
import unnamed.DesignerTextField;
import unnamed.FieldChangeListener;
import unnamed.FieldChangeEvent;
import unnamed.ProductEdition;
import unnamed.DesignerStrings;

/**
 * Builds on InstallPanelActionDashboard, whose own loading runs first in loadFromAction, and
 * listens only for text field changes; it has no check boxes or combo boxes.
 */
public class AShortcutLocAction extends InstallPanelActionDashboard implements FieldChangeListener{

    /**
     * Section headings for the three platform groups; they are laid out only in the all-platforms
     * branch of createComponents.
     */
    private DesignerLabel windowsShortcutsLabel;
    private DesignerLabel macOSAliasesLabel;
    private DesignerLabel unixLinksLabel;
    /**
     * Text comes from a string-table template whose #SHORTCUT_LABEL# and #TASK_NAME# tokens are
     * filled in layoutTabs, so it depends on the platform flags and the edition.
     */
    private DesignerLabel noteLabel;

    /**
     * Each platform has its own Title and Prompt label instances even though they show the same
     * strings, because a Swing component occupies only one place in a container and every row
     * needs its own label.
     */
    private DesignerLabel windowsTitleLabel;
    private DesignerLabel windowsPromptLabel;
    private DesignerLabel macTitleLabel;
    private DesignerLabel macPromptLabel;
    private DesignerLabel unixTitleLabel;
    private DesignerLabel unixPromptLabel;

    /**
     * Each field maps to exactly one action property in onFieldChanged: macTitle, macPrompt,
     * unixTitle, unixPrompt, winTitle and winPrompt.
     */
    private DesignerTextField windowsTitleField;
    private DesignerTextField windowsPromptField;
    private DesignerTextField macTitleField;
    private DesignerTextField macPromptField;
    private DesignerTextField unixTitleField;
    private DesignerTextField unixPromptField;

    /**
     * Cached typed view of bean, assigned in loadFromAction; it stays null until the first load.
     */
    private ShortcutLocAction shortcutLocAction;

    /**
     * The order of calls matters: createComponents adds the fields that layoutTabs creates, and
     * listeners are attached only after the whole layout exists.
     */
    public AShortcutLocAction() {
        // ShortcutLocAction.name is passed to the parent dashboard in the same way the other
        // customizers pass their action's name.
        super(ShortcutLocAction.name);
        setFont(DesignerFonts.DEFAULT);
        layoutTabs();
        createComponents();
        updateTabStates();
        // Styling runs last so that it reaches every component already added to layoutPanel.
        ComponentStyler.apply(layoutPanel);
    }

    /**
     * Despite its name, this places nothing on screen; it only creates all eighteen labels and
     * fields and the note, for every platform, even when createComponents later shows only the Mac
     * ones.
     */
    private void layoutTabs() {
        windowsShortcutsLabel = new DesignerLabel(DesignerStrings.getString("Designer.Customizer.AShortcutLocAction.windowsShortcuts"));
        windowsTitleLabel = new DesignerLabel(DesignerStrings.getString("Designer.Customizer.title"));
        windowsTitleField = new DesignerTextField();
        windowsPromptLabel = new DesignerLabel(DesignerStrings.getString("Designer.Customizer.prompt"));
        windowsPromptField = new DesignerTextField();

        macOSAliasesLabel = new DesignerLabel(DesignerStrings.getString("Designer.Customizer.AShortcutLocAction.macOSaliases"));
        macTitleLabel = new DesignerLabel(DesignerStrings.getString("Designer.Customizer.title"));
        macTitleField = new DesignerTextField();
        macPromptLabel = new DesignerLabel(DesignerStrings.getString("Designer.Customizer.prompt"));
        macPromptField = new DesignerTextField();

        // Only the Unix heading gets a trailing colon; the Windows and Mac headings use their
        // strings unchanged.
        unixLinksLabel = new DesignerLabel(DesignerStrings.getString("Designer.Customizer.AShortcutLocAction.unixLinks") + ":");
        unixTitleLabel = new DesignerLabel(DesignerStrings.getString("Designer.Customizer.title"));
        unixTitleField = new DesignerTextField();
        unixPromptLabel = new DesignerLabel(DesignerStrings.getString("Designer.Customizer.prompt"));
        unixPromptField = new DesignerTextField();

        // The word used in the note depends on the PlatformInfo flags: "alias" on Mac OS or Mac OS
        // X, "link" on Unix, and the string-table shortcut word otherwise. The Mac test comes
        // first, so a flag set for both would give "alias".
        String shortcutLabel = DesignerStrings.getString("Designer.Wizard.WProjInfo.shortcut");
        if (PlatformInfo.isMacOS || PlatformInfo.isMacOSX) {
                shortcutLabel = "alias";
        } else if (PlatformInfo.isUnix) {
                shortcutLabel = "link";
        }

        // The note names the task where shortcuts are set: the string-table platforms task
        // normally, or the literal "Defaults" under edition 17.
        String taskName = DesignerStrings.getString("Designer.Customizer.TBuild.platforms");
        if (ProductEdition.isEdition(17)) {
            taskName = "Defaults";
        }

        // Both tokens are replaced before toString() is read, so the label shows the finished
        // sentence. On Unix without edition 17, for example, the note mentions "link" and the
        // platforms task.
        IAStatement statement = new IAStatement(DesignerStrings.getString("Designer.Customizer.AShortcutLocAction.noteSetShortcutLabel"));
        statement.replaceToken ("#SHORTCUT_LABEL#", shortcutLabel);
        statement.replaceToken("#TASK_NAME#", taskName);
        noteLabel = new DesignerLabel(statement.toString());
    }

    /**
     * Public and called once from the constructor; calling it again would add the same components
     * to layoutPanel a second time.
     */
    public void createComponents() {
        int row;
        // In this branch the Unix and Windows fields are created and still get listeners, but they
        // are never added to the panel, so the user cannot see or edit them.
        if (ProductEdition.isEdition(17)) {
            // Only the Mac OS alias settings
            row = 0;
            layoutPanel.addComponent(macTitleLabel, // component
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

            // Column 1 with gridwidth 0 (the value of GridBagConstraints.REMAINDER) and weightx
            // 1.0 makes the field take up the rest of its row and absorb all extra width.
            layoutPanel.addComponent(macTitleField,  // component
                    1,              // gridX
                    row,            // gridY
                    0,              // gridwidth
                    1,              // gridheight
                    GridBagConstraints.HORIZONTAL, // fill
                    new Insets(10, 5, 0, 10),   // insets
                    GridBagConstraints.WEST,   // anchor
                    1.0,            // weightx
                    0.0             // weighty
            );
            ++row;

            layoutPanel.addComponent(macPromptLabel,  // component
                    0,              // gridX
                    row,            // gridY
                    1,              // gridwidth
                    1,              // gridheight
                    0,              // fill
                    new Insets(5, 10, 10, 0),   // insets
                    GridBagConstraints.WEST,   // anchor
                    0.0,            // weightx
                    0.0             // weighty
            );
            layoutPanel.addComponent(macPromptField, // component
                    1,              // gridX
                    row,            // gridY
                    0,              // gridwidth
                    1,              // gridheight
                    GridBagConstraints.HORIZONTAL, // fill
                    new Insets(5, 5, 10, 10),   // insets
                    GridBagConstraints.WEST,   // anchor
                    1.0,            // weightx
                    0.0             // weighty
            );
            ++row;

            // gridwidth and gridheight 0 make the note fill the remaining cells. Because weighty
            // is 1.0 and the anchor is SOUTHWEST, the note sits at the bottom left with the free
            // space above it. Fill 2 has the value of GridBagConstraints.HORIZONTAL.
            layoutPanel.addComponent(noteLabel,  // component
                    0,              // gridX
                    row,            // gridY
                    0,              // gridwidth
                    0,              // gridheight
                    2,              // fill
                    new Insets(3, 10, 10, 10),   // insets
                    GridBagConstraints.SOUTHWEST,   // anchor
                    1.0,            // weightx
                    1.0             // weighty
            );
        } else {
            // All platforms
            row = 0;
            // Rows go Mac heading 0, Mac title 1, Mac prompt 2, Unix heading 3, Unix title 4, Unix
            // prompt 5, Windows heading 6, Windows title 7, Windows prompt 8 and note 9. Headings
            // sit at left inset 10, and the rows under them are indented to inset 30.
            layoutPanel.addComponent(macOSAliasesLabel, // component
                    0,              // gridX
                    row,            // gridY
                    0,              // gridwidth
                    1,              // gridheight
                    GridBagConstraints.HORIZONTAL, // fill
                    new Insets(5, 10, 0, 10), // insets
                    GridBagConstraints.WEST, // anchor
                    0.0,            // weightx
                    0.0             // weighty
            );
            ++row;

            layoutPanel.addComponent(macTitleLabel, // component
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

            layoutPanel.addComponent(macTitleField,  // component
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
            ++row;

            layoutPanel.addComponent(macPromptLabel,  // component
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
            layoutPanel.addComponent(macPromptField, // component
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
            ++row;

            // The top inset is 3 rather than 1, so each later heading has a little space between
            // it and the group above.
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
            ++row;

            layoutPanel.addComponent(unixTitleLabel, // component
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
            ++row;

            layoutPanel.addComponent(unixPromptLabel,  // component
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
            ++row;

            layoutPanel.addComponent(windowsShortcutsLabel, // component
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
            ++row;

            layoutPanel.addComponent(windowsTitleLabel, // component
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

            layoutPanel.addComponent(windowsTitleField,  // component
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
            ++row;

            layoutPanel.addComponent(windowsPromptLabel,  // component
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
            layoutPanel.addComponent(windowsPromptField, // component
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
            ++row;

            // Fill 1 has the value of GridBagConstraints.BOTH, unlike the HORIZONTAL value used
            // for the note in the edition-17 branch. The note's weighty of 1.0 again pushes it to
            // the bottom of the panel.
            layoutPanel.addComponent(noteLabel,  // component
                    0,              // gridX
                    row,            // gridY
                    0,              // gridwidth
                    0,              // gridheight
                    1,              // fill
                    new Insets(3, 10, 10, 10),  // insets
                    GridBagConstraints.SOUTHWEST,    // anchor
                    1.0,            // weightx
                    1.0             // weighty
            );
        }
    }

    //  Registers this dashboard as listener of the text fields.
    //
    private void updateTabStates() {
        // Despite the method name, no tab state changes here; it only registers this dashboard on
        // all six fields, including those not laid out under edition 17.
        windowsTitleField.addFieldChangeListener(this);
        windowsPromptField.addFieldChangeListener(this);
        macTitleField.addFieldChangeListener(this);
        macPromptField.addFieldChangeListener(this);
        unixTitleField.addFieldChangeListener(this);
        unixPromptField.addFieldChangeListener(this);
    }

    /**
     * Commits the changed text field to the action.
     */
    public void onFieldChanged(FieldChangeEvent fie){
      // The source is matched by reference against each field, so an event from any other
      // component commits nothing and only triggers the refresh below.
      Component source = (Component)fie.getSource();
        if (source == macTitleField) {
            // setBeanProperty gets null as its third argument in every branch here, the same as in
            // the other customizers.
            setBeanProperty(bean, "macTitle", null, macTitleField.getText());
            // Title fields may have been shown in placeholder color by loadFromAction, so once
            // their text is committed they switch to normal text color. Prompt fields never get
            // the placeholder color, so their branches do not reset it.
            macTitleField.setForeground(DesignerColors.getTextColor());
        } else if (source == macPromptField){
            setBeanProperty(bean, "macPrompt", null, macPromptField.getText());
        } else if (source == unixTitleField){
            setBeanProperty(bean, "unixTitle", null, unixTitleField.getText());
            unixTitleField.setForeground(DesignerColors.getTextColor());
        } else if (source == unixPromptField){
            setBeanProperty(bean, "unixPrompt", null, unixPromptField.getText());
        } else if (source == windowsTitleField){
            // The Windows fields use the property names "winTitle" and "winPrompt", which match
            // the getWinTitle and getWinPrompt getters read in loadFromAction, not "windowsTitle".
            setBeanProperty(bean, "winTitle", null, windowsTitleField.getText());
            windowsTitleField.setForeground(DesignerColors.getTextColor());
        } else if (source == windowsPromptField){
            setBeanProperty(bean, "winPrompt", null, windowsPromptField.getText());
        }
        // Runs after every field event, whether or not a field matched, so the editor's view
        // always follows the latest committed value.
        this.refreshView();
    }

    /**
     * Loads the fields from the action.
     */
    public void loadFromAction() {
        // Runs the parent dashboard's loading before this one fills its own fields.
        super.loadFromAction();
        // The cast throws ClassCastException if bean is not a ShortcutLocAction. The same object
        // is read again through bean for the prompts below.
        shortcutLocAction = ((ShortcutLocAction)bean);

        String title = shortcutLocAction.getMacTitle();
        // Null or whitespace-only titles count as blank. For example, "   " shows defaultTitle in
        // placeholder color, while " Setup " is shown as is in text color. The field then holds
        // the default text, not an empty string.
        if (title == null || title.trim().equals("")) {
            macTitleField.setText(InstallPanelAction.defaultTitle);
            macTitleField.setForeground(DesignerColors.getPlaceholderColor());
        } else {
            macTitleField.setText(title);
            macTitleField.setForeground(DesignerColors.getTextColor());
        }

        title = shortcutLocAction.getUnixTitle();
        if (title == null || title.trim().equals("")) {
            unixTitleField.setText(InstallPanelAction.defaultTitle);
            unixTitleField.setForeground(DesignerColors.getPlaceholderColor());
        } else {
            unixTitleField.setText(title);
            unixTitleField.setForeground(DesignerColors.getTextColor());
        }

        title = shortcutLocAction.getWinTitle();
        if (title == null || title.trim().equals("")) {
            windowsTitleField.setText(InstallPanelAction.defaultTitle);
            windowsTitleField.setForeground(DesignerColors.getPlaceholderColor());
        } else {
            windowsTitleField.setText(title);
            windowsTitleField.setForeground(DesignerColors.getTextColor());
        }

        // Prompts get no placeholder handling: the stored value is copied straight into the field
        // with its color left unchanged.
        macPromptField.setText(((ShortcutLocAction)bean).getMacPrompt());
        unixPromptField.setText(((ShortcutLocAction)bean).getUnixPrompt());
        windowsPromptField.setText(((ShortcutLocAction)bean).getWinPrompt());

    }

    /**
     * Property change events are received but ignored; every update goes through onFieldChanged.
     */
    public void propertyChange(PropertyChangeEvent evt) {
    }
}
