/*
 * Builds an AssistantDialog that asks which install tasks a merge module's actions are imported
 * from, and whether its features go in at the top level or as children. The answers are exposed as
 * public boolean fields. The constructor creates the widgets, lays them out in the dialog's body
 * panel, then registers this object as listener on the dialog, the three checkboxes and both radio
 * buttons. actionPerformed keeps the output fields in step with the widgets and enables OK only
 * while at least one task box is ticked.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.border.TitledBorder;

/**
 * Allows user to select from which install tasks the actions of a merge
 * module should be imported and how its features are integrated.
 */
public class MergeImportDialog implements ActionListener {
    public AssistantDialog dialog;

    public DesignerCheckBox preInstallBox;
    public DesignerCheckBox installBox;
    public DesignerCheckBox postInstallBox;
    public MultiLineLabel tasksPrompt;
    public DesignerRadioButton topLevelRadio;
    public DesignerRadioButton childrenRadio;
    public MultiLineLabel featuresPrompt;
    public ButtonGroup importGroup;
    public GridBagConstraints constraints = null;

    //outputs
    public boolean postInstallSelected = false;
    /**
     * These defaults match the preselections made in initComponents (install box and top-level
     * radio), so the fields hold the right answers even if the user changes nothing.
     */
    public boolean installSelected = true;
    public boolean cancelPressed = false;
    public boolean topLevelSelected = true;
    public boolean preInstallSelected = false;

    public MergeImportDialog(Frame frame) {
	super();
	dialog = new AssistantDialog(frame,
			     LocalizedStrings.get("Designer.Customizer.iaDesigner"),
			     LocalizedStrings.get("Designer.Customizer.DialogCustomizeMerge.iaMergeModuleImportAssistant"),
			     LocalizedStrings.get("Designer.Customizer.DialogCustomizeMerge.importingMergeModuleAddComponents"));
	initComponents();
	layoutComponents();
	registerListeners();
    }
    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent e) {
	// Events arrive from the widgets and from the dialog itself; they are told apart only by their
	// source.
	Object source = e.getSource();
	if (source == preInstallBox) {
	    preInstallSelected = preInstallBox.isSelected();
	} else if (source == installBox) {
	    installSelected = installBox.isSelected();
	} else if (source == postInstallBox) {
	    postInstallSelected = postInstallBox.isSelected();
	} else if (source == topLevelRadio ||
		   source == childrenRadio) {
	    // Both radios share one ButtonGroup, so reading the top-level button is enough: false
	    // means the children option is chosen.
	    topLevelSelected = topLevelRadio.isSelected();
	} else if (source == dialog) {
	    // Any last-pressed value other than 1 sets cancelPressed; no branch here sets it back to
	    // false.
	    if (dialog.getLastButtonPressed() != 1) {
		cancelPressed = true;
	    }
	}

	// Recomputed after every event, including the dialog's own, so unticking the last task box
	// disables OK and ticking any box enables it again.
	dialog.setOkEnabled(preInstallBox.isSelected()  ||
		    installBox.isSelected()  ||
		    postInstallBox.isSelected());
    }
    /**
     * Initialize the Swing components of this dialog
     */
    private void initComponents() {
	dialog.setImage(ImageLoader.load("com/zerog/ia/installer/images/iaIcon.png"));
	dialog.setCancelButtonVisible(true);
	tasksPrompt = new MultiLineLabel(LocalizedStrings.get("Designer.Customizer.DialogCustomizeMerge.qFromWhatTasksShouldActionsBeImported"));
	tasksPrompt.setRows(2);
	preInstallBox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.DialogCustomizeMerge.preInstallTasks"));
	installBox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.DialogCustomizeMerge.installTask"));
	postInstallBox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.DialogCustomizeMerge.postInstallTask"));
	featuresPrompt = new MultiLineLabel(LocalizedStrings.get("Designer.Customizer.DialogCustomizeMerge.qHowShouldFeaturesBeIntegrated"));
	featuresPrompt.setRows(2);
	topLevelRadio = new DesignerRadioButton(LocalizedStrings.get("Designer.Customizer.DialogCustomizeMerge.importFeaturesAtTopLevel"));
	childrenRadio = new DesignerRadioButton(LocalizedStrings.get("Designer.Customizer.DialogCustomizeMerge.importFeaturesAsChildren"));
	// The ButtonGroup makes the two radios mutually exclusive, which the single-button read in
	// actionPerformed relies on.
	importGroup = new ButtonGroup();
	importGroup.add(topLevelRadio);
	importGroup.add(childrenRadio);

	//set default
	installBox.setSelected(true);
	topLevelRadio.setSelected(true);
    }
    /**
     * Link listeners into the Swing components
     */
    private void registerListeners() {
	//register for events
	dialog.addActionListener(this);
	preInstallBox.addActionListener(this);
	installBox.addActionListener(this);
	postInstallBox.addActionListener(this);
	topLevelRadio.addActionListener(this);
	childrenRadio.addActionListener(this);
    }
    /**
     * Lay out the Swing components
     */
    private void layoutComponents() {
	Container pane = dialog.bodyPanel;
	// The body panel is emptied first so only this content sits in it.
	pane.removeAll();

	pane.setLayout(new BorderLayout());
	GridBagPanel panel = new GridBagPanel();
	panel.setFont(DesignerFonts.panelFont);
	TitledBorder fileListBorder = BorderFactory.createTitledBorder(
								      new PanelBorder(),
								      " " + LocalizedStrings.get("Designer.Customizer.DialogCustomizeMerge.importSettings") + " ",
								      TitledBorder.LEFT,
								      TitledBorder.TOP,
								      DesignerFonts.borderTitleFont);
	panel.setBorder(fileListBorder);
	int row = 0;
	// Each widget gets its own row, and the counter advances after each call. Options are indented
	// 30 pixels under prompts indented 10. The final spacer alone has vertical weight 1.0, so it
	// takes the extra height and keeps the rows at the top.
	panel.addComponent(tasksPrompt, 0, row++, 0, 1, 2, new Insets(0,10,0,10), GridBagConstraints.WEST, 1.0d, 0.0d);
	panel.addComponent(preInstallBox, 0, row++, 0, 1, 2, new Insets(3,30,0,10), GridBagConstraints.WEST, 1.0d, 0.0d);
	panel.addComponent(installBox, 0, row++, 0, 1, 2, new Insets(3,30,0,10), GridBagConstraints.WEST, 1.0d, 0.0d);
	panel.addComponent(postInstallBox, 0, row++, 0, 1, 2, new Insets(3,30,0,10), GridBagConstraints.WEST, 1.0d, 0.0d);
	panel.addComponent(featuresPrompt, 0, row++, 0, 1, 2, new Insets(10,10,0,10), GridBagConstraints.WEST, 1.0d, 0.0d);
	panel.addComponent(topLevelRadio, 0, row++, 0, 1, 2, new Insets(3,30,0,10), GridBagConstraints.WEST, 1.0d, 0.0d);
	panel.addComponent(childrenRadio, 0, row++, 0, 1, 2, new Insets(3,30,5,10), GridBagConstraints.WEST, 1.0d, 0.0d);
	panel.addComponent(new Spacer(), 0, row++, 0, 0, 1, new Insets(0,0,0,0), GridBagConstraints.WEST, 1.0d, 1.0d);
	ComponentStyler.apply(panel);
	pane.add(panel);

	dialog.setResizable(true);
	dialog.pack();
	dialog.getContentPane().invalidate();
	dialog.invalidate();
	dialog.validate();
	dialog.doLayout();
	// The dialog is packed and laid out while still resizable, then made 15 pixels taller than its
	// packed height and locked at that size.
	dialog.setSize(dialog.getSize().width, dialog.getSize().height+15);
	dialog.setResizable(false);
    }
    /**
     * Set the visibility of the dialog
     */
    public void setDialogVisible(boolean isVisible) {
	dialog.setVisible(isVisible);
    }
}
