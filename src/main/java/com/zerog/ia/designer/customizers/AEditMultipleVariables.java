/*
 * Edits a Set Multiple Variables action in the designer. refresh takes the action from
 * customizedObject and fills the comment field and the variables table. The table model keeps no
 * rows of its own and reads the action's variable list on every call, so after a change only a
 * data-changed notice is needed. Comment edits and the dialog's OK button write back through
 * setProperty under the names "comment" and "variables". refresh must run before a field change or
 * the dialog, because both use the action it sets.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.EditMultipleVariables;
import com.zerog.ia.installer.util.PropertyData;
import com.zerog.ia.installer.util.VariablePropertyData;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.EditableTextField;
import unnamed.EditorDialog;
import unnamed.FieldChangeEvent;
import unnamed.FieldChangeListener;
import unnamed.FormButton;
import unnamed.FormLabel;
import unnamed.LocalizedStrings;
import unnamed.PropertyListEditor;

/**
 * The editor of the Set Multiple Variables action (EditMultipleVariables): its comment and its
 * list of variable names and values, shown in a table and edited in the property list dialog
 * (the Edit Variables button, or a double click on the table), as the plug-in editor edits its
 * variables.
 */
public class AEditMultipleVariables extends ActionDashboard implements ActionListener, FieldChangeListener {
    private EditableTextField commentField = new EditableTextField();
    private FormButton editVariablesButton = new FormButton(LocalizedStrings.get("Designer.Customizer.AEditMultipleVariables.editVariables"));
    private JTable variablesTable = new JTable();
    private EditorDialog editDialog;
    private PropertyListEditor variablesEditor;
    /**
     * Set by refresh and null until then, which gives the table zero rows.
     */
    private EditMultipleVariables action;

    public AEditMultipleVariables() {
        super(EditMultipleVariables.ACTION_NAME);
        setFont(DesignerFonts.dashboardFont);
        variablesTable.setModel(new AbstractTableModel() {
            public int getColumnCount() {
                return 2;
            }

            public int getRowCount() {
                // With no action yet the table has no rows, so it can be drawn before refresh
                // runs.
                return action == null ? 0 : action.getVariables().size();
            }

            public Object getValueAt(int row, int column) {
                // Column 0 shows the name and any other column the value; each element of the list
                // is cast to PropertyData.
                PropertyData data = (PropertyData) action.getVariables().elementAt(row);
                return column == 0 ? data.getPropertyName() : data.getPropertyValue();
            }

            public String getColumnName(int column) {
                return LocalizedStrings.get(column == 0 ? "Designer.Customizer.AEditMultipleVariables.variableName" : "Designer.Customizer.value");
            }
        });
        variablesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        variablesTable.setToolTipText(LocalizedStrings.get("Designer.Customizer.AEditMultipleVariables.clickEditVariables"));
        JScrollPane scrollPane = new JScrollPane(variablesTable);
        scrollPane.getViewport().setBackground(Color.white);
        // Row 0 holds the comment label and field, and row 1 the variables label and button. The
        // table then spans the rest and is the only cell with vertical weight, so it takes any
        // extra height.
        int row = 0;
        contentPanel.addComponent(new FormLabel(LocalizedStrings.get("Designer.Customizer.comment")), 0, row, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);
        contentPanel.addComponent(commentField, 1, row++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0d, 0.0d);
        contentPanel.addComponent(new FormLabel(LocalizedStrings.get("Designer.Customizer.AEditMultipleVariables.variables")), 0, row, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);
        contentPanel.addComponent(editVariablesButton, 1, row++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0d, 0.0d);
        contentPanel.addComponent(scrollPane, 0, row, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(5, 10, 10, 10), GridBagConstraints.WEST, 1.0d, 1.0d);
        commentField.addFieldChangeListener(this);
        editVariablesButton.addActionListener(this);
        variablesTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent event) {
                // The test is two or more clicks, so a triple click also opens the dialog.
                if (event.getClickCount() >= 2) {
                    showVariablesEditor();
                }
            }
        });
    }

    /**
     * Reads customizedObject again on each call, so it follows whichever action the dashboard now
     * holds.
     */
    public void refresh() {
        action = (EditMultipleVariables) customizedObject;
        String comment = action.getComment();
        // A blank comment shows the no-comment text in the hint colour.
        if (comment != null && comment.trim().length() > 0) {
            commentField.setText(comment);
            commentField.setForeground(DesignerColors.getTextColor());
        } else {
            commentField.setText(EditMultipleVariables.DEFAULT_COMMENT);
            commentField.setForeground(DesignerColors.getHintColor());
        }
        ((AbstractTableModel) variablesTable.getModel()).fireTableDataChanged();
    }

    public void handleFieldChange(FieldChangeEvent event) {
        if (event.getSource() == commentField) {
            setProperty(action, "comment", null, commentField.getText());
            // Once typed, the text is no longer the hint, so it switches to the normal text
            // colour.
            commentField.setForeground(DesignerColors.getTextColor());
            commentChanged();
        }
    }

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == editVariablesButton) {
            showVariablesEditor();
        }
    }

    /** Opens the property list dialog on the variables; OK writes them back, Cancel leaves them. */
    private void showVariablesEditor() {
        // A new editor and dialog are built each time the dialog opens. The fields keep the latest
        // ones, which the OK listener reads.
        variablesEditor = new PropertyListEditor(VariablePropertyData.class);
        variablesEditor.setProperties(action.getVariables());
        editDialog = PropertyListEditor.createDialog(this, LocalizedStrings.get("Designer.Customizer.AEditMultipleVariables.editMultipleVariables"), variablesEditor,
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    editDialog.setVisible(false);
                    Vector variables = variablesEditor.getProperties();
                    // A null list from the editor is written as an empty Vector, because
                    // getRowCount calls size() on the action's list.
                    setProperty(action, "variables", null, variables == null ? new Vector() : variables);
                    // Re-reads the action and fires the table change, so the new rows show.
                    refresh();
                }
            },
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    editDialog.setVisible(false);
                }
            });
        editDialog.setVisible(true);
    }
}
