/*
 * Edits the settings of a console install-set choice action through a form with two text fields
 * and two check boxes. The constructor builds the widgets, places them on gridPanel, then
 * registers this object as their listener. refresh() copies the bean's values into the widgets and
 * sets which controls are enabled. handleEvent and actionPerformed send each edit back to the bean
 * through updateProperty. A check box change also calls refresh() again, so enabled states always
 * follow the bean's current flags.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.ChooseInstallSetActionConsole;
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
import unnamed.Spacer;
import unnamed.TextLabel;
import unnamed.PanelStyler;
import unnamed.InputField;
import unnamed.ContentListener;
import unnamed.LabeledCheckBox;
import unnamed.ContentEvent;
import unnamed.LocalizedText;

public class AChooseInstallSetActionConsole extends ActionDashboard implements ActionListener, ContentListener {

    private TextLabel titleLabel;

    private TextLabel  bundlesTitleLabel;

    private InputField titleField;

    private InputField bundlesTitleField;

    private LabeledCheckBox customizeCheckBox;

    private LabeledCheckBox bundlesOnlyCheckBox;

    private PropertyChangeSupport propertyChangeSupport=null;

    /**
     * Typed view of super.bean. It is reassigned on every refresh() and is not used until the
     * first refresh has run.
     */
    private ChooseInstallSetActionConsole installSetAction;
        
    /**
     * Constructs a new Choose Install Set Action and customizer.
     */
    public AChooseInstallSetActionConsole(final String visualName) {
        super(visualName);
        this.setFont(Fonts.defaultFont);
        // The order matters: initComponents must run first because layoutComponents and
        // addListeners both dereference the widget fields, and would throw NullPointerException if
        // those were still null.
        this.initComponents();
        this.layoutComponents();
        this.addListeners();
        // Styling is applied only after every widget, including the trailing Spacer, has been
        // added to gridPanel.
        PanelStyler.apply(super.gridPanel);
    }

    public AChooseInstallSetActionConsole(){
        // Delegates to the main constructor with the visual name held by
        // ChooseInstallSetActionConsole.
        this(ChooseInstallSetActionConsole.visualName);
    }

    private void initComponents(){
        titleLabel=new TextLabel(LocalizedText.get("Designer.Customizer.title"));
        titleField=new InputField(35);
        bundlesTitleLabel = new TextLabel(LocalizedText.get("Designer.Customizer.ChooseInstallSetActionConsole.productFeaturesPanelTitle"));
        bundlesTitleField = new InputField(35);
        customizeCheckBox = new LabeledCheckBox(LocalizedText.get("Designer.Customizer.ChooseInstallSetActionConsole.allowEndUserCustomization"));
        bundlesOnlyCheckBox = new LabeledCheckBox(LocalizedText.get("Designer.Customizer.ChooseInstallSetActionConsole.showChooseProductFeaturesWithoutChooseInstallSets"));
    }

    private void layoutComponents() {
        int currentRow = 0;
        super.gridPanel.addComponent(titleLabel,0,currentRow,1,1,0,new Insets(10,10,0,0),17,0.0,0.0);
        super.gridPanel.addComponent(titleField,1,currentRow,0,1,2,new Insets(10,5,0,10),17,1.0,0.0);
        currentRow++;

        // The customize check box spans its row alone, with no label column.
        super.gridPanel.addComponent(customizeCheckBox,0,currentRow,0,1,2,new Insets(20,10,0,10),17,(double)1,0.0);
        currentRow++;

        // The bundles rows use a left inset of 30 instead of 10. This indents them under the
        // customize check box, whose state enables or disables them.
        super.gridPanel.addComponent(bundlesTitleLabel,0,currentRow,2,1,0,new Insets(5,30,0,0),17,0.0,0.0);
        super.gridPanel.addComponent(bundlesTitleField,2,currentRow,0,1,2,new Insets(5,5,0,10),17,(double)1,0.0);
        currentRow++;

        super.gridPanel.addComponent(bundlesOnlyCheckBox,0,currentRow,0,1,2,new Insets(5,30,0,10),17,(double)1,0.0);
        currentRow++;
        // The Spacer occupies the row after the last control, which is why currentRow is
        // incremented once more just above.
        super.gridPanel.addComponent(new Spacer(),0,currentRow,0,0,1,new Insets(10,0,0,0),17,1.0,1.0);

    }  

    /**
     * A single listener object, this instance, serves all four controls. The handlers tell the
     * controls apart by comparing the event source by reference.
     */
    private void addListeners(){
        titleField.addContentListener(this);
        bundlesTitleField.addContentListener(this);
        customizeCheckBox.addActionListener(this);
        bundlesOnlyCheckBox.addActionListener(this);
    }

    public void refresh() {
        // Precondition: super.bean must already hold a ChooseInstallSetActionConsole. This method
        // has no null check, and any other bean type throws ClassCastException here.
        this.installSetAction = (ChooseInstallSetActionConsole)super.bean;
        boolean customize = this.installSetAction.getCustomize();
        // Both flags are read before any control is touched. For the title field, customize=true
        // and bundlesOnly=true give false (disabled); every other pair gives true.
        boolean bundlesOnly=this.installSetAction.getBundlesOnly();

        // If the user has chosen to have no feature choices (bundlesOnly)
        // and to have no end-user customization, then there is no point in showing a description...it will never
        // be seen by the end-user.
        titleField.setEnabled((!bundlesOnly)  || (!customize));

        // The bundles label, the bundles title field and the bundles-only check box are enabled
        // only while customize is true.
        bundlesOnlyCheckBox.setEnabled(customize);
        bundlesTitleField.setEnabled(customize);
        bundlesTitleLabel.setEnabled(customize);

        // Setting the selection here makes the boxes show the bean's state, including right after
        // actionPerformed calls refresh().
        customizeCheckBox.setSelected(customize);
        bundlesOnlyCheckBox.setSelected(bundlesOnly);
        String title=installSetAction.getTitle();
        // Null, empty or whitespace-only titles show the noTitleSpecified placeholder in the hint
        // colour. For example, "   " trims to "" and so takes this branch.
        if ((title==null) || (title.trim().equals(""))){
            titleField.setText(InstallConsoleAction.noTitleSpecified);
            titleField.setForeground(Colors.getHintColor());
        } else {
            titleField.setText(title);
            titleField.setForeground(Colors.getTextColor());
        }
        String bundlesTitle=installSetAction.getBundlesTitle();
        // The bundles title uses the same rule as the title: blank or null shows the placeholder
        // in the hint colour.
        if ((bundlesTitle==null) || (bundlesTitle.trim().equals(""))){
            bundlesTitleField.setText(InstallConsoleAction.noTitleSpecified);
            bundlesTitleField.setForeground(Colors.getHintColor());
        } else {
            bundlesTitleField.setText(bundlesTitle);
            bundlesTitleField.setForeground(Colors.getTextColor());
        }
    }

    /**
     * Update controlling property.
     */
    public void handleEvent(ContentEvent e) {
        // The source is cast to Component and matched by identity, so only the two registered
        // InputFields are handled. Any other source is ignored.
        Component component=(Component)(e.getSource());
        if (component==titleField) {
            updateProperty(super.bean,"title",null,titleField.getText());
            // Typing replaces the placeholder styling, so the text switches back to the normal
            // text colour.
            titleField.setForeground(Colors.getTextColor());
            // Only title edits call updateView; bundles title edits do not.
            this.updateView();
        } else if (component==bundlesTitleField) {
            // The raw field text is stored, so whatever text the field holds at that moment is
            // written to bundlesTitle.
            updateProperty(super.bean,"bundlesTitle",null,bundlesTitleField.getText());
            bundlesTitleField.setForeground(Colors.getTextColor());
        } 
    }    

    public void actionPerformed(ActionEvent e) {
        Component component=(Component)(e.getSource());
        if (component==customizeCheckBox) {
            // After the bean's customize flag changes, refresh() re-reads the bean and recomputes
            // which controls are enabled.
            updateProperty(super.bean,"customize",null,new Boolean(customizeCheckBox.isSelected()));
            this.updateView();
            refresh();// update the dashboard to reflect the change. 
        } else if (component==bundlesOnlyCheckBox){
            // bundlesOnly also feeds the title field's enabled state, so refresh() runs here too.
            updateProperty(super.bean,"bundlesOnly",null,new Boolean(bundlesOnlyCheckBox.isSelected()));
            this.updateView();
            refresh();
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
