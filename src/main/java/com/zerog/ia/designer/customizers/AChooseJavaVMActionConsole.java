/*
 * Edits a console Java VM choice action with the same form as the panel variant. That form has
 * title and prompt fields, an offer-install check box and three VM-kind check boxes. The
 * constructor creates the widgets, places them on gridPanel, registers this object as their
 * listener and styles the panel. refresh() copies the bean's values into the widgets without
 * calling a superclass refresh. The two handlers send each edit back to super.bean through
 * updateProperty, one property per control.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.ChooseJavaVMActionConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.Colors;
import unnamed.Fonts;
import unnamed.TextLabel;
import unnamed.PanelStyler;
import unnamed.InputField;
import unnamed.ContentListener;
import unnamed.LabeledCheckBox;
import unnamed.ContentEvent;
import unnamed.LocalizedText;

public class AChooseJavaVMActionConsole extends ActionDashboard implements ActionListener, ContentListener {

    private TextLabel titleLabel;
    private TextLabel searchVMsLabel;
    private TextLabel promptLabel;

    private InputField titleField;
    private InputField headerField;
    
    private LabeledCheckBox offerInstallVMCheckBox;

    private LabeledCheckBox findJreCheckBox;
    private LabeledCheckBox findJdkCheckBox;
    private LabeledCheckBox findJviewCheckBox;

    private PropertyChangeSupport propertyChangeSupport=null;

    /**
     * Typed view of super.bean, reassigned on each refresh().
     */
    private ChooseJavaVMActionConsole installVMAction;
    
    /**
     * Constructs a new Choose Java VM Action and customizer.
     */
    public AChooseJavaVMActionConsole(final String  visualName) {
        super(visualName);
        this.setFont(Fonts.defaultFont);
        // Creation must come before layout and listener registration, since both read the widget
        // fields.
        this.initComponents();
        this.layoutComponents();
        this.addListeners();
        // Styling runs last, after gridPanel holds every widget.
        PanelStyler.apply(super.gridPanel);
    }

    public AChooseJavaVMActionConsole(){
        // Uses ChooseJavaVMActionConsole's visual name as the dashboard name.
        this(ChooseJavaVMActionConsole.visualName);
    }

    private void initComponents(){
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
     * The layout has seven rows, from 0 for the title pair to 6 for the last VM check box. Only
     * the two text rows use a separate label column.
     */
    private void layoutComponents() {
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
        // An indent of 30 groups the three VM check boxes under searchVMsLabel.
        super.gridPanel.addComponent(findJreCheckBox, 0, currentRow, 0, 1, 2, new Insets(5,30,0,10), 17, 1.0, 0);
        currentRow++;
        super.gridPanel.addComponent(findJdkCheckBox, 0, currentRow, 0, 1, 2, new Insets(5,30,0,10), 17, 1.0, 0);
        currentRow++;
        // This last row alone gets a bottom inset of 10, and no Spacer follows it.
        super.gridPanel.addComponent(findJviewCheckBox, 0, currentRow, 0, 1, 2, new Insets(5,30,10,10), 18, 1.0, 1.0);
    }  

    /**
     * Labels get no listener; only the two fields and four check boxes report edits.
     */
    private void addListeners(){
        titleField.addContentListener(this);
        headerField.addContentListener(this);
        offerInstallVMCheckBox.addActionListener(this);
        findJreCheckBox.addActionListener(this);
        findJdkCheckBox.addActionListener(this);
        findJviewCheckBox.addActionListener(this);
    }

    /**
     * Update the widgets with the models values.
     */
    public void refresh() {
        // Precondition: super.bean must be a ChooseJavaVMActionConsole, or the cast throws. There
        // is no null check, so a null bean fails at the getTitle call below.
        this.installVMAction=(ChooseJavaVMActionConsole)(super.bean);
        String title=installVMAction.getTitle();
        // A blank or null title displays InstallConsoleAction.noTitleSpecified in the hint colour.
        // For example, "" and "  " both take this branch.
        if ((title==null) || (title.trim().equals("")))         {
            titleField.setText(InstallConsoleAction.noTitleSpecified);
            titleField.setForeground(Colors.getHintColor());
        } else {
            titleField.setText(title);
            titleField.setForeground(Colors.getTextColor());
        }
        // The header is copied as returned, with no placeholder.
        headerField.setText(installVMAction.getHeader());
        offerInstallVMCheckBox.setSelected(installVMAction.getUserHasVMChoice());
        findJreCheckBox.setSelected(installVMAction.getCanUseJRE());
        findJdkCheckBox.setSelected(installVMAction.getCanUseJDK());
        // Check box selections mirror the bean's four boolean getters one to one.
        findJviewCheckBox.setSelected(installVMAction.getCanUseMicrosoft());
    }

    /**
     * Handle a modification to a Container in this Dashboard.
     */
    public void handleEvent(ContentEvent e) {
        Component component=(Component)(e.getSource());
        if (component==titleField) {
            updateProperty(super.bean,"title",null,titleField.getText());
            // Edited text replaces any placeholder, so the colour returns to normal. Only title
            // edits then call updateView.
            titleField.setForeground(Colors.getTextColor());
            this.updateView();
        } else if (component==headerField) {
            // Header edits update the bean only.
            updateProperty(super.bean,"header",null,headerField.getText());
        } 
    }

    /**
     * Update controlling property when a button changes state.
     */
    public void actionPerformed(ActionEvent e) {
        Component component=(Component)(e.getSource());
        if (component==offerInstallVMCheckBox) {
            // Toggling a box writes one boolean property and triggers no refresh, so the other
            // widgets are left as they are.
            updateProperty(super.bean,"userHasVMChoice",null,new Boolean(offerInstallVMCheckBox.isSelected()));
        } else if (component == findJreCheckBox) {
            updateProperty(super.bean,"canUseJRE",null,new Boolean(findJreCheckBox.isSelected()));
        } else if (component == findJdkCheckBox) {
            updateProperty(super.bean,"canUseJDK",null,new Boolean(findJdkCheckBox.isSelected()));
        } else if (component == findJviewCheckBox) {
            updateProperty(super.bean,"canUseMicrosoft",null,new Boolean(findJviewCheckBox.isSelected()));
        }
    }
        
    /**
     * Add a PropertyChangeListener to the listener list.
     * The listener is registered for all beans.
     *
     * @param listener  The PropertyChangeListener to be added
     */
    public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.addPropertyChangeListener(listener);
        }
    }

    /**
     * Remove a PropertyChangeListener from the listener list.
     * This removes a PropertyChangeListener that was registered 
     * for all beans.
     *
     * @param listener  The PropertyChangeListener to be removed
     */
    public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.removePropertyChangeListener(listener);
        }
    }
    public void propertyChange(PropertyChangeEvent e){
    }
    
}
