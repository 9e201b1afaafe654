/*
 * Builds an installer panel that shows a prompt above a scrollable column of input groups, one for
 * each GUIGroupData held by the GetUserInput action, and copies the user's entries into installer
 * variables. The first prepare call builds and lays out the UI; later calls only update the prompt
 * text and call populate on each existing group. Widgets are registered through addComponent and
 * addChoiceComponent in a table keyed by variable name. validateInput walks that table and writes
 * each widget's value through the shared VariableManager.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.GetUserInput;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.GUIGroupData;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.CheckBox;
import unnamed.ChoiceBox;
import unnamed.ColorScheme;
import unnamed.ComponentFactory;
import unnamed.FontSet;
import unnamed.FrameUtil;
import unnamed.GridBagContainer;
import unnamed.GridBagPanel;
import unnamed.InputWidget;
import unnamed.ListBox;
import unnamed.MultiLineLabel;
import unnamed.RadioButton;
import unnamed.ScrollPanel;
import unnamed.TextInputField;
import unnamed.VariableManager;

public class GetUserInputPanel extends ZGInstallPanelProxy {
    private static VariableManager manager = VariableManager.getInstance();
    private MultiLineLabel promptLabel;
    private GridBagContainer groupsPanel;
    /**
     * Maps a variable name either to an InputWidget or to a two-element Vector of widget and
     * selected-value. Registering the same name again replaces the earlier entry, so only the last
     * widget per variable is stored.
     */
    private Hashtable components = new Hashtable();
    private GetUserInput userInput;
    /**
     * Stays null when the action has no groups, which refreshGroups checks for.
     */
    private GUIGroupContainer[] groupContainers;

    public GetUserInputPanel(InstallPanelAction iAction) {
        super(iAction);
        this.userInput = (GetUserInput)iAction;
    }

    @Override
    public boolean prepare(CustomCodePanelProxy panelProxy) {
        // The prepared flag is set only at the end of buildUI, so the UI is built once and later
        // calls only refresh it.
        if (this.prepared) {
            this.updatePrompt();
            this.refreshGroups();
        } else {
            this.buildUI();
        }
        return true;
    }

    private void updatePrompt() {
        // A null, empty or whitespace-only prompt leaves the label's current text untouched.
        if (this.hasText(this.userInput.getPrompt())) {
            this.promptLabel.updateText(this.userInput.getPrompt());
        }
    }

    private boolean hasText(String text) {
        return text != null && !text.trim().equals("");
    }

    private void refreshGroups() {
        if (this.groupContainers == null) {
            return;
        }
        for (int index = 0; index < this.groupContainers.length; ++index) {
            this.groupContainers[index].populate();
        }
    }

    private void buildUI() {
        this.createGroups();
        this.updatePrompt();
        this.layoutUI();
        this.prepared = true;
    }

    private void createGroups() {
        this.promptLabel = new MultiLineLabel(this.userInput.getPrompt());
        this.promptLabel.setFont(FontSet.headerFont);
        // With no group list, groupsPanel and groupContainers are never created, so only the
        // prompt label exists.
        if (this.userInput.getGuiGroups() == null) {
            return;
        }
        this.groupsPanel = this.createGroupsPanel();
        this.groupsPanel.setBackground(ColorScheme.getPanelBackground());
        Vector containers = new Vector(this.userInput.getGuiGroups().size());
        for (int index = 0; index < this.userInput.getGuiGroups().size(); ++index) {
            GUIGroupContainer container = this.createGroupContainer(this, (GUIGroupData)this.userInput.getGuiGroups().elementAt(index));
            containers.addElement(container);
            GridBagContainer panel = this.groupsPanel;
            int gridX = 0;
            int gridY = index;
            int gridWidth = 0;
            // Only the last group gets height 0 and vertical weight 1.0, so it takes the leftover
            // vertical space. With 3 groups, indexes 0 and 1 get height 1 and weight 0.0, and
            // index 2 gets height 0 and weight 1.0.
            int gridHeight = index + 1 == this.userInput.getGuiGroups().size() ? 0 : 1;
            // Adds a 10-pixel gap above every group except the first.
            int topInset = index == 0 ? 0 : 10;
            Insets insets = new Insets(topInset, 0, 0, 5);
            int anchor = 18;
            double weightX = 1.0;
            double weightY = index + 1 == this.userInput.getGuiGroups().size() ? 1.0 : 0.0;
            panel.addGridComponent(container, gridX, gridY, gridWidth, gridHeight, 2, insets, anchor, weightX, weightY);
        }
        this.groupContainers = new GUIGroupContainer[containers.size()];
        containers.copyInto(this.groupContainers);
    }

    // Reports a width 100 pixels narrower than the real one
    private GridBagPanel createGroupsPanel() {
        // Both size methods take the width from the superclass and subtract 100. For example, a
        // real width of 500 is reported as 400.
        return new GridBagPanel(){

            @Override
            public Dimension getPreferredSize() {
                Dimension preferredSize = super.getPreferredSize();
                preferredSize.width -= 100;
                return preferredSize;
            }

            @Override
            public Dimension getSize() {
                Dimension size = super.getSize();
                size.width -= 100;
                return size;
            }
        };
    }

    private GUIGroupContainer createGroupContainer(GetUserInputPanel parentPanel, GUIGroupData data) {
        // Every group built here gets the same parent frame, looked up from the action's install
        // panel.
        Frame parent = FrameUtil.getParentFrame((Component)this.userInput.getInstallPanel());
        // Group type 0 makes a text field group and 1 makes a label group. Type 2 picks a class by
        // component type, where 6 is a list, 3 check boxes, 4 radio buttons and 5 a combo box.
        // Type 3, and type 2 with any other component type, fall through to the chooser case
        // below. Any other group type throws.
        switch (data.getGroupType()) {
            case 0: {
                return new TextFieldGroup(parent, parentPanel, data);
            }
            case 1: {
                return new LabelGroup(parent, parentPanel, data);
            }
            case 3: {
                break;
            }
            case 2: {
                switch (data.getComponentType()) {
                    case 6: {
                        return new ListGroup(parent, parentPanel, data);
                    }
                    case 3: {
                        return new CheckBoxGroup(parent, parentPanel, data);
                    }
                    case 4: {
                        return new RadioButtonGroup(parent, parentPanel, data);
                    }
                    case 5: {
                        return new ComboBoxGroup(parent, parentPanel, data);
                    }
                }
                break;
            }
            default: {
                throw new IllegalStateException("Unrecognized GetUserInputPanel Group Type: " + data.getGroupType());
            }
        }
        // Component type 7 gives a directory chooser, and every other value that reaches this
        // point gives a file chooser.
        if (data.getComponentType() == 7) {
            return new DirectoryChooserGroup(parent, parentPanel, data);
        }
        return new FileChooserGroup(parent, parentPanel, data);
    }

    private void layoutUI() {
        // Counts the grid rows used so far. The prompt takes row 0 only when it has text, so the
        // scroll pane lands in row 0 or row 1.
        int idx = 0;
        if (this.hasText(this.userInput.getPrompt())) {
            Component comp = this.promptLabel;
            int gridX = 0;
            int gridY = idx++;
            int gridWidth = 0;
            int gridHeight = 1;
            int fill = 1;
            Insets insets = new Insets(0, 0, 10, 0);
            int anchor = 18;
            double weightX = 1.0;
            double weightY = 0.0;
            this.contentPanel.addGridComponent(comp, gridX, gridY, gridWidth, gridHeight, fill, insets, anchor, weightX, weightY);
        }
        // The scroll pane gets all remaining width and height and all vertical weight, so the
        // groups fill the panel below the prompt.
        ScrollPanel sPane = ComponentFactory.createScrollPane(5, 1);
        sPane.setViewportView((Component)this.groupsPanel);
        sPane.setBackground(ColorScheme.getPanelBackground());
        sPane.setBorderShown(false);
        Component comp = sPane;
        int gridX = 0;
        int gridY = idx++;
        int gridWidth = 0;
        int gridHeight = 0;
        int fill = 1;
        Insets insets = new Insets(0, 0, 0, 0);
        int anchor = 18;
        double weightX = 1.0;
        double weightY = 1.0;
        this.contentPanel.addGridComponent(comp, gridX, gridY, gridWidth, gridHeight, fill, insets, anchor, weightX, weightY);
    }

    @Override
    public void refresh() {
        // The prompt label is null until the first prepare call builds the UI.
        if (this.promptLabel != null) {
            this.promptLabel.repaint();
        }
    }

    /**
     * Always reports the input as valid. Storing the variables is its only effect.
     */
    public boolean validateInput() {
        this.storeValues();
        return true;
    }

    private void storeValues() {
        // The order of a Hashtable enumeration is not defined, so the variables are set in no
        // fixed order.
        Enumeration varNames = this.components.keys();
        while (varNames.hasMoreElements()) {
            String guiVarName = (String)varNames.nextElement();
            Object guiComponent = this.components.get(guiVarName);
            String varValue = null;
            if (guiComponent instanceof TextInputField) {
                varValue = ((TextInputField)guiComponent).getText();
            } else if (guiComponent instanceof RadioButton) {
                // Selection state is stored as "1" or "0", not as the button's label.
                varValue = ((RadioButton)guiComponent).isSelected() ? "1" : "0";
            } else if (guiComponent instanceof CheckBox) {
                varValue = ((CheckBox)guiComponent).isSelected() ? "1" : "0";
            } else if (guiComponent instanceof Vector) {
                // choice entries are stored as [component, value that means selected]
                Vector choiceInfo = (Vector)guiComponent;
                Object guiChoiceComponent = choiceInfo.elementAt(0);
                if (guiChoiceComponent instanceof ChoiceBox) {
                    // A combo entry stores "1" only when the current choice equals the registered
                    // value. For example, if the value is "Typical" and "Custom" is chosen, it
                    // stores "0".
                    varValue = ((ChoiceBox)guiChoiceComponent).getChoice().equals(choiceInfo.elementAt(1)) ? "1" : "0";
                } else if (guiChoiceComponent instanceof ListBox) {
                    // Starts at "0" so an empty selection stores "0". It becomes "1" as soon as
                    // any selected item's toString equals the registered value.
                    varValue = "0";
                    Object[] selectedComponents = ((ListBox)guiChoiceComponent).getSelectedObjects();
                    for (int index = 0; index < selectedComponents.length; ++index) {
                        if (!selectedComponents[index].toString().equals(choiceInfo.elementAt(1))) continue;
                        varValue = "1";
                        break;
                    }
                } else {
                    throw new IllegalStateException("Unrecognized component type: " + guiChoiceComponent + "(variable: " + guiVarName + ")");
                }
            } else {
                // An InputWidget registered through addComponent that is none of the handled types
                // stops the store with this exception, leaving the remaining variables unwritten.
                throw new IllegalStateException("Unrecognized component type: " + guiComponent + "(variable: " + guiVarName + ")");
            }
            // A null text value is skipped, leaving the variable's earlier value in place.
            if (varValue == null) continue;
            manager.setVariable(guiVarName, varValue);
        }
    }

    @Override
    public String getTitleProxy() {
        return this.userInput.getTitle();
    }

    public void addComponent(String varName, InputWidget guiComponent) {
        this.components.put(varName, guiComponent);
    }

    public void addChoiceComponent(String varName, InputWidget guiComponent, String variableValue) {
        // Element 0 holds the widget and element 1 holds the value that counts as selected, which
        // is the layout storeValues reads back.
        Vector componentMapping = new Vector(2);
        componentMapping.addElement(guiComponent);
        componentMapping.addElement(variableValue);
        this.components.put(varName, componentMapping);
    }

}
