/*
 * Provides the designer panel that edits an XSLT-transform action bean with three sections: the
 * input XML source, the stylesheet, and where the output goes. Each section is a radio group.
 * Choosing a radio writes a numeric type code to the bean through setBeanProperty, and the
 * matching refresh method then reads the bean back to set selection, enabled state, text and
 * colour. Text fields and chooser buttons write paths or actions to the same bean. refreshDisplay
 * rebuilds all three sections. In a pre-install context it first moves the installed-file choices
 * to the local-system ones. The preset list is read once from a directory under the base
 * directory, and that directory is reused as the preset resource path.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.ExecFile;
import com.zerog.ia.installer.actions.ExpandFile;
import com.zerog.ia.installer.actions.InstallDirCont;
import com.zerog.ia.installer.actions.InstallNTService;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.actions.PerformXSLT;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import javax.swing.ButtonGroup;

import unnamed.AssertUtil;
import unnamed.WindowUtil;
import unnamed.TargetListener;
import unnamed.FileUtil;
import unnamed.TargetEvent;
import unnamed.DesignerButton;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.FillerComponent;
import unnamed.DesignerLabel;
import unnamed.ComponentStyler;
import unnamed.DesignerRadioButton;
import unnamed.DesignerTextField;
import unnamed.FieldChangeListener;
import unnamed.DesignerComboBox;
import unnamed.ActionFilter;
import unnamed.FieldChangeEvent;
import unnamed.ActionChooserDialog;
import unnamed.Messages;

/**
 * Customizer panel for the XSLT action. It listens to its own buttons and text fields, and to the
 * chosen source action so it can redraw when that target changes. Every refresh casts super.bean
 * to PerformXSLT, so the bean must be of that type.
 */
public class APerformXSLT extends ActionDashboard
implements ActionListener, FieldChangeListener, TargetListener{
    /**
     * Both messages are looked up once, when the class is loaded. noPresetsMessage becomes the
     * single combo entry when no preset files are found.
     */
    private static final String
            chooseFileTitle = Messages.getString("Designer.Customizer.chooseAFile"),
            noPresetsMessage = Messages.getString("Designer.Customizer.APerformXSLT.noPresetsFound");
    private DesignerLabel inputLabel;
    private ButtonGroup sourceTypeGroup;
    /**
     * Source radios, in one group. Source type 0 selects installedFileRadio and type 1 selects
     * existingFileRadio.
     */
    public DesignerRadioButton
            installedFileRadio,
            existingFileRadio;
    private DesignerTextField
            sourceInstalledPathField,
            sourceSystemPathField;
    private DesignerButton chooseSourceButton;

    private DesignerLabel transformationLabel;
    private ButtonGroup transformationTypeGroup;
    /**
     * Transformation radios map to type codes 0 (installer), 1 (local system) and 2 (preset).
     */
    private DesignerRadioButton
            targetInInstallerRadio,
            targetOnSystemRadio,
            predefinedTransformRadio;
    private DesignerTextField
            transformationInstalledPathField,
            transformationSystemPathField;
    private DesignerButton chooseTransformationButton;
    private DesignerComboBox presetComboBox;

    private DesignerLabel outputLabel;
    private ButtonGroup destinationTypeGroup;
    /**
     * Destination radios map to type codes 4 (original file), 1 (new file) and 3 (variable). No
     * destination radio uses codes 0 or 2.
     */
    public DesignerRadioButton
            originalFileRadio;
    private DesignerRadioButton
            newFileRadio,
            iaVariableRadio;
    private DesignerTextField
            destinationFilePathField,
            destinationVariableField;
    /**
     * Assigned inside listPresetFiles during createComponents. It is written to the bean as
     * resourcePath whenever a preset is chosen.
     */
    private String presetsDirectory;

    private PropertyChangeSupport changeSupport = null;

    // Constructor
    public APerformXSLT(){

        // Uses the action's visual name as the panel title.
        this(PerformXSLT.visualName);
    }

    /**
     * Components must exist before they are laid out and before listeners are attached. The styler
     * is applied last, after every component has been added to contentPanel.
     */
    public APerformXSLT(String aTitle){

        super(aTitle);
        this.setFont(DesignerFonts.DEFAULT);
        createComponents();
        layoutComponents();
        addListeners();
        ComponentStyler.apply(super.contentPanel);
    }

    public void createComponents(){

        // All radios start unselected. The refresh methods select the right one later from the
        // bean's stored type codes.
        installedFileRadio = new DesignerRadioButton(Messages.getString("Designer.Customizer.installedFile"), false);
        existingFileRadio = new DesignerRadioButton(Messages.getString("Designer.Customizer.existingFile"), false);
        sourceTypeGroup = new ButtonGroup();
        sourceTypeGroup.add(installedFileRadio);
        sourceTypeGroup.add(existingFileRadio);
        // The installed source path is only filled in through the chooser button, so the field is
        // read-only in every state.
        sourceInstalledPathField = new DesignerTextField();
        sourceInstalledPathField.setEditable(false);
        chooseSourceButton = new DesignerButton(Messages.getString("Designer.Customizer.chooseTarget"));
        sourceSystemPathField = new DesignerTextField();

        targetInInstallerRadio = new DesignerRadioButton(Messages.getString("Designer.Customizer.APerformXSLT.targetInInstaller"), false);
        targetOnSystemRadio = new DesignerRadioButton(Messages.getString("Designer.Customizer.APerformXSLT.targetOnLocalSystem"), false);
        // A space is appended to the label text before the combo sits next to it.
        predefinedTransformRadio = new DesignerRadioButton(Messages.getString("Designer.Customizer.APerformXSLT.predefinedTransform") + " ", false);
        // listPresetFiles also sets presetsDirectory as a side effect, so presetsDirectory is
        // ready before any preset choice can be written to the bean.
        presetComboBox = new DesignerComboBox(listPresetFiles());
        transformationInstalledPathField = new DesignerTextField();
        transformationSystemPathField = new DesignerTextField();
        chooseTransformationButton = new DesignerButton(Messages.getString("Designer.Customizer.chooseTarget"));
        transformationTypeGroup = new ButtonGroup();
        transformationTypeGroup.add(targetInInstallerRadio);
        transformationTypeGroup.add(targetOnSystemRadio);
        transformationTypeGroup.add(predefinedTransformRadio);

        originalFileRadio = new DesignerRadioButton(Messages.getString("Designer.Customizer.APerformXSLT.originalFile"),false);
        newFileRadio = new DesignerRadioButton(Messages.getString("Designer.Customizer.newFile"),false);
        iaVariableRadio = new DesignerRadioButton(Messages.getString("Designer.Customizer.APerformXSLT.iaVariable"),false);
        destinationTypeGroup = new ButtonGroup();
        destinationTypeGroup.add(originalFileRadio);
        destinationTypeGroup.add(newFileRadio);
        destinationTypeGroup.add(iaVariableRadio);
        destinationFilePathField = new DesignerTextField();
        destinationVariableField = new DesignerTextField();

        inputLabel = new DesignerLabel(Messages.getString("Designer.Customizer.APerformXSLT.input"));
        outputLabel = new DesignerLabel(Messages.getString("Designer.Customizer.APerformXSLT.output"));
        transformationLabel = new DesignerLabel(Messages.getString("Designer.Customizer.APerformXSLT.transformation"));
    }

    public void layoutComponents(){

        // Components are placed row by row. Column 0 holds labels and radios, column 1 holds
        // fields, and column 2 holds the chooser buttons.
        int row = 0;

        contentPanel.addComponent(inputLabel, 0, row, 0,1,0, new Insets(5,10,0,0), 17,0,0);

        row++;
        contentPanel.addComponent(installedFileRadio, 0, row, 1,1,0, new Insets(1,30,0,0), 17,0,0);
        contentPanel.addComponent(sourceInstalledPathField, 1, row, 1,1,2, new Insets(1,5,0,0), 17,1,0);
        contentPanel.addComponent(chooseSourceButton, 2, row, 0,1,0, new Insets(1,5,0,10), 13,0,0);

        row++;
        contentPanel.addComponent(existingFileRadio, 0, row, 1,1,0, new Insets(3,30,0,0), 17,0,0);
        contentPanel.addComponent(sourceSystemPathField, 1, row, 0,1,2, new Insets(3,5,0,10), 17,1,0);

        row++;
        // The second increment leaves one empty row between the input and transformation sections.
        row++;
        contentPanel.addComponent(transformationLabel, 0, row, 0,1,0, new Insets(2,10,0,0), 17,0,0);

        row++;
        contentPanel.addComponent(targetInInstallerRadio, 0, row, 1,1,0, new Insets(1,30,0,0), 17,0,0);
        contentPanel.addComponent(transformationInstalledPathField, 1, row, 1,1,2, new Insets(1,5,0,0), 17,1,0);
        contentPanel.addComponent(chooseTransformationButton, 2, row, 0,1,0, new Insets(1,5,0,10), 17,0,0);

        row++;
        contentPanel.addComponent(targetOnSystemRadio, 0, row, 1,1,0, new Insets(3,30,0,0), 17,0,0);
        contentPanel.addComponent(transformationSystemPathField, 1, row, 0,1,2, new Insets(3,5,0,10), 17,1,0);

        row++;
        contentPanel.addComponent(predefinedTransformRadio, 0, row, 1,1,0, new Insets(3,30,0,0), 17,0,0);
        contentPanel.addComponent(presetComboBox, 1, row, 0,1,0, new Insets(3,5,0,10), 17,1,0);

        row++;
        contentPanel.addComponent(outputLabel, 0, row, 0,1,2, new Insets(2,10,0,0), 17,1,0);

        // The output rows are ordered new file, variable, then original file, which differs from
        // the order the radios were added to their group.
        row++;
        contentPanel.addComponent(newFileRadio, 0, row, 1,1,0, new Insets(1,30,0,0), 17,0,0);
        contentPanel.addComponent(destinationFilePathField, 1, row, 0,1,2, new Insets(1,5,0,10), 17,1,0);

        row++;
        contentPanel.addComponent(iaVariableRadio, 0, row, 1,1,0, new Insets(3,30,0,0), 17,0,0);
        contentPanel.addComponent(destinationVariableField, 1, row, 0,1,2, new Insets(3,5,0,10), 17,1,0);

        row++;
        contentPanel.addComponent(originalFileRadio, 0, row, 0,1,2, new Insets(3,30,5,10), 17,0,0);

        row++;
        // A filler component takes the final row below the original-file radio.
        contentPanel.addComponent(new FillerComponent(), 0, row, 0,0,1, new Insets(0,0,0,0), 17,1,1);
    }

    public void addListeners(){

        addSourceListeners();
        addDestinationListeners();
        addTransformationListeners();
    }

    /**
     * Source radios and the chooser button go to this class's actionPerformed, which has a branch
     * for each of them.
     */
    private void addSourceListeners(){

        installedFileRadio.addActionListener(this);
        chooseSourceButton.addActionListener(this);
        existingFileRadio.addActionListener(this);
        sourceSystemPathField.addFieldChangeListener(this);
    }

    private void addTransformationListeners(){

        // Transformation radios get a separate listener that calls the static handler. For this
        // reason actionPerformed has no branch for these radios, only for the chooser button and
        // the preset combo.
        ActionListener al = new ActionListener(){
                final APerformXSLT owner = APerformXSLT.this;
                public void actionPerformed(ActionEvent aEvent){
                    onTransformationChoiceChanged(owner);
                }
            };

        targetInInstallerRadio.addActionListener(al);
        chooseTransformationButton.addActionListener(this);
        targetOnSystemRadio.addActionListener(al);
        transformationSystemPathField.addFieldChangeListener(this);
        predefinedTransformRadio.addActionListener(al);
        presetComboBox.addActionListener(this);
    }

    private void addDestinationListeners(){

        // Destination radios are handled the same way as the transformation radios. The two
        // destination text fields report through fieldChanged.
        ActionListener al = new ActionListener(){
                final APerformXSLT owner = APerformXSLT.this;
                public void actionPerformed(ActionEvent aEvent){
                    onDestinationChoiceChanged(owner);
                }
            };

        newFileRadio.addActionListener(al);
        destinationFilePathField.addFieldChangeListener(this);
        iaVariableRadio.addActionListener(al);
        destinationVariableField.addFieldChangeListener(this);
        originalFileRadio.addActionListener(al);
    }

    /**
     * Converts whichever transformation radio is selected into its type code, stores it on the
     * bean, then redraws the section.
     */
    private void applyTransformationChoice(){

        int transformationFileType;
        if(targetInInstallerRadio.isSelected()){
            transformationFileType = 0;
        }else if(targetOnSystemRadio.isSelected()){
            transformationFileType = 1;
        }else if(predefinedTransformRadio.isSelected()){
            transformationFileType = 2;
            // Choosing the preset radio also stores the combo's current item and the presets
            // directory. This way the bean names a preset even if the user never changes the
            // combo. For example, with the first listed file showing, that file name becomes
            // resourceName.
            setBeanProperty(super.bean, "resourceName", null, presetComboBox.getSelectedItem());
            setBeanProperty(super.bean, "resourcePath", null, presetsDirectory);
        }else{
            // Reached only if the group has no selection. In that case the assertion helper is
            // called and the code falls back to type 0.
            AssertUtil.fail("no radio button selected");
            transformationFileType = 0;
        }
        setBeanProperty(super.bean, "transformationFileType", null, new Integer(transformationFileType));

        refreshTransformationDisplay();
    }

    /**
     * Same pattern as the transformation section, using codes 4, 1 and 3. The fallback code 0 is
     * not one of the cases handled in refreshDestinationDisplay, so a refresh would reach its
     * default branch.
     */
    private void applyDestinationChoice(){

        int destinationFileType;
        if(originalFileRadio.isSelected()){
            destinationFileType = 4;
        }else if(newFileRadio.isSelected()){
            destinationFileType = 1;
        }else if(iaVariableRadio.isSelected()){
            destinationFileType = 3;
        }else{
            AssertUtil.fail("no radio button selected");
            destinationFileType = 0;
        }
        setBeanProperty(super.bean, "destinationFileType", null, new Integer(destinationFileType));

        refreshDestinationDisplay();
    }

    /**
     * Called by the target action this panel registers with in refreshSourceDisplay. It redraws
     * all three sections.
     */
    public void targetChanged(TargetEvent aEvent){ 
        refreshDisplay();
    }

    public void refreshDisplay(){

        // The panel counts as pre-install when its owning customizer is a TPreActions instance.
        final boolean preInstall = TaskCustomizer.findOwnerCustomizer(this) instanceof TPreActions;
        if(preInstall){
            AssertUtil.check("invalid action", super.bean instanceof PerformXSLT);
            final PerformXSLT ipa = ((PerformXSLT)super.bean);

            // before installation, fall back to source files on the local system
            installedFileRadio.setEnabled(false);
            // A stored installed-file type (0) is rewritten to the local-system type (1) before
            // the refreshes run, so the disabled radio is never the selected one.
            if(ipa.getSourceFileType() == 0){
                setBeanProperty(super.bean, "sourceFileType",null, new Integer(1));
            }

            // likewise for the transformation file
            targetInInstallerRadio.setEnabled(false);
            if(ipa.getTransformationFileType() == 0){
                setBeanProperty(super.bean, "transformationFileType",null, new Integer(1));
            }
        }

        // Source, transformation and destination are redrawn in that order. Each one reads only
        // its own part of the bean.
        refreshSourceDisplay();
        refreshTransformationDisplay();
        refreshDestinationDisplay();
    }

    /**
     * Sets the source radios and fields from the bean's sourceFileType, then fills both source
     * path fields, whichever of them is active.
     */
    public void refreshSourceDisplay(){

        AssertUtil.check("invalid action", super.bean instanceof PerformXSLT);

        final PerformXSLT ipa = ((PerformXSLT)super.bean);

        // refresh state as needed
        switch(ipa.getSourceFileType()){
        case 0:

            installedFileRadio.setSelected(true);
            sourceInstalledPathField.setEnabled(true);
            sourceInstalledPathField.setEditable(false);
            chooseSourceButton.setEnabled(true);

            existingFileRadio.setSelected(false);
            sourceSystemPathField.setEnabled(false);

            break;

        case 1:

            installedFileRadio.setSelected(false);
            sourceInstalledPathField.setEnabled(false);
            sourceInstalledPathField.setEditable(false);
            chooseSourceButton.setEnabled(false);

            existingFileRadio.setSelected(true);
            sourceSystemPathField.setEnabled(true);

            break;

        default:
            AssertUtil.fail("invalid source file type");
        }

        // update source-related fields

        final FileAction targetAction = ipa.getTargetAction();
        String path;
        // A target counts as set only when it is non-null and has a non-blank destination name. In
        // that case this panel subscribes to it and shows its classpath in the active colour.
        if(targetAction != null && targetAction.getDestinationName() != null && !targetAction.getDestinationName().trim().equals("")){
            targetAction.addTargetListener(this);
            path = targetAction.getClasspath();
            sourceInstalledPathField.setForeground(DesignerColors.getActiveTextColor());
        }else{
            // A missing target, or one with a blank destination name, shows a placeholder message
            // in the inactive colour.
            path = Messages.getString("Designer.Customizer.noTargetSelected");
            sourceInstalledPathField.setForeground(DesignerColors.getInactiveTextColor());
        }
        sourceInstalledPathField.setText(path);

        String systemPath = ipa.getSourceSystemFilePath();
        // Null becomes empty, and other values are trimmed, so a path of only spaces shows the
        // placeholder. A real path is shown trimmed, in the active colour.
        systemPath = systemPath == null ? "" : systemPath.trim();
        sourceSystemPathField.setText(systemPath.equals("") ? Messages.getString("Designer.Customizer.noTargetFileSpecified") : systemPath);
        sourceSystemPathField.setForeground(systemPath.equals("") ? DesignerColors.getInactiveTextColor() : DesignerColors.getActiveTextColor());
    }

    /**
     * Sets the stylesheet radios from transformationFileType, then fills both path fields from the
     * bean whatever type is selected.
     */
    private void refreshTransformationDisplay(){

        AssertUtil.check("invalid action", super.bean instanceof PerformXSLT);

        final PerformXSLT ipa = ((PerformXSLT)super.bean);

        // refresh state as needed
        switch(ipa.getTransformationFileType()){
        case 0:

            targetInInstallerRadio.setSelected(true);
            transformationInstalledPathField.setEnabled(true);
            transformationInstalledPathField.setEditable(false);
            chooseTransformationButton.setEnabled(true);

            targetOnSystemRadio.setSelected(false);
            transformationSystemPathField.setEnabled(false);

            predefinedTransformRadio.setSelected(false);
            presetComboBox.setEnabled(false);

            break;

        case 1:

            targetInInstallerRadio.setSelected(false);
            transformationInstalledPathField.setEnabled(false);
            transformationInstalledPathField.setEditable(false);
            chooseTransformationButton.setEnabled(false);

            targetOnSystemRadio.setSelected(true);
            transformationSystemPathField.setEnabled(true);

            predefinedTransformRadio.setSelected(false);
            presetComboBox.setEnabled(false);

            break;

        case 2:

            targetInInstallerRadio.setSelected(false);
            transformationInstalledPathField.setEnabled(false);
            transformationInstalledPathField.setEditable(false);
            chooseTransformationButton.setEnabled(false);

            targetOnSystemRadio.setSelected(false);
            transformationSystemPathField.setEnabled(false);

            predefinedTransformRadio.setSelected(true);
            presetComboBox.setEnabled(true);
            // The combo is moved to the stored preset only when a resource name exists. Otherwise
            // it keeps its current item.
            if(ipa.getResourceName() != null){
                presetComboBox.selectItem(ipa.getResourceName());
            }

            break;

        default:
            AssertUtil.fail("invalid file type for transformation");
        }

        // update transformation-related fields
        String path = Messages.getString("Designer.Customizer.APerformXSLT.noXSLTstylesheetSpecified");
        if(ipa.getTransformationInstalledFilePath() == null || ipa.getTransformationInstalledFilePath().trim().equals("")){
            transformationInstalledPathField.setForeground(DesignerColors.getInactiveTextColor());
        }else{
            transformationInstalledPathField.setForeground(DesignerColors.getActiveTextColor());
            path = ipa.getTransformationInstalledFilePath();
        }
        transformationInstalledPathField.setText(path);

        String systemPath = Messages.getString("Designer.Customizer.APerformXSLT.noXSLTstylesheetSpecified");
        if(ipa.getTransformationSystemFilePath() == null || ipa.getTransformationSystemFilePath().trim().equals("")){
            transformationSystemPathField.setForeground(DesignerColors.getInactiveTextColor());
        }else{
            transformationSystemPathField.setForeground(DesignerColors.getActiveTextColor());
            systemPath = ipa.getTransformationSystemFilePath();
        }
        transformationSystemPathField.setText(systemPath);
    }

    /**
     * Sets the output radios from destinationFileType. Only the field belonging to the chosen
     * radio is enabled.
     */
    private void refreshDestinationDisplay(){

        AssertUtil.check("invalid action", super.bean instanceof PerformXSLT);

        final PerformXSLT ipa = ((PerformXSLT)super.bean);

        // refresh state as needed
        switch(ipa.getDestinationFileType()){

        case 4:

            originalFileRadio.setSelected(true);
            newFileRadio.setSelected(false);
            destinationFilePathField.setEnabled(false);
            iaVariableRadio.setSelected(false);
            destinationVariableField.setEnabled(false);

            break;

        case 1:

            originalFileRadio.setSelected(false);
            newFileRadio.setSelected(true);
            destinationFilePathField.setEnabled(true);
            iaVariableRadio.setSelected(false);
            destinationVariableField.setEnabled(false);

            break;

        case 3:

            originalFileRadio.setSelected(false);
            newFileRadio.setSelected(false);
            destinationFilePathField.setEnabled(false);
            iaVariableRadio.setSelected(true);
            destinationVariableField.setEnabled(true);

            break;

        default:
            AssertUtil.fail("invalid file type for output");
        }

        // update destination-related fields
        String var = ipa.getDestinationVariable();
        // Null and blank values are both normalised to null, so both show the placeholder message
        // in the inactive colour.
        var = var == null || var.trim().equals("") ? null : var;
        destinationVariableField.setText(var == null ? Messages.getString("Designer.Customizer.noVariableSpecified") : var);
        destinationVariableField.setForeground(var == null ? DesignerColors.getInactiveTextColor() : DesignerColors.getActiveTextColor());

        String fp = ipa.getDestinationFilePath();
        // The same normalisation applies to the destination file path, with its own placeholder
        // message.
        fp = fp == null || fp.trim().equals("") ? null : fp;
        destinationFilePathField.setText(fp == null ? Messages.getString("Designer.Customizer.noPathSpecified") : fp);
        destinationFilePathField.setForeground(fp == null ? DesignerColors.getInactiveTextColor() : DesignerColors.getActiveTextColor());
    }

    /**
     * Identifies the edited field by comparing object identity, stores its raw text on the bean,
     * and switches it to the active colour because it now holds user input.
     */
    public void fieldChanged(FieldChangeEvent aEvent){

        final Component component = (Component)aEvent.getSource();

        if(component == sourceSystemPathField){

            setBeanProperty(super.bean, "sourceSystemFilePath", null, sourceSystemPathField.getText());
            sourceSystemPathField.setForeground(DesignerColors.getActiveTextColor());
            // Of all the field branches, only the source path branch calls notifyActionChanged.
            notifyActionChanged();

        }else if(component == transformationSystemPathField){

            setBeanProperty(super.bean, "transformationSystemFilePath", null, transformationSystemPathField.getText());
            transformationSystemPathField.setForeground(DesignerColors.getActiveTextColor());
            return;

        }else if(component == destinationVariableField){

            setBeanProperty( super.bean, "destinationVariable", null, destinationVariableField.getText());
            destinationVariableField.setForeground(DesignerColors.getActiveTextColor());

        }else if(component == destinationFilePathField){

            setBeanProperty( super.bean, "destinationFilePath", null, destinationFilePathField.getText());
            destinationFilePathField.setForeground(DesignerColors.getActiveTextColor());
        }
    }

    /**
     * Handles the two chooser buttons, the preset combo and the two source radios. Each branch
     * returns once it has run, so at most one branch runs per event.
     */
    public void actionPerformed(ActionEvent aEvent){

        final Component component = (Component)aEvent.getSource();

        if(component == chooseSourceButton){

            final FileAction action = chooseTargetAction();
            // A null result means nothing was chosen, and the stored target is left as it is. The
            // section is still redrawn and change listeners are still notified.
            if(action != null){
                setBeanProperty(super.bean, "targetAction", null, action);
            }
            refreshSourceDisplay();
            notifyActionChanged();
            return;
        }

        if(component == chooseTransformationButton){

            final FileAction action = chooseTransformationAction();
            if(action != null){
                // Only the chosen action's classpath is stored, as the stylesheet path, not the
                // action itself.
                setBeanProperty(super.bean, "transformationInstalledFilePath", null, action.getClasspath());
            }
            refreshTransformationDisplay();
            return;
        }

        if(component == presetComboBox){

            // A preset change stores the name and directory without touching
            // transformationFileType. The refresh is what keeps the combo enabled only under the
            // preset radio.
            setBeanProperty(super.bean, "resourceName", null, presetComboBox.getSelectedItem());
            setBeanProperty(super.bean, "resourcePath", null, presetsDirectory);
            return;
        }

        if(component == installedFileRadio || component == existingFileRadio){
            // Because the two source radios share one group, "not installed" means the
            // existing-file type 1.
            final int sourceFileType = installedFileRadio.isSelected() ? 0 : 1;
            setBeanProperty(super.bean, "sourceFileType", null, new Integer(sourceFileType));
            refreshSourceDisplay();
            notifyActionChanged();
            return;
        }
    }

    private FileAction chooseTargetAction(){

        // Goes through the public getActionFilter, so a subclass that overrides it changes only
        // the source chooser. The transformation chooser calls createActionFilter directly.
        return chooseAction(getChooserTitle(), getActionFilter());
    }

    private FileAction chooseTransformationAction(){

        return chooseAction(getChooserTitle(), createActionFilter());
    }

    public String getChooserTitle(){
        return chooseFileTitle;
    }

    /**
     * Opens the action chooser over this panel's parent frame. The selection is read right after
     * setVisible returns, and null is returned when there is none.
     */
    private FileAction chooseAction(final String aTitle, ActionFilter aFilter){

        final ActionChooserDialog chooser = new ActionChooserDialog(WindowUtil.getParentFrame(this), getInstaller(), aFilter);
        chooser.setTitle(aTitle);
        chooser.setVisible(true);
        final Object chosenAction = chooser.getSelectedAction();
        System.err.println("PerformXSLT: chosenAction = " + chosenAction);
        FileAction ret = null;
        if(chosenAction != null){
            // Any non-null selection is checked to be a FileAction before the cast.
            AssertUtil.check("invalid action was selected", chosenAction instanceof FileAction);
            ret = (FileAction)chosenAction;
        }
        return ret;
    }

    public ActionFilter getActionFilter(){

        return createActionFilter();
    }

    private ActionFilter createActionFilter(){

        // Accepts any FileAction except instances of six specific action types, and rejects any
        // object that is not a FileAction.
        return new ActionFilter(){

                public boolean accept(Object object){

                    if(object instanceof FileAction &&
                            !(object instanceof ExecFile) &&
                            !(object instanceof CreateShortcut) &&
                            !(object instanceof MakeExecutable) &&
                            !(object instanceof InstallDirCont) &&
                            !(object instanceof ExpandFile) &&
                            !(object instanceof InstallNTService)){

                        return true;
                    }
                    return false;
                }

            };
    }

    private String[] listPresetFiles(){

        // presets are read from the extras/presets directory
        presetsDirectory = new StringBuffer(FileUtil.getBaseDirectory().getPath()).append(FileUtil.SEPARATOR).append("extras").append(FileUtil.SEPARATOR).append("presets").toString();
        // File.list returns null when the path is not a readable directory. The names come back in
        // no guaranteed order.
        String[] presetFiles = new File(presetsDirectory).list();
        if(presetFiles == null || presetFiles.length == 0){
            // Either a missing directory or an empty one results in a single entry holding the
            // no-presets message, so the combo is never empty.
            presetFiles = new String[]{noPresetsMessage};
        }
        return presetFiles;
    }

    /**
     * Static bridge used by the anonymous transformation radio listener to reach the private apply
     * method on the given panel.
     */
    public static void onTransformationChoiceChanged(APerformXSLT aPerformXSLT){

        aPerformXSLT.applyTransformationChoice();
    }

    /**
     * Static bridge used by the anonymous destination radio listener, in the same way as the
     * transformation one.
     */
    public static void onDestinationChoiceChanged(APerformXSLT aPerformXSLT){

        aPerformXSLT.applyDestinationChoice();
    }
}
