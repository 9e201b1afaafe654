/*
 * Builds an input group holding one text or password field, optionally preceded by a caption, and
 * registers the field under the component's variable name. Only the first component of the group
 * data is used.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Insets;

import unnamed.ComponentFactory;
import unnamed.FieldPanel;
import unnamed.RuntimeMode;
import unnamed.TextInputField;
import unnamed.TextLabel;
import unnamed.UIColors;
import unnamed.UIFonts;

public class TextFieldGroup extends GUIGroupContainer {
    private TextLabel headerLabel;

    public TextFieldGroup(Frame owner, GetUserInputPanel panel, GUIGroupData info) {
        super(owner, panel, info);
    }

    public void buildGroup(Frame owner, GUIGroupData info, int gridY) {
        FieldPanel fieldPanel = ComponentFactory.createPanel();
        fieldPanel.setBackground(UIColors.getPanelColor());

        // Only the first component of the group is read; any others are ignored here.
        GUIComponentData comp = (GUIComponentData) info.getComponents().elementAt(0);
        int gridX = 0;

        if (hasCaption(comp.getLabel())) {
            headerLabel = ComponentFactory.createLabel(comp.getLabel());
            headerLabel.setFont(UIFonts.captionFont);
            // The caption takes column 0 and bumps gridX, so the field lands in column 1. In UI
            // mode 2 the caption gets a left inset of 2.
            fieldPanel.addToLayout((Component) headerLabel, gridX++, 0, 1, 1, 0, new Insets(0, (RuntimeMode.getUiMode() == 2) ? 2 : 0, 0, 0), 17, 0.0D, 0.0D);
        }

        TextInputField input = createField(info.getComponentType());
        input.setText(comp.getDefaultValue());
        // The left inset is 5 when a caption precedes the field. Otherwise it is 2 in UI mode 2
        // and 0 in other modes.
        fieldPanel.addToLayout((Component) input, gridX, 0, 0, 1, 2, new Insets(0, (gridX == 0) ? ((RuntimeMode.getUiMode() == 2) ? 2 : 0) : 5, 0, 0), 17, 1.0D, 0.0D);

        addToLayout((Component) fieldPanel, 0, gridY, 0, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);

        addField(comp.getVariableName(), input);
    }

    /**
     * Component type 9 gets a password field; any other type gets a plain input field starting
     * with empty text.
     */
    private TextInputField createField(int componentType) {
        if (componentType == 9) {
            return (ComponentFactory.createPasswordField(true));
        }

        return (ComponentFactory.createInputField("", true));
    }

    /**
     * Updates the caption from the first component, but only if the group was built with a
     * caption.
     */
    public void addComponents(GUIComponentData[] components) {
        if (headerLabel == null) {
            return;
        }

        headerLabel.setText(components[0].getLabel());
    }
}
