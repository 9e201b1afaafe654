/*
 * Base grid panel for one group of user-input fields: the constructor places an optional caption
 * in row 0 and hands the next free row to the subclass's buildGroup. Subclasses register fields
 * through addField and addFieldWithTip, which forward to the owning GetUserInputPanel. populate
 * refreshes the caption and passes the group's components to addComponents as an array.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;

import java.awt.Frame;
import java.awt.Insets;

import unnamed.ZeroGColors;
import unnamed.ZeroGComponent;
import unnamed.ZeroGFonts;
import unnamed.ZeroGGridBagPanel;
import unnamed.ZeroGMultiLineLabel;

public abstract class GUIGroupContainer extends ZeroGGridBagPanel {

    private GetUserInputPanel inputPanel;
    private GUIGroupData groupData;
    private ZeroGMultiLineLabel captionLabel;

    /**
     * buildGroup runs inside this constructor, before any subclass field initializers, so
     * overrides must not rely on subclass fields.
     */
    public GUIGroupContainer(Frame frame, GetUserInputPanel gUIPanel, GUIGroupData groupData) {
        inputPanel = gUIPanel;
        this.groupData = groupData;
        setBackground(ZeroGColors.getPanelBackground());
        int currentRow = 0;
        if (hasCaption(groupData.getCaption())) {
            captionLabel = new ZeroGMultiLineLabel(groupData.getCaption());
            captionLabel.setFont(ZeroGFonts.labelFont);
            addConstrained(captionLabel,//component
                    0,//x 
                    currentRow,//y
                    0,//width
                    1,//height
                    1,//fill
                    new Insets(0, 0, 0, 0),//insets
                    17,//anchor
                    1.0,//weightx
                    0.0//weighty
                   );
            currentRow++;
        }
        buildGroup(frame, groupData, currentRow);
    }

    /**
     * Null, empty and whitespace-only captions count as absent, so no caption row is added and
     * buildGroup starts at row 0.
     */
    public boolean hasCaption(String caption) {
        if (caption == null || caption.trim().equals("")) {
            return false;
        }
        return true;
    }

    public abstract void buildGroup(Frame frame, GUIGroupData groupData, int row);

    public void addField(String fieldLabel, ZeroGComponent fieldComponent) {
        inputPanel.addComponent(fieldLabel, fieldComponent);
    }

    public void addFieldWithTip(String fieldLabel, ZeroGComponent fieldComponent, String helpText) {
        inputPanel.addChoiceComponent(fieldLabel, fieldComponent, helpText);
    }

    public void populate() {
        if (captionLabel != null) {
            captionLabel.updateText(groupData.getCaption());
        }
        // Copies the group's components into an array sized to their current count before handing
        // them on.
        GUIComponentData theComponents[] = new GUIComponentData[groupData.getComponents().size()];
        groupData.getComponents().copyInto(theComponents);
        addComponents(theComponents);
    }

    public abstract void addComponents(GUIComponentData acomponentdata[]);
}
