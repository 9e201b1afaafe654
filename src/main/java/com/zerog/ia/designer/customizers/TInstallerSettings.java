/*
 * Builds the designer page for installer runtime settings: where stderr and stdout are redirected,
 * the list of valid Java VMs, minimum and maximum heap size, extra installer arguments and, when a
 * preference allows it, a remote debugger location. createUI makes the labels and text fields,
 * buildLayout groups them into titled panels stacked in rows, and bindListeners registers this
 * object on each field. setObject loads the installer's BuildSettings into the fields through
 * refresh, wrapped in beginLoad and endLoad. Each later edit reaches onFieldChanged, which writes
 * that field's text back to the matching BuildSettings property by name. The static
 * enableRemoteDebug flag decides, for every instance, whether the debugger controls exist at all.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.util.Preferences;

import java.awt.Color;
import java.awt.Insets;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;

import unnamed.ZeroGFonts;
import unnamed.ZeroGGridPanel;
import unnamed.ZeroGPanel;
import unnamed.ZeroGLabel;
import unnamed.ZeroGComponentUtil;
import unnamed.ZeroGBorder;
import unnamed.ZeroGTextField;
import unnamed.ZeroGColors;
import unnamed.ZeroGTheme;
import unnamed.ZeroGFieldListener;
import unnamed.ZeroGMultiLineLabel;
import unnamed.ZeroGFieldEvent;
import unnamed.ZeroGResources;

public class TInstallerSettings extends TaskCustomizer implements ZeroGFieldListener {
    private ZeroGTextField stderrField;
    private ZeroGTextField stdoutField;
    private ZeroGMultiLineLabel debugInfoLabel;
    private ZeroGLabel stderrLabel;
    private ZeroGLabel stdoutLabel;
    private ZeroGMultiLineLabel javaVMLabel;
    private ZeroGTextField validVMField;
    private ZeroGLabel validVMLabel;
    private ZeroGMultiLineLabel heapSizeLabel;
    private ZeroGTextField minHeapField;
    private ZeroGTextField maxHeapField;
    private ZeroGLabel minHeapLabel;
    private ZeroGLabel maxHeapLabel;
    private ZeroGMultiLineLabel optionalArgsHintLabel;
    private ZeroGLabel optionalArgsLabel;
    private ZeroGTextField optionalArgsField;
    private ZeroGMultiLineLabel debuggerLabel;
    private ZeroGLabel debuggerLocationLabel;
    /**
     * Like debuggerLabel and debuggerLocationLabel, this stays null unless enableRemoteDebug is
     * true, so every use of these three fields in this class is guarded by that flag.
     */
    private ZeroGTextField debuggerField;
    // the remote debugger section is only shown when enabled in the designer preferences
    public static final boolean enableRemoteDebug;

    public TInstallerSettings(ZGTaskButton button, DesignerHost host) {
        super(button, host);
    }

    /**
     * Every control must exist before buildLayout and bindListeners run, because both read the
     * fields directly and would meet nulls otherwise. Label text comes from ZeroGResources keys,
     * so wording is changed in the resources rather than here.
     */
    public void createUI() {
        this.primaryStyle = ZeroGTheme.getPrimaryStyle();
        this.setForeground(Color.black);
        this.setBackground(ZeroGColors.panelBackground);
        this.setFont(ZeroGFonts.plainFont);
        new ZeroGGridPanel();
        this.debugInfoLabel = new ZeroGMultiLineLabel(ZeroGResources.getString("Designer.Customizer.TInstallerSettings.installersCanOutputDebugInfo"));
        this.debugInfoLabel.setFont(ZeroGFonts.plainFont);
        this.stderrLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.TInstallerSettings.sendStderrTo"));
        this.stdoutLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.TInstallerSettings.sendStdoutTo"));
        this.stderrField = new ZeroGTextField();
        this.stdoutField = new ZeroGTextField();
        this.javaVMLabel = new ZeroGMultiLineLabel(ZeroGResources.getString("Designer.Customizer.TInstallerSettings.youCanSpecifyJavaVM"));
        this.javaVMLabel.setFont(ZeroGFonts.plainFont);
        this.validVMLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.TInstallerSettings.validVMlist"));
        this.validVMField = new ZeroGTextField();
        this.heapSizeLabel = new ZeroGMultiLineLabel(ZeroGResources.getString("Designer.Customizer.TInstallerSettings.youCanDoIt"));
        this.heapSizeLabel.setFont(ZeroGFonts.plainFont);
        this.minHeapLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.TInstallerSettings.minimumHeapSize"));
        this.maxHeapLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.TInstallerSettings.maximumHeapSize"));
        this.minHeapField = new ZeroGTextField();
        // The heap fields set digitsOnly; whatever text they hold is stored unchanged by
        // onFieldChanged as minHeapSize and maxHeapSize.
        this.minHeapField.digitsOnly = true;
        this.maxHeapField = new ZeroGTextField();
        this.maxHeapField.digitsOnly = true;
        this.optionalArgsHintLabel = new ZeroGMultiLineLabel(ZeroGResources.getString("Designer.Customizer.TInstallerSettings.youCanSetAdditionCommandLineArguments"));
        this.optionalArgsField = new ZeroGTextField();
        this.optionalArgsLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.TInstallerSettings.additionalArguments"));
        // With the flag false these three debugger controls are never created and remain null.
        if (enableRemoteDebug) {
            this.debuggerLabel = new ZeroGMultiLineLabel(ZeroGResources.getString("Designer.Customizer.TInstallerSettings.youCanSpecifyDebugger"));
            this.debuggerLocationLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.TInstallerSettings.location"));
            this.debuggerField = new ZeroGTextField();
        }

        // ZeroGComponentUtil.applyDefaults is called last, once every panel has been added and
        // every field has its listener.
        this.buildLayout();
        this.bindListeners();
        ZeroGComponentUtil.applyDefaults(this);
    }

    /**
     * Stacks titled sub-panels down this customizer, each in the next value of row. Traced: debug
     * output takes row 0, valid VMs row 1, heap size row 2 and optional arguments row 3. The
     * remote debugger takes row 4 when enabled, and the filler takes the last row, which is 5 with
     * the debugger or 4 without it.
     */
    private void buildLayout() {
        ZeroGGridPanel debugPanel = new ZeroGGridPanel();
        debugPanel.setBackground(this.getBackground());
        // The title is padded with a space on each side; the 1 and 2 passed to createTitledBorder
        // are TitledBorder's LEFT justification and TOP title position, and the same values are
        // used for every panel here.
        debugPanel.setBorder(BorderFactory.createTitledBorder(new ZeroGBorder(), " " + ZeroGResources.getString("Designer.Customizer.TInstallerSettings.installerDebugOutput") + " ", 1, 2, ZeroGFonts.titleFont));
        debugPanel.addGridComponent(this.debugInfoLabel, 0, 0, 0, 1, 2, new Insets(0, 10, 0, 10), 17, 1.0D, 0.0D);
        debugPanel.addGridComponent(this.stderrLabel, 0, 1, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0D, 0.0D);
        debugPanel.addGridComponent(this.stderrField, 1, 1, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0D, 0.0D);
        debugPanel.addGridComponent(this.stdoutLabel, 0, 2, 1, 1, 0, new Insets(5, 10, 10, 0), 17, 0.0D, 0.0D);
        debugPanel.addGridComponent(this.stdoutField, 1, 2, 0, 1, 2, new Insets(5, 5, 10, 10), 17, 1.0D, 0.0D);
        int row = 0;
        this.addGridComponent(debugPanel, 0, row, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
        ZeroGGridPanel vmPanel = new ZeroGGridPanel();
        vmPanel.setBackground(this.getBackground());
        vmPanel.setBorder(BorderFactory.createTitledBorder(new ZeroGBorder(), " " + ZeroGResources.getString("Designer.Customizer.TInstallerSettings.installerValidVMlist") + " ", 1, 2, ZeroGFonts.titleFont));
        vmPanel.addGridComponent(this.javaVMLabel, 0, 0, 0, 1, 2, new Insets(0, 10, 0, 10), 17, 1.0D, 0.0D);
        vmPanel.addGridComponent(this.validVMLabel, 0, 1, 1, 1, 0, new Insets(5, 10, 10, 0), 17, 0.0D, 0.0D);
        vmPanel.addGridComponent(this.validVMField, 1, 1, 0, 1, 2, new Insets(5, 5, 10, 10), 17, 1.0D, 0.0D);
        ++row;
        this.addGridComponent(vmPanel, 0, row, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
        ZeroGGridPanel heapPanel = new ZeroGGridPanel();
        heapPanel.setBackground(this.getBackground());
        heapPanel.setBorder(BorderFactory.createTitledBorder(new ZeroGBorder(), " " + ZeroGResources.getString("Designer.Customizer.TInstallerSettings.installerVMheapSize") + " ", 1, 2, ZeroGFonts.titleFont));
        heapPanel.addGridComponent(this.heapSizeLabel, 0, 0, 0, 1, 2, new Insets(0, 10, 0, 10), 17, 1.0D, 0.0D);
        heapPanel.addGridComponent(this.minHeapLabel, 0, 1, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0D, 0.0D);
        heapPanel.addGridComponent(this.minHeapField, 1, 1, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0D, 0.0D);
        heapPanel.addGridComponent(this.maxHeapLabel, 0, 2, 1, 1, 0, new Insets(5, 10, 10, 0), 17, 0.0D, 0.0D);
        heapPanel.addGridComponent(this.maxHeapField, 1, 2, 0, 1, 2, new Insets(5, 5, 10, 10), 17, 1.0D, 0.0D);
        ++row;
        this.addGridComponent(heapPanel, 0, row, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
        // Here row is advanced before the arguments panel is built, whereas the earlier panels
        // advance it just before being added; either way the panel lands in the next free row.
        ++row;
        ZeroGGridPanel argsPanel = new ZeroGGridPanel();
        argsPanel.setBackground(this.getBackground());
        argsPanel.setBorder(BorderFactory.createTitledBorder(new ZeroGBorder(), " " + ZeroGResources.getString("Designer.Customizer.TInstallerSettings.optionalInstallerArguments") + " ", 1, 2, ZeroGFonts.titleFont));
        argsPanel.addGridComponent(this.optionalArgsHintLabel, 0, 0, 0, 1, 2, new Insets(10, 10, 5, 10), 17, 1.0D, 1.0D);
        argsPanel.addGridComponent(this.optionalArgsLabel, 0, 1, 1, 1, 0, new Insets(5, 10, 10, 0), 17, 0.0D, 0.0D);
        argsPanel.addGridComponent(this.optionalArgsField, 1, 1, 1, 1, 2, new Insets(5, 10, 10, 10), 17, 1.0D, 1.0D);
        this.addGridComponent(argsPanel, 0, row, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
        // Only under enableRemoteDebug does the debugger panel take a row; without it the filler
        // moves up by one.
        if (enableRemoteDebug) {
            ++row;
            ZeroGGridPanel debuggerPanel = new ZeroGGridPanel();
            debuggerPanel.setBackground(this.getBackground());
            debuggerPanel.setBorder(BorderFactory.createTitledBorder(new ZeroGBorder(), " " + ZeroGResources.getString("Designer.Customizer.TInstallerSettings.remoteInstallerDebugging") + " ", 1, 2, ZeroGFonts.titleFont));
            debuggerPanel.addGridComponent(this.debuggerLabel, 0, 0, 0, 1, 2, new Insets(10, 10, 5, 10), 17, 1.0D, 1.0D);
            debuggerPanel.addGridComponent(this.debuggerLocationLabel, 0, 1, 1, 1, 0, new Insets(5, 10, 10, 0), 17, 0.0D, 0.0D);
            debuggerPanel.addGridComponent(this.debuggerField, 1, 1, 1, 1, 2, new Insets(5, 10, 10, 10), 17, 1.0D, 1.0D);
            this.addGridComponent(debuggerPanel, 0, row, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
        }

        ++row;
        // empty panel that takes up the remaining vertical space
        ZeroGPanel filler = new ZeroGPanel();
        this.addGridComponent(filler, 0, row, 0, 0, 1, new Insets(10, 0, 10, 0), 17, 1.0D, 1.0D);
    }

    /**
     * Registers this customizer on every editable field so that each edit reaches onFieldChanged.
     * The debugger field is hooked only when the flag is set, since otherwise it is null and the
     * call would throw a NullPointerException.
     */
    private void bindListeners() {
        this.stderrField.addFieldListener(this);
        this.stdoutField.addFieldListener(this);
        this.validVMField.addFieldListener(this);
        this.minHeapField.addFieldListener(this);
        this.maxHeapField.addFieldListener(this);
        this.optionalArgsField.addFieldListener(this);
        if (enableRemoteDebug) {
            this.debuggerField.addFieldListener(this);
        }

    }

    /** The installer given by the main window is shown at once. */
    public void setObject(Object object) {
        // refresh runs after super.setObject has received the new object, and its field updates
        // are bracketed by beginLoad and endLoad.
        super.setObject(object);
        beginLoad();
        refresh();
        endLoad();
    }

    /**
     * Copies each stored setting from the installer's BuildSettings into its field. The cast
     * assumes getBuildSettings returns a BuildSettings; any other type would throw
     * ClassCastException here and in onFieldChanged.
     */
    public void refresh() {
        BuildSettings buildSettings = (BuildSettings)this.getInstaller().getBuildSettings();
        this.stderrField.setText(buildSettings.getStderrRedirect());
        this.stdoutField.setText(buildSettings.getStdoutRedirect());
        this.validVMField.setText(buildSettings.getValidVMList());
        this.minHeapField.setText(buildSettings.getMinHeapSize());
        this.maxHeapField.setText(buildSettings.getMaxHeapSize());
        this.optionalArgsField.setText(buildSettings.getOptionalInstallerArguments());
        if (enableRemoteDebug) {
            // The debugger field is only filled when it was created under the flag.
            this.debuggerField.setText(buildSettings.getInstallerRemoteDebugger());
        }

    }

    /**
     * Identifies the edited field by reference and passes its full current text to changeProperty
     * under the property name whose getter refresh reads back. For example, an edit in
     * minHeapField is stored as minHeapSize, which refresh later shows through getMinHeapSize. An
     * event from any other source changes nothing.
     */
    public void onFieldChanged(ZeroGFieldEvent event) {
        Object source = event.getSource();
        BuildSettings buildSettings = (BuildSettings)this.getInstaller().getBuildSettings();
        if (source == this.stderrField) {
            this.changeProperty(buildSettings, "stderrRedirect", null, this.stderrField.getText());
        } else if (source == this.stdoutField) {
            this.changeProperty(buildSettings, "stdoutRedirect", null, this.stdoutField.getText());
        } else if (source == this.validVMField) {
            this.changeProperty(buildSettings, "validVMList", null, this.validVMField.getText());
        } else if (source == this.minHeapField) {
            this.changeProperty(buildSettings, "minHeapSize", null, this.minHeapField.getText());
        } else if (source == this.maxHeapField) {
            this.changeProperty(buildSettings, "maxHeapSize", null, this.maxHeapField.getText());
        } else if (source == this.optionalArgsField) {
            this.changeProperty(buildSettings, "optionalInstallerArguments", null, this.optionalArgsField.getText());
        } else if (enableRemoteDebug && source == this.debuggerField) {
            this.changeProperty(buildSettings, "installerRemoteDebugger", null, this.debuggerField.getText());
        }

    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }

    static {
        // Read once, when the class is initialised, from the preference
        // designer.enable.remote.debug, with false when it is unset. Because the field is static
        // final, a later change to the preference does not affect this loaded class, and all
        // instances share the same value.
        enableRemoteDebug = Preferences.getInstance().getBoolean("designer.enable.remote.debug", false);
    }
}
