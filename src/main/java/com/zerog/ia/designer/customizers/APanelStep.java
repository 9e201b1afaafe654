package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import unnamed.ZeroGColors;
import unnamed.ZeroGFonts;
import unnamed.ZeroGLabel;
import unnamed.ZeroGPanelUtil;
import unnamed.ZeroGResources;
import unnamed.ZeroGTextField;
import unnamed.ZeroGValueChangeEvent;
import unnamed.ZeroGValueChangeListener;

/**
 * The editor of a panel step of the installer's own that has no settings of its own (Check Disk
 * Space, Uninstall Progress): what every panel step saves, its title here and the image, label and
 * help tabs of the panel dashboard. Titled with the step's name.
 */
public class APanelStep extends InstallPanelActionDashboard implements ZeroGValueChangeListener {
    private ZeroGTextField stepTitleField;

    public APanelStep() {
        super(InstallPanelAction.VISUAL_NAME);
        setFont(ZeroGFonts.DEFAULT_FONT);
        stepTitleField = new ZeroGTextField(35);
        contentPanel.add(new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.title")), 0, 0, 1, 1, 0, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        contentPanel.add(stepTitleField, 1, 0, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        contentPanel.add(new ZeroGLabel(), 0, 1, 0, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        stepTitleField.addValueChangeListener(this);
        ZeroGPanelUtil.finishLayout(contentPanel);
    }

    /** Shows the step's name and its title (the no-title text, greyed, when it has none). */
    public void loadFromAction() {
        InstallPanelAction step = (InstallPanelAction) customizedObject;
        setDashboardTitle(((InstallPiece) step).getVisualName());
        String title = step.getStepTitle();
        if (title != null && title.trim().length() > 0) {
            stepTitleField.setText(title);
            stepTitleField.setForeground(ZeroGColors.getTextColor());
        } else {
            stepTitleField.setText(InstallPanelAction.noTitleSpecified);
            stepTitleField.setForeground(ZeroGColors.getDisabledTextColor());
        }
    }

    public void onValueChanged(ZeroGValueChangeEvent evt) {
        if (evt.getSource() == stepTitleField) {
            setPropertyValue(customizedObject, "stepTitle", null, stepTitleField.getText());
            stepTitleField.setForeground(ZeroGColors.getTextColor());
            updateTitle();
        }
    }
}
