/*
 * Edits an InstallNTService action in the designer: the constructor builds, lays out and wires the
 * widgets, refresh copies the action's values into them, and the field and action callbacks write
 * user edits back through setProperty. The executable to register comes either from another file
 * action picked in a dialog or from a typed system path. A radio pair decides which of those two
 * inputs is enabled. While a file action is the chosen target, this panel listens to it, so
 * targetChanged can redraw the target field. refresh and fieldChanged cast this.action to
 * InstallNTService, so the action must be set before they run.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.ExecFile;
import com.zerog.ia.installer.actions.ExpandFile;
import com.zerog.ia.installer.actions.InstallDirCont;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallNTService;
import com.zerog.ia.installer.actions.InstallUninstaller;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ButtonGroup;

import unnamed.WindowUtils;
import unnamed.TargetListener;
import unnamed.TargetEvent;
import unnamed.DesignerButton;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.FillerPanel;
import unnamed.DesignerLabel;
import unnamed.PanelHelper;
import unnamed.DesignerRadioButton;
import unnamed.DesignerTextField;
import unnamed.FieldListener;
import unnamed.DesignerCheckBox;
import unnamed.ActionFilter;
import unnamed.FieldEvent;
import unnamed.ActionChooserDialog;
import unnamed.LocalizedStrings;

public class AInstallNTService extends ActionDashboard implements ActionListener, FieldListener, TargetListener, PropertyChangeListener {
    /**
     * The file action this panel is currently registered on as a TargetListener. refresh removes
     * the old registration before adding a new one, so targetChanged comes from the current
     * target.
     */
    public FileAction targetAction = null;
    private InstallNTService cachedAction;
    private DesignerTextField targetField;
    private DesignerTextField systemTargetField;
    private DesignerTextField serviceNameField;
    private DesignerTextField serviceShortNameField;
    private DesignerLabel executableLabel;
    private DesignerLabel serviceNameLabel;
    private DesignerLabel serviceShortNameLabel;
    private DesignerButton chooseTargetButton;
    private DesignerRadioButton installedExecutableRadio;
    private DesignerRadioButton existingExecutableRadio;
    private DesignerCheckBox startAutomaticallyCheckbox;
    private DesignerCheckBox allowGuiCheckbox;
    private ButtonGroup executableGroup;
    private PropertyChangeSupport propertyChangeSupport = null;

    /**
     * Components are created before layout and listeners because layoutComponents and addListeners
     * dereference every widget field. Listeners are attached last, so building the panel writes
     * nothing to an action.
     */
    public AInstallNTService() {
        super(InstallNTService.DISPLAY_NAME);
        setFont(DesignerFonts.defaultFont);
        createComponents();
        layoutComponents();
        addListeners();
        PanelHelper.configure(this.contentPanel);
    }

    private void createComponents() {
        executableLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.AInstallNTService.executableToRegister"));
        installedExecutableRadio = new DesignerRadioButton(LocalizedStrings.get("Designer.Customizer.AInstallNTService.installedExecutable"), false);
        existingExecutableRadio = new DesignerRadioButton(LocalizedStrings.get("Designer.Customizer.AInstallNTService.existingExecutable"), false);
        executableGroup = new ButtonGroup();
        executableGroup.add(installedExecutableRadio);
        executableGroup.add(existingExecutableRadio);
        targetField = new DesignerTextField();
        targetField.setEditable(false);
        chooseTargetButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.chooseTarget"));
        systemTargetField = new DesignerTextField();
        serviceNameLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.AInstallNTService.serviceName"));
        serviceNameField = new DesignerTextField();
        serviceShortNameLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.AInstallNTService.serviceNameShort"));
        serviceShortNameField = new DesignerTextField();
        // Marks the space as an invalid character for the short service name. refresh also
        // rewrites spaces in a stored short name to underscores.
        serviceShortNameField.invalidChars = " ";
        startAutomaticallyCheckbox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.AInstallNTService.startServiceAuto"));
        allowGuiCheckbox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.AInstallNTService.allowShowGUI"));
    }

    private void layoutComponents() {
        // Each block places one row in the grid and moves the row index down: the name, the short
        // name, the executable heading, the two executable choices with their inputs, the two
        // checkboxes, and last a filler whose weights of 1.0 take the spare space.
        int i = 0;
        this.contentPanel.addComponent(serviceNameLabel, 0, i, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0d, 0.0d);
        this.contentPanel.addComponent(serviceNameField, 1, i, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0d, 0.0d);
        int i2 = i + 1;
        this.contentPanel.addComponent(serviceShortNameLabel, 0, i2, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0d, 0.0d);
        this.contentPanel.addComponent(serviceShortNameField, 1, i2, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0d, 0.0d);
        int i3 = i2 + 1;
        this.contentPanel.addComponent(executableLabel, 0, i3, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0d, 0.0d);
        int i4 = i3 + 1;
        this.contentPanel.addComponent(installedExecutableRadio, 0, i4, 1, 1, 0, new Insets(5, 30, 0, 0), 17, 0.0d, 0.0d);
        this.contentPanel.addComponent(targetField, 1, i4, 1, 1, 2, new Insets(5, 5, 0, 0), 17, 1.0d, 0.0d);
        this.contentPanel.addComponent(chooseTargetButton, 2, i4, 0, 1, 0, new Insets(5, 5, 0, 10), 13, 0.0d, 0.0d);
        int i5 = i4 + 1;
        this.contentPanel.addComponent(existingExecutableRadio, 0, i5, 1, 1, 0, new Insets(5, 30, 0, 0), 17, 0.0d, 0.0d);
        this.contentPanel.addComponent(systemTargetField, 1, i5, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0d, 0.0d);
        int i6 = i5 + 1;
        this.contentPanel.addComponent(startAutomaticallyCheckbox, 0, i6, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0d, 0.0d);
        int i7 = i6 + 1;
        this.contentPanel.addComponent(allowGuiCheckbox, 0, i7, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0d, 0.0d);
        this.contentPanel.addComponent(new FillerPanel(), 0, i7 + 1, 0, 0, 1, new Insets(10, 0, 0, 0), 17, 1.0d, 1.0d);
    }

    private void addListeners() {
        chooseTargetButton.addActionListener(this);
        installedExecutableRadio.addActionListener(this);
        existingExecutableRadio.addActionListener(this);
        startAutomaticallyCheckbox.addActionListener(this);
        allowGuiCheckbox.addActionListener(this);
        systemTargetField.addFieldListener(this);
        serviceNameField.addFieldListener(this);
        serviceShortNameField.addFieldListener(this);
    }

    public void targetChanged(TargetEvent targetEvent) {
        refresh();
    }

    /**
     * Rebuilds every widget from the action. It runs after any change that affects enablement or
     * the target, including from targetChanged when the chosen target's own values change.
     */
    public void refresh() {
        InstallNTService installNTService = (InstallNTService) this.action;
        // Inside a TPreActions customizer the installed-executable option is switched off. The
        // property is set to false, and the installed radio and choose button are disabled, before
        // the rest of the refresh reads the action.
        if (TaskCustomizer.findOwnerCustomizer(this) instanceof TPreActions) {
            setProperty(this.action, "useInstalledExecutable", null, new Boolean(false));
            installedExecutableRadio.setEnabled(false);
            chooseTargetButton.setEnabled(false);
        }
        startAutomaticallyCheckbox.setSelected(installNTService.getStartAutomatically());
        allowGuiCheckbox.setSelected(installNTService.getAllowGUI());
        // The radio pair and both inputs follow this one flag, so only the input belonging to the
        // selected source is enabled. targetField stays read-only either way and is filled only
        // through the chooser.
        boolean useInstalledExecutable = installNTService.getUseInstalledExecutable();
        installedExecutableRadio.setSelected(useInstalledExecutable);
        existingExecutableRadio.setSelected(!useInstalledExecutable);
        targetField.setEnabled(useInstalledExecutable);
        targetField.setEditable(false);
        chooseTargetButton.setEnabled(useInstalledExecutable);
        systemTargetField.setEnabled(!useInstalledExecutable);
        FileAction targetAction = installNTService.getTargetAction();
        // Drops the listener on the previous target before looking at the new one, so
        // registrations do not pile up across refreshes.
        if (this.targetAction != null) {
            this.targetAction.removeTargetListener(this);
            this.targetAction = null;
        }
        String destinationName = targetAction == null ? null : targetAction.getDestinationName();
        // A missing target, or one whose destination name is null or blank, shows the no-target
        // text in the inactive color and is not listened to. Otherwise the target's classpath is
        // shown and the panel listens for its changes.
        if (targetAction == null || destinationName == null || destinationName.trim().equals("")) {
            this.targetField.setText(LocalizedStrings.get("Designer.Customizer.noTargetSelected"));
            this.targetField.setForeground(DesignerColors.getInactiveColor());
        } else {
            this.targetAction = targetAction;
            this.targetAction.addTargetListener(this);
            this.targetField.setText(targetAction.getClasspath());
            this.targetField.setForeground(DesignerColors.getActiveColor());
        }
        // For the system path and the service name, null and blank values are both shown as
        // placeholder text in the inactive color, and non-blank values are shown trimmed.
        String systemTargetFile = installNTService.getSystemTargetFile();
        if (systemTargetFile == null) {
            systemTargetFile = "";
        }
        String trim = systemTargetFile.trim();
        this.systemTargetField.setText(trim.equals("") ? LocalizedStrings.get("Designer.Customizer.AInstallNTService.noTargetExecSpecified") : trim);
        this.systemTargetField.setForeground(trim.equals("") ? DesignerColors.getInactiveColor() : DesignerColors.getActiveColor());
        String serviceName = installNTService.getServiceName();
        if (serviceName == null) {
            serviceName = "";
        }
        String trim2 = serviceName.trim();
        this.serviceNameField.setText(trim2.equals("") ? InstallNTService.SERVICE_NAME_PLACEHOLDER : trim2);
        this.serviceNameField.setForeground(trim2.equals("") ? DesignerColors.getInactiveColor() : DesignerColors.getActiveColor());
        String serviceShortName = installNTService.getServiceShortName();
        if (serviceShortName == null) {
            serviceShortName = "";
        }
        String trim3 = serviceShortName.trim();
        // A blank short name shows localized placeholder text. A stored name with spaces is
        // corrected in place, so "My Service" becomes "My_Service" both in the field and, through
        // setProperty, on the action.
        if (trim3.equals("")) {
            trim3 = LocalizedStrings.get("Designer.Customizer.AInstallNTService.noServiceShortName");
        } else if (trim3.indexOf(32) != -1) {
            trim3 = trim3.replace(' ', '_');
            setProperty(this.action, "serviceShortName", null, trim3);
        }
        this.serviceShortNameField.setText(trim3);
        this.serviceShortNameField.setForeground(trim3.equals("") ? DesignerColors.getInactiveColor() : DesignerColors.getActiveColor());
    }

    @Override // unnamed.FieldListener
    public void fieldChanged(FieldEvent fieldEvent) {
        InstallNTService installNTService = (InstallNTService) this.action;
        Component component = (Component) fieldEvent.getSource();
        if (component == this.systemTargetField) {
            setProperty(this.action, "systemTargetFile", null, this.systemTargetField.getText());
            this.systemTargetField.setForeground(DesignerColors.getActiveColor());
            getTargetView().repaint();
        } else if (component == this.serviceNameField) {
            setProperty(this.action, "serviceName", null, this.serviceNameField.getText());
            this.serviceNameField.setForeground(DesignerColors.getActiveColor());
            notifyChanged();
        } else if (component == this.serviceShortNameField) {
            setProperty(this.action, "serviceShortName", null, this.serviceShortNameField.getText());
            this.serviceShortNameField.setForeground(DesignerColors.getActiveColor());
            getTargetView().repaint();
        }
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        Component component = (Component) actionEvent.getSource();
        if (this.cachedAction == null) {
            this.cachedAction = (InstallNTService) this.action;
        }
        // chooseTarget refreshes only when something was picked, so this refresh also runs after a
        // cancelled dialog.
        if (component == chooseTargetButton) {
            chooseTarget();
            refresh();
            getTargetView().repaint();
        } else if (component == installedExecutableRadio || component == existingExecutableRadio) {
            // Both radios share one exclusive group, so reading only installedExecutableRadio
            // gives the right value whichever radio fired.
            setProperty(this.action, "useInstalledExecutable", null, new Boolean(installedExecutableRadio.isSelected()));
            refresh();
            getTargetView().repaint();
        } else if (component == startAutomaticallyCheckbox) {
            setProperty(this.action, "startAutomatically", null, new Boolean(startAutomaticallyCheckbox.isSelected()));
        } else if (component == allowGuiCheckbox) {
            setProperty(this.action, "allowGUI", null, new Boolean(allowGuiCheckbox.isSelected()));
        }
    }

    private void chooseTarget() {
        // The filter offers only file actions that are not executions, service installs,
        // shortcuts, uninstallers, directory contents or expansions. InstallDirectory passes the
        // filter and is rejected after selection instead.
        ActionChooserDialog actionChooserDialog = new ActionChooserDialog(WindowUtils.getFrame(this), getInstaller(), new ActionFilter() {
            @Override // unnamed.ActionFilter
            public boolean accept(Object obj) {
                return (obj instanceof FileAction) && !(obj instanceof ExecFile) && !(obj instanceof InstallNTService) && !(obj instanceof CreateShortcut) && !(obj instanceof InstallUninstaller) && !(obj instanceof InstallDirCont) && !(obj instanceof ExpandFile);
            }
        });
        actionChooserDialog.setVisible(true);
        FileAction detachFromOwner = (FileAction) actionChooserDialog.detachFromOwner();
        // A null result, meaning nothing was picked, or a chosen InstallDirectory leaves the
        // current target unchanged.
        if (detachFromOwner != null && !(detachFromOwner instanceof InstallDirectory)) {
            setProperty(this.action, "targetAction", null, detachFromOwner);
            refresh();
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.addPropertyChangeListener(propertyChangeListener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.removePropertyChangeListener(propertyChangeListener);
        }
    }

    @Override // java.beans.PropertyChangeListener
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
    }
}
