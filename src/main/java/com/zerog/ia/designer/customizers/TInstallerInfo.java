/*
 * Edits the installer's product and vendor details in a grid of labelled fields. createUI builds
 * one text field for each entry of PROPERTIES, plus a wrapping description area. setObject then
 * loads the installer's current values through updateFieldsFromData. textValueChanged writes each
 * edited field back with setBeanProperty, under the property name at the same index. The order of
 * PROPERTIES therefore ties the label keys, the field rows and the stored values together.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.Installer;

import java.awt.Insets;
import java.beans.PropertyChangeListener;

import unnamed.DesignerColors;
import unnamed.DesignerLabel;
import unnamed.DesignerTextArea;
import unnamed.DesignerTextField;
import unnamed.FillerComponent;
import unnamed.LocalizedStrings;
import unnamed.TextValueEvent;
import unnamed.TextValueListener;

/**
 * The description tab of the installer task: what the installer says about the product and its
 * vendor (the Installer's productVersionString, productDescription, copyright, productURL,
 * supportURL, vendorName, vendorURL and vendorEmail); each change the user types is written to the
 * project at once.
 */
public class TInstallerInfo extends TaskCustomizer implements TextValueListener {
    /** The project properties edited here, in the order their fields are shown. */
    private static final String[] PROPERTIES = {"productVersionString", "copyright", "productURL",
        "supportURL", "vendorName", "vendorURL", "vendorEmail"};
    /**
     * Parallel to PROPERTIES, so fields[i] edits PROPERTIES[i]. It stays null until createUI runs,
     * so createUI must come before setObject or any text event.
     */
    private DesignerTextField[] fields;
    private DesignerTextArea descriptionArea;

    public TInstallerInfo(ZGTaskButton button, DesignerHost host) {
        super(button, host);
    }

    public void createUI() {
        setBackground(DesignerColors.panelBackground);
        fields = new DesignerTextField[PROPERTIES.length];
        for (int i = 0; i < PROPERTIES.length; i++) {
            fields[i] = new DesignerTextField(30);
            // The field is named after its property; for example, the field in row 2 is named
            // productURL.
            fields[i].setName(PROPERTIES[i]);
            fields[i].addFieldListener(this);
            addGridComponent(new DesignerLabel(LocalizedStrings.getString("Designer.Customizer.TInstallerInfo." + PROPERTIES[i])),
                    0, i, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
            addGridComponent(fields[i], 1, i, 1, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
        }
        descriptionArea = new DesignerTextArea("", 5, 30);
        descriptionArea.getTextArea().setName("productDescription");
        descriptionArea.setLineWrap(true);
        descriptionArea.addFieldListener(this);
        // The description sits in row PROPERTIES.length, which is 7, just below the seven fields.
        // Adding a property therefore moves it down without any other change.
        addGridComponent(new DesignerLabel(LocalizedStrings.getString("Designer.Customizer.TInstallerInfo.productDescription")),
                0, PROPERTIES.length, 1, 1, 0, new Insets(10, 10, 0, 0), 18, 0.0D, 0.0D);
        addGridComponent(descriptionArea, 1, PROPERTIES.length, 1, 1, 1, new Insets(10, 10, 0, 10), 18, 1.0D, 0.3D);
        // The filler takes the row after the description.
        addGridComponent(new FillerComponent(), 0, PROPERTIES.length + 1, 2, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0D, 1.0D);
    }

    /** The text typed in a field becomes the value of the project property that field shows. */
    public void textValueChanged(TextValueEvent event) {
        Installer installer = getInstaller();
        // With no installer chosen, the event is dropped and nothing is written.
        if (installer == null) {
            return;
        }
        Object source = event.getSource();
        if (source == descriptionArea) {
            // Only the description passes the currently stored value as the old value; the fields
            // below pass null.
            setBeanProperty(installer, "productDescription", installer.getProductDescription(), descriptionArea.getText());
            return;
        }
        // The event source is matched by identity against each field, and the matching index picks
        // the property name.
        for (int i = 0; i < fields.length; i++) {
            if (source == fields[i]) {
                setBeanProperty(installer, PROPERTIES[i], null, fields[i].getText());
            }
        }
    }

    public void setObject(Object object) {
        super.setObject(object);
        updateFieldsFromData();
    }

    /** Shows in the fields what the project holds now. */
    public void updateFieldsFromData() {
        Installer installer = getInstaller();
        if (installer == null) {
            return;
        }
        beginLoad();
        // These getters must stay in the same order as PROPERTIES, because values[i] goes into
        // fields[i]; for example, values[4] is the vendor name shown in the vendorName field.
        String[] values = {installer.getProductVersionString(), installer.getCopyright(), installer.getProductURL(),
            installer.getSupportURL(), installer.getVendorName(), installer.getVendorURL(), installer.getVendorEmail()};
        for (int i = 0; i < fields.length; i++) {
            // A null property shows as an empty field rather than the text "null".
            fields[i].setText(values[i] == null ? "" : values[i]);
        }
        descriptionArea.setText(installer.getProductDescription() == null ? "" : installer.getProductDescription());
        endLoad();
    }

    /**
     * Listeners are not kept, so adding or removing one does nothing.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }
}
