/*
 * Builds the designer's editing panel for an install summary console action. The panel has a title
 * field, a prompt field, seven check boxes that choose which install details the summary shows,
 * and a two-column table of custom fields. The constructor creates the widgets, lays them out in
 * mainPanel and then attaches listeners, in that order, because each step uses fields the step
 * before has set. refresh copies the action's values into the widgets and must run before any
 * edit, since it is what sets summaryAction. Text edits, check box clicks and the custom field
 * dialog all write back through changeProperty, each with a property name and the new value.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.InstallSummaryConsole;
import com.zerog.ia.installer.util.PropertyData;
import com.zerog.ia.installer.util.VariablePropertyData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;

import unnamed.DesignerSettings;
import unnamed.GridPanel;
import unnamed.ActionButton;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.LayoutHelper;
import unnamed.EditorDialog;
import unnamed.DesignerTextField;
import unnamed.TextChangeListener;
import unnamed.DesignerCheckBox;
import unnamed.TextChangeEvent;
import unnamed.ObjectListEditor;
import unnamed.LocalizedStrings;

/**
 * Implements both listener interfaces itself, so a single actionPerformed and a single
 * onTextChanged tell the widgets apart by comparing the event source.
 */
public class AInstallSummaryConsole extends ActionDashboard implements ActionListener, TextChangeListener {

    private DesignerLabel titleLabel;
    private DesignerLabel promptLabel;
    private DesignerLabel includeInfoLabel;
    private DesignerTextField titleField;
    private DesignerTextField stepPromptField;
    private DesignerCheckBox productNameCheckBox;
    private DesignerCheckBox installFolderCheckBox;
    private DesignerCheckBox linkFolderCheckBox;
    private DesignerCheckBox installSetsCheckBox;
    private DesignerCheckBox productFeaturesCheckBox;
    private DesignerCheckBox jreFolderCheckBox;
    private DesignerCheckBox diskSpaceCheckBox;
    private DesignerLabel customFieldsLabel;
    private ActionButton editCustomFieldsButton;
    private JScrollPane scrollPane;  // contains the table with custom fields

    /**
     * Both are rebuilt on every call to editCustomFields. They keep the latest dialog and list
     * editor so the OK callback and the static getters can reach them.
     */
    private EditorDialog fieldEditorDialog;
    private ObjectListEditor fieldListEditor;

    /**
     * Read once when the class loads. The table, the scroll pane and the viewport all share it, so
     * each shows the same hint.
     */
    private static final String clickEditTooltip = LocalizedStrings.get("Designer.Customizer.AInstallSummary.clickEditCustomFields");

    private JTable fieldTable;  

    /**
     * Cached Class object for VariablePropertyData, filled lazily through class$ the first time
     * editCustomFields finds it null.
     */
    public static Class variablePropertyDataClass;

    private PropertyChangeSupport changeSupport = null;

    /**
     * Set only by refresh, from the inherited action. It is null before that; the table model
     * checks for null, but the listeners do not.
     */
    private InstallSummaryConsole summaryAction;

    /**
     * Uses the action type's own visualName as the panel name.
     */
    public AInstallSummaryConsole() {
        this(InstallSummaryConsole.visualName);
    }

    public AInstallSummaryConsole(String visualName) {
        super(visualName);
        setFont(DesignerFonts.standard);
        createComponents();
        layoutComponents();
        addListeners();
        // Runs only after every component has been added to mainPanel.
        LayoutHelper.finish(this.mainPanel);
    }

    private void createComponents() {
        titleLabel = new DesignerLabel (LocalizedStrings.get("Designer.Customizer.title"));
        promptLabel = new DesignerLabel (LocalizedStrings.get("Designer.Customizer.prompt"));
        includeInfoLabel = new DesignerLabel (LocalizedStrings.get("Designer.Customizer.AInstallSummary.infcludeFollowingInfo"));
        titleField = new DesignerTextField(35);
        stepPromptField = new DesignerTextField(35);
        productNameCheckBox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.AInstallSummary.productName"));
        installFolderCheckBox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.AInstallSummary.installFolder"));
        linkFolderCheckBox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.AInstallSummaryConsole.linkFolder"));
        installSetsCheckBox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.AInstallSummary.selectedInstallSets"));
        productFeaturesCheckBox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.AInstallSummary.selectedProductFeatures"));
        jreFolderCheckBox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.AInstallSummary.vmInstallFolder"));
        diskSpaceCheckBox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.AInstallSummary.diskSpaceInfo"));
        editCustomFieldsButton = new ActionButton(LocalizedStrings.get("Designer.Customizer.AInstallSummary.editCustomFieldsForButton"));
        customFieldsLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.AInstallSummary.customFields"));

        // Create JTable to show the custom fields list.  The table is
        // placed in a JScrollPane, so its border is set up here, too.
        fieldTable = new JTable() {
                // Swing calls this when the table is placed in a scroll pane. After the default
                // setup it replaces the scroll pane's border with an etched border, but only when
                // the table is the viewport's main view.
                public void configureEnclosingScrollPane() {
                    super.configureEnclosingScrollPane();
                    Component c = this.getParent();
                    if ( c instanceof JViewport ){
                        Container scrollPane = c.getParent();
                        if ( scrollPane instanceof JScrollPane ) {
                            JScrollPane sp = (JScrollPane)scrollPane;
                            JViewport viewport = sp.getViewport();
                            // Make certain we are the viewPorts view
                            // and not, for example, the rowHeaderView
                            // of the scrollPane - an implementor can
                            // create a scrollpane and modify its
                            // column or row headers.
                            if ( viewport == null || viewport.getView() != this) {
                                return;
                            }
                            sp.setBorder(new EtchedBorder());
                        }
                    }
                } 

                // Returns the same hint for every mouse position, so any cell shows the same
                // tooltip as the scroll pane around it.
                public String getToolTipText(MouseEvent e) {
                    return clickEditTooltip;
                }
            };

        AbstractTableModel fieldTableModel = new AbstractTableModel() {
                // Column 0 holds the field's property name and column 1 holds its value.
                public int getColumnCount() { 
                    return 2; 
                }

                public int getRowCount() {
                    // A missing action or a missing field list shows as an empty table, so the
                    // table never asks getValueAt for rows that do not exist.
                    if (summaryAction == null || summaryAction.getFieldList() == null) {
                        return 0;
                    } else {
                        return summaryAction.getFieldList().size();
                    }
                }

                public Object getValueAt(int row, int col) {
                    if (summaryAction == null) {
                        return "";
                    }
                    // Rows map one to one onto the field list, in list order. Each element must be
                    // a VariablePropertyData, or this cast throws ClassCastException.
                    PropertyData vpd = (VariablePropertyData) summaryAction.getFieldList().elementAt(row);
                    if (col == 0) {
                        return vpd.getPropertyName();
                    } else if (col == 1) {
                        return vpd.propertyValue;
                    } else {
                        return "";
                    }
                }

                // Every column other than 0 gets the value heading; only columns 0 and 1 exist.
                public String getColumnName(int col) {
                    if (col == 0) {
                        return LocalizedStrings.get("Designer.Customizer.AInstallSummary.fieldHeading");
                    } else {
                        return LocalizedStrings.get("Designer.Customizer.AInstallSummary.fieldValue");
                    }
                }
            };

        // Finish JTable setup
        fieldTable.setModel(fieldTableModel);
        // Row selection on, column selection off and single selection mode together make a click
        // highlight exactly one whole row.
        fieldTable.setColumnSelectionAllowed(false);
        fieldTable.setRowSelectionAllowed(true);
        fieldTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        fieldTable.getColumnModel().getSelectionModel().setSelectionMode
            (ListSelectionModel.SINGLE_SELECTION);

        // Font/text size changes
        Font f1= fieldTable.getFont();
        // Shrinks the table and header font by two points; for example, a 12-point font becomes
        // 10-point.
        Font newFont = new Font(f1.getName(), f1.getStyle(), f1.getSize() - 2);
        fieldTable.setFont(newFont);
        fieldTable.getTableHeader().setFont(newFont);

        // Let's get this stuff in a scroll pane...
        scrollPane = new JScrollPane(fieldTable);
        // The white viewport background fills the empty area below the last row. The vertical
        // scroll bar is shown even when every row fits.
        scrollPane.getViewport().setBackground(Color.white);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    }

    private void layoutComponents() {

        // First up, the top panel:
        //
        // Title:     [              ]
        // Prompt:    [              ]
        GridPanel topPanelConstraints = new GridPanel();
        // In each label and field pair, the second call uses row++, so the label and its field
        // share a row and the next pair starts on the following row.
        int row = 0;
        topPanelConstraints.addComponent(titleLabel, 0, row, 1, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        topPanelConstraints.addComponent(titleField, 1, row++, 0, 1, 2, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        topPanelConstraints.addComponent(promptLabel, 0, row, 1, 1, 0, new Insets(3, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        topPanelConstraints.addComponent(stepPromptField, 1, row++, 0, 1, 2, new Insets(3, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);

        // Now for the middle panel:
        //
        // Include the following information:
        //    product name            install folder           link folder
        //    selected install sets   selected prod features   vm install folder
        //    disk space info
        //    Custom Fields:  [Edit Fields For Button]
        //    [ field heading | field value ]   (table in a scroll pane)
        GridPanel customFieldConstraints = new GridPanel();
        // The label and the button share row 0 of this sub-panel, which is later added to
        // mainPanel as a single component.
        int fRow = 0;
        customFieldConstraints.addComponent(customFieldsLabel, 0, fRow, 1, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        customFieldConstraints.addComponent(editCustomFieldsButton, 1, fRow, 0, 1, 0, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        
        // Top inset of the lower checkbox rows
        int indentInt = DesignerSettings.wideSpacing ? -1 : -3;
        
        // mRow counts mainPanel rows. Each group of components is added on the current row, and
        // then mRow moves on by one.
        int mRow = 0;
        this.mainPanel.addComponent(topPanelConstraints, 0, mRow, 0, 1, 2, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        mRow++;

        this.mainPanel.addComponent(includeInfoLabel, 0, mRow, 0, 1, 2, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        mRow++;

        // Each check box row places three boxes in columns 0, 1 and 2. The 30-pixel left inset on
        // column 0 indents the boxes under the "include" label.
        this.mainPanel.addComponent(productNameCheckBox, 0, mRow, 1, 1, 0, new Insets(0, 30, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        this.mainPanel.addComponent(installFolderCheckBox, 1, mRow, 1, 1, 0, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        this.mainPanel.addComponent(linkFolderCheckBox, 2, mRow, 0, 1, 2, new Insets(0, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        mRow++;

        // indentInt is a negative top inset that pulls this row and the disk space row up toward
        // the row above: by 1 pixel when wideSpacing is set, by 3 otherwise.
        this.mainPanel.addComponent(installSetsCheckBox, 0, mRow, 1, 1, 0, new Insets(indentInt, 30, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        this.mainPanel.addComponent(productFeaturesCheckBox, 1, mRow, 1, 1, 0, new Insets(indentInt, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        this.mainPanel.addComponent(jreFolderCheckBox, 2, mRow, 0, 1, 2, new Insets(indentInt, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        mRow++;

        this.mainPanel.addComponent(diskSpaceCheckBox, 0, mRow, 0, 1, 2, new Insets(indentInt, 30, 0,10), GridBagConstraints.WEST, 1.0, 0.0);
        mRow++;

        this.mainPanel.addComponent(customFieldConstraints, 0, mRow, 0, 1, 2, new Insets(3, 30,0,10), GridBagConstraints.WEST, 1.0, 0.0);	
        mRow++;

        // This is the last row and the only one with a vertical weight of 1.0, so the custom field
        // table takes any extra height the panel gets.
        this.mainPanel.addComponent(scrollPane, 0, mRow, 0, 0, 1, new Insets(3, 30, 10, 10), GridBagConstraints.WEST, 1.0, 1.0);
    }

    /**
     * All check boxes and the edit button feed actionPerformed, and the two text fields feed
     * onTextChanged.
     */
    private void addListeners() {
        titleField.addTextChangeListener(this);
        stepPromptField.addTextChangeListener(this);

        productNameCheckBox.addActionListener(this);
        installFolderCheckBox.addActionListener(this);
        linkFolderCheckBox.addActionListener(this);
        installSetsCheckBox.addActionListener(this);
        productFeaturesCheckBox.addActionListener(this);
        jreFolderCheckBox.addActionListener(this);
        diskSpaceCheckBox.addActionListener(this);

        editCustomFieldsButton.addActionListener(this);
        // A click count of 2 or more opens the same editor as the edit button.
        MouseAdapter ma = new MouseAdapter() { 
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() >= 2) {
                        editCustomFields();
                    }
                }
            };

        scrollPane.addMouseListener(ma);
        fieldTable.addMouseListener(ma);
        // Listening on the viewport as well catches clicks in the empty area below the rows, which
        // the table itself does not cover.
        scrollPane.getViewport().addMouseListener(ma);
        scrollPane.setToolTipText(clickEditTooltip);
        scrollPane.getViewport().setToolTipText(clickEditTooltip);
    }

    /**
     * Reloads every widget from the action. A null, empty or whitespace-only title is replaced by
     * InstallPanelAction.defaultTitle in the placeholder color instead of the text color. It ends
     * by firing a data change and then a structure change, so the table re-reads its rows and
     * rebuilds its columns and headings.
     */
    public void refresh() {
        // this.action must be an InstallSummaryConsole, or this cast throws ClassCastException.
        summaryAction = (InstallSummaryConsole) this.action;
        String title = summaryAction.getTitle();
        if (title == null || title.trim().equals("")) {
            titleField.setText(InstallPanelAction.defaultTitle);
            titleField.setForeground(DesignerColors.placeholderColor());
        } else {
            titleField.setText(title);
            titleField.setForeground(DesignerColors.textColor());
        }
        stepPromptField.setText(summaryAction.getStepPrompt());
        productNameCheckBox.setSelected(summaryAction.getShowProductName());
        installFolderCheckBox.setSelected(summaryAction.getShowInstallDir());
        linkFolderCheckBox.setSelected(summaryAction.getShowShortcutDir());
        installSetsCheckBox.setSelected(summaryAction.getShowInstallSets());
        productFeaturesCheckBox.setSelected(summaryAction.getShowInstallBundles());
        jreFolderCheckBox.setSelected(summaryAction.getShowJREDir());
        diskSpaceCheckBox.setSelected(summaryAction.getShowDiskSpace());
        ((AbstractTableModel)fieldTable.getModel()).fireTableDataChanged();
        ((AbstractTableModel)fieldTable.getModel()).fireTableStructureChanged();
    }

    /**
     * Writes the edited text to the action under its property name, passing null as the old value.
     * A title edit also switches the field to the normal text color, replacing the placeholder
     * look that refresh may have set.
     */
    public void onTextChanged(TextChangeEvent e) {
        Component source = (Component) e.getSource();
        if (source == titleField) {
            changeProperty(summaryAction, "Title", null, titleField.getText());
            titleField.setForeground(DesignerColors.textColor());
            titleChanged();
        } else if (source == stepPromptField) {
            changeProperty(summaryAction, "stepPrompt", null, stepPromptField.getText());
        }
    }

    /**
     * Each check box writes its selected state as a Boolean to the matching action property. The
     * property names differ from the labels: the link folder box sets showShortcutDir, the product
     * features box sets showInstallBundles and the VM folder box sets showJREDir.
     */
    public void actionPerformed(ActionEvent e) {
        Component source = (Component) e.getSource();
        if ( source == productNameCheckBox ) {
            changeProperty(summaryAction, "showProductName", null, new Boolean( productNameCheckBox.isSelected() ) );
        } else if ( source == installFolderCheckBox ) {
            changeProperty(summaryAction, "showInstallDir", null, new Boolean( installFolderCheckBox.isSelected() ) );
        } else if ( source == linkFolderCheckBox ) {
            changeProperty(summaryAction, "showShortcutDir", null, new Boolean( linkFolderCheckBox.isSelected() ) );
        } else if ( source == installSetsCheckBox ) {
            changeProperty(summaryAction, "showInstallSets", null, new Boolean( installSetsCheckBox.isSelected() ) );
        } else if ( source == productFeaturesCheckBox ) {
            changeProperty(summaryAction, "showInstallBundles", null, new Boolean( productFeaturesCheckBox.isSelected() ) );
        } else if ( source == jreFolderCheckBox ) {
            changeProperty(summaryAction, "showJREDir", null, new Boolean( jreFolderCheckBox.isSelected() ) );
        } else if ( source == diskSpaceCheckBox ) {
            changeProperty(summaryAction, "showDiskSpace", null, new Boolean( diskSpaceCheckBox.isSelected() ) );
        } else if ( source == editCustomFieldsButton ) {
            editCustomFields();
        }
    }

    /**
     * Opens a new list editor dialog loaded with the action's current field list; it relies on
     * refresh having set summaryAction.
     */
    private void editCustomFields() {
        // Make our field List, first
        fieldListEditor = new ObjectListEditor(variablePropertyDataClass == null ? (variablePropertyDataClass = class$("com.zerog.ia.installer.util.VariablePropertyData")) : variablePropertyDataClass);
        fieldListEditor.setList(summaryAction.getFieldList());
        
        // Callback for OK Button
        ActionListener okAL = new ActionListener() { 
                // OK hides the dialog and stores the edited list as fieldList, using an empty
                // Vector when the editor returns null. It then calls refresh so the table shows
                // the new rows.
                public void actionPerformed(ActionEvent e) {
                    fieldEditorDialog.setVisible(false);
                    Vector modVector = fieldListEditor.getList();
                    if (modVector == null) {
                        changeProperty(summaryAction, "fieldList", null, new Vector());
                    } else {
                        changeProperty(summaryAction, "fieldList", null, modVector);
                    }
                    refresh();
                }
            };

        // Callback for Cancel button
        ActionListener caAL = new ActionListener() {
                // Cancel only hides the dialog and makes no property change.
                public void actionPerformed(ActionEvent e) {
                    fieldEditorDialog.setVisible(false);
                }
            };
        
        // Create the editor dialog
        fieldEditorDialog = ObjectListEditor.createDialog(this, LocalizedStrings.get("Designer.Customizer.AInstallSummary.editCustomFields"), fieldListEditor, okAL, caAL);

        // Don't forget to show it!
        fieldEditorDialog.setVisible(true);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (changeSupport != null) {
            changeSupport.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (changeSupport != null) {
            changeSupport.removePropertyChangeListener(listener);
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
    }
    /**
     * These static accessors expose the private tooltip, action, dialog and list editor, and let
     * other code open the editor for a given panel.
     */
    public static String getClickEditTooltip() {
        return clickEditTooltip;
    }
    /**
     * Returns null until refresh has run on that panel.
     */
    public static InstallSummaryConsole getSummaryAction(AInstallSummaryConsole console) {
        return console.summaryAction;
    }
    public static void editCustomFieldsOf(AInstallSummaryConsole console) {
        console.editCustomFields();
    }
    /**
     * Loads a class by name and turns the checked ClassNotFoundException into the unchecked
     * NoClassDefFoundError, so callers need no try block.
     */
    public static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    /**
     * This getter and the next return null before the first editCustomFields call, and after that
     * the objects created by the latest call.
     */
    public static EditorDialog getFieldEditorDialog(AInstallSummaryConsole console) {
        return console.fieldEditorDialog;
    }
    public static ObjectListEditor getFieldListEditor(AInstallSummaryConsole console) {
        return console.fieldListEditor;
    }
}
