package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.UninstallAllOrFeaturesAction;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import unnamed.BasePanel;
import unnamed.ButtonGroupModel;
import unnamed.ComponentFactory;
import unnamed.ImageLoader;
import unnamed.ImageRadioButton;
import unnamed.RadioOption;
import unnamed.SystemInfo;
import unnamed.TextLabel;
import unnamed.VariableManager;

/**
 * A Panel used for correctly calling the editable Uninstall All or Features Action.
 */
public class UninstallAllOrFeaturesPanel extends ZGInstallPanelProxy {
	/**
         * The heading text.
         */
	private TextLabel instructionsLabel;
    /**
         * The Panel containing the option buttons.
         */
	private BasePanel optionsPanel;

    /**
         * The radio button for the 'All' option.
         */
	private ImageRadioButton allRadio;
    /**
     * The radio button for the 'Some' option.
     */
    private ImageRadioButton someRadio;
    /**
     * The 'All' option, contains the radio button, long label, & short description
     */
       private RadioOption allOption;
    /**
     * The 'Some' option, contains the radio button, long label, & short description
     */
       private RadioOption someOption;
    /**
     * Contains the interpolated values of variables.
     */
    public VariableManager variables = VariableManager.getInstance();
    /**
     * The 'All' option's long label.
     */
    private String allLabel = "";
    /**
     * The 'All' option's short description.
     */
    private String allDescription = "";
    /**
     * The 'Some' option's long label.
     */
    private String someLabel = "";
    /**
     * The 'Some' option's short description.
     */
    private String someDescription = "";
    /**
     * The Heading Panel text.
     */
    private String instructions = "";
    /*
        The Radio Button listener.
    */
    public ItemListener itemListener;
    /**
     * A reference to the top Installer object.
     */
    private transient Installer installer;

    /***
     * Constructor.
     */
    public UninstallAllOrFeaturesPanel(InstallPanelAction ipa) {
        // The order matters: createOptions builds the radios, addListeners attaches to them, and
        // layoutComponents places the options and creates the instructions label.
        super(ipa);
        this.installer = ipa.getInstaller();
        createOptions();
        addListeners();
        layoutComponents();
    }

    /**
     * Creates the options.
     */
    public void createOptions() {
        ButtonGroupModel manager = ComponentFactory.createOptionGroup();
        // Falls back to getAction() when the superclass left panelAction unset.
        if (this.panelAction == null)
        {
            this.panelAction = getAction();
        }

        // Any failure while loading the images is only printed; construction carries on.
        try
        {
            UninstallAllOrFeaturesAction action = (UninstallAllOrFeaturesAction)this.panelAction;
            String allImagePath = SystemInfo.joinPath(action.getAllImagePath(), action.getAllImageName());
            String someImagePath = SystemInfo.joinPath(action.getSomeImagePath(), action.getSomeImageName());
            // Both option images are scaled to 32 by 32 pixels.
            this.allRadio = ComponentFactory.createImageButton(ImageLoader.loadScaled(allImagePath, 32, 32));
            this.someRadio = ComponentFactory.createImageButton(ImageLoader.loadScaled(someImagePath, 32, 32));
        }
        catch (Exception e)
        {
            System.err.println(e);
            e.printStackTrace();
        }
        manager.add(this.allRadio);
        manager.add(this.someRadio);
        // The label and description fields are still empty strings here; refreshText supplies the
        // real text.
        this.allOption = new RadioOption(this.allRadio, this.allLabel, this.allDescription);
        this.someOption = new RadioOption(this.someRadio, this.someLabel, this.someDescription);
        // All is selected before any listener is attached, so this default selection does not call
        // setUninstallAll.
        this.allRadio.setSelected(true);
    }

    /**
     * Refresh the text in this dialog.
     */
    public boolean refreshText(CustomCodePanelProxy cc) {
        // Needs instructionsLabel, which only layoutComponents creates; the constructor runs it
        // before this can be called.
        UninstallAllOrFeaturesAction action = (UninstallAllOrFeaturesAction)getAction();
        allOption.setName(action.getAllLabel());
        allOption.setDescription(action.getAllDescription());
        someOption.setName(action.getSomeLabel());
        someOption.setDescription(action.getSomeDescription());
        instructionsLabel.setText(action.getInstructions());
        return true;
    }

    /**
     * Listen to clicks on the All or Some radio buttons.
     */
        private void addListeners() {
        this.itemListener = new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // Both radios share this listener and it reads only the All radio. The deselect
                // and select events from one click therefore store the same value.
                UninstallAllOrFeaturesAction outerAction = (UninstallAllOrFeaturesAction)getAction();
                outerAction.setUninstallAll(
                        getAllRadio(UninstallAllOrFeaturesPanel.this).isSelected());
            }
            };
            this.allRadio.addItemListener(this.itemListener);
            this.someRadio.addItemListener(this.itemListener);
    }

    /**
     * Adds all the GUI Components to the UICompositor.
     */
    private void layoutComponents() {
        // The instructions are indented 15 pixels; the options are indented 15 pixels and sit 30
        // pixels below.
        int einset = 15;
        // Layout the options panel as 2 rows with 1 column.
        this.optionsPanel = new BasePanel();
        // GridLayout ignores the "Center" constraint, so the two options fill the rows in the
        // order they are added.
        this.optionsPanel.setLayout(new GridLayout(2, 1));
        this.optionsPanel.add("Center",this.allOption);
        this.optionsPanel.add("Center",this.someOption);

        this.instructionsLabel = ComponentFactory.createLabel(this.instructions);
        // The instructions row has vertical weight 0, so the options row below takes all extra
        // height.
        this.contentPanel.addConstrained((Component) this.instructionsLabel,
                    0, 0, 1, 1, 1,
                    new Insets(0, einset, 0, 0),
                    GridBagConstraints.WEST,
                    1.0, 0.0);

        // We want this component to grow both laterally and vertically,
        // and to be located at (0,1) with a width of 1.
        this.contentPanel.addConstrained(this.optionsPanel,
                                  0, 1, 1, 1, 1,
                    new Insets(2 * einset, einset, 0, 0),
                                  GridBagConstraints.CENTER,
            1.0, 1.0);

    }

    /**
     * We're always enabled.
     */
    public boolean isNextEnabled() {
        return true;
    }

    /**
     * We finish in the same place that we Next in.
     */
    public boolean canFinish() {
        // Finishing is allowed exactly when Next is, which is always.
        return isNextEnabled();
    }

    /** Returns the step title with its variables substituted. */
    public String getTitleProxy() {
        // The cast requires panelAction to be an UninstallAllOrFeaturesAction.
        return VariableManager.getInstance().substitute(((UninstallAllOrFeaturesAction)this.panelAction).getStepTitle());
    }


        /**
         * Static accessor so the anonymous listener can reach the private All radio.
         */
        public static ImageRadioButton getAllRadio(UninstallAllOrFeaturesPanel _this) {
            return _this.allRadio;
        }


}
