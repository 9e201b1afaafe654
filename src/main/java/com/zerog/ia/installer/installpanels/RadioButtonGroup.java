/*
 * Radio-button version of CheckBoxGroup. Every button it creates joins one shared ChoiceGroup, so
 * choosing one deselects the others. Buttons are also kept in creation order so their labels can
 * be updated by position.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;

import java.awt.Frame;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.ChoiceGroup;
import unnamed.ComponentFactory;
import unnamed.RadioButton;
import unnamed.Widget;

public class RadioButtonGroup extends CheckBoxGroup {
    private ChoiceGroup buttonGroup;
    private Vector radioButtons;

    public RadioButtonGroup(Frame owner, GetUserInputPanel panel, GUIGroupData info) {
        super(owner, panel, info);
    }

    public Widget createButton(GUIComponentData data) {
        RadioButton button = ComponentFactory.createRadioButton(data.getLabel());

        // The group and the vector are created lazily on the first button, so all buttons from
        // this instance share them.
        if (buttonGroup == null) {
            buttonGroup = ComponentFactory.createChoiceGroup();
        }

        buttonGroup.addButton(button);
        button.setSelected(data.isDefaultSelected());

        if (radioButtons == null) {
            radioButtons = new Vector();
        }
        radioButtons.addElement(button);

        return button;
    }

    /**
     * Label i goes to the i-th created button. At least one button must have been created, and
     * datas needs at least as many elements as there are buttons.
     */
    public void updateLabels(GUIComponentData[] datas) {
        int index = 0;
        Enumeration buttons = radioButtons.elements();

        while (buttons.hasMoreElements()) {
            ((RadioButton) buttons.nextElement()).setLabel(datas[index++].getLabel());
        }
    }
}
