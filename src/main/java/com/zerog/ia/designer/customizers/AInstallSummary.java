/*
 * Builds the designer panel for editing an install summary step: a title field, a prompt field,
 * seven checkboxes that choose which items the summary shows, and a table of custom fields that
 * are edited in a separate dialog. The constructor creates the widgets, places them on the
 * inherited content panel and attaches listeners. The summary field stays null until refresh
 * copies the edited object into it and loads every widget. Text edits and checkbox clicks each
 * write one named property back through the inherited setProperty. The table reads the summary's
 * field list live through its model, and static accessors let the anonymous listeners and models
 * reach the enclosing instance's private state.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.InstallSummary;
import com.zerog.ia.installer.util.PropertyData;
import com.zerog.ia.installer.util.VariablePropertyData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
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
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;

import unnamed.SystemInfo;
import unnamed.GridBagPanel;
import unnamed.ActionButton;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.PanelStyler;
import unnamed.EditorDialog;
import unnamed.DesignerTextField;
import unnamed.TextEditListener;
import unnamed.DesignerCheckBox;
import unnamed.TextEditEvent;
import unnamed.PlatformCheck;
import unnamed.PropertyListEditor;
import unnamed.Localizer;

/**
 * Serves as its own TextEditListener for the two text fields and its own ActionListener for the
 * checkboxes and the edit button, choosing the action by comparing the event source against each
 * widget.
 */
public class AInstallSummary extends InstallPanelActionDashboard implements TextEditListener, ActionListener {
    private DesignerLabel informationLabel;
    private DesignerLabel titleLabel;
    private DesignerLabel promptLabel;
    private DesignerTextField titleField;
    private DesignerTextField promptField;
    private DesignerCheckBox productNameCheckBox;
    private DesignerCheckBox installFolderCheckBox;
    private DesignerCheckBox aliasFolderCheckBox;
    private DesignerCheckBox installSetsCheckBox;
    private DesignerCheckBox productFeaturesCheckBox;
    private DesignerCheckBox jreFolderCheckBox;
    private DesignerCheckBox diskSpaceCheckBox;
    private DesignerLabel customFieldsLabel;
    private ActionButton editCustomFieldsButton;
    private JScrollPane scrollPane;
    private JTable fieldTable;
    /**
     * Loaded once when the class initialises and shared by the table, its scroll pane and the
     * viewport, so the same hint appears anywhere over the custom-field area.
     */
    private static final String toolTipText = Localizer.getString("Designer.Customizer.AInstallSummary.clickEditCustomFields");
    private PropertyChangeSupport changeSupport = null;
    private InstallSummary summary;
    private EditorDialog editorDialog;
    private PropertyListEditor fieldListEditor;
    /**
     * Filled on the first editCustomFields call through class$ and reused by every later editor.
     */
    public static Class variablePropertyDataClass;

    /**
     * Order matters: createComponents must build every widget before layoutTabs places them and
     * updateTabStates attaches listeners, and styling runs only after all components are on
     * contentPanel.
     */
    public AInstallSummary() {
        super(InstallSummary.ACTION_NAME);
        setFont(DesignerFonts.defaultFont);
        this.createComponents();
        this.layoutTabs();
        this.updateTabStates();
        PanelStyler.applyStyle(this.contentPanel);
    }

    private void createComponents() {
        this.titleLabel = new DesignerLabel(Localizer.getString("Designer.Customizer.title"));
        this.promptLabel = new DesignerLabel(Localizer.getString("Designer.Customizer.prompt"));
        this.informationLabel = new DesignerLabel(Localizer.getString("Designer.Customizer.AInstallSummary.infcludeFollowingInfo"));
        this.titleField = new DesignerTextField(35);
        this.promptField = new DesignerTextField(35);
        this.productNameCheckBox = new DesignerCheckBox(Localizer.getString("Designer.Customizer.AInstallSummary.productName"));
        this.installFolderCheckBox = new DesignerCheckBox(Localizer.getString("Designer.Customizer.AInstallSummary.installFolder"));
        // The alias checkbox label depends on this platform check; the same check in layoutTabs
        // decides whether the JRE checkbox is placed at all.
        if (PlatformCheck.isPlatform(17)) {
            this.aliasFolderCheckBox = new DesignerCheckBox(Localizer.getString("Designer.Customizer.AInstallSummary.aliasFolder"));
        } else {
            this.aliasFolderCheckBox = new DesignerCheckBox(Localizer.getString("Designer.Customizer.AInstallSummary.aliasLinkShortcutFolder"));
        }
        this.installSetsCheckBox = new DesignerCheckBox(Localizer.getString("Designer.Customizer.AInstallSummary.selectedInstallSets"));
        this.productFeaturesCheckBox = new DesignerCheckBox(Localizer.getString("Designer.Customizer.AInstallSummary.selectedProductFeatures"));
        this.jreFolderCheckBox = new DesignerCheckBox(Localizer.getString("Designer.Customizer.AInstallSummary.vmInstallFolder"));
        this.diskSpaceCheckBox = new DesignerCheckBox(Localizer.getString("Designer.Customizer.AInstallSummary.diskSpaceInfo"));
        this.editCustomFieldsButton = new ActionButton(Localizer.getString("Designer.Customizer.AInstallSummary.editCustomFieldsForButton"));
        this.customFieldsLabel = new DesignerLabel(Localizer.getString("Designer.Customizer.AInstallSummary.customFields"));
        // Anonymous JTable subclass that changes only the border of its enclosing scroll pane and
        // the tooltip it reports.
        this.fieldTable = new JTable() {
            private final AInstallSummary outer;
            {
                this.outer = AInstallSummary.this;
            }
            // Runs when the table is put in a scroll pane; after Swing's default setup, and only
            // when this table is the viewport's view, the pane's border is replaced with an etched
            // one.
            public void configureEnclosingScrollPane() {
                super.configureEnclosingScrollPane();
                Component parent = this.getParent();
                if (parent instanceof JViewport) {
                    Container grandParent = parent.getParent();
                    if (grandParent instanceof JScrollPane) {
                        JScrollPane pane = (JScrollPane)grandParent;
                        JViewport viewport = pane.getViewport();
                        if (viewport != null && viewport.getView() == this) {
                            pane.setBorder(new EtchedBorder());
                        }
                    }
                }
            }
            // Returns the one static hint for every cell, ignoring the mouse position carried by
            // the event.
            public String getToolTipText(MouseEvent event) {
                return AInstallSummary.getToolTip();
            }
        };
        // Read-only two-column view over the summary's field list, with names in column 0 and
        // values in column 1; it keeps no rows of its own, so refresh has to fire change events
        // after the list is replaced.
        AbstractTableModel tableModel = new AbstractTableModel() {
            private final AInstallSummary outer;
            {
                this.outer = AInstallSummary.this;
            }
            public int getColumnCount() {
                return 2;
            }
            public int getRowCount() {
                // Checks each link of the chain, so when summary has not been set by refresh or
                // the field list is null, the table reports 0 rows and asks for no cells.
                return this.outer != null && AInstallSummary.getSummary(this.outer) != null && AInstallSummary.getSummary(this.outer).getFieldList() != null ? AInstallSummary.getSummary(this.outer).getFieldList().size() : 0;
            }
            public Object getValueAt(int row, int column) {
                if (AInstallSummary.getSummary(this.outer) == null) {
                    return "";
                }
                // Each element is cast to VariablePropertyData, so a list holding any other type
                // throws ClassCastException here while the table paints.
                PropertyData data = (VariablePropertyData)AInstallSummary.getSummary(this.outer).getFieldList().elementAt(row);
                if (column == 0) {
                    return data.getPropertyName();
                }
                if (column == 1) {
                    return data.propertyValue;
                }
                return "";
            }
            // Any column other than 0 gets the value heading; JTable reads these strings again
            // when refresh fires a structure change.
            public String getColumnName(int column) {
                if (column == 0) {
                    return Localizer.getString("Designer.Customizer.AInstallSummary.fieldHeading");
                }
                return Localizer.getString("Designer.Customizer.AInstallSummary.fieldValue");
            }
        };
        this.fieldTable.setModel(tableModel);
        this.fieldTable.setColumnSelectionAllowed(false);
        this.fieldTable.setRowSelectionAllowed(true);
        // 0 is Swing's single-selection mode, set on both the row and the column selection models
        // so at most one cell row is highlighted.
        this.fieldTable.setSelectionMode(0);
        this.fieldTable.getColumnModel().getSelectionModel().setSelectionMode(0);
        Font baseFont = this.fieldTable.getFont();
        // Keeps the default font's name and style but shrinks it by two points, e.g. a 12-point
        // font becomes 10-point, for both the cells and the header.
        Font smallFont = new Font(baseFont.getName(), baseFont.getStyle(), baseFont.getSize() - 2);
        this.fieldTable.setFont(smallFont);
        this.fieldTable.getTableHeader().setFont(smallFont);
        this.scrollPane = new JScrollPane(this.fieldTable);
        this.scrollPane.getViewport().setBackground(Color.white);
        // 22 is Swing's constant for a vertical scrollbar that is always shown, even when every
        // row fits.
        this.scrollPane.setVerticalScrollBarPolicy(22);
    }

    /**
     * Stacks rows on contentPanel using a running row counter, with each sub-panel taking one row.
     * Off the matching platform the rows run from 0 to 6: the JRE box ends row 3 and disk space
     * sits alone on row 4. On the matching platform disk space takes the JRE box's slot on row 3,
     * so the custom-field row is 4 and the table is 5.
     */
    private void layoutTabs() {
        GridBagPanel headerPanel = new GridBagPanel();
        headerPanel.addComponent(this.titleLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        headerPanel.addComponent(this.titleField, 1, 0, 0, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0, 0.0);
        headerPanel.addComponent(this.promptLabel, 0, 1, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0, 0.0);
        headerPanel.addComponent(this.promptField, 1, 1, 0, 1, 2, new Insets(3, 5, 0, 0), 17, 1.0, 0.0);
        GridBagPanel customFieldsPanel = new GridBagPanel();
        customFieldsPanel.addComponent(this.customFieldsLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        customFieldsPanel.addComponent(this.editCustomFieldsButton, 1, 0, 0, 1, 0, new Insets(0, 5, 0, 0), 17, 1.0, 0.0);
        // top inset for the checkbox rows; pulled up slightly unless the system flag is set
        int checkBoxOffset = SystemInfo.useDefaultInsets ? 0 : -2;
        int row = 0;
        this.contentPanel.addComponent(headerPanel, 0, row, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
        row++;
        this.contentPanel.addComponent(this.informationLabel, 0, row, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
        row++;
        // The checkbox rows start 30 pixels from the left, against 10 for the header and
        // information label, so the options sit indented beneath the label.
        this.contentPanel.addComponent(this.productNameCheckBox, 0, row, 1, 1, 0, new Insets(checkBoxOffset, 30, 0, 0), 17, 0.0, 0.0);
        this.contentPanel.addComponent(this.installFolderCheckBox, 1, row, 1, 1, 0, new Insets(checkBoxOffset, 10, 0, 0), 17, 0.0, 0.0);
        this.contentPanel.addComponent(this.aliasFolderCheckBox, 2, row, 0, 1, 2, new Insets(checkBoxOffset, 10, 0, 10), 17, 1.0, 0.0);
        row++;
        // Checkbox rows after the first use one pixel less than checkBoxOffset, giving a top inset
        // of -1 or -3 depending on the flag.
        this.contentPanel.addComponent(this.installSetsCheckBox, 0, row, 1, 1, 0, new Insets(checkBoxOffset - 1, 30, 0, 0), 17, 0.0, 0.0);
        this.contentPanel.addComponent(this.productFeaturesCheckBox, 1, row, 1, 1, 0, new Insets(checkBoxOffset - 1, 10, 0, 0), 17, 0.0, 0.0);
        // On the matching platform the JRE checkbox is never added to the panel, though it still
        // gets a listener and is set in refresh.
        if (!PlatformCheck.isPlatform(17)) {
            this.contentPanel.addComponent(this.jreFolderCheckBox, 2, row, 0, 1, 2, new Insets(checkBoxOffset - 1, 10, 0, 10), 17, 1.0, 0.0);
            row++;
            this.contentPanel.addComponent(this.diskSpaceCheckBox, 0, row, 0, 1, 2, new Insets(checkBoxOffset - 1, 30, 0, 10), 17, 1.0, 0.0);
        } else {
            this.contentPanel.addComponent(this.diskSpaceCheckBox, 2, row, 0, 1, 2, new Insets(checkBoxOffset - 1, 10, 0, 10), 17, 1.0, 0.0);
        }
        row++;
        this.contentPanel.addComponent(customFieldsPanel, 0, row, 0, 1, 2, new Insets(checkBoxOffset, 30, 0, 10), 17, 1.0, 0.0);
        row++;
        this.contentPanel.addComponent(this.scrollPane, 0, row, 0, 0, 1, new Insets(3, 30, 10, 10), 17, 1.0, 1.0);
    }

    /**
     * Only attaches listeners: the text fields report to handleTextEdit, and the checkboxes and
     * the button report to actionPerformed.
     */
    private void updateTabStates() {
        this.titleField.addTextEditListener(this);
        this.promptField.addTextEditListener(this);
        this.productNameCheckBox.addActionListener(this);
        this.installFolderCheckBox.addActionListener(this);
        this.aliasFolderCheckBox.addActionListener(this);
        this.installSetsCheckBox.addActionListener(this);
        this.productFeaturesCheckBox.addActionListener(this);
        this.jreFolderCheckBox.addActionListener(this);
        this.diskSpaceCheckBox.addActionListener(this);
        this.editCustomFieldsButton.addActionListener(this);
        // Any click count of two or more opens the custom-field dialog, so a triple click acts
        // like a double click.
        MouseAdapter doubleClickListener = new MouseAdapter() {
            private final AInstallSummary outer;
            {
                this.outer = AInstallSummary.this;
            }
            public void mouseClicked(MouseEvent event) {
                if (event.getClickCount() >= 2) {
                    AInstallSummary.openFieldEditor(this.outer);
                }
            }
        };
        // Registered on the scroll pane, the table and the viewport so that a double click opens
        // the editor both on a row and on the empty viewport area below the last row, which the
        // table does not cover.
        this.scrollPane.addMouseListener(doubleClickListener);
        this.fieldTable.addMouseListener(doubleClickListener);
        this.scrollPane.getViewport().addMouseListener(doubleClickListener);
        this.scrollPane.setToolTipText(toolTipText);
        this.scrollPane.getViewport().setToolTipText(toolTipText);
    }

    /**
     * Reloads every widget from editedObject, which must be an InstallSummary or the cast throws.
     * At the end the table model fires a data change and then a structure change, so the rows are
     * read again from the field list, which may have been replaced, and the columns are rebuilt
     * with their localized headings.
     */
    public void refresh() {
        super.refresh();
        this.summary = (InstallSummary)this.editedObject;
        String title = this.summary.getTitle();
        // A null or whitespace-only title shows DEFAULT_TITLE in the placeholder colour instead;
        // for example "  " trims to "" and takes the else branch.
        if (title != null && !title.trim().equals("")) {
            this.titleField.setText(title);
            this.titleField.setForeground(DesignerColors.getTextColor());
        } else {
            this.titleField.setText(InstallPanelAction.DEFAULT_TITLE);
            this.titleField.setForeground(DesignerColors.getPlaceholderColor());
        }
        this.promptField.setText(this.summary.getStepPrompt());
        this.productNameCheckBox.setSelected(this.summary.getShowProductName());
        this.installFolderCheckBox.setSelected(this.summary.getShowInstallDir());
        this.aliasFolderCheckBox.setSelected(this.summary.getShowShortcutDir());
        this.installSetsCheckBox.setSelected(this.summary.getShowInstallSets());
        this.productFeaturesCheckBox.setSelected(this.summary.getShowInstallBundles());
        this.jreFolderCheckBox.setSelected(this.summary.getShowJREDir());
        this.diskSpaceCheckBox.setSelected(this.summary.getShowDiskSpace());
        ((AbstractTableModel)this.fieldTable.getModel()).fireTableDataChanged();
        ((AbstractTableModel)this.fieldTable.getModel()).fireTableStructureChanged();
    }

    /**
     * Stores the field's whole text on every edit. A title edit also turns the text back from the
     * placeholder colour and calls notifyTitleChanged, which the prompt edit does not.
     */
    public void handleTextEdit(TextEditEvent event) {
        Component source = (Component)event.getSource();
        if (source == this.titleField) {
            this.setProperty(this.summary, "Title", null, this.titleField.getText());
            this.titleField.setForeground(DesignerColors.getTextColor());
            this.notifyTitleChanged();
        } else if (source == this.promptField) {
            this.setProperty(this.summary, "stepPrompt", null, this.promptField.getText());
        }
    }

    /**
     * Each checkbox stores its current selected state, boxed as a Boolean, under a property name
     * that matches the getter refresh reads, e.g. the alias box writes showShortcutDir and the
     * features box writes showInstallBundles.
     */
    public void actionPerformed(ActionEvent event) {
        Component source = (Component)event.getSource();
        if (source == this.productNameCheckBox) {
            this.setProperty(this.summary, "showProductName", null, new Boolean(this.productNameCheckBox.isSelected()));
        } else if (source == this.installFolderCheckBox) {
            this.setProperty(this.summary, "showInstallDir", null, new Boolean(this.installFolderCheckBox.isSelected()));
        } else if (source == this.aliasFolderCheckBox) {
            this.setProperty(this.summary, "showShortcutDir", null, new Boolean(this.aliasFolderCheckBox.isSelected()));
        } else if (source == this.installSetsCheckBox) {
            this.setProperty(this.summary, "showInstallSets", null, new Boolean(this.installSetsCheckBox.isSelected()));
        } else if (source == this.productFeaturesCheckBox) {
            this.setProperty(this.summary, "showInstallBundles", null, new Boolean(this.productFeaturesCheckBox.isSelected()));
        } else if (source == this.jreFolderCheckBox) {
            this.setProperty(this.summary, "showJREDir", null, new Boolean(this.jreFolderCheckBox.isSelected()));
        } else if (source == this.diskSpaceCheckBox) {
            this.setProperty(this.summary, "showDiskSpace", null, new Boolean(this.diskSpaceCheckBox.isSelected()));
        } else if (source == this.editCustomFieldsButton) {
            this.editCustomFields();
        }
    }

    /**
     * Builds a new list editor and dialog on every call, seeded with the summary's current field
     * list, and keeps both in fields so the OK and Cancel listeners can reach them through the
     * static accessors.
     */
    private void editCustomFields() {
        // The element class for the editor is resolved by name on the first call and then read
        // from variablePropertyDataClass.
        this.fieldListEditor = new PropertyListEditor(variablePropertyDataClass == null ? (variablePropertyDataClass = class$("com.zerog.ia.installer.util.VariablePropertyData")) : variablePropertyDataClass);
        this.fieldListEditor.setList(this.summary.getFieldList());
        // OK hides the dialog, stores the editor's list as the fieldList property, and then
        // refreshes so the table shows the new rows.
        ActionListener okListener = new ActionListener() {
            private final AInstallSummary outer;
            {
                this.outer = AInstallSummary.this;
            }
            public void actionPerformed(ActionEvent event) {
                AInstallSummary.getEditorDialog(this.outer).setVisible(false);
                Vector fields = AInstallSummary.getFieldListEditor(this.outer).getList();
                // an empty list is stored instead of null
                if (fields == null) {
                    this.outer.setProperty(AInstallSummary.getSummary(this.outer), "fieldList", null, new Vector());
                } else {
                    this.outer.setProperty(AInstallSummary.getSummary(this.outer), "fieldList", null, fields);
                }
                this.outer.refresh();
            }
        };
        // Cancel only hides the dialog; unlike OK it stores nothing through setProperty and does
        // not refresh.
        ActionListener cancelListener = new ActionListener() {
            private final AInstallSummary outer;
            {
                this.outer = AInstallSummary.this;
            }
            public void actionPerformed(ActionEvent event) {
                AInstallSummary.getEditorDialog(this.outer).setVisible(false);
            }
        };
        // The dialog is built around this call's editor with both listeners attached, then shown.
        this.editorDialog = PropertyListEditor.createDialog(this, Localizer.getString("Designer.Customizer.AInstallSummary.editCustomFields"), this.fieldListEditor, okListener, cancelListener);
        this.editorDialog.setVisible(true);
    }

    /**
     * The listener is forwarded only when changeSupport is non-null; otherwise the call has no
     * effect.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (this.changeSupport != null) {
            this.changeSupport.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (this.changeSupport != null) {
            this.changeSupport.removePropertyChangeListener(listener);
        }
    }

    /**
     * Accepts property change events and does nothing with them.
     */
    public void propertyChange(PropertyChangeEvent event) {
    }

    public static String getToolTip() {
        return toolTipText;
    }

    /**
     * These static accessors hand the anonymous classes the current field value, which is null
     * before refresh for summary and before the first editCustomFields call for the dialog and
     * editor.
     */
    public static InstallSummary getSummary(AInstallSummary customizer) {
        return customizer.summary;
    }

    public static void openFieldEditor(AInstallSummary customizer) {
        customizer.editCustomFields();
    }

    /**
     * Loads a class by name with Class.forName and turns ClassNotFoundException into
     * NoClassDefFoundError with the same message, so callers need no checked-exception handling.
     */
    public static Class class$(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public static EditorDialog getEditorDialog(AInstallSummary customizer) {
        return customizer.editorDialog;
    }

    public static PropertyListEditor getFieldListEditor(AInstallSummary customizer) {
        return customizer.fieldListEditor;
    }
}
