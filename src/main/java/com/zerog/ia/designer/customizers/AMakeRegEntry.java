/*
 * Binds six Swing-style controls to one MakeRegEntry, which it reads from the inherited bean.
 * loadFromAction copies the entry's fields into the controls. onFieldChanged and itemStateChanged
 * then write each single edit back through setBeanProperty. The loading flag is shared state
 * between the two directions: it is raised only while loadFromAction runs, so the combo boxes'
 * listener ignores the selections that loading itself makes.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.MakeRegEntry;
import com.zerog.ia.installer.util.SpeedRegistryData;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import unnamed.DesignerColors;
import unnamed.DesignerComboBox;
import unnamed.DesignerLabel;
import unnamed.DesignerStrings;
import unnamed.DesignerTextField;
import unnamed.FieldChangeEvent;
import unnamed.FieldChangeListener;
import unnamed.FillerPanel;

/**
 * Editor of a MakeRegEntry action (one Windows registry value): its comment (userLabel), key,
 * value name, data type (SpeedRegistryData.DATA_TYPES, numbered as RegistryEntry numbers them),
 * value, and what the uninstaller does with it (the uninstall options of the registry editors:
 * roll back, remove if unchanged, force removal, leave it). Each edit is written to the action.
 */
public class AMakeRegEntry extends ActionDashboard implements FieldChangeListener, ItemListener {

    private DesignerTextField commentField;
    private DesignerTextField keyField;
    private DesignerTextField valueNameField;
    private DesignerTextField valueField;
    /**
     * The selected index is the data type number itself, so the order of
     * SpeedRegistryData.DATA_TYPES must match the numbering the action uses.
     */
    private DesignerComboBox dataTypeBox;
    /**
     * The selected index is stored as the uninstall option number, so these four strings must stay
     * in the order 0 roll back, 1 remove if unchanged, 2 force removal, 3 do not uninstall.
     */
    private DesignerComboBox uninstallOptionsBox;
    /**
     * True only while loadFromAction runs. It keeps the boxes' programmatic selections from being
     * written back to the entry as user edits.
     */
    private boolean loading = false;

    public AMakeRegEntry() {
        super(MakeRegEntry.visualName);
        commentField = new DesignerTextField();
        keyField = new DesignerTextField();
        keyField.setName("registryKey");
        valueNameField = new DesignerTextField();
        valueField = new DesignerTextField();
        dataTypeBox = new DesignerComboBox(SpeedRegistryData.DATA_TYPES);
        uninstallOptionsBox = new DesignerComboBox(new Object[] {
            DesignerStrings.getString("Designer.Customizer.ASpeedRegistryEntry.rollbackToPrevious"),
            DesignerStrings.getString("Designer.Customizer.ASpeedRegistryEntry.removeIfNotChanged"),
            DesignerStrings.getString("Designer.Customizer.ASpeedRegistryEntry.forceRemoval"),
            DesignerStrings.getString("Designer.Customizer.doNotUninstall")});
        int row = 0;
        addRow(row++, "Designer.Customizer.comment", commentField);
        addRow(row++, "Designer.Customizer.ASpeedRegistryEntry.key", keyField);
        addRow(row++, "Designer.Customizer.ASpeedRegistryEntry.valueName", valueNameField);
        addRow(row++, "Designer.Customizer.ASpeedRegistryEntry.dataType", dataTypeBox);
        addRow(row++, "Designer.Customizer.ASpeedRegistryEntry.data", valueField);
        addRow(row++, "Designer.Customizer.ASpeedRegistryEntry.uninstallOptions", uninstallOptionsBox);
        // The filler takes the remaining width and height with weight 1.0, so the six rows stay
        // packed at the top of the panel.
        layoutPanel.addComponent(new FillerPanel(), 0, row, 0, 0, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        commentField.addFieldChangeListener(this);
        keyField.addFieldChangeListener(this);
        valueNameField.addFieldChangeListener(this);
        valueField.addFieldChangeListener(this);
        dataTypeBox.addItemListener(this);
        uninstallOptionsBox.addItemListener(this);
    }

    /**
     * Puts the label in column 0 and the field in column 1 of the same row. The field takes the
     * rest of the row (gridwidth 0) and stretches horizontally.
     */
    private void addRow(int row, String labelKey, java.awt.Component field) {
        layoutPanel.addComponent(new DesignerLabel(DesignerStrings.getString(labelKey)), 0, row, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        layoutPanel.addComponent(field, 1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
    }

    /** Fills the fields from the action (the raw key, name and value, before variables are resolved). */
    public void loadFromAction() {
        MakeRegEntry entry = (MakeRegEntry) bean;
        // The finally block below resets the flag even if a getter throws, so later user
        // selections are not silently ignored.
        loading = true;
        try {
            commentField.setText(entry.getUserLabel());
            keyField.setText(entry.key);
            // An entry the action reports as invalid shows its key in the placeholder colour; the
            // same check runs again after each key edit.
            keyField.setForeground(entry.isInInvalidState() ? DesignerColors.getPlaceholderColor() : DesignerColors.getTextColor());
            valueNameField.setText(entry.valueName);
            valueField.setText(entry.value);
            int type = entry.getDataType();
            // An out-of-range data type falls back to the first entry. For example, with four
            // items, type 7 or -1 selects index 0 but does not rewrite the stored value.
            dataTypeBox.setSelectedIndex(type >= 0 && type < dataTypeBox.getItemCount() ? type : 0);
            int options = entry.getUninstallOptions();
            // The same clamp as the data type. Any option outside 0 to 3 is shown as roll back,
            // index 0.
            uninstallOptionsBox.setSelectedIndex(options >= 0 && options < uninstallOptionsBox.getItemCount() ? options : 0);
        } finally {
            loading = false;
        }
    }

    public void onFieldChanged(FieldChangeEvent event) {
        Object source = event.getSource();
        MakeRegEntry entry = (MakeRegEntry) bean;
        if (source == commentField) {
            setBeanProperty(entry, "userLabel", null, commentField.getText());
            refreshView();
        } else if (source == keyField) {
            setBeanProperty(entry, "key", null, keyField.getText());
            // The colour is recomputed after the key is stored, because validity depends on the
            // new key.
            keyField.setForeground(entry.isInInvalidState() ? DesignerColors.getPlaceholderColor() : DesignerColors.getTextColor());
        } else if (source == valueNameField) {
            setBeanProperty(entry, "valueName", null, valueNameField.getText());
        } else if (source == valueField) {
            setBeanProperty(entry, "value", null, valueField.getText());
        }
    }

    public void itemStateChanged(ItemEvent event) {
        // A change of selection can also report the item being deselected. Acting only on SELECTED
        // writes each change once.
        if (loading || event.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        if (event.getSource() == dataTypeBox) {
            setBeanProperty(bean, "dataType", null, new Integer(dataTypeBox.getSelectedIndex()));
        } else if (event.getSource() == uninstallOptionsBox) {
            setBeanProperty(bean, "uninstallOptions", null, new Integer(uninstallOptionsBox.getSelectedIndex()));
        }
    }
}
