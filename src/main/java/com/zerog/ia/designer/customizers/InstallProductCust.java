/*
 * Shows a read-only summary of a Project (name, location, creation date, vendor, version) and one
 * editable comment area, inside a titled panel of fixed height. setObject stores the project, and
 * refreshFromProject copies its values into the fields. Edits to the comment area come back
 * through handleEvent, which sends the new text as a "comment" property change to the project's
 * installer's PropertyChangeManager. The constructor builds the components before laying them out
 * and registering the listener, because both later steps use the fields.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.installer.Project;

import java.awt.Dimension;
import java.awt.Insets;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;

import javax.swing.BorderFactory;

import unnamed.ZeroGBackgroundAware;
import unnamed.ZeroGBorder;
import unnamed.ZeroGEditEvent;
import unnamed.ZeroGEditListener;
import unnamed.ZeroGFonts;
import unnamed.ZeroGGridBagPanel;
import unnamed.ZeroGLabel;
import unnamed.ZeroGResources;
import unnamed.ZeroGStyler;
import unnamed.ZeroGTextArea;
import unnamed.ZeroGTextField;
import unnamed.ZeroGUtil;

public class InstallProductCust extends ZeroGGridBagPanel implements Customizer, ZeroGBackgroundAware, ZeroGEditListener {
    /**
     * Set only through setObject. handleEvent dereferences it, so a comment edit made before a
     * Project is set fails with a NullPointerException.
     */
    public Project project;
    private ZeroGTextField nameField;
    private ZeroGTextField locationField;
    private ZeroGLabel modulePathLabel;
    private ZeroGLabel moduleNameLabel;
    private ZeroGLabel creationDateTimeLabel;
    private ZeroGTextField creationDateField;
    private ZeroGTextField versionField;
    private ZeroGLabel versionLabel;
    private ZeroGLabel vendorLabel;
    private ZeroGTextField vendorField;
    private ZeroGLabel commentsLabel;
    private ZeroGTextArea commentArea;
    /**
     * Shared by every instance and set once by the static initializer: 385 normally, or 275 in
     * compact, low-resolution or limited-display mode.
     */
    private static int preferredHeight;

    public InstallProductCust() {
        this.setFont(ZeroGFonts.defaultFont);
        this.initComponents();
        this.layoutComponents();
        this.registerListeners();
        ZeroGStyler.applyStyle(this);
    }

    /**
     * Copies the container's background. getParent() is null until the panel has been added, so
     * call this only after adding it.
     */
    public void applyParentBackground() {
        this.setBackground(this.getParent().getBackground());
    }

    private void initComponents() {
        this.modulePathLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.InstallProductCust.modulePath"));
        this.locationField = new ZeroGTextField();
        this.locationField.setEditable(false);
        this.moduleNameLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.InstallProductCust.moduleName"));
        this.nameField = new ZeroGTextField();
        this.nameField.setEditable(false);
        this.creationDateTimeLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.InstallProductCust.creationDateTime"));
        this.creationDateField = new ZeroGTextField();
        this.creationDateField.setEditable(false);
        this.versionLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.InstallProductCust.version"));
        this.versionField = new ZeroGTextField();
        this.versionField.setEditable(false);
        this.vendorLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.InstallProductCust.vendor"));
        this.vendorField = new ZeroGTextField();
        this.vendorField.setEditable(false);
        this.commentsLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.InstallProductCust.commentsNotes"));
        // The only component left editable, and the only one registerListeners watches.
        this.commentArea = new ZeroGTextArea();
    }

    private void layoutComponents() {
        // In createTitledBorder, 1 and 2 are TitledBorder.LEFT and TitledBorder.TOP. The
        // surrounding spaces keep the title text off the border line.
        this.setBorder(BorderFactory.createTitledBorder(new ZeroGBorder(), new StringBuffer().append(" ").append(ZeroGResources.getString("Designer.Customizer.InstallProductCust.mergeModule")).append(" ").toString(), 1, 2, ZeroGFonts.titleFont));
        int row = 0;
        this.addComponent(this.moduleNameLabel, 0, row, 1, 1, 0, new Insets(0, 10, 0, 0), 17, 0.0, 0.0);
        // Arguments follow the order column, row, width, height, fill, insets, anchor, weightx,
        // weighty. Width 0 (GridBagConstraints.REMAINDER) runs the field to the end of the row,
        // fill 2 is HORIZONTAL and anchor 17 is WEST.
        this.addComponent(this.nameField, 1, row, 0, 1, 2, new Insets(0, 5, 0, 10), 17, 1.0, 0.0);
        addComponent(this.modulePathLabel, 0, ++row, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0, 0.0);
        addComponent(this.locationField, 1, row, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 0.0, 0.0);
        addComponent(this.creationDateTimeLabel, 0, ++row, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0, 0.0);
        addComponent(this.creationDateField, 1, row, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 0.0, 0.0);
        addComponent(this.vendorLabel, 0, ++row, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0, 0.0);
        // Vendor and version share one row. Vendor takes a single column and splits the spare
        // width with the version field, since both have weightx 1.0.
        addComponent(this.vendorField, 1, row, 1, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0, 0.0);
        addComponent(this.versionLabel, 2, row, 1, 1, 0, new Insets(5, 0, 0, 0), 17, 0.0, 0.0);
        addComponent(this.versionField, 3, row, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0, 0.0);
        addComponent(this.commentsLabel, 0, ++row, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
        // Last row: width and height 0 claim the rest, and fill 1 (BOTH) with weighty 1.0 lets the
        // comment area take all spare space.
        addComponent(this.commentArea, 0, ++row, 0, 0, 1, new Insets(1, 10, 10, 10), 10, 1.0, 1.0);
    }

    private void registerListeners() {
        this.commentArea.addEditListener(this);
    }

    public void handleEvent(ZeroGEditEvent event) {
        if (event.getSource() == this.commentArea) {
            ((PropertyChangeManager)this.project.getInstaller().getPropertyChangeManager()).propertyChange(new PropertyChangeEvent(this.project, "comment", null, this.commentArea.getContents()));
        }
    }

    public void setObject(Object bean) {
        // A null or non-Project bean is ignored, leaving the previous project and field contents
        // as they were.
        if (bean instanceof Project && bean != null) {
            this.project = (Project)bean;
            this.refreshFromProject();
        }
    }

    public void refreshFromProject() {
        if (this.project != null) {
            this.locationField.setText(this.project.getProjectLocation());
            this.locationField.setToolTipText(this.project.getProjectLocation());
            this.nameField.setText(this.project.getName());
            String comment = this.project.getComment();
            // A null, empty or whitespace-only comment shows a resource placeholder text in the
            // area instead.
            if (comment == null || comment.trim().equals("")) {
                this.commentArea.setText(ZeroGResources.getString("Designer.Customizer.InstallProductCust.areaForComment"));
            } else {
                this.commentArea.setText(comment);
            }
            String date = this.project.getDate();
            // A project with no recorded date shows a resource text where the creation date would
            // be.
            if (date == null || date.trim().equals("")) {
                this.creationDateField.setText(ZeroGResources.getString("Designer.Customizer.InstallProductCust.earlyAccessProject"));
            } else {
                this.creationDateField.setText(date);
            }
            this.versionField.setText(this.project.getVersion());
            this.vendorField.setText(this.project.getVendor());
        }
    }

    /**
     * Keeps the current width but always reports preferredHeight. The minimum, maximum and
     * preferred sizes below all return this, so layouts cannot stretch or shrink the panel
     * vertically.
     */
    public Dimension getSize() {
        return new Dimension((super.getSize()).width, preferredHeight);
    }

    public Dimension getMaximumSize() {
        return this.getSize();
    }

    public Dimension getMinimumSize() {
        return this.getSize();
    }

    public Dimension getPreferredSize() {
        return this.getSize();
    }

    // The panel is shorter when any of these global modes is active
    static {
        // Runs once when the class loads, so later changes to these ZeroGUtil flags never change
        // the height.
        preferredHeight = !ZeroGUtil.useCompactLayout && !ZeroGUtil.lowResolution && !ZeroGUtil.limitedDisplay ? 385 : 275;
    }
}
