/*
 * Provides a designer panel that edits an AntRunner action. It covers whether the script is a file
 * picked with a chooser or an existing path typed in, an optional build properties file, IA
 * variable substitution, default versus named target, and a property list. The constructor builds
 * the widgets, nests some of them into sub-panels during layout and then wires the listeners.
 * refreshFields caches currentObject in antRunner and pushes each group of values into the widgets
 * through the update methods. Listeners reach private handlers through public static methods, and
 * those handlers write back with setPropertyValue and re-apply enablement and placeholder colors;
 * most of them read antRunner, so a refresh is expected before they run.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.actions.AntRunner;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.ScrollPaneConstants;

import unnamed.BaseDialog;
import unnamed.CheckBox;
import unnamed.FieldEvent;
import unnamed.FieldEventListener;
import unnamed.FileChooser;
import unnamed.FileUtil;
import unnamed.Fonts;
import unnamed.GridBagPanel;
import unnamed.LocalizedStrings;
import unnamed.PanelSupport;
import unnamed.PropertyListListener;
import unnamed.PropertyListPanel;
import unnamed.RadioButton;
import unnamed.ScrollingTextArea;
import unnamed.SizedButton;
import unnamed.StreamUtil;
import unnamed.TextColors;
import unnamed.TextInputField;
import unnamed.TextLabel;
import unnamed.WindowUtil;

public class AAntRunner extends ActionDashboard implements FieldEventListener, PropertyListListener
{
    /**
     * Extension filter handed to the file chooser in chooseBuildScript.
     */
    private static String[] fileExtensions = {".xml"};

    public void propertyChange(PropertyChangeEvent event)
    {
    }

    private TextLabel scriptLabel;
    private TextLabel targetLabel;

    private SizedButton viewScriptButton;
    private SizedButton chooseScriptButton;
    private SizedButton chooseBuildPropertiesButton;

    private TextInputField scriptPathField;
    private TextInputField existingScriptPathField;
    private TextInputField buildPropertiesPathField;
    private TextInputField specifiedTargetField;

    private CheckBox useBuildPropertiesCheckBox;
    private CheckBox substituteVariablesCheckBox;

    private RadioButton buildScriptRadio;
    private RadioButton existingScriptRadio;
    private RadioButton defaultTargetRadio;
    private RadioButton specifiedTargetRadio;

    private PropertyListPanel propertyListPanel;

    private ButtonGroup scriptTypeGroup;
    private ButtonGroup targetGroup;

    private PropertyChangeSupport propertyChangeSupport = null;

    /**
     * Cached action, set by refreshFields and, while still null, by handleEvent; the chooser,
     * toggle and update methods mostly read it rather than currentObject.
     */
    private AntRunner antRunner;

    /**
     * Becomes true the first time refreshFields runs while the owning customizer is a TActions,
     * and then stays true.
     */
    private boolean initialized = false;

    public AAntRunner()
    {
        super(AntRunner.DESIGNER_NAME);
        setFont(Fonts.DEFAULT_FONT);
        this.createComponents();
        this.layoutComponents();
        this.addListeners();
        PanelSupport.prepare(this.layoutPanel);
    }

    private void createComponents()
    {
        // The same two-label array is passed to every SizedButton created in this method,
        // including the choose-properties button.
        String[] scriptButtonChoices = {LocalizedStrings.get("Designer.Customizer.chooseFile"),
                                         LocalizedStrings.get("Designer.Customizer.AAntRunner.viewScriptButton")};
        scriptLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.AAntRunner.aNTBuildScript"));

        buildScriptRadio = new RadioButton(LocalizedStrings.get("Designer.Customizer.AAntRunner.specifyBuildScript"), false);
        existingScriptRadio = new RadioButton(LocalizedStrings.get("Designer.Customizer.AAntRunner.useExistingScript"), false);

        chooseScriptButton = new SizedButton(scriptButtonChoices[0], scriptButtonChoices);
        viewScriptButton = new SizedButton(scriptButtonChoices[1], scriptButtonChoices);
        scriptPathField = new TextInputField();
        existingScriptPathField = new TextInputField();

        useBuildPropertiesCheckBox = new CheckBox(LocalizedStrings.get("Designer.Customizer.AAntRunner.specifyBuildProperties"), false);
        buildPropertiesPathField = new TextInputField();
        chooseBuildPropertiesButton = new SizedButton(scriptButtonChoices[0], scriptButtonChoices);

        substituteVariablesCheckBox = new CheckBox(LocalizedStrings.get("Designer.Customizer.AAntRunner.subIAVariables"), false);

        targetLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.AAntRunner.aNTTarget"));

        defaultTargetRadio = new RadioButton(LocalizedStrings.get("Designer.Customizer.AAntRunner.useDefaultTarget"), false);
        specifiedTargetRadio = new RadioButton(LocalizedStrings.get("Designer.Customizer.AAntRunner.useSpecifiedTarge"), false);
        specifiedTargetField = new TextInputField();

        propertyListPanel = new PropertyListPanel();

        // Each ButtonGroup keeps at most one radio of its pair selected; the update methods still
        // set both radios of a pair explicitly.
        scriptTypeGroup = new ButtonGroup();

        scriptTypeGroup.add(buildScriptRadio);
        scriptTypeGroup.add(existingScriptRadio);

        targetGroup = new ButtonGroup();

        targetGroup.add(defaultTargetRadio);
        targetGroup.add(specifiedTargetRadio);
    }

    /**
     * Rows are counted in offsetRow, and a width or height of 0 is GridBagConstraints.REMAINDER.
     * The script path field and its two buttons share one sub-panel, so together they fit in the
     * single cell beside the build-script radio; the target radios and target field share another
     * sub-panel that spans the whole row. The build properties row spreads its field over columns
     * 1 and 2, with the chooser button in column 3. The property list goes last, with REMAINDER in
     * both directions and weights of 1.0, so it takes any spare space.
     */
    private void layoutComponents()
    {
        int offsetRow = 0;

        GridBagPanel fileSelectPanel = new GridBagPanel();
        fileSelectPanel.addComponent(scriptPathField, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        fileSelectPanel.addComponent(chooseScriptButton, 1, 0, 1, 1, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        fileSelectPanel.addComponent(viewScriptButton, 2, 0, 0, 1, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);

        GridBagPanel targetSelectPanel = new GridBagPanel();
        targetSelectPanel.addComponent(defaultTargetRadio, 0, 0, 1, 1, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        targetSelectPanel.addComponent(specifiedTargetRadio, 1, 0, 1, 1, GridBagConstraints.NONE,
                new Insets(0, 20, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        targetSelectPanel.addComponent(specifiedTargetField, 2, 0, 0, 1, GridBagConstraints.HORIZONTAL,
                new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);


        this.layoutPanel.addComponent(scriptLabel, 0, offsetRow, 0, 1, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        offsetRow++;

        this.layoutPanel.addComponent(buildScriptRadio, 0, offsetRow, 1, 1, GridBagConstraints.NONE,
                new Insets(3, 30, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        this.layoutPanel.addComponent(fileSelectPanel, 1, offsetRow, 0, 1, GridBagConstraints.HORIZONTAL,
                new Insets(3, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        offsetRow++;

        this.layoutPanel.addComponent(existingScriptRadio, 0, offsetRow, 1, 1, GridBagConstraints.NONE,
                new Insets(5, 30, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        this.layoutPanel.addComponent(existingScriptPathField, 1, offsetRow, 0, 1, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        offsetRow++;

        this.layoutPanel.addComponent(useBuildPropertiesCheckBox, 0, offsetRow, 1, 1, GridBagConstraints.NONE,
                new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        this.layoutPanel.addComponent(this.buildPropertiesPathField, 1, offsetRow, 2, 1, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        this.layoutPanel.addComponent(chooseBuildPropertiesButton, 3, offsetRow, 0, 1, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 0.0, 0.0);
        offsetRow++;

        this.layoutPanel.addComponent(substituteVariablesCheckBox, 0, offsetRow, 0, 1, GridBagConstraints.HORIZONTAL,
                new Insets(3, 30, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);

        offsetRow++;

        this.layoutPanel.addComponent(targetLabel, 0, offsetRow, 0, 1, GridBagConstraints.HORIZONTAL,
                new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        offsetRow++;


        this.layoutPanel.addComponent(targetSelectPanel, 0, offsetRow, 0, 1, GridBagConstraints.HORIZONTAL,
                new Insets(3, 30, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        offsetRow++;


        this.layoutPanel.addComponent(propertyListPanel, 0, offsetRow, 0, 0, GridBagConstraints.BOTH,
                new Insets(5, 10, 10, 10), GridBagConstraints.WEST, 1.0, 1.0);
    }

    /**
     * Most listeners call the public static entry points below, which forward to the private
     * handlers. Each radio pair shares one listener, and the handler reads which radio is selected
     * rather than the event source. Only existingScriptPathField and specifiedTargetField report
     * typed text to handleEvent; the script and properties path fields are made non-editable in
     * the update methods and change only through the choosers.
     */
    private void addListeners()
    {
        existingScriptPathField.addEventListener(this);
        viewScriptButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                AAntRunner.previewScriptAction(AAntRunner.this);
            }
        });

        substituteVariablesCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                AAntRunner.substituteVariablesAction(AAntRunner.this);
            }
        });

        ActionListener targetRadioListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                AAntRunner.defaultTargetAction(AAntRunner.this);
            }
        };

        defaultTargetRadio.addActionListener(targetRadioListener);
        specifiedTargetRadio.addActionListener(targetRadioListener);

        specifiedTargetField.addEventListener(this);
        propertyListPanel.addPropertyListListener(this);

        chooseScriptButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                AAntRunner.chooseBuildScriptAction(AAntRunner.this);
            }
        });

        ActionListener scriptTypeListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                AAntRunner.scriptTypeAction(AAntRunner.this);
            }
        };

        buildScriptRadio.addActionListener(scriptTypeListener);
        existingScriptRadio.addActionListener(scriptTypeListener);

        useBuildPropertiesCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                AAntRunner.useBuildPropertiesAction(AAntRunner.this);
            }
        });

        chooseBuildPropertiesButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                AAntRunner.chooseBuildPropertiesAction(AAntRunner.this);
            }
        });
    }


    /**
     * The first call made while the owning customizer is a TActions sets initialized and runs one
     * invalidate, validate and repaint pass. Later calls skip that pass, even under another owner.
     * Every call then re-reads the cached action into all widget groups.
     */
    public void refreshFields()
    {
        this.antRunner = ((AntRunner) this.currentObject);

        TaskCustomizer tc = TaskCustomizer.findOwnerCustomizer(this);

        if (initialized || tc instanceof TActions)
        {
            boolean updateUI = !this.initialized;
            this.initialized = true;

            if (updateUI)
            {
                invalidate();
                validate();
                repaint();
            }
        }

        // updateBuildPropertiesFields already sets the substitution checkbox from
        // getSubstituteIAVariables, and updateSubstituteVariables sets it again from the same
        // getter.
        updateScriptFields();
        updateBuildPropertiesFields();
        updateTargetFields();
        updateSubstituteVariables();
        updatePropertyList();
    }


    public void handleEvent(FieldEvent evt)
    {
        Component c = (Component) evt.getSource();

        // Caches the action when an edit arrives before any refreshFields call; the writes below
        // still go to currentObject directly.
        if (antRunner == null)
        {
            this.antRunner = ((AntRunner) this.currentObject);
        }

        if (c == specifiedTargetField)
        {
            // Typed text restores the normal color; only the existing-script path also calls
            // notifyChanged.
            setPropertyValue(this.currentObject, "specifiedTarget", null, specifiedTargetField.getText());
            specifiedTargetField.setForeground(TextColors.getTextColor());
        }
        else if (c == existingScriptPathField)
        {
            setPropertyValue(this.currentObject, "existingBuildScriptPath", null, existingScriptPathField.getText());
            existingScriptPathField.setForeground(TextColors.getTextColor());
            notifyChanged();
        }
    }

    public void onPropertyListChanged(PropertyListPanel panel)
    {
        // Stores the panel's dependencies as the action's propertyList on every change.
        setPropertyValue(antRunner, "propertyList", null, panel.dependencies);
    }


    private void onScriptTypeChanged()
    {
        boolean scriptFile = buildScriptRadio.isSelected();

        updateScriptEnablement();

        // Build-script mode is stored as 0 and existing-script mode as 1, the same mapping that
        // updateScriptFields reads back.
        int buildScriptFileType = (scriptFile ? 0 : 1);

        setPropertyValue(this.currentObject, "buildScriptFileType", null, new Integer(buildScriptFileType));
        notifyChanged();
    }

    /**
     * The properties chooser, path field and substitution checkbox are enabled only while this
     * checkbox is selected, and the path field stays non-editable in either state. The path color
     * depends only on the stored directory: an empty directory shows the placeholder color.
     */
    private void onUseBuildPropertiesChanged()
    {
        boolean useBuildProperties = useBuildPropertiesCheckBox.isSelected();

        setPropertyValue(this.currentObject, "useBuildProperties", null, new Boolean(useBuildProperties));
        chooseBuildPropertiesButton.setEnabled(useBuildProperties);
        buildPropertiesPathField.setEnabled(useBuildProperties);
        buildPropertiesPathField.setEditable(false);
        substituteVariablesCheckBox.setEnabled(useBuildProperties);

        if (antRunner.getBuildPropertiesPath().equals(""))
        {
            buildPropertiesPathField.setForeground(TextColors.getPlaceholderColor());
        }
        else
        {
            buildPropertiesPathField.setForeground(TextColors.getTextColor());
        }

        substituteVariablesCheckBox.setEnabled(useBuildProperties);
    }

    /**
     * Runs for either target radio. It reads the default radio, disables the target field when
     * that radio is selected and stores useDefaultTarget. If no target is stored, the field is
     * filled with a localized placeholder text in the placeholder color, so it then holds that
     * text rather than being empty.
     */
    private void onUseDefaultTargetChanged()
    {

        boolean useDefaultTarget = defaultTargetRadio.isSelected();

        specifiedTargetField.setEnabled(!useDefaultTarget);

        setPropertyValue(this.currentObject, "useDefaultTarget", null, new Boolean(useDefaultTarget));
        if (antRunner.getSpecifiedTarget().equals(""))
        {
            specifiedTargetField.setText(LocalizedStrings.get("Designer.Customizer.noDependancySpecified"));
            specifiedTargetField.setForeground(TextColors.getPlaceholderColor());
        }
        else
        {
            specifiedTargetField.setForeground(TextColors.getTextColor());
        }
    }

    private void onSubstituteVariablesChanged()
    {
        boolean substituteVariables = substituteVariablesCheckBox.isSelected();

        // Stores the checkbox state as a Boolean under substituteIAVariables; nothing else in the
        // panel changes.
        this.setPropertyValue(this.currentObject, "substituteIAVariables", null, new Boolean(substituteVariables));
    }

    /**
     * Limits the chooser to .properties files. The chosen directory and file name are stored as
     * separate properties, and the properties fields redrawn, only when the chooser returns a
     * non-null file name; release runs in either case.
     */
    private void chooseBuildProperties()
    {
        String filePath;
        String fileName;

        FileChooser fileChooser = new FileChooser(LocalizedStrings.get("Designer.Customizer.AAntRunner.chooseANTBuildProperties"),
                0);
        fileChooser.addFilter(".properties", "Properties Files");
        fileChooser.showDialog(WindowUtil.getFrame(this));

        filePath = fileChooser.getDirectory();
        fileName = fileChooser.getFileName();
        if (fileName != null)
        {
            setPropertyValue(antRunner, "buildPropertiesPath", null, filePath);
            setPropertyValue(antRunner, "buildPropertiesName", null, fileName);
            updateBuildPropertiesFields();
        }
        fileChooser.release();
    }

    /**
     * Same flow as chooseBuildProperties, but the directory and name go to resourcePath and
     * resourceName, and the script fields are redrawn afterwards.
     */
    private void chooseBuildScript()
    {
        String filePath;
        String fileName;
        FileChooser fileChooser = new FileChooser(LocalizedStrings.get("Designer.Customizer.AAntRunner.chooseXMLANTScript"), 0);
        fileChooser.addFilters(AAntRunner.fileExtensions, LocalizedStrings.get("Designer.Customizer.AAntRunner.xmlFiles"));
        fileChooser.showDialog(WindowUtil.getFrame(this));

        filePath = fileChooser.getDirectory();
        fileName = fileChooser.getFileName();
        if (fileName != null)
        {
            setPropertyValue(antRunner, "resourcePath", null, filePath);
            setPropertyValue(antRunner, "resourceName", null, fileName);
            updateScriptFields();
        }
        fileChooser.release();
    }

    /**
     * Joins the stored script directory and name and shows the file's text in a 12-point Courier
     * area inside a new dialog. A regular file that exists is read whole. A read failure shows a
     * localized message followed by the exception text and prints the stack trace, while a missing
     * path or a directory shows a not-found message. The OK button hides and disposes the dialog,
     * and closing the window disposes it too.
     */
    private void showScriptPreview()
    {
        String scriptPath = FileUtil.joinPath(antRunner.getResourcePath(),
                antRunner.getResourceName());

        File scriptFile = new File(scriptPath);

        final BaseDialog previewDialog = new BaseDialog(WindowUtil.getFrame(this),true);
        previewDialog.setTitle(LocalizedStrings.get("Designer.Customizer.AAntRunner.antBuildScriptPreview"));
        previewDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        ScrollingTextArea textPane = new ScrollingTextArea();
        textPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        textPane.setFont(new Font("Courier", Font.PLAIN, 12));

        if (scriptFile.exists() && scriptFile.isFile())
        {
            try
            {
                FileInputStream fis = new FileInputStream(scriptFile);
                textPane.setText(StreamUtil.readString(fis));
            }
            catch (Exception e)
            {
                textPane.setText(LocalizedStrings.get("Designer.Customizer.AAntRunner.unableToPreviewScript") +
                        e + ">");
                e.printStackTrace();
            }
        }
        else
        {
            textPane.setText(LocalizedStrings.get("Designer.Customizer.AAntRunner.cannotFindScript"));
        }

        SizedButton okButton = new SizedButton(LocalizedStrings.get("Designer.Customizer.ok"),
                new String[]{LocalizedStrings.get("Designer.Customizer.ok"),
                                     LocalizedStrings.get("Designer.Customizer.cancel")});
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                previewDialog.setVisible(false);
                previewDialog.dispose();
            }
        });

        GridBagPanel previewPanel = new GridBagPanel();
        previewPanel.addComponent(textPane, 0, 0, 0, 1, GridBagConstraints.BOTH,
                new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0, 1.0);
        previewPanel.addComponent(okButton, 0, 1, 0, 1, GridBagConstraints.NONE,
                new Insets(10, 10, 10, 10), GridBagConstraints.EAST, 1.0, 0.0);

        previewDialog.getContentPane().add(previewPanel);
        // pack runs first, but setSize then fixes the dialog at 640 by 480 whatever the size of
        // the text.
        previewDialog.pack();
        previewDialog.setSize(640, 480);
        previewDialog.setVisible(true);
    }

    /**
     * Builds the displayed file by appending the name directly to the directory with no separator
     * added, so "/opt/ant/" and "build.properties" give "/opt/ant/build.properties". A blank
     * result is shown as NO_PROPERTIES_TEXT. The checkbox, chooser, path field and substitution
     * checkbox then follow useBuildProperties, as in onUseBuildPropertiesChanged.
     */
    private void updateBuildPropertiesFields()
    {
        boolean useBuildProperties = antRunner.getUseBuildProperties();
        String buildPropertiesPath = antRunner.getBuildPropertiesPath();
        String buildPropertiesName = antRunner.getBuildPropertiesName();
        StringBuffer buildPropertiesFullPath = new StringBuffer(buildPropertiesPath);
        buildPropertiesFullPath.append(buildPropertiesName);
        String displayedPropertiesFile = buildPropertiesFullPath.toString();

        if (displayedPropertiesFile.trim().equals(""))
        {
            displayedPropertiesFile = AntRunner.NO_PROPERTIES_TEXT;
            buildPropertiesPathField.setForeground(TextColors.getPlaceholderColor());
        }
        else
        {
            buildPropertiesPathField.setForeground(TextColors.getTextColor());
        }
        buildPropertiesPathField.setText(displayedPropertiesFile);

        useBuildPropertiesCheckBox.setSelected(useBuildProperties);
        substituteVariablesCheckBox.setEnabled(useBuildProperties);
        chooseBuildPropertiesButton.setEnabled(useBuildProperties);
        buildPropertiesPathField.setEnabled(useBuildProperties);
        buildPropertiesPathField.setEditable(false);

        substituteVariablesCheckBox.setSelected(antRunner.getSubstituteIAVariables());

        // This second color check looks only at the directory and overrides the one above, so an
        // empty directory with a name of "build.properties" shows that name in the placeholder
        // color.
        if (antRunner.getBuildPropertiesPath().equals(""))
        {
            buildPropertiesPathField.setForeground(TextColors.getPlaceholderColor());
        }
        else
        {
            buildPropertiesPathField.setForeground(TextColors.getTextColor());
        }

        substituteVariablesCheckBox.setSelected(antRunner.getSubstituteIAVariables());
    }

    private void updateScriptFields()
    {
        // A file type of 0 selects the build-script radio; any other value selects the
        // existing-script radio.
        boolean scriptFileType = antRunner.getBuildScriptFileType() == 0 ? true : false;

        buildScriptRadio.setSelected(scriptFileType);
        existingScriptRadio.setSelected(!scriptFileType);

        // Runs after the radios are set because it reads buildScriptRadio; any placeholder text it
        // writes into scriptPathField is replaced by the setText further down.
        updateScriptEnablement();

        String buildScriptPath = "";

        // A separator is added only when the directory lacks a trailing one, so "/src" with
        // "build.xml" gives "/src/build.xml" where the separator is "/", and "/src/" gives the
        // same result. A null or blank directory leaves the path empty even if a name is stored.
        if (antRunner.getResourcePath() != null && !"".equals(antRunner.getResourcePath().trim()))
        {
            buildScriptPath = antRunner.getResourcePath() +
                    ((antRunner.getResourcePath().endsWith(File.separator)) ? "" : File.separator) +
                    antRunner.getResourceName();
        }

        scriptPathField.setEditable(false);
        if (buildScriptPath.trim().equals(""))
        {
            buildScriptPath = AntRunner.NO_SCRIPT_TEXT;
            scriptPathField.setForeground(TextColors.getPlaceholderColor());
        }
        else
        {
            scriptPathField.setForeground(TextColors.getTextColor());
        }

        scriptPathField.setText(buildScriptPath);

        String tempExistingBuildScriptPath = antRunner.getExistingBuildScriptPath();

        // An empty or whitespace-only existing path is shown as NO_SCRIPT_TEXT in the placeholder
        // color.
        if (tempExistingBuildScriptPath.trim().equals(""))
        {
            tempExistingBuildScriptPath = AntRunner.NO_SCRIPT_TEXT;
            existingScriptPathField.setForeground(TextColors.getPlaceholderColor());
        }
        else
        {
            existingScriptPathField.setForeground(TextColors.getTextColor());
        }

        existingScriptPathField.setText(tempExistingBuildScriptPath);
    }

    /**
     * With the build-script radio selected, the script path field and both script buttons are
     * enabled; otherwise only the existing-path field is. Each field shows NO_SCRIPT_TEXT in the
     * placeholder color when its stored value is exactly empty. A non-empty value only sets the
     * normal color and leaves the field's text as it is.
     */
    private void updateScriptEnablement()
    {
        boolean scriptFile = buildScriptRadio.isSelected();
        scriptPathField.setEnabled(scriptFile);
        if (antRunner.getResourceName().equals(""))
        {
            scriptPathField.setForeground(TextColors.getPlaceholderColor());
            scriptPathField.setText(AntRunner.NO_SCRIPT_TEXT);
        }
        else
        {
            scriptPathField.setForeground(TextColors.getTextColor());
        }

        existingScriptPathField.setEnabled(!scriptFile);
        if (antRunner.getExistingBuildScriptPath().equals(""))
        {
            existingScriptPathField.setForeground(TextColors.getPlaceholderColor());
            existingScriptPathField.setText(AntRunner.NO_SCRIPT_TEXT);
        }
        else
        {
            existingScriptPathField.setForeground(TextColors.getTextColor());
        }

        viewScriptButton.setEnabled(scriptFile);
        chooseScriptButton.setEnabled(scriptFile);
    }

    /**
     * Selects the matching target radio and enables the target field only for a named target. The
     * color is set twice: the final color comes from the trimmed value, and a blank target shows a
     * localized no-target text in the placeholder color.
     */
    private void updateTargetFields()
    {
        boolean useDefaultTarget = antRunner.getUseDefaultTarget();
        defaultTargetRadio.setSelected(useDefaultTarget);
        specifiedTargetRadio.setSelected(!useDefaultTarget);
        specifiedTargetField.setEnabled(!useDefaultTarget);
        if (antRunner.getSpecifiedTarget().equals(""))
        {
            specifiedTargetField.setForeground(TextColors.getPlaceholderColor());
        }
        else
        {
            specifiedTargetField.setForeground(TextColors.getTextColor());
        }
        String tempSpecifiedTarget = antRunner.getSpecifiedTarget();

        if (tempSpecifiedTarget == null)
        {
            tempSpecifiedTarget = "";
        }
        else
        {
            tempSpecifiedTarget = tempSpecifiedTarget.trim();
        }

        if (tempSpecifiedTarget.equals(""))
        {
            tempSpecifiedTarget = LocalizedStrings.get("Designer.Customizer.noTargetSpecified");
            specifiedTargetField.setForeground(TextColors.getPlaceholderColor());
        }
        else
        {
            specifiedTargetField.setForeground(TextColors.getTextColor());
        }

        specifiedTargetField.setText(tempSpecifiedTarget);
    }

    private void updatePropertyList()
    {
        // Hands the stored property list to the panel; edits come back through
        // onPropertyListChanged.
        propertyListPanel.setDependencies(antRunner.getPropertyList());
    }

    private void updateSubstituteVariables()
    {
        substituteVariablesCheckBox.setSelected(antRunner.getSubstituteIAVariables());
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        if (propertyChangeSupport != null)
        {
            propertyChangeSupport.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        if (propertyChangeSupport != null)
        {
            propertyChangeSupport.removePropertyChangeListener(listener);
        }
    }

    // Entry points used by the listeners to reach the private handlers.
    public static void previewScriptAction(AAntRunner uic)
    {
        uic.showScriptPreview();
    }

    public static void substituteVariablesAction(AAntRunner uic)
    {
        uic.onSubstituteVariablesChanged();
    }

    public static void defaultTargetAction(AAntRunner uic)
    {
        uic.onUseDefaultTargetChanged();
    }

    public static void chooseBuildScriptAction(AAntRunner uic)
    {
        uic.chooseBuildScript();
    }

    public static void scriptTypeAction(AAntRunner uic)
    {
        uic.onScriptTypeChanged();
    }

    public static void useBuildPropertiesAction(AAntRunner uic)
    {
        uic.onUseBuildPropertiesChanged();
    }

    public static void chooseBuildPropertiesAction(AAntRunner uic)
    {
        uic.chooseBuildProperties();
    }
}
