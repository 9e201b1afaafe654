/*
 * Edits an install panel action in the designer: the user picks a code archive, types the panel's
 * class name and edits its dependencies, and can open the local Javadocs in a browser. The
 * constructor builds the widgets and then lays them out. refresh copies the bound action's
 * resource path, resource name, class name and dependencies into the widgets, using hint colors
 * for empty values. Edits flow back the other way: fieldChanged and actionPerformed write action
 * properties through setProperty, and the button handlers then call notifyChanged and refresh so
 * the display matches the stored values.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.CustomAction;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.IAStatement;

import edu.stanford.cs.ejalbert.BrowserLauncher;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;

import unnamed.ZeroGAlertDialog;
import unnamed.ZeroGButton;
import unnamed.ZeroGColors;
import unnamed.ZeroGCustomizer;
import unnamed.ZeroGDependencyListener;
import unnamed.ZeroGDependencyPanel;
import unnamed.ZeroGFieldEvent;
import unnamed.ZeroGFieldValidator;
import unnamed.ZeroGFileChooser;
import unnamed.ZeroGFileUtil;
import unnamed.ZeroGFonts;
import unnamed.ZeroGHintLabel;
import unnamed.ZeroGLabel;
import unnamed.ZeroGLayoutUtil;
import unnamed.ZeroGStrings;
import unnamed.ZeroGTextField;
import unnamed.ZeroGWindowUtil;

public class AInstallPanelAction extends InstallPanelActionDashboard implements ActionListener, ZeroGFieldValidator {
    private ZeroGButton chooseButton;
    private ZeroGButton clearButton;
    private ZeroGButton javadocButton;
    private ZeroGLabel codeLabel;
    private ZeroGLabel classLabel;
    private ZeroGLabel pathLabel;
    private ZeroGTextField fileField;
    private ZeroGTextField classField;
    private ZeroGHintLabel classNameField;
    private ZeroGDependencyPanel dependenciesPanel;
    private PropertyChangeSupport changeSupport = null;

    public AInstallPanelAction() {
        super(InstallPanelAction.VISUAL_NAME);
        this.setFont(ZeroGFonts.defaultFont);
        // createComponents must run before layoutTabs, because layoutTabs places the fields it
        // creates; in the other order it would pass null components to the layout panel.
        this.createComponents();
        this.layoutTabs();
    }

    private void createComponents() {
        this.codeLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.ACustomActionBase.codeAndResources"));
        this.pathLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.path"));
        this.classLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.class"));
        this.classNameField = new ZeroGHintLabel(ZeroGStrings.get("Designer.Customizer.AInstallPanelAction.qualifiedClassName"));
        this.chooseButton = new ZeroGButton(ZeroGStrings.get("Designer.Customizer.ACustomActionBase.chooseJARorZIP"));
        // The spaces on each side of the label widen the Clear button beyond the width of its
        // text.
        this.clearButton = new ZeroGButton(new StringBuffer().append("   ").append(ZeroGStrings.get("Designer.Customizer.clear")).append("   ").toString());
        this.javadocButton = new ZeroGButton(ZeroGStrings.get("Designer.Customizer.ACustomActionBase.openJavadocs"));
        this.fileField = new ZeroGTextField(ZeroGStrings.get("Designer.Customizer.ACustomActionBase.noFileSelected"));
        this.classField = new ZeroGTextField(ZeroGStrings.get("Designer.Customizer.ACustomActionBase.noClassSpecified"));
        this.dependenciesPanel = new ZeroGDependencyPanel();
        // Each user edit in the dependency panel is pushed straight into the action's dependencies
        // property through updateTabStates.
        this.dependenciesPanel.addListener(new ZeroGDependencyListener() {
            @Override
            public void dependenciesChanged(ZeroGDependencyPanel panel) {
                updateTabStates();
            }
        });
        // The archive path cannot be typed; it changes only through the Choose and Clear buttons.
        // The class name is typed directly.
        this.fileField.setEditable(false);
        this.classField.setEditable(true);
        this.javadocButton.addActionListener(this);
        this.chooseButton.addActionListener(this);
        this.clearButton.addActionListener(this);
        // Registering as validator on both fields routes their edits to fieldChanged.
        this.classField.addValidator(this);
        this.fileField.addValidator(this);
    }

    private void layoutTabs() {
        // Each ++row starts a new grid row: heading, then path field with Choose and Clear, then
        // class field, then the hint under it, then dependencies, then the Javadoc button.
        int row = 0;
        ((ActionDashboard)this).layoutPanel.addComponent(this.codeLabel, 0, row, 0, 1, 0, new Insets(5, 10, 0, 10), 17, 1.0D, 0.0D);
        ((ActionDashboard)this).layoutPanel.addComponent(this.pathLabel, 0, ++row, 1, 1, 0, new Insets(3, 30, 0, 0), 17, 0.0D, 0.0D);
        ((ActionDashboard)this).layoutPanel.addComponent(this.fileField, 1, row, 1, 1, 2, new Insets(3, 5, 0, 0), 17, 1.0D, 0.0D);
        ((ActionDashboard)this).layoutPanel.addComponent(this.chooseButton, 2, row, 1, 1, 0, new Insets(3, 5, 0, 0), 17, 0.0D, 0.0D);
        ((ActionDashboard)this).layoutPanel.addComponent(this.clearButton, 3, row, 0, 1, 0, new Insets(3, 5, 0, 10), 13, 0.0D, 0.0D);
        ((ActionDashboard)this).layoutPanel.addComponent(this.classLabel, 0, ++row, 1, 1, 0, new Insets(5, 30, 0, 0), 17, 0.0D, 0.0D);
        ((ActionDashboard)this).layoutPanel.addComponent(this.classField, 1, row, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0D, 0.0D);
        ((ActionDashboard)this).layoutPanel.addComponent(this.classNameField, 1, ++row, 0, 1, 2, new Insets(-1, 5, 0, 10), 17, 1.0D, 0.0D);
        ((ActionDashboard)this).layoutPanel.addComponent(this.dependenciesPanel, 0, ++row, 0, 1, 1, new Insets(3, 10, 0, 10), 17, 1.0D, 1.0D);
        ((ActionDashboard)this).layoutPanel.addComponent(this.javadocButton, 0, ++row, 0, 1, 0, new Insets(3, 10, 10, 10), 14, 1.0D, 0.0D);
        // Runs once, after every component has been added.
        ZeroGLayoutUtil.finishLayout(((ActionDashboard)this).layoutPanel);
    }

    public void refresh() {
        super.refresh();
        // The customizer must be bound to an InstallPanelAction, or this cast throws
        // ClassCastException.
        InstallPanelAction action = (InstallPanelAction)((ZeroGCustomizer)this).designerAction;
        String resourcePath = action.getResourcePath();
        String resourceName = action.getResourceName();
        String className = action.getInstallPanelClassName();
        // A null or blank path shows the hint text. Otherwise path, separator and name are joined,
        // so "/lib" and "panel.jar" become "/lib/panel.jar" on Unix before the display conversion.
        if(resourcePath != null && !resourcePath.trim().equals("")) {
            StringBuffer buffer = new StringBuffer(resourcePath);
            buffer.append(File.separator);
            buffer.append(resourceName);
            this.fileField.setText(ZeroGFileUtil.toDisplayPath(buffer.toString()));
            this.fileField.setForeground(ZeroGColors.getTextColor());
        } else {
            this.fileField.setText(ZeroGStrings.get("Designer.Action.CustomCode.noCustomCodeClassSpecified"));
            this.fileField.setForeground(ZeroGColors.getHintColor());
        }

        // A null or blank class name shows the placeholder constant in the hint color instead of
        // an empty field.
        if(className == null || className.trim().equals("")) {
            this.classField.setText(CustomAction.NO_CLASS_SPECIFIED);
            this.classField.setForeground(ZeroGColors.getHintColor());
        } else {
            this.classField.setText(className);
            this.classField.setForeground(ZeroGColors.getTextColor());
        }

        this.dependenciesPanel.setDependencies(action.getDependencies());
    }

    public void fieldChanged(ZeroGFieldEvent event) {
        Component source = (Component)event.getSource();
        InstallPanelAction action = (InstallPanelAction)((ZeroGCustomizer)this).designerAction;
        if(source == this.fileField) {
            // Splits the field text into parent and name, so "/lib/panel.jar" stores "/lib" and
            // "panel.jar"; a bare name gives a null parent.
            File file = new File(this.fileField.getText());
            this.setProperty(action, "resourcePath", null, file.getParent());
            this.setProperty(action, "resourceName", null, file.getName());
        } else if(source == this.classField) {
            // The class name is stored exactly as typed, without trimming. Only this branch calls
            // notifyChanged.
            this.setProperty(action, "installPanelClassName", null, this.classField.getText());
            this.classField.setForeground(ZeroGColors.getTextColor());
            this.notifyChanged();
        }

    }

    public void actionPerformed(ActionEvent event) {
        Component source = (Component)event.getSource();
        InstallPanelAction action = (InstallPanelAction)((ZeroGCustomizer)this).designerAction;
        if(source == this.chooseButton) {
            ZeroGFileChooser chooser = new ZeroGFileChooser(ZeroGStrings.get("Designer.Customizer.AInstallPanelAction.chooseCodeArchive"), 0);
            chooser.setFilesOnly(true);
            chooser.showDialogFor(ZeroGWindowUtil.getFrame(this));
            String directory = chooser.getDirectoryPath();
            String fileName = chooser.getSelectedFileName();
            // The action changes only when both directory and file name came back and the action
            // accepts the name. A cancelled dialog changes nothing, but the panel still notifies
            // and refreshes.
            if(directory != null && fileName != null && action.isValidResourceName(fileName)) {
                this.setProperty(action, "resourcePath", null, directory);
                this.setProperty(action, "resourceName", null, fileName);
            }

            chooser.cleanup();
            this.notifyChanged();
            this.refresh();
        } else if(source == this.clearButton) {
            // Empty strings count as blank in refresh, so the path field falls back to its hint
            // text.
            this.setProperty(action, "resourcePath", null, "");
            this.setProperty(action, "resourceName", null, "");
            this.notifyChanged();
            this.refresh();
        } else if(source == this.javadocButton) {
            this.openJavadocs();
        }

    }

    private void updateTabStates() {
        // Copies the dependency panel's current list into the action's dependencies property.
        this.setProperty(((ZeroGCustomizer)this).designerAction, "dependencies", null, this.dependenciesPanel.dependencies);
    }

    private void openJavadocs() {
        File applicationFile = ZeroGFileUtil.getApplicationFile();
        String url = new StringBuffer().append("file://").append(applicationFile.getParent()).append(File.separator).append("javadoc").append(File.separator).append("index.html").toString();

        try {
            BrowserLauncher.openURL(url);
        } catch (IOException e) {
            // On failure the error goes to stderr, and an alert shows the localized message with
            // the URL in place of #URL#.
            System.err.println(e);
            IAStatement statement = new IAStatement(ZeroGStrings.get("Designer.Customizer.AInstallPanelAction.errorStatement"));
            statement.substitute("#URL#", url);
            (new ZeroGAlertDialog(ZeroGWindowUtil.getFrame(this), ZeroGStrings.get("Designer.Customizer.AInstallPanelAction.iaAdvancedDesigner"), statement.toString())).show();
        }

    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if(this.changeSupport != null) {
            this.changeSupport.addPropertyChangeListener(listener);
        }

    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if(this.changeSupport != null) {
            this.changeSupport.removePropertyChangeListener(listener);
        }

    }

    public void propertyChange(PropertyChangeEvent event) {
    }
}
