package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.GetUserInput;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;

import java.awt.Color;
import java.awt.Insets;
import java.util.Vector;

import unnamed.ZeroGFieldEvent;
import unnamed.ZeroGFieldListener;
import unnamed.ZeroGFonts;
import unnamed.ZeroGLabel;
import unnamed.ZeroGLayoutUtil;
import unnamed.ZeroGResources;
import unnamed.ZeroGTextArea;
import unnamed.ZeroGTextField;

/**
 * The editor of the GUI input panel (GetUserInput): its step title, its prompt and its groups of
 * inputs, written as text. A group is a line "[kind] caption" (the kinds are listed under the
 * area: text field, password field, label, check boxes...), followed by a line for each of its
 * inputs, "label -> VARIABLE = default value", a leading "*" marking a choice selected by
 * default. The panel dashboard adds the image, label and help tabs.
 */
public class AGetUserInput extends InstallPanelActionDashboard implements ZeroGFieldListener {
    /** The group and component types of each kind, in the order of the kind names' keys. */
    private static final int[][] KINDS = {
        {GUIGroupData.TEXT_FIELD, 0}, {GUIGroupData.TEXT_FIELD, GUIGroupData.PASSWORD_FIELD},
        {GUIGroupData.LABEL, GUIGroupData.PLAIN_LABEL}, {GUIGroupData.CHOICE, GUIGroupData.CHECK_BOX},
        {GUIGroupData.CHOICE, GUIGroupData.RADIO_BUTTON}, {GUIGroupData.CHOICE, GUIGroupData.COMBO_BOX},
        {GUIGroupData.CHOICE, GUIGroupData.LIST}, {GUIGroupData.CHOOSER, GUIGroupData.DIRECTORY_CHOOSER},
        {GUIGroupData.CHOOSER, GUIGroupData.FILE_CHOOSER}};
    private ZeroGTextField titleField = new ZeroGTextField();
    private ZeroGTextField promptField = new ZeroGTextField();
    private ZeroGTextArea groupsArea = new ZeroGTextArea("", 6, 20);
    /** Names a line the groups' text refuses; the groups keep their last good value meanwhile. */
    private ZeroGLabel refusedLabel = new ZeroGLabel("");
    private GetUserInput action;

    public AGetUserInput() {
        super(GetUserInput.visualName);
        setFont(ZeroGFonts.defaultFont);
        int row = 0;
        row = AGetPasswordConsole.addRow(contentPanel, row, "Designer.Customizer.title", titleField);
        row = AGetPasswordConsole.addRow(contentPanel, row, "Designer.Customizer.prompt", promptField);
        contentPanel.addComponent(new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AGetUserInput.groups")), 0, row, 1, 1, 0, new Insets(3, 10, 0, 0), 18, 0.0D, 0.0D);
        contentPanel.addComponent(groupsArea, 1, row++, 0, 1, 1, new Insets(3, 5, 0, 10), 17, 1.0D, 1.0D);
        refusedLabel.setForeground(Color.red);
        contentPanel.addComponent(refusedLabel, 1, row++, 0, 1, 2, new Insets(-1, 5, 0, 10), 17, 1.0D, 0.0D);
        StringBuffer kinds = new StringBuffer();
        for (int i = 0; i < KINDS.length; i++) {
            kinds.append(i == 0 ? "" : ", ").append('[').append(kindName(i)).append(']');
        }
        contentPanel.addComponent(new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AGetUserInput.groupsHint")), 1, row++, 0, 1, 2, new Insets(-1, 5, 0, 10), 17, 1.0D, 0.0D);
        contentPanel.addComponent(new ZeroGLabel(kinds.toString()), 1, row, 0, 0, 2, new Insets(0, 5, 10, 10), 17, 1.0D, 0.0D);
        ZeroGLayoutUtil.finishLayout(contentPanel);
        titleField.addFieldListener(this);
        promptField.addFieldListener(this);
        groupsArea.addFieldListener(this);
    }

    private static String kindName(int kind) {
        return ZeroGResources.getString("Designer.Customizer.AGetUserInput.kind" + kind);
    }

    /** The groups as the area shows them (see the class comment). */
    static String groupsText(Vector groups) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < groups.size(); i++) {
            GUIGroupData group = (GUIGroupData) groups.elementAt(i);
            int kind = 0;
            for (int k = 0; k < KINDS.length; k++) {
                if (KINDS[k][0] == group.getGroupType() && KINDS[k][1] == group.getComponentType()) {
                    kind = k;
                }
            }
            text.append(text.length() == 0 ? "" : "\n").append('[').append(kindName(kind)).append("] ").append(group.getCaption());
            Vector inputs = group.getComponents();
            for (int j = 0; j < inputs.size(); j++) {
                GUIComponentData input = (GUIComponentData) inputs.elementAt(j);
                text.append('\n').append(input.getDefaultSelected() ? "*" : "").append(input.getKey()).append(" -> ").append(input.getVariableName());
                if (input.getDefaultValue() != null && input.getDefaultValue().length() > 0) {
                    text.append(" = ").append(input.getDefaultValue());
                }
            }
        }
        return text.toString();
    }

    /**
     * The groups of the text typed. An input line before the first group, or a group of a kind
     * that is not listed, is refused with an IllegalArgumentException that names the line.
     */
    static Vector groupsOf(String text) {
        Vector groups = new Vector();
        GUIGroupData group = null;
        String[] lines = text == null ? new String[0] : text.split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.length() == 0) {
                continue;
            }
            if (line.startsWith("[")) {
                int end = line.indexOf(']');
                String name = end < 0 ? "" : line.substring(1, end).trim();
                int kind = -1;
                for (int k = 0; k < KINDS.length; k++) {
                    if (kindName(k).equalsIgnoreCase(name)) {
                        kind = k;
                    }
                }
                if (kind < 0) {
                    throw new IllegalArgumentException(line);
                }
                group = new GUIGroupData(line.substring(end + 1).trim(), KINDS[kind][0], KINDS[kind][1]);
                groups.addElement(group);
                continue;
            }
            if (group == null) {
                throw new IllegalArgumentException(line);
            }
            boolean selected = line.startsWith("*");
            if (selected) {
                line = line.substring(1).trim();
            }
            String label = line;
            String variable = "";
            String value = "";
            int arrow = line.indexOf("->");
            if (arrow >= 0) {
                label = line.substring(0, arrow).trim();
                variable = line.substring(arrow + 2).trim();
                int equals = variable.indexOf('=');
                if (equals >= 0) {
                    value = variable.substring(equals + 1).trim();
                    variable = variable.substring(0, equals).trim();
                }
            }
            group.addComponent(new GUIComponentData(label, variable, value, selected));
        }
        return groups;
    }

    public void loadFromAction() {
        action = (GetUserInput) customizedObject;
        showTitle(titleField, action.getStepTitle(), InstallPanelAction.noTitleSpecified);
        promptField.setText(action.getPrompt());
        groupsArea.setText(groupsText(action.getGuiGroups()));
        refusedLabel.setText("");
    }

    public void handleFieldEvent(ZeroGFieldEvent event) {
        Object source = event.getSource();
        if (source == titleField) {
            storeTitle(action, "stepTitle", titleField);
        } else if (source == promptField) {
            setProperty(action, "prompt", null, promptField.getText());
        } else if (source == groupsArea) {
            // Told at each change: a line being typed may be refused until it is complete.
            try {
                setProperty(action, "guiGroups", null, groupsOf(groupsArea.getEnteredText()));
                refusedLabel.setText("");
            } catch (IllegalArgumentException e) {
                refusedLabel.setText(ZeroGResources.getString("Designer.Customizer.AGetUserInput.badLine").replaceAll("#LINE#", java.util.regex.Matcher.quoteReplacement(e.getMessage())));
            }
        }
    }
}
