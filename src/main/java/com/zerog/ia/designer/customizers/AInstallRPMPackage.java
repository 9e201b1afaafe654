/*
 * Adds RPM-specific options to the native package customizer: three check boxes for relocatable,
 * ignore-dependencies and force. layoutFromRow creates the boxes, so it must run before refresh or
 * actionPerformed, which read them. refresh copies the action's three flags into the boxes, and
 * each click writes one flag back through the action's setter rather than through setProperty.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallRPMPackage;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.ZeroGCheckBox;
import unnamed.ZeroGCustomizer;
import unnamed.ZeroGFonts;
import unnamed.ZeroGStrings;

public class AInstallRPMPackage extends AInstallNativePackage implements ActionListener {
    public ZeroGCheckBox relocatableCheckBox;
    public ZeroGCheckBox ignoreDependenciesCheckBox;
    public ZeroGCheckBox forceCheckBox;

    public AInstallRPMPackage() {
        super(ZeroGStrings.get("Designer.Customizer.AInstallRPMPackage.visualName"));
    }

    // Adds the RPM options starting at the given row and returns the next free row.
    public int layoutFromRow(int row) {
        this.relocatableCheckBox = new ZeroGCheckBox(ZeroGStrings.get("Designer.Customizer.AInstallRPMPackage.relocateable"));
        this.ignoreDependenciesCheckBox = new ZeroGCheckBox(ZeroGStrings.get("Designer.Customizer.AInstallRPMPackage.ignoreDependencies"));
        this.forceCheckBox = new ZeroGCheckBox(ZeroGStrings.get("Designer.Customizer.AInstallRPMPackage.force"));
        this.relocatableCheckBox.setFont(ZeroGFonts.defaultFont);
        this.ignoreDependenciesCheckBox.setFont(ZeroGFonts.defaultFont);
        this.forceCheckBox.setFont(ZeroGFonts.defaultFont);
        // Registers this as validator on the inherited install-time and resource fields, so their
        // edits reach the validator methods of the inherited class.
        this.installTimeField.addValidator(this);
        this.resourceField.addValidator(this);
        this.relocatableCheckBox.addActionListener(this);
        this.ignoreDependenciesCheckBox.addActionListener(this);
        this.forceCheckBox.addActionListener(this);
        this.relocatableCheckBox.setBackground(Color.red);
        ((ActionDashboard)this).layoutPanel.addComponent(this.relocatableCheckBox, 0, row++, 1, 1, 0, new Insets(5, 5, 0, 5), 18, 0.0D, 0.0D);
        ((ActionDashboard)this).layoutPanel.addComponent(this.ignoreDependenciesCheckBox, 0, row++, 1, 1, 0, new Insets(5, 5, 0, 5), 18, 0.0D, 0.0D);
        ((ActionDashboard)this).layoutPanel.addComponent(this.forceCheckBox, 0, row++, 1, 1, 0, new Insets(5, 5, 0, 5), 18, 0.0D, 0.0D);
        // The row is three past the start, so a start of 4 returns 7, the first free row for
        // whatever is laid out next.
        return row;
    }

    public void refresh() {
        super.refresh();
        InstallRPMPackage action = (InstallRPMPackage)((ZeroGCustomizer)this).designerAction;
        // The inherited controls are refreshed first; then the boxes are set from the action's
        // flags.
        this.relocatableCheckBox.setSelected(action.getRelocatable());
        this.ignoreDependenciesCheckBox.setSelected(action.getIgnoreDependencies());
        this.forceCheckBox.setSelected(action.getForce());
    }

    public void actionPerformed(ActionEvent event) {
        // Inherited controls are handled first. A click on a box then updates only the matching
        // flag.
        super.actionPerformed(event);
        Object source = event.getSource();
        InstallRPMPackage action = (InstallRPMPackage)((ZeroGCustomizer)this).designerAction;
        if(source == this.relocatableCheckBox) {
            action.setRelocatable(this.relocatableCheckBox.isSelected());
        } else if(source == this.ignoreDependenciesCheckBox) {
            action.setIgnoreDependencies(this.ignoreDependenciesCheckBox.isSelected());
        } else if(source == this.forceCheckBox) {
            action.setForce(this.forceCheckBox.isSelected());
        }

    }

    public String getTypeName() {
        // Names the package type, for example in inherited UI text.
        return "RPM";
    }
}
