/*
 * Edits an installer's RPM package settings through text inputs, each bound to one property of an
 * RPMSpec. setInstaller, or setObject, loads the spec's values into the inputs. When an input
 * reports a change, fieldChanged finds which input it was by reference and sends a
 * PropertyChangeEvent to the installer's PropertyChangeManager. The event carries the property
 * name and the new text. The spec itself is never written here; the manager gets the edits, and
 * only while both an installer and a spec are set.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.RPMSpec;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import unnamed.Fonts;
import unnamed.GridBagPanel;
import unnamed.TextAreaField;
import unnamed.TextLabel;
import unnamed.ComponentSetup;
import unnamed.TextInputField;
import unnamed.FieldChangeListener;
import unnamed.FieldChangeEvent;
import unnamed.Localizer;

public class RPMSpecCustomizer extends GridBagPanel
        implements Customizer, FieldChangeListener  {
    /**
     * Inputs for the spec's properties; fieldChanged maps each one back to its property name by
     * comparing the event source against these references.
     */
    private TextInputField              nameField;
    private TextInputField              versionField;
    private TextInputField              releaseField;
    private TextAreaField               descriptionArea;
    private TextInputField              summaryField;
    private TextInputField              copyrightField;
    private TextInputField              urlField;
    private TextInputField              distributionField;
    private TextInputField              vendorField;
    private TextInputField              groupField;
    private TextInputField              packagerField;

    /**
     * Captions for the inputs above, their texts looked up through Localizer when the panel is
     * built.
     */
    private TextLabel                   nameLabel;
    private TextLabel                   versionLabel;
    private TextLabel                   releaseLabel;
    private TextLabel                   descriptionLabel;
    private TextLabel                   summaryLabel;
    private TextLabel                   copyrightLabel;
    private TextLabel                   urlLabel;
    private TextLabel                   distributionLabel;
    private TextLabel                   vendorLabel;
    private TextLabel                   groupLabel;
    private TextLabel                   packagerLabel;


    /**
     * Hint lines placed directly under the URL, distribution, vendor and packager inputs, drawn in
     * the hint font.
     */
    private TextLabel                   exampleLabel;
    private TextLabel                   exampleUrlLabel;
    private TextLabel                   exampleVendorLabel;
    private TextLabel                   exampleEmailLabel;

    /**
     * Source of the PropertyChangeManager; while it is null, firePropertyChange drops every
     * change.
     */
    private Installer                   installer;
    /**
     * Spec shown in the inputs and used as the source of each outgoing event; null means the
     * inputs are blank and edits are not sent.
     */
    private RPMSpec                     rpmSpec;

    /**
     * The steps run in this order because layout and listener registration both read the component
     * fields that initComponents creates; swapping them would hit null fields.
     */
    public RPMSpecCustomizer() {
        initComponents();
        layoutComponents();
        addFieldListeners();

        ComponentSetup.apply(this);
    }

    /**
     * The installer is stored before the spec is loaded, so by the time the inputs hold the spec's
     * values firePropertyChange has a manager to send to. installer must not be null, since its
     * getRPMSpec is called.
     */
    public void setInstaller(Installer installer) {
        this.installer = installer;
        setObject(installer.getRPMSpec());
    }


    /**
     * Creates every input and label and sets sizes and fonts; positions are set later, in
     * layoutComponents.
     */
    private void initComponents() {
        this.setFont(Fonts.panelFont);
        nameField = new TextInputField();
        versionField = new TextInputField();
        releaseField = new TextInputField();
        // Keeps the description area at least 90 pixels high
        descriptionArea = new TextAreaField() {
            public Dimension getPreferredSize() {
                // The Dimension from super is raised in place and returned. A reported height of
                // 60 becomes 90 with the width kept, 120 is left as is, and a null from super
                // passes through unchanged.
                Dimension superSize = super.getPreferredSize();
                if (superSize != null) {
                    if (superSize.height < 90) {
                        superSize.height = 90;
                    }
                }
                return superSize;
            }

            // The same floor on the minimum size, so the layout cannot squeeze the area below 90.
            public Dimension getMinimumSize() {
                Dimension superSize = super.getMinimumSize();
                if (superSize != null) {
                    if (superSize.height < 90) {
                        superSize.height = 90;
                    }
                }
                return superSize;
            }

            // The same floor on the reported current size, so callers of getSize see at least 90
            // even if the area was laid out shorter.
            public Dimension getSize() {
                Dimension superSize = super.getSize();
                if (superSize != null) {
                    if (superSize.height < 90) {
                        superSize.height = 90;
                    }
                }
                return superSize;
            }
        };
        // Asks for four visible rows of text; the 90-pixel floor above still applies if four rows
        // come out shorter.
        descriptionArea.setVisibleRows(4);

        summaryField = new TextInputField();
        copyrightField = new TextInputField();
        urlField = new TextInputField();
        distributionField = new TextInputField();
        vendorField = new TextInputField();
        groupField = new TextInputField();
        packagerField = new TextInputField();
        // Labels
        nameLabel = new TextLabel(Localizer.get("Designer.Customizer.name"));
        versionLabel = new TextLabel(Localizer.get("Designer.Customizer.RPMSpecCustomizer.version"));
        releaseLabel = new TextLabel(Localizer.get("Designer.Customizer.RPMSpecCustomizer.release"));
        descriptionLabel = new TextLabel(Localizer.get("Designer.Customizer.description"));
        summaryLabel = new TextLabel(Localizer.get("Designer.Customizer.RPMSpecCustomizer.summary"));
        copyrightLabel = new TextLabel(Localizer.get("Designer.Customizer.RPMSpecCustomizer.copyright"));
        urlLabel = new TextLabel(Localizer.get("Designer.Customizer.url"));
        distributionLabel = new TextLabel(Localizer.get("Designer.Customizer.RPMSpecCustomizer.distribution"));
        vendorLabel = new TextLabel(Localizer.get("Designer.Customizer.RPMSpecCustomizer.vendor"));
        groupLabel = new TextLabel(Localizer.get("Designer.Customizer.RPMSpecCustomizer.group"));
        packagerLabel = new TextLabel(Localizer.get("Designer.Customizer.RPMSpecCustomizer.packager"));

        // Example hints
        exampleLabel = new TextLabel(Localizer.get("Designer.Customizer.RPMSpecCustomizer.exACME"));
        exampleUrlLabel = new TextLabel(Localizer.get("Designer.Customizer.RPMSpecCustomizer.wwwACMEcom"));
        exampleVendorLabel = new TextLabel(Localizer.get("Designer.Customizer.RPMSpecCustomizer.exACME2"));
        exampleEmailLabel = new TextLabel(Localizer.get("Designer.Customizer.RPMSpecCustomizer.exACME3"));

        // Only these four hints take the hint font, which sets them apart from the captions.
        exampleLabel.setFont(Fonts.hintFont);
        exampleUrlLabel.setFont(Fonts.hintFont);
        exampleVendorLabel.setFont(Fonts.hintFont);
        exampleEmailLabel.setFont(Fonts.hintFont);
    }

    /**
     * Places components with add(component, column, row, width, height, fill, insets, anchor,
     * weightx, weighty). A width of 0 equals GridBagConstraints.REMAINDER, so such a component
     * runs to the end of its row. row advances after each line, so a new line needs only its own
     * add calls and a row++.
     */
    private void layoutComponents() {
        int row = 0;
        // Space above each captioned row; hint rows use a top inset of 0 so they sit right under
        // the field they describe, starting in the field's column rather than the caption's.
        int topMargin = 10;

        // RPM Package Name
        add(nameLabel,               0, row, 1, 1, GridBagConstraints.NONE, new Insets(topMargin, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
        add(nameField,               1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 5, 0, 10), GridBagConstraints.WEST, 1, 0);
        row++;

        // Version & release
        add(versionLabel,            0, row, 1, 1, GridBagConstraints.NONE, new Insets(topMargin, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
        // On shared rows the first field spans one column and stops, leaving columns 2 and 3 for
        // the second caption and field; the 20-pixel left inset on the second caption separates
        // the two pairs.
        add(versionField,            1, row, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 5, 0, 0), GridBagConstraints.WEST, 1, 0);
        add(releaseLabel,            2, row, 1, 1, GridBagConstraints.NONE, new Insets(topMargin, 20, 0, 0), GridBagConstraints.WEST, 0, 0);
        add(releaseField,            3, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 5, 0, 10), GridBagConstraints.WEST, 1, 0);
        row++;

        // Description
        add(descriptionLabel,        0, row, 1, 1, GridBagConstraints.NONE, new Insets(topMargin, 10, 0, 0), GridBagConstraints.NORTHWEST, 0, 1);
        // With its caption, this is the only row given vertical weight (1), so extra panel height
        // goes to the description area, which fills both ways. The caption's NORTHWEST anchor
        // keeps it at the top of the tall row.
        add(descriptionArea,         1, row, 0, 1, GridBagConstraints.BOTH, new Insets(topMargin, 5, 0, 10), GridBagConstraints.NORTHWEST, 1, 1);
        row++;

        // Summary
        add(summaryLabel,            0, row, 1, 1, GridBagConstraints.NONE, new Insets(topMargin, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
        add(summaryField,            1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 5, 0, 10), GridBagConstraints.WEST, 1, 0);
        row++;

        // Copyright
        add(copyrightLabel,          0, row, 1, 1, GridBagConstraints.NONE, new Insets(topMargin, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
        add(copyrightField,          1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 5, 0, 10), GridBagConstraints.WEST, 1, 0);
        row++;

        // Url
        add(urlLabel,                0, row, 1, 1, GridBagConstraints.NONE, new Insets(topMargin, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
        add(urlField,                1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 5, 0, 10), GridBagConstraints.WEST, 1, 0);
        row++;

        // URL Example
        add(exampleUrlLabel,         1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), GridBagConstraints.WEST, 1, 0);
        row++;

        // Distribution
        add(distributionLabel,       0, row, 1, 1, GridBagConstraints.NONE, new Insets(topMargin, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
        add(distributionField,       1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 5, 0, 10), GridBagConstraints.WEST, 1, 0);
        row++;

        // Distribution Example
        add(exampleEmailLabel,       1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), GridBagConstraints.WEST, 1, 0);
        row++;

        // Vendor
        add(vendorLabel,             0, row, 1, 1, GridBagConstraints.NONE, new Insets(topMargin, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
        add(vendorField,             1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 5, 0, 10), GridBagConstraints.WEST, 1, 0);
        row++;

        // Vendor Example
        add(exampleVendorLabel,      1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), GridBagConstraints.WEST, 1, 0);
        row++;

        // Group and packager
        add(groupLabel,              0, row, 1, 1, GridBagConstraints.NONE, new Insets(topMargin, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
        add(groupField,              1, row, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 5, 0, 0), GridBagConstraints.WEST, 1, 0);
        add(packagerLabel,           2, row, 1, 1, GridBagConstraints.NONE, new Insets(topMargin, 20, 0, 0), GridBagConstraints.WEST, 0, 0);
        add(packagerField,           3, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 5, 0, 10), GridBagConstraints.WEST, 1, 0);
        // The packager hint goes in column 3, under the packager field alone. It is the only
        // component with a bottom inset (10), which gives the form its bottom margin.
        row++;

        // Packager Example
        add(exampleLabel,            3, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), GridBagConstraints.NORTHWEST, 1, 0);
    }

    /**
     * Registers this panel for change events from every input; labels and hints get none.
     */
    private void addFieldListeners() {
        this.nameField.addFieldChangeListener(this);
        this.versionField.addFieldChangeListener(this);
        this.releaseField.addFieldChangeListener(this);
        this.descriptionArea.addFieldChangeListener(this);
        this.summaryField.addFieldChangeListener(this);
        this.copyrightField.addFieldChangeListener(this);
        this.urlField.addFieldChangeListener(this);
        this.distributionField.addFieldChangeListener(this);
        this.vendorField.addFieldChangeListener(this);
        this.groupField.addFieldChangeListener(this);
        this.packagerField.addFieldChangeListener(this);
    }

    /**
     * Finds the changed input by reference and forwards its current text under the matching
     * property name. The old value is null because the previous text is not tracked. The
     * description area's text comes from getTextValue instead of getText. An event from any other
     * source is ignored, and with no spec loaded firePropertyChange drops it.
     */
    public void fieldChanged(FieldChangeEvent te) {
        Component source = (Component) te.getSource();

        if (source == nameField) {
            firePropertyChange(rpmSpec,
                    "name",
                    null,
                    nameField.getText());
        } else if (source == versionField) {
            firePropertyChange(rpmSpec,
                    "version",
                    null,
                    versionField.getText());
        } else if (source == releaseField) {
            firePropertyChange(rpmSpec,
                    "release",
                    null,
                    releaseField.getText());
        } else if (source == descriptionArea) {
            firePropertyChange(rpmSpec,
                    "description",
                    null,
                    descriptionArea.getTextValue());
        } else if (source == summaryField) {
            firePropertyChange(rpmSpec,
                    "summary",
                    null,
                    summaryField.getText());
        } else if (source == copyrightField) {
            firePropertyChange(rpmSpec,
                    "copyright",
                    null,
                    copyrightField.getText());
        } else if (source == urlField) {
            firePropertyChange(rpmSpec,
                    "url",
                    null,
                    urlField.getText());
        } else if (source == distributionField) {
            firePropertyChange(rpmSpec,
                    "distribution",
                    null,
                    distributionField.getText());
        } else if (source == vendorField) {
            firePropertyChange(rpmSpec,
                    "vendor",
                    null,
                    vendorField.getText());
        } else if (source == groupField) {
            firePropertyChange(rpmSpec,
                    "group",
                    null,
                    groupField.getText());
        } else if (source == packagerField) {
            firePropertyChange(rpmSpec,
                    "packager",
                    null,
                    packagerField.getText());
        }
    }

    /**
     * Listeners given here are not kept; changes reach the installer only through
     * firePropertyChange below.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
    }

    /**
     * Loads a spec into the inputs. The argument must be an RPMSpec or null, or the cast throws
     * ClassCastException. Null blanks every input and stops further edits from being sent. If this
     * is called directly without setInstaller, the inputs fill but no change is sent.
     */
    public void setObject(Object object) {
        this.rpmSpec = (RPMSpec) object;

        if (this.rpmSpec != null) {
            this.nameField.setText(this.rpmSpec.getName());
            this.versionField.setText(this.rpmSpec.getVersion());
            this.releaseField.setText(this.rpmSpec.getRelease());
            this.descriptionArea.setText(this.rpmSpec.getDescription());
            this.summaryField.setText(this.rpmSpec.getSummary());
            this.copyrightField.setText(this.rpmSpec.getCopyright());
            this.urlField.setText(this.rpmSpec.getUrl());
            this.distributionField.setText(this.rpmSpec.getDistribution());
            this.vendorField.setText(this.rpmSpec.getVendor());
            this.groupField.setText(this.rpmSpec.getGroup());
            this.packagerField.setText(this.rpmSpec.getPackager());
        } else {
            this.nameField.setText("");
            this.versionField.setText("");
            this.releaseField.setText("");
            this.descriptionArea.setText("");
            this.summaryField.setText("");
            this.copyrightField.setText("");
            this.urlField.setText("");
            this.distributionField.setText("");
            this.vendorField.setText("");
            this.groupField.setText("");
            this.packagerField.setText("");
        }
    }

    /**
     * Wraps the change in a PropertyChangeEvent and passes it to the installer's
     * PropertyChangeManager. It sends nothing unless both a source (the spec) and an installer are
     * set, so edits made before setInstaller are not forwarded.
     */
    public void firePropertyChange(final Object source,
                                   final String propertyName,
                                   final Object oldValue,
                                   final Object newValue) {

        if (source != null && installer != null) {
            ((PropertyChangeManager) installer.getPropertyChangeManager()).propertyChange(new PropertyChangeEvent(source,
                    propertyName,
                    oldValue,
                    newValue));
        }
    }

}
