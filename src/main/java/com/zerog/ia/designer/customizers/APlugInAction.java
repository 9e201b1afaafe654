/*
 * Builds the designer dashboard tab that edits a plug-in action. The tab shows a comment field, a
 * view of the action's name/value variables, please-wait options that appear only for custom
 * actions, and a help button. The constructor creates the widgets, then places them on the grid,
 * then wires the listeners; that order is required because the later steps dereference widgets the
 * first step creates. refresh() copies editedObject into plugInAction and pushes its state into
 * every widget, while the handlers write edits back through setProperty and often call refresh
 * again. The variables table reads the action live on each query, whereas the list view reads the
 * vector cached by refresh.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.CustomAction;
import com.zerog.ia.installer.actions.EditMultipleVariables;
import com.zerog.ia.installer.actions.PlugInAction;
import com.zerog.ia.installer.actions.PlugInPanelAction;
import com.zerog.ia.installer.util.PlugInActionBase;
import com.zerog.ia.installer.util.PropertyData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;

import unnamed.ComponentStyler;
import unnamed.DebugLog;
import unnamed.DesignerColors;
import unnamed.DesignerFlags;
import unnamed.DesignerFonts;
import unnamed.EditableTextField;
import unnamed.EditorDialog;
import unnamed.FieldChangeEvent;
import unnamed.FieldChangeListener;
import unnamed.FormButton;
import unnamed.FormCheckBox;
import unnamed.FormLabel;
import unnamed.GridBagPanel;
import unnamed.HelpDialog;
import unnamed.ImageLoader;
import unnamed.ItemList;
import unnamed.LocalizedStrings;
import unnamed.PropertyListEditor;

/**
 *  GUI tab containing the settings for a PlugInAction.
 */
public class APlugInAction extends InstallPanelActionDashboard implements ActionListener, FieldChangeListener {

    //gui components
    private FormLabel commentLabel;
    private FormLabel variablesLabel;
    private EditableTextField commentField;
    private FormButton editVariablesButton;
    private GridBagPanel buttonPanel;
    private JScrollPane variablesScrollPane;
    private JTable variablesTable;
    /**
     * One localized hint shared by the table's tooltip override, the scroll pane and its viewport,
     * so every part of the variables area shows the same text.
     */
    private static final String clickToEditToolTip = LocalizedStrings.get("Designer.Customizer.AEditMultipleVariables.clickEditVariables");
    /**
     * Read-only list of "name=value" lines, placed on the grid instead of the table when
     * DesignerFlags.useListDisplay is set.
     */
    private ItemList variablesDisplay;

    private PropertyChangeSupport propertyChangeSupport = null;

    /**
     * Replaced by a new editor each time showVariablesEditor runs; the OK listener reads the
     * edited properties back from whichever editor is current.
     */
    public PropertyListEditor variablesEditor = null;

    /**
     * Set from editedObject by refresh; the two event handlers also fill it lazily when it is
     * still null, so they work even before the first refresh.
     */
    private PlugInActionBase plugInAction; //the backing store for this component
    /**
     * Dialog hosting variablesEditor; both the OK and the Cancel listener hide it before doing
     * anything else.
     */
    public EditorDialog editDialog = null;
    public FormButton helpButton;

    private FormLabel optionsLabel;
    private FormCheckBox showPleaseWaitCheckBox;
    private FormCheckBox showIndeterminateCheckBox;
    private EditableTextField dialogLabelField;
    private HelpDialog helpDialog = null;

    /**
     * Cache of plugInAction.getVariables() taken in refresh; only the list display reads it, the
     * table model goes to plugInAction directly.
     */
    private Vector variables = new Vector();

    /**
     * Loaded by name on the first opening of the variables editor and then reused by every
     * instance, since the field is static.
     */
    public static Class variablePropertyDataClass;

    public APlugInAction() {
        super(PlugInAction.visualName);
        setFont(DesignerFonts.dashboardFont);
        // The tab starts inactive; refresh later activates it only for panel actions that are not
        // in the uninstall actions.
        setActive(false);

        layoutTabs();
        updateTabStates();
        addListeners(); //add other triggers for user initiated interaction
        ComponentStyler.apply(contentPanel);
    }

    private void layoutTabs() {

        //Comments
        editVariablesButton = new FormButton(LocalizedStrings.get("Designer.Customizer.AEditMultipleVariables.editVariables"));
        editVariablesButton.addActionListener(this);
        commentLabel = ((new FormLabel(LocalizedStrings.get("Designer.Customizer.comment"))));
        commentField = new EditableTextField();

        //variables display
        variablesLabel = new FormLabel(LocalizedStrings.get("Designer.Customizer.AEditMultipleVariables.variables"));

        // The override adds an etched border only when this table really is the view inside its
        // enclosing scroll pane, checked through the viewport and its parent.
        variablesTable = new JTable() {

            public void configureEnclosingScrollPane() {
                super.configureEnclosingScrollPane();
                Component parent = getParent();
                if (parent instanceof JViewport) {
                    Container grandParent = parent.getParent();
                    if (grandParent instanceof JScrollPane) {
                        JScrollPane scrollPane = (JScrollPane) grandParent;
                        JViewport viewport = scrollPane.getViewport();
                        if (viewport == null || viewport.getView() != this) {
                            return;
                        }
                        scrollPane.setBorder(new EtchedBorder());
                    }
                }
            }

            // Returns the same click-to-edit hint whatever point the mouse is over.
            public String getToolTipText(MouseEvent event) {
                return getClickToEditToolTip();
            }
        };

        // The model copies nothing: every call reads plugInAction, so firing the change events in
        // refresh is enough to show new variables.
        AbstractTableModel tableModel = new AbstractTableModel() {
            public int getColumnCount() {
                return 2;
            }

            public int getRowCount() {
                // Reports zero rows until refresh has set plugInAction, and also when the action's
                // variables vector is null.
                if (APlugInAction.this == null || APlugInAction.getPlugInAction(APlugInAction.this) == null || APlugInAction.getPlugInAction(APlugInAction.this).getVariables() == null) {
                    return 0;
                }
                return APlugInAction.getPlugInAction(APlugInAction.this).getVariables().size();
            }

            public Object getValueAt(int row, int column) {
                if (APlugInAction.getPlugInAction(APlugInAction.this) == null) {
                    return "";
                }
                // The row number indexes straight into the action's variables vector, so table
                // order is the vector's order; column 0 gives the name, column 1 the value.
                PropertyData data = (PropertyData) APlugInAction.getPlugInAction(APlugInAction.this).getVariables().elementAt(row);
                if (column == 0) {
                    return data.getPropertyName();
                }
                if (column == 1) {
                    return data.getPropertyValue();
                }
                return "";
            }

            // Any column other than 0 gets the value header.
            public String getColumnName(int column) {
                if (column == 0) {
                    return LocalizedStrings.get("Designer.Customizer.AEditMultipleVariables.variableName");
                }
                return LocalizedStrings.get("Designer.Customizer.value");
            }
        };

        variablesTable.setModel(tableModel);
        variablesTable.setColumnSelectionAllowed(false);
        variablesTable.setRowSelectionAllowed(true);
        variablesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        variablesTable.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        Font font = variablesTable.getFont();
        // Table body and header share a font two points smaller than the default, for example 12
        // becomes 10.
        Font smallerFont = new Font(font.getName(), font.getStyle(), font.getSize() - 2);
        variablesTable.setFont(smallerFont);
        variablesTable.getTableHeader().setFont(smallerFont);

        variablesScrollPane = new JScrollPane(variablesTable);
        variablesScrollPane.getViewport().setBackground(Color.white);
        variablesScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        variablesDisplay = new ItemList();
        // At construction plugInAction is still null, so this call returns at once; the list is
        // first filled when refresh runs.
        updateVariablesDisplay();

        helpButton = new FormButton(LocalizedStrings.get("Designer.Action.PlugIn.helpWithPlugin"));

        optionsLabel = new FormLabel(LocalizedStrings.get("Designer.Customizer.options"));
        showPleaseWaitCheckBox = new FormCheckBox(LocalizedStrings.get("Designer.Customizer.ACustomActionBase.showPleaseWaitPanel"));
        showIndeterminateCheckBox = new FormCheckBox(LocalizedStrings.get("Designer.Customizer.ACustomActionBase.showIntermediateDialog"));
        dialogLabelField = new EditableTextField();
    }

    private void updateTabStates() {

        // The options row: the two checkboxes in columns 0 and 1 at natural size, then the dialog
        // label field taking the remaining width and all horizontal weight.
        buttonPanel = new GridBagPanel();
        buttonPanel.addComponent(showPleaseWaitCheckBox, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), GridBagConstraints.WEST, 0.0d, 0.0d);
        buttonPanel.addComponent(showIndeterminateCheckBox, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);
        buttonPanel.addComponent(dialogLabelField, 2, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 1.0d, 0.0d);

        // Rows come out as comment 0, variables label and button 1, table or list 2, options 3,
        // help 4.
        int row = 0;
        contentPanel.addComponent(commentLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);
        contentPanel.addComponent(commentField, 1, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0d, 0.0d);
        row++;
        contentPanel.addComponent(variablesLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);
        contentPanel.addComponent(editVariablesButton, 1, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0d, 0.0d);

        // Only one of the two variables views is added to the panel; both are still built, and the
        // listeners are attached to the table.
        if (DesignerFlags.useListDisplay) {
            row++;
            contentPanel.addComponent(variablesDisplay, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(5, 10, 10, 10), GridBagConstraints.WEST, 1.0d, 1.0d);
        } else {
            row++;
            contentPanel.addComponent(variablesScrollPane, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(5, 10, 10, 10), GridBagConstraints.WEST, 1.0d, 1.0d);
        }

        row++;
        contentPanel.addComponent(optionsLabel, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);
        contentPanel.addComponent(buttonPanel, 1, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0d, 0.0d);

        //help button

        row++;
        // The help button takes all remaining rows and columns, so it sits below everything else
        // on the panel.
        contentPanel.addComponent(helpButton, 0, row, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), GridBagConstraints.WEST, 0.0d, 0.0d);
    }

    private void addListeners() {
        commentField.addFieldChangeListener(this);

        showPleaseWaitCheckBox.addActionListener(this);
        showIndeterminateCheckBox.addActionListener(this);
        dialogLabelField.addFieldChangeListener(this);
        // A double click on the table, the scroll pane or its viewport opens the editor; the
        // viewport listener also catches clicks on the empty area below the last row.
        MouseAdapter mouseListener = new MouseAdapter() {
            public void mouseClicked(MouseEvent event) {
                if (event.getClickCount() >= 2) {
                    APlugInAction.openVariablesEditor(APlugInAction.this);
                }
            }
        };

        variablesScrollPane.addMouseListener(mouseListener);
        variablesTable.addMouseListener(mouseListener);
        variablesScrollPane.getViewport().addMouseListener(mouseListener);
        variablesScrollPane.setToolTipText(clickToEditToolTip);
        variablesScrollPane.getViewport().setToolTipText(clickToEditToolTip);
        helpButton.addActionListener(this);
    }

    /**
     * Builds one "name=value" line per variable, for example name MODE with value full gives
     * "MODE=full"; a null or empty vector shows one localized placeholder line instead.
     */
    private synchronized void updateVariablesDisplay() {
        if (plugInAction == null) {
            return;
        }

        if (variables != null && variables.size() != 0) {
            String[] entries = new String[variables.size()];
            for (int i = 0; i < variables.size(); i++) {
                PropertyData data = (PropertyData) variables.elementAt(i);
                entries[i] = data.getPropertyName() + "=" + data.getPropertyValue();
            }

            variablesDisplay.setItems(entries);
            repaint();
        } else {
            variablesDisplay.removeAllItems();
            variablesDisplay.addItem(LocalizedStrings.get("Designer.Customizer.AEditMultipleVariables.noVariablesSpecified"));
        }
    }

    /**
     * True only when the action is in none of the project's uninstall, pre-install or post-install
     * action lists; plugInAction must already be set.
     */
    private boolean isUnattached() {
        //check to see if the plugInAction is used by the project's
        //actions
        if (!getProject().getAllUninstallActions().contains(plugInAction)) {
            if (!getProject().getPreInstallActions().contains(plugInAction)) {
                if (!getProject().getPostInstallActions().contains(plugInAction)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Pushes the edited action into every widget; it is also called after each checkbox change and
     * after the variables dialog's OK so that enabled states and views follow the stored values.
     */
    public void refresh() {
        plugInAction = (PlugInActionBase) editedObject;

        if (plugInAction instanceof PlugInPanelAction &&
                !getProject().getAllUninstallActions().contains(plugInAction)) {
            setActive(true);
        } else
            setActive(false);

        setDashboardTitle(plugInAction.getDescriptiveName());

        boolean isCustomAction;

        // The options label and row are visible only for CustomAction; the checkbox and label
        // branch further down runs only for that type as well.
        isCustomAction = plugInAction instanceof CustomAction;
        buttonPanel.setVisible(isCustomAction);
        optionsLabel.setVisible(isCustomAction);

        //Set the comment field

        String comment = plugInAction.getComment();
        // A null or whitespace-only comment is shown as the default comment in the hint colour, so
        // the field can display text the action does not store.
        if (comment != null && !comment.trim().equals("")) {
            commentField.setForeground(DesignerColors.getTextColor());
        } else {
            comment = EditMultipleVariables.defaultComment;
            commentField.setForeground(DesignerColors.getHintColor());
        }

        commentField.setText(comment);

        //set the variables display
        variables = plugInAction.getVariables();
        // The list gets the freshly cached vector here, and the two events fired next make the
        // table re-query its live model for both rows and columns.
        updateVariablesDisplay();

        ((AbstractTableModel) variablesTable.getModel()).fireTableDataChanged();
        ((AbstractTableModel) variablesTable.getModel()).fireTableStructureChanged();

        // The help button is shown only when the action reports that it has help.
        helpButton.setVisible(plugInAction.getHasHelp());

        if (plugInAction instanceof CustomAction) {
            CustomAction customAction = (CustomAction) plugInAction;
            // Unattached actions count as showing the please-wait panel whatever the stored flag
            // says; for example an unattached action whose flag is false still gets the
            // indeterminate checkbox enabled.
            boolean showPleaseWait = isUnattached() || customAction.getShowPleaseWaitPanel();

            //hide the please-wait option for unattached actions
            if (!isUnattached()) {
                showPleaseWaitCheckBox.setVisible(true);
                showPleaseWaitCheckBox.setSelected(showPleaseWait);
            } else {
                showPleaseWaitCheckBox.setVisible(false);
            }

            // The indeterminate box is selected, and the label field enabled, only when both the
            // please-wait state and the stored indeterminate flag are true.
            showIndeterminateCheckBox.setSelected(showPleaseWait && customAction.getShowIndeterminateDialog());
            showIndeterminateCheckBox.setEnabled(showPleaseWait);
            dialogLabelField.setEnabled(showPleaseWait && customAction.getShowIndeterminateDialog());

            String dialogLabel = customAction.getDialogLabel();
            // A null or blank dialog label is shown as a localized hint in the hint colour rather
            // than left empty.
            if (dialogLabel == null || dialogLabel.trim().equals("")) {
                dialogLabelField.setText(LocalizedStrings.get("Designer.Customizer.ACustomActionBase.noDialogMessageText"));
                dialogLabelField.setForeground(DesignerColors.getHintColor());
            } else {
                dialogLabelField.setText(dialogLabel);
                dialogLabelField.setForeground(DesignerColors.getTextColor());
            }
        }
    }

    /**
     * Writes a finished text edit back to the action, as the comment or dialogLabel property
     * depending on which field fired.
     */
    public void handleFieldChange(FieldChangeEvent event) {
        Component source = (Component) event.getSource();

        if (plugInAction == null) {
            plugInAction = (PlugInActionBase) editedObject;
        }

        // The comment is written to editedObject, which is the object refresh stored in
        // plugInAction; commentChanged runs after the property is set.
        if (source == commentField) {
            //ok, we have to change the comment
            setProperty((PlugInActionBase) editedObject,
                    "comment",
                    null,
                    commentField.getText());

            // Once the user has edited the field, it switches from hint colour to normal text
            // colour.
            commentField.setForeground(DesignerColors.getTextColor());
            commentChanged();
        } else if (source == dialogLabelField) {
            setProperty(plugInAction,
                    "dialogLabel",
                    null,
                    dialogLabelField.getText());

            dialogLabelField.setForeground(DesignerColors.getTextColor());
        }
    }

    /**
     * Routes button and checkbox events: the edit button opens the variables editor, the help
     * button opens the help dialog, and each checkbox stores its flag then refreshes.
     */
    public void actionPerformed(ActionEvent event) {
        Component source = (Component) event.getSource();
        if (plugInAction == null) {
            plugInAction = (PlugInActionBase) editedObject;
        }

        if (source == editVariablesButton) {
            showVariablesEditor();
            getDisplayPanel().repaint();
        } else if (source == helpButton) {
            createComponents();
        } else if (source == showPleaseWaitCheckBox) {
            // The cast to CustomAction holds in practice because these checkboxes are only shown
            // when the action is a CustomAction.
            setProperty((CustomAction) plugInAction,
                    "showPleaseWaitPanel",
                    null,
                    new Boolean(showPleaseWaitCheckBox.isSelected()));

            // Refreshing after the change re-derives the indeterminate box's state and the label
            // field's enabled state from the newly stored flag.
            refresh();
        } else if (source == showIndeterminateCheckBox) {
            setProperty((CustomAction) plugInAction,
                    "showIndeterminateDialog",
                    null,
                    new Boolean(showIndeterminateCheckBox.isSelected()));

            refresh();
        }
    }

    /**
     * Opens a dialog to edit the action's variables; OK stores the result as the variables
     * property and refreshes the tab, Cancel only hides the dialog.
     */
    private void showVariablesEditor() {
        // The property-data class is resolved by name once and cached; classForName turns a
        // missing class into NoClassDefFoundError.
        variablesEditor = new PropertyListEditor(
                (APlugInAction.variablePropertyDataClass == null ?
                        APlugInAction.variablePropertyDataClass = classForName("com.zerog.ia.installer.util.VariablePropertyData") :
                        APlugInAction.variablePropertyDataClass));

        // The editor starts from the action's current variables vector.
        variablesEditor.setProperties(plugInAction.getVariables());

        ActionListener okListener = new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                APlugInAction.this.editDialog.setVisible(false);
                Vector newVariables = APlugInAction.this.variablesEditor.getProperties();
                // A null result from the editor is stored as an empty vector, so this dialog never
                // sets the variables property to null.
                if (newVariables == null) {
                    APlugInAction.this.setProperty(APlugInAction.getPlugInAction(APlugInAction.this),
                            "variables",
                            null,
                            new Vector());
                } else {
                    APlugInAction.this.setProperty(APlugInAction.getPlugInAction(APlugInAction.this),
                            "variables",
                            null,
                            newVariables);
                }

                // The refresh updates both the cached list and the live table to show the stored
                // variables.
                APlugInAction.this.refresh();
            }
        };

        ActionListener cancelListener = new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                APlugInAction.this.editDialog.setVisible(false);
            }
        };

        editDialog =
                PropertyListEditor.createDialog(this,
                        LocalizedStrings.get("Designer.Customizer.AEditMultipleVariables.editMultipleVariables"),
                        variablesEditor,
                        okListener,
                        cancelListener);

        editDialog.setVisible(true);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.removePropertyChangeListener(listener);
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
    }

    /**
     * Opens a help dialog owned by a new JFrame that only supplies the icon, titled with the
     * localized heading plus the action's descriptive name; closing it disposes the dialog and
     * clears the field.
     */
    public void createComponents() {

        Frame frame = new JFrame();
        frame.setIconImage(ImageLoader.load("com/zerog/ia/installer/images/help16x16.png", frame));
        helpDialog = new HelpDialog(frame, true, getProject().getHtmlHelp());
        helpDialog.setHeading(LocalizedStrings.get("Designer.Action.PlugIn.helpWithPlugin") +
                ": " +
                plugInAction.getDescriptiveName());
        helpDialog.setHelpText(readHelpFromJar());
        helpDialog.getCloseButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                helpDialog.dispose();
                helpDialog = null;

            }
        });
        helpDialog.setVisible(true);
    }

    /**
     * Looks in the plug-in's source jar for help.htm, help.html, HELP.HTM and HELP.HTML in that
     * order, the first match winning. readLine strips line ends, so lines are joined with no
     * separator, for example "<p>a" and "b</p>" become "<p>ab</p>". On an IOException the text
     * read so far, possibly "", is returned.
     */
    private String readHelpFromJar() {

        ZipFile zipFile = null;
        BufferedReader br = null;
        String input = "";
        try {
            zipFile =
                    new ZipFile(plugInAction.getSourceJarPath());
            ZipEntry helpEntry = zipFile.getEntry("help.htm");

            if (helpEntry == null) {
                helpEntry = zipFile.getEntry("help.html");
            }
            if (helpEntry == null) {
                helpEntry = zipFile.getEntry("HELP.HTM");
            }
            if (helpEntry == null) {
                helpEntry = zipFile.getEntry("HELP.HTML");
            }

            System.err.println("after reading the help entry, it's name was" + helpEntry.getName());

            br = new BufferedReader(new InputStreamReader(zipFile.getInputStream(helpEntry)));
            String intermediate = br.readLine();
            while (intermediate != null) {
                input = input + intermediate;
                intermediate = br.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed before the zip file that supplies its stream.
            try {
                if (br != null) br.close();
                if (zipFile != null) zipFile.close();
            } catch (IOException e) {
                DebugLog.logError("error closing jar and stream" + e);
            }
            // returning here also swallows any other failure while reading
            return input;
        }
    }

    /**
     * Static accessors let the anonymous listeners and table model reach this instance's private
     * state.
     */
    public static String getClickToEditToolTip() {
        return clickToEditToolTip;
    }

    public static PlugInActionBase getPlugInAction(APlugInAction action) {
        return action.plugInAction;
    }

    public static void openVariablesEditor(APlugInAction action) {
        action.showVariablesEditor();
    }

    /**
     * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError carrying
     * the same message.
     */
    public static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public static HelpDialog getHelpDialog(APlugInAction action) {
        return action.helpDialog;
    }

    /**
     * Stores the dialog on the given instance and returns the same dialog, so the call can be used
     * as an expression.
     */
    public static HelpDialog setHelpDialog(APlugInAction action, HelpDialog dialog) {
        action.helpDialog = dialog;
        return dialog;
    }
}
