/*
 * Edits a Java VM choice panel action through a form with title and prompt fields, an
 * offer-install check box and three VM-kind check boxes. The constructor creates the widgets,
 * places them on gridPanel, registers listeners, then styles the panel. refresh() first runs the
 * superclass refresh, then copies the bean's values into the widgets. handleEvent and
 * actionPerformed write single edits back to the bean through updateProperty. Each check box maps
 * to exactly one boolean property.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.ChooseJavaVMAction;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;

import unnamed.Colors;
import unnamed.Fonts;
import unnamed.TextLabel;
import unnamed.PanelStyler;
import unnamed.InputField;
import unnamed.ContentListener;
import unnamed.LabeledCheckBox;
import unnamed.ContentEvent;
import unnamed.LocalizedText;

public class AChooseJavaVMAction extends InstallPanelActionDashboard implements ActionListener, ContentListener {

    private TextLabel titleLabel;
    private TextLabel searchVMsLabel;
    private TextLabel promptLabel;

    private InputField titleField;
    private InputField headerField;
    
    private LabeledCheckBox offerInstallVMCheckBox;

    private LabeledCheckBox findJreCheckBox;
    private LabeledCheckBox findJdkCheckBox;
    private LabeledCheckBox findJviewCheckBox;

    /**
     * Typed view of bean, reassigned on each refresh().
     */
    private ChooseJavaVMAction installVMAction;


    /**
     * Constructs a new ChooseJavaVMAction Action and customizer.
     */
    public AChooseJavaVMAction() {
        super(ChooseJavaVMAction.visualName);
        this.setFont(Fonts.defaultFont);
        // The method names differ from what the methods do: layoutTabs creates the widgets,
        // createComponents places them on gridPanel, and updateTabStates registers listeners. That
        // order is required because placing or listening needs the widgets to exist.
        this.layoutTabs();
        this.createComponents();
        this.updateTabStates();
        PanelStyler.apply(super.gridPanel);
    }

    /**
     * Creates the labels, fields and check boxes.
     */
    private void layoutTabs() {
        titleLabel=new TextLabel(LocalizedText.get("Designer.Customizer.title"));
        titleField=new InputField(35);
        promptLabel=new TextLabel(LocalizedText.get("Designer.Customizer.prompt"));
        headerField=new InputField(35);
        offerInstallVMCheckBox=new LabeledCheckBox(LocalizedText.get("Designer.Customizer.AChooseJavaVMAction.offerInstallVMoption"));

        searchVMsLabel = new TextLabel(LocalizedText.get("Designer.Customizer.AChooseJavaVMAction.searchForFollowingVMs"));
        findJreCheckBox = new LabeledCheckBox(LocalizedText.get("Designer.Customizer.AChooseJavaVMAction.findJreExecutables"));
        findJdkCheckBox = new LabeledCheckBox(LocalizedText.get("Designer.Customizer.AChooseJavaVMAction.findJavaExecutables"));
        findJviewCheckBox = new LabeledCheckBox(LocalizedText.get("Designer.Customizer.AChooseJavaVMAction.findJviewExecutables"));
    }


    /**
     * Lays out, one row each, the title and prompt pairs, the offer-install box, the search label
     * and three indented VM check boxes. It dereferences fields set by layoutTabs, so it must run
     * after that method.
     */
    public void createComponents() {
        int currentRow = 0;
        super.gridPanel.addComponent(titleLabel,0,currentRow,1,1,0,new Insets(10,10,0,0),17,0.0,0.0);
        super.gridPanel.addComponent(titleField,1,currentRow,0,1,2,new Insets(10,5,0,10),17,1.0,0.0);
        currentRow++;

        super.gridPanel.addComponent(promptLabel,0,currentRow,1,1,0,new Insets(5,10,0,0),17,0.0,0.0);
        super.gridPanel.addComponent(headerField,1,currentRow,0,1,2,new Insets(5,5,0,10),17,1.0,0.0);
        currentRow++;

        super.gridPanel.addComponent(offerInstallVMCheckBox,0,currentRow,0,1,2,new Insets(10,10,0,10),17,1.0,0.0);
        currentRow++;

        super.gridPanel.addComponent(searchVMsLabel, 0, currentRow, 0, 1, 2, new Insets(10,10,0,10), 17, 1.0, 0);
        currentRow++;
        // The VM check boxes use a left inset of 30 so they sit indented under searchVMsLabel.
        super.gridPanel.addComponent(findJreCheckBox, 0, currentRow, 0, 1, 2, new Insets(5,30,0,10), 17, 1.0, 0);
        currentRow++;
        super.gridPanel.addComponent(findJdkCheckBox, 0, currentRow, 0, 1, 2, new Insets(5,30,0,10), 17, 1.0, 0);
        currentRow++;
        // Only this last row gets a bottom inset of 10, which closes the form.
        super.gridPanel.addComponent(findJviewCheckBox, 0, currentRow, 0, 1, 2, new Insets(5,30,10,10), 18, 1.0, 1.0);
    }


    /**
     * Only editable controls get listeners; the labels are not registered.
     */
    private void updateTabStates(){
        titleField.addContentListener(this);
        headerField.addContentListener(this);
        offerInstallVMCheckBox.addActionListener(this);
        findJreCheckBox.addActionListener(this);
        findJdkCheckBox.addActionListener(this);
        findJviewCheckBox.addActionListener(this);
    }

    /**
     * Update controlling property.
     */
    public void handleEvent(ContentEvent e) {
        Component component=(Component)(e.getSource());
        // Both text fields report through this method, and the event source is matched by
        // reference.
        if (component==titleField) {
            updateProperty(bean,"title",null,titleField.getText());
            titleField.setForeground(Colors.getTextColor());
            this.updateView();
        } else if (component==headerField){
            // Header edits are stored as typed. Unlike title edits, they neither change the colour
            // nor call updateView.
            updateProperty(bean,"header",null,headerField.getText());
        }
    }


    public void actionPerformed(ActionEvent e) {
        Component component=(Component)(e.getSource());
        if (component==offerInstallVMCheckBox) {
            // Check box changes only update the bean: neither updateView nor refresh is called
            // here.
            updateProperty(bean,"userHasVMChoice",null,new Boolean(offerInstallVMCheckBox.isSelected()));
        } else if (component == findJreCheckBox) {
            updateProperty(bean,"canUseJRE",null,new Boolean(findJreCheckBox.isSelected()));
        } else if (component == findJdkCheckBox) {
            updateProperty(bean,"canUseJDK",null,new Boolean(findJdkCheckBox.isSelected()));
        } else if (component == findJviewCheckBox) {
            updateProperty(bean,"canUseMicrosoft",null,new Boolean(findJviewCheckBox.isSelected()));
        }
    }
        
    /**
    * Update the contents of the dialog based on the Java VM Finder bean.
    */
    public void refresh() {
        // The superclass refresh runs before any field of this form is filled.
        super.refresh();
        this.installVMAction=(ChooseJavaVMAction)(bean);
        String title=installVMAction.getTitle();
        // A null or whitespace-only title shows InstallPanelAction.noTitleSpecified in the hint
        // colour instead of an empty field.
        if ((title==null) || (title.trim().equals("")))         {
            titleField.setText(InstallPanelAction.noTitleSpecified);
            titleField.setForeground(Colors.getHintColor());
        } else {
            titleField.setText(title);
            titleField.setForeground(Colors.getTextColor());
        }
        // The header gets no placeholder handling: whatever the getter returns is put straight
        // into the field.
        headerField.setText(installVMAction.getHeader());
        offerInstallVMCheckBox.setSelected(installVMAction.getUserHasVMChoice());
        findJreCheckBox.setSelected(installVMAction.getCanUseJRE());
        findJdkCheckBox.setSelected(installVMAction.getCanUseJDK());
        findJviewCheckBox.setSelected(installVMAction.getCanUseMicrosoft());
    }

    public void propertyChange(PropertyChangeEvent e){
    }

}
