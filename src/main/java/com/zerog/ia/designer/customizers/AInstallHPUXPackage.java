/*
 * Customizes an HP-UX native package install action by adding one package-name row to the
 * inherited layout, with depot as the package extension. populateFields and textChanged extend the
 * superclass versions: an empty name shows a greyed placeholder, and typed names are written back
 * as the packageName property.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallHPUXPackage;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.TextChangeListener;
import unnamed.TextChangeEvent;
import unnamed.LocaleStrings;

public class AInstallHPUXPackage extends AInstallNativePackage implements TextChangeListener, ActionListener {

	private DesignerTextField packageNameField;

	public String getPackageExtension() {
		return "depot";
	}

	public String getTypeName() {
		return "HP-UX";
	}

	/**
	 * Lays out the package name row at the given row and returns the next free row; for example,
	 * passing 3 returns 4.
	 */
	public int layoutFromRow(int row) {
		return addPackageNameRow(row);
	}

	public void refresh() {
		super.refresh();
		populateFields();
	}

	public AInstallHPUXPackage() {

		super(LocaleStrings.getString("Designer.Customizer.AInstallHPUXPackage.visualName"));
    }

	public int addPackageNameRow(int yPosition) {
		DesignerLabel label = new DesignerLabel(LocaleStrings.getString("Designer.Customizer.AInstallHPUXPackage.packageName"));

		// The field is created here rather than in the constructor, so populateFields and
		// textChanged depend on this row having been laid out first.
		packageNameField = new DesignerTextField();

		label.setFont(DesignerFonts.defaultFont);
		packageNameField.setFont(DesignerFonts.defaultFont);

		packageNameField.addTextChangeListener(this);

		contentPanel.addComponent(label, 0, yPosition, 1, 1, 0, new Insets(5, 5, 0, 5), 17, 0.0d, 0.0d);
		contentPanel.addComponent(packageNameField, 1, yPosition, 0, 1, 2, new Insets(5, 5, 0, 5), 17, 1.0d, 0.0d);
		yPosition++;
		return yPosition;
	}

	public void populateFields() {
		super.populateFields();
		// A whitespace-only name counts as empty; for example, a name of two spaces shows the
		// noPackageName placeholder in the disabled colour.
		if (getHPUXPackage().getPackageName().trim().length() == 0) {
			packageNameField.setForeground(DesignerColors.getDisabledTextColor());
			packageNameField.setText(LocaleStrings.getString("Designer.Customizer.AInstallHPUXPackage.noPackageName"));
		} else {
			packageNameField.setForeground(DesignerColors.getTextColor());
			packageNameField.setText(getHPUXPackage().getPackageName());
		}
	}

	private InstallHPUXPackage getHPUXPackage() {
		return (InstallHPUXPackage) customizedObject;
    }

   public void textChanged(final TextChangeEvent e) {
       super.textChanged(e);

        if (e.getSource() == packageNameField)
	    {
		// The typed text is stored first and then checked. The placeholder is shown only while the
		// field lacks focus, so clearing the field while typing does not put placeholder text
		// under the cursor. A blank value is then replaced with an empty string through
		// setPropertySilently.
		setProperty(getHPUXPackage(), "packageName", getHPUXPackage().getPackageName(), packageNameField.getText());

		if (getHPUXPackage().getPackageName().trim().length() == 0)
		    {
			if(!packageNameField.hasFocus())
			    {
				packageNameField.setForeground(DesignerColors.getDisabledTextColor());
				packageNameField.setText(LocaleStrings.getString("Designer.Customizer.AInstallHPUXPackage.noPackageName"));
		    }
			// Store an empty package name.
			setPropertySilently(getHPUXPackage(), "packageName", getHPUXPackage().getPackageName(), "", true);
		}
		else
		    {
			packageNameField.setForeground(DesignerColors.getTextColor());
		}
	}
    }

    public void actionPerformed(ActionEvent e) {
	super.actionPerformed(e);

    }
}
