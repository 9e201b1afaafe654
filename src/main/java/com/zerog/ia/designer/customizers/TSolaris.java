/*
 * Provides the designer's Swing panel for the Solaris and Unix installer settings: the default
 * install and link folders, each a magic folder plus a typed path; a read/write/execute grid that
 * is stored as a three-digit mode; an optional installer UI mode combo behind a feature flag; and
 * RPM registration with a modal editor dialog. createUI builds the components, buildPanels stacks
 * them in one column, and addListeners routes every event back to this object. setObject calls
 * updateFromSettings, which fills the controls from the project while the updating flag is set.
 * User edits then go through actionPerformed, itemStateChanged or onPathChanged into
 * setPropertyValue on the installer, its build settings, the RPM spec or one of the two magic
 * folders. createUI must run before the first updateFromSettings, because that method uses the
 * components createUI creates.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.RPMSpec;
import com.zerog.ia.installer.util.magicfolders.InstallDirMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.magicfolders.ShortcutsMF;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import unnamed.AlertDialog;
import unnamed.WindowUtil;
import unnamed.PlatformInfo;
import unnamed.DialogPanel;
import unnamed.DesignerButton;
import unnamed.DesignerFonts;
import unnamed.CustomizerPanel;
import unnamed.PlainContainer;
import unnamed.DesignerLabel;
import unnamed.ComponentSetup;
import unnamed.DesignerDialog;
import unnamed.PanelBorder;
import unnamed.PathField;
import unnamed.DesignerColors;
import unnamed.CustomizerDefaults;
import unnamed.PathChangeListener;
import unnamed.DesignerCheckBox;
import unnamed.DesignerComboBox;
import unnamed.MagicFolderChooser;
import unnamed.PathChangeEvent;
import unnamed.FeatureFlags;
import unnamed.LocaleStrings;

/**
 * One object is the listener for all of its own controls, so each handler works out which control
 * fired by comparing the event source with the fields below.
 */
public class TSolaris extends TaskCustomizer implements ActionListener, ItemListener, PathChangeListener
{
    /**
     * Choosers for the folder that each default path starts from; their selections are stored on
     * the folders returned by getLinkShortcutsFolder and getInstallDirFolder.
     */
    private MagicFolderChooser linkFolderChooser;
    private MagicFolderChooser installFolderChooser;
    private DesignerLabel linkFolderLabel;
    private DesignerLabel installFolderLabel;
    private DesignerLabel uiModeLabel;
    /**
     * Holds the text stored as solarisMagicFolderPath on the matching magic folder, written on
     * each path change.
     */
    private PathField linkPathField;
    private PathField installPathField;
    private DesignerCheckBox rpmEnableBox;
    private DesignerButton rpmConfigureButton;
    /**
     * Created once by buildRpmDialog on the first updateFromSettings, not in createUI, so it is
     * null until the project has been set.
     */
    private DesignerDialog rpmDialog;
    private RPMSpecCustomizer rpmSpecCustomizer;
    private DesignerLabel emptyLabel;
    private DesignerLabel ownerLabel;
    private DesignerLabel groupLabel;
    private DesignerLabel otherLabel;
    private DesignerLabel readLabel;
    private DesignerLabel writeLabel;
    private DesignerLabel executeLabel;
    private DesignerCheckBox ownerReadBox;
    private DesignerCheckBox ownerWriteBox;
    private DesignerCheckBox ownerExecuteBox;
    private DesignerCheckBox groupReadBox;
    private DesignerCheckBox groupWriteBox;
    private DesignerCheckBox groupExecuteBox;
    private DesignerCheckBox otherReadBox;
    private DesignerCheckBox otherWriteBox;
    private DesignerCheckBox otherExecuteBox;
    private DesignerComboBox unixUiModeCombo;
    /**
     * The UI mode names last offered in the combo; updateUiModes replaces it, and the combo's
     * selection is tested against it.
     */
    private Vector uiModes;
    /**
     * Fixed mode strings: index 0 is offered when AWT or Swing UI is supported, and is also the
     * fallback selection when no mode is supported.
     */
    private String[] uiModeNames;
    private DesignerCheckBox enablePermissionsBox;
    
    /**
     * True while updateFromSettings sets the controls; actionPerformed and itemStateChanged return
     * at once while it is set, so loading values does not write them straight back as edits.
     */
    private boolean updating;
    /**
     * Makes buildRpmDialog run only on the first updateFromSettings call.
     */
    private boolean dialogBuilt;

    /**
     * Sets up only the plain fields; no component exists until createUI runs.
     */
    public TSolaris(ZGTaskButton task, DesignerHost host)
    {
        super(task, host);
        this.uiModes = new Vector();
        this.uiModeNames = new String[] {"GUI","Console","Silent"};
        this.updating = false;
        this.dialogBuilt = false;

    }
    
    public void createUI()
    {
        super.defaults = CustomizerDefaults.getDefaults();
        
        setForeground(Color.black);
        setBackground(DesignerColors.background);
        setFont(DesignerFonts.defaultFont);
        
        // Create the components
        
        if(FeatureFlags.isEnabled(FeatureFlags.UNIX_UI_MODE))
        {
            // The label and combo are created only when the flag is on; otherwise they stay null,
            // and addListeners, actionPerformed and updateUiModes check for null before using the
            // combo.
            uiModeLabel = new DesignerLabel(LocaleStrings.get("Designer.Customizer.TSolaris.installerUIMode")); //$NON-NLS-1$
            unixUiModeCombo = new DesignerComboBox();
        }

        linkFolderChooser = new MagicFolderChooser();
        // Keeps the font name and style and shrinks the size by the designer's reduction; for
        // example, a 12-point font with a reduction of 2 becomes 10 points.
        linkFolderChooser.setFont(new Font(linkFolderChooser.getFont().getName(), linkFolderChooser.getFont().getStyle(), linkFolderChooser.getFont().getSize() - DesignerFonts.getSizeReduction()));
        
        installFolderChooser = new MagicFolderChooser();
        installFolderChooser.setFont(new Font(installFolderChooser.getFont().getName(), installFolderChooser.getFont().getStyle(), installFolderChooser.getFont().getSize() - DesignerFonts.getSizeReduction()));
        
        // A separator placed between the folder chooser and the path field in each folder panel.
        linkFolderLabel = new DesignerLabel("/");  //$NON-NLS-1$
        installFolderLabel = new DesignerLabel("/");  //$NON-NLS-1$
        
        linkPathField = new PathField(20);
        // The backslash is in this set and the forward slash is not.
        linkPathField.invalidChars = "\\:*?\"<>|";//$NON-NLS-1$
        installPathField = new PathField(20);
        installPathField.invalidChars = "\\:*?\"<>|";//$NON-NLS-1$
        
        emptyLabel = new DesignerLabel(""); //$NON-NLS-1$
        ownerLabel = new DesignerLabel(LocaleStrings.get("Designer.Customizer.owner")); //$NON-NLS-1$
        groupLabel = new DesignerLabel(LocaleStrings.get("Designer.Customizer.group")); //$NON-NLS-1$
        otherLabel = new DesignerLabel(LocaleStrings.get("Designer.Customizer.other")); //$NON-NLS-1$
        readLabel = new DesignerLabel(LocaleStrings.get("Designer.Customizer.read")); //$NON-NLS-1$
        writeLabel = new DesignerLabel(LocaleStrings.get("Designer.Customizer.write")); //$NON-NLS-1$
        executeLabel = new DesignerLabel(LocaleStrings.get("Designer.Customizer.execute")); //$NON-NLS-1$
        ownerReadBox = new DesignerCheckBox();
        ownerWriteBox = new DesignerCheckBox();
        // Owner write and execute start checked and disabled, but updateFromSettings later sets
        // every box's state from the stored mode and its enabled state from enablePermissionsBox,
        // so these values hold only until the first update.
        ownerWriteBox.setSelected(true);
        ownerWriteBox.setEnabled(false);
        
        ownerExecuteBox = new DesignerCheckBox();
        ownerExecuteBox.setSelected(true);
        ownerExecuteBox.setEnabled(false);
        groupReadBox = new DesignerCheckBox();
        groupWriteBox = new DesignerCheckBox();
        groupExecuteBox = new DesignerCheckBox();
        
        otherReadBox = new DesignerCheckBox();
        otherWriteBox = new DesignerCheckBox();
        otherExecuteBox = new DesignerCheckBox();
        
        // The flags and folder ids are used as given. The install chooser's list includes 155, the
        // folder getInstallDirFolder returns, and the link chooser's list includes 158, the folder
        // getLinkShortcutsFolder returns, so each stored selection can be shown by its chooser.
        linkFolderChooser.setFolderFlags(132612);
        linkFolderChooser.addFolder(MagicFolder.get(158));
        installFolderChooser.setFolderFlags(134927);
        installFolderChooser.addFolder(MagicFolder.get(155));
        installFolderChooser.addFolder(MagicFolder.get(996));
        installFolderChooser.addFolder(MagicFolder.get(156));
        installFolderChooser.addFolder(MagicFolder.get(158));
        installFolderChooser.addFolder(MagicFolder.get(993));
        installFolderChooser.addFolder(MagicFolder.get(22));
        installFolderChooser.addFolder(MagicFolder.get(23));
        installFolderChooser.addFolder(MagicFolder.get(24));
        installFolderChooser.addFolder(MagicFolder.get(25));
        installFolderChooser.addFolder(MagicFolder.get(255));
        installFolderChooser.addFolder(MagicFolder.get(11));
        installFolderChooser.addFolder(MagicFolder.get(2));
        installFolderChooser.addFolder(MagicFolder.get(998));
        installFolderChooser.addFolder(MagicFolder.get(997));
        installFolderChooser.addFolder(MagicFolder.get(999));
        installFolderChooser.addFolder(MagicFolder.get(983));
        installFolderChooser.addFolder(MagicFolder.get(981));
        installFolderChooser.addFolder(MagicFolder.get(1111));
        installFolderChooser.addFolder(MagicFolder.get(1112));
        installFolderChooser.addFolder(MagicFolder.get(20));

        // The link chooser gets a shorter list than the install chooser, appended after the id
        // added above.
        linkFolderChooser.addFolder(MagicFolder.get(20));
        linkFolderChooser.addFolder(MagicFolder.get(1111));
        linkFolderChooser.addFolder(MagicFolder.get(998));
        linkFolderChooser.addFolder(MagicFolder.get(997));
        linkFolderChooser.addFolder(MagicFolder.get(999));
        
        // Toggling this box creates the RPM spec the first time it is used; see actionPerformed.
        rpmEnableBox = new DesignerCheckBox(LocaleStrings.get("Designer.Customizer.TSolaris.enableRPMregistration")); //$NON-NLS-1$
        rpmConfigureButton = new DesignerButton(LocaleStrings.get("Designer.Customizer.configure")); //$NON-NLS-1$
        
        // Checked means permissions are applied; the stored disableUnixPermissions setting is the
        // inverse of this box.
        enablePermissionsBox = new DesignerCheckBox(LocaleStrings.get("Designer.Customizer.EnablePermissions")); //$NON-NLS-1$
        
        // Build the panels
        buildPanels();
        
        // Add the listeners
        addListeners();
        
        ComponentSetup.apply(this);
    }
    
    /**
     * Each section is its own titled CustomizerPanel; the sections are then stacked top to bottom
     * in a single column of this customizer's grid, with a filler cell underneath.
     */
    private void buildPanels()
    {
        // Link folder panel
        CustomizerPanel linkFolderPanel = new CustomizerPanel();
        linkFolderPanel.setBackground(getBackground());
        int gap = 10;
        
        linkFolderPanel.setBorder(BorderFactory.createTitledBorder(
            new PanelBorder(),
            " " + LocaleStrings.get("Designer.Customizer.TSolaris.defaultLinkFolder") + " ",  //$NON-NLS-1$
            TitledBorder.LEFT,
            TitledBorder.TOP,
            DesignerFonts.titleFont));
        
        // The chooser, label and path
        linkFolderPanel.addComponent(linkFolderChooser,0,0,1,1,GridBagConstraints.NONE,new Insets(0,gap,gap-2,0),GridBagConstraints.CENTER,0,0);
        // The separator label takes the middle cell of the chooser, label and field row.
        linkFolderPanel.addComponent(linkFolderLabel,1,0,1,1,GridBagConstraints.NONE,new Insets(0,gap,gap-2,0),GridBagConstraints.CENTER,0,0);
        // The path field is the only cell in this row with horizontal fill and a non-zero weight,
        // so it is the part that stretches when the panel widens.
        linkFolderPanel.addComponent(linkPathField,2,0,0,1,GridBagConstraints.HORIZONTAL,new Insets(0,gap,gap-2,gap),GridBagConstraints.CENTER,1,0);
        
        // Install folder panel
        CustomizerPanel installFolderPanel = new CustomizerPanel();
        installFolderPanel.setBackground(getBackground());
        gap = 10;
        
        installFolderPanel.setBorder(BorderFactory.createTitledBorder(
            new PanelBorder(),
            " " + LocaleStrings.get("Designer.Customizer.defaultInstallFolder") + " ",  //$NON-NLS-1$
            TitledBorder.LEFT,
            TitledBorder.TOP,
            DesignerFonts.titleFont));
        
        // The chooser, label and path
        installFolderPanel.addComponent(installFolderChooser,0,0,1,1,GridBagConstraints.NONE,new Insets(0,gap,gap-2,0),GridBagConstraints.CENTER,0,0);
        installFolderPanel.addComponent(installFolderLabel,1,0,1,1,GridBagConstraints.NONE,new Insets(0,gap,gap-2,0),GridBagConstraints.CENTER,0,0);
        installFolderPanel.addComponent(installPathField,2,0,0,1,GridBagConstraints.HORIZONTAL,new Insets(0,gap,gap-2,gap),GridBagConstraints.CENTER,1,0);
        
        // Permissions panel
        CustomizerPanel permissionsPanel = new CustomizerPanel();
        permissionsPanel.setBackground(getBackground());
        gap = 10;
        
        permissionsPanel.setBorder(BorderFactory.createTitledBorder(
            new PanelBorder(),
            " " + LocaleStrings.get("Designer.Customizer.defaultPermissions") + " ",  //$NON-NLS-1$
            TitledBorder.LEFT,
            TitledBorder.TOP,
            DesignerFonts.titleFont));
        
        // Grid of owner/group/other by read/write/execute
        PlainContainer permGrid = new PlainContainer();
        // Four rows by four columns with 5-pixel gaps; GridLayout fills row by row, so the add
        // order below decides where each box appears: a header row, then the owner, group and
        // other rows, with columns for read, write and execute.
        permGrid.setLayout(new GridLayout(4,4,5,5));
        
        // Fills the empty top-left corner above the row labels.
        permGrid.add(emptyLabel);
        permGrid.add(readLabel);
        permGrid.add(writeLabel);
        permGrid.add(executeLabel);
        
        permGrid.add(ownerLabel);
        permGrid.add(ownerReadBox);
        permGrid.add(ownerWriteBox);
        permGrid.add(ownerExecuteBox);
        
        permGrid.add(groupLabel);
        permGrid.add(groupReadBox);
        permGrid.add(groupWriteBox);
        permGrid.add(groupExecuteBox);
        
        permGrid.add(otherLabel);
        permGrid.add(otherReadBox);
        permGrid.add(otherWriteBox);
        permGrid.add(otherExecuteBox);
        
        // The enable box sits above the grid in the same column, both anchored to the west edge.
        permissionsPanel.addComponent(enablePermissionsBox,0,0,1,1,GridBagConstraints.NONE,new Insets(0,gap,gap,0),GridBagConstraints.WEST,1,1);
        permissionsPanel.addComponent(permGrid,0,1,1,1,GridBagConstraints.NONE,new Insets(0,gap,gap,0),GridBagConstraints.WEST,1,1);
        
        // Unix installer UI panel
        CustomizerPanel unixUiPanel = null;
        // The same flag as in createUI, so uiModeLabel and unixUiModeCombo are non-null inside
        // this block.
        if(FeatureFlags.isEnabled(FeatureFlags.UNIX_UI_MODE))
        {
            unixUiPanel = new CustomizerPanel();
            unixUiPanel.setBackground(getBackground());
            gap = 10;
            
            unixUiPanel.setBorder(BorderFactory.createTitledBorder(
                new PanelBorder(),
                " " + LocaleStrings.get("Designer.Customizer.TSolaris.defaultUnixInstallerUI") + " ",  //$NON-NLS-1$
                TitledBorder.LEFT,
                TitledBorder.TOP,
                DesignerFonts.titleFont));
            
            unixUiPanel.addComponent(uiModeLabel,0,0,1,1,GridBagConstraints.NONE,new Insets(0,gap,gap,0),GridBagConstraints.WEST,0,0);
            unixUiPanel.addComponent(unixUiModeCombo,1,0,1,1,GridBagConstraints.HORIZONTAL,new Insets(0,gap,gap,gap),GridBagConstraints.WEST,1,0);
        }
        
        // RPM Panel
        CustomizerPanel rpmPanel = new CustomizerPanel();
        rpmPanel.setBackground(getBackground());
        gap = 10;
        
        rpmPanel.setBorder(BorderFactory.createTitledBorder(
            new PanelBorder(),
            " " + LocaleStrings.get("Designer.Customizer.TSolaris.rpmSpecification") + " ",  //$NON-NLS-1$
            TitledBorder.LEFT,
            TitledBorder.TOP,
            DesignerFonts.titleFont));
        
        // The configure button sits to the right of the enable box; its enabled state follows that
        // box.
        rpmPanel.addComponent(rpmEnableBox,0,0,1,1,GridBagConstraints.NONE,new Insets(0,gap,gap,0),GridBagConstraints.WEST,0,0);
        rpmPanel.addComponent(rpmConfigureButton,1,0,0,1,GridBagConstraints.NONE,new Insets(0,gap,gap,gap),GridBagConstraints.WEST,1,0);
        
        // The row count depends on the optional panel: with the flag on, install is row 0, link 1,
        // UI 2, permissions 3, RPM 4 and the filler 5; with it off, permissions move to 2, RPM to
        // 3 and the filler to 4.
        int row = 0;
        addComponent(installFolderPanel,0,row,1,1,GridBagConstraints.HORIZONTAL,new Insets(gap,gap,0,gap),GridBagConstraints.NORTH,1,0);
        row++;
        addComponent(linkFolderPanel,0,row,1,1,GridBagConstraints.HORIZONTAL,new Insets(gap,gap,0,gap),GridBagConstraints.NORTH,1,0);
        if(unixUiPanel != null)
            addComponent(unixUiPanel,0,++row,1,1,GridBagConstraints.HORIZONTAL,new Insets(gap,gap,0,gap),GridBagConstraints.NORTH,1,0);        
        addComponent(permissionsPanel,0,++row,1,1,GridBagConstraints.HORIZONTAL,new Insets(gap,gap,0,gap),GridBagConstraints.NORTH,1,0);
        addComponent(rpmPanel,0,++row,1,1,GridBagConstraints.HORIZONTAL,new Insets(gap,gap,0,gap),GridBagConstraints.NORTH,1,0);
        
        
        // Fill panel
        addComponent(new DesignerLabel(),0,++row,0,0,GridBagConstraints.BOTH,new Insets(0,0,0,0),GridBagConstraints.NORTH,1,1);
        
    }
    
    /**
     * Checkboxes, buttons and the combo report to actionPerformed, the choosers to
     * itemStateChanged, and the path fields to onPathChanged.
     */
    private void addListeners()
    {
        // The combo exists only when the Unix UI mode flag is on.
        if(unixUiModeCombo != null)
            unixUiModeCombo.addActionListener(this);
        ownerReadBox.addActionListener(this);
        ownerWriteBox.addActionListener(this);
        ownerExecuteBox.addActionListener(this);
        
        groupReadBox.addActionListener(this);
        groupWriteBox.addActionListener(this);
        groupExecuteBox.addActionListener(this);
        
        otherReadBox.addActionListener(this);
        otherWriteBox.addActionListener(this);
        otherExecuteBox.addActionListener(this);
        
        linkFolderChooser.addItemListener(this);
        
        installFolderChooser.addItemListener(this);
        
        linkPathField.addPathListener(this);
        installPathField.addPathListener(this);
        
        rpmEnableBox.addActionListener(this);
        rpmConfigureButton.addActionListener(this);
        enablePermissionsBox.addActionListener(this);
    }
    
    /**
     * Builds the modal RPM editor around an RPMSpecCustomizer. Its parent frame comes from
     * WindowUtil.getParentFrame(this), and it is only ever shown by the configure button.
     */
    private void buildRpmDialog()
    {
        rpmDialog = new DesignerDialog(WindowUtil.getParentFrame(this));
        rpmDialog.setModal(true);
        
        rpmSpecCustomizer = new RPMSpecCustomizer();
        // A single close button carries both the OK and Cancel labels.
        DesignerButton closeButton = new DesignerButton(LocaleStrings.get("Designer.Customizer.ok"),new String[] {LocaleStrings.get("Designer.Customizer.ok"),LocaleStrings.get("Designer.Customizer.cancel")}); //$NON-NLS-1$
        
        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                // Either way the button only hides the dialog. The inner class reaches the outer
                // instance's field through the static getRpmDialog accessor.
                TSolaris.getRpmDialog(TSolaris.this).setVisible(false);
            }
        });
        
        // RPM Dialog Panel
        DialogPanel panel = new DialogPanel();
        panel.setBorder(BorderFactory.createTitledBorder(
            new PanelBorder(),
            " " + LocaleStrings.get("Designer.Customizer.TSolaris.rpmSpecificationSettings") + " ",  //$NON-NLS-1$
            TitledBorder.LEFT,
            TitledBorder.TOP,
            DesignerFonts.titleFont));
        // The spec customizer fills the titled panel in both directions.
        panel.addComponent(rpmSpecCustomizer,0,0,0,0,GridBagConstraints.BOTH,new Insets(0,10,10,10),GridBagConstraints.CENTER,1,1);

        DialogPanel p2 = new DialogPanel();
        p2.addComponent(panel,0,0,0,1,GridBagConstraints.BOTH,new Insets(5,10,0,10),GridBagConstraints.CENTER,1,1);
        p2.addComponent(closeButton,0,1,0,0,GridBagConstraints.NONE,new Insets(10,10,10,10),GridBagConstraints.EAST,1,0);
        rpmDialog.getContentPane().add(p2);
        rpmDialog.pack();
        
        
        // The width is fixed at 530. The height is 680 for resizable dialogs and 580 otherwise,
        // capped at the screen height minus 20; on a 600-pixel-high screen, both choices come out
        // to 580.
        rpmDialog.setSize(530,Math.min(Toolkit.getDefaultToolkit().getScreenSize().height-20, (PlatformInfo.resizableDialogs&&!PlatformInfo.fixedDialogs)?680:580));
        // Uses the same condition that picked the taller height above.
        rpmDialog.setResizable(PlatformInfo.resizableDialogs&&!PlatformInfo.fixedDialogs);
    }

    /**
     * Stores the typed text as solarisMagicFolderPath on the magic folder that matches the field
     * that changed; any other source is ignored.
     */
    public void onPathChanged(PathChangeEvent event)
    {
        Component c = (Component)event.getSource();
        if(c == linkPathField)
        {
            setPropertyValue(getLinkShortcutsFolder(),"solarisMagicFolderPath",null,linkPathField.getText()); //$NON-NLS-1$
        }
        else if(c == installPathField)
        {
            setPropertyValue(getInstallDirFolder(),"solarisMagicFolderPath",null,installPathField.getText()); //$NON-NLS-1$
        }
    }

    /**
     * The user clicked a checkbox or button, or picked a UI mode
     */
    public void actionPerformed(ActionEvent e)
    {
        // Drops events caused by updateFromSettings setting the controls.
        if(updating)
            return;
        // Any source not matched below, such as a label, falls through without effect.
        Component c = (Component)e.getSource();
        // ownerWriteBox and ownerExecuteBox are disabled in createUI, so they change the owner
        // part of the mode only once permissions are enabled.
        if(c == ownerWriteBox ||
           c == ownerReadBox ||
           c == ownerExecuteBox ||
           c == groupReadBox ||
           c == groupWriteBox ||
           c == groupExecuteBox ||
           c == otherReadBox ||
           c == otherWriteBox ||
           c == otherExecuteBox)
        {
            // The whole three-digit mode is rebuilt from all nine boxes, not just the clicked one,
            // and then reloaded, so the boxes always show the stored value.
            setPropertyValue(super.installer,"unixPermissions",null,getPermissionsString()); //$NON-NLS-1$
            updateFromSettings();
        }
        else if(unixUiModeCombo != null && c == unixUiModeCombo)
        {
            // The selection can be null when the combo has no items; the mode is stored on the
            // nested build settings object, not on the Installer itself.
            if(unixUiModeCombo.getSelectedItem() != null)
                setPropertyValue((BuildSettings)getBuildSettings().getBuildSettings(),"defaultUnixUIMode",null,(String)unixUiModeCombo.getSelectedItem()); //$NON-NLS-1$
            updateFromSettings();
        }
        else if(c == rpmEnableBox)
        {
            // Here getBuildSettings returns the Installer, which owns the optional RPM spec.
            Installer installer = getBuildSettings();
            RPMSpec rpmSpec = installer.getRPMSpec();
            
            // The first time the box is used, a spec is created, filled from the product
            // information and attached to the installer; later toggles reuse it and change only
            // its enabled flag.
            if(rpmSpec == null)
            {
                rpmSpec = new RPMSpec();
                rpmSpec.setInstaller(installer);
                
                // Defaults
                rpmSpec.setName(installer.getInstallerInfoData().getProductName());
                String version = installer.getInstallerInfoData().getProductVersionMajor() + "." + //$NON-NLS-1$
                                 installer.getInstallerInfoData().getProductVersionMinor() + "." + //$NON-NLS-1$
                                 installer.getInstallerInfoData().getProductVersionRevision() + "." + //$NON-NLS-1$
                                 installer.getInstallerInfoData().getProductVersionSubRevision();
                                 
                rpmSpec.setVersion(version);
                rpmSpec.setRelease(version);
                
                rpmSpec.setDescription(installer.getInstallerInfoData().getProductDescription());
                rpmSpec.setSummary(LocaleStrings.get("Designer.Customizer.TSolaris.none")); //$NON-NLS-1$
                rpmSpec.setCopyright(installer.getInstallerInfoData().getCopyright());
                rpmSpec.setUrl(installer.getInstallerInfoData().getVendorURL());
                rpmSpec.setDistribution(LocaleStrings.get("Designer.Customizer.TSolaris.none")); //$NON-NLS-1$
                rpmSpec.setVendor(installer.getInstallerInfoData().getVendorName());
                rpmSpec.setGroup(LocaleStrings.get("Designer.Customizer.TSolaris.applications/System")); //$NON-NLS-1$
                
                installer.setRPMSpec(rpmSpec);
            }
            
            // The enabled flag is stored through setPropertyValue, like the other edits, and the
            // configure button follows the checkbox.
            setPropertyValue(rpmSpec,"enabled",null,new Boolean(rpmEnableBox.isSelected())); //$NON-NLS-1$
            
            rpmConfigureButton.setEnabled(rpmEnableBox.isSelected());
        }
        else if(c == rpmConfigureButton)
        {
            // The customizer is pointed at the current installer each time, just before the dialog
            // built in updateFromSettings is shown.
            rpmSpecCustomizer.setInstaller(getBuildSettings());
            rpmDialog.setVisible(true);
        }
        else if(c == enablePermissionsBox)
        {
            
            // The warning appears only when permissions are switched off, not when they are
            // switched on.
            if(!enablePermissionsBox.isSelected())
            {
                AlertDialog usersWarning = new AlertDialog(LocaleStrings.get("Designer.Customizer.warning"),LocaleStrings.get("Designer.Customizer.EnablePermissions.Warning")); //$NON-NLS-1$
                usersWarning.setAlertLevel(0);
                usersWarning.show();
            }
            // This is the same set of nine boxes and six labels that updateFromSettings enables
            // and disables, so both paths leave the grid in the same state.
            Component[] cArr = {ownerWriteBox,ownerReadBox,ownerExecuteBox,groupReadBox,groupWriteBox,groupExecuteBox,otherReadBox,otherWriteBox,otherExecuteBox,readLabel,writeLabel,executeLabel,ownerLabel,groupLabel,otherLabel};
            for(int i = 0; i < cArr.length; i++)
            {
                cArr[i].setEnabled(enablePermissionsBox.isSelected());
            }
            // The stored flag is the inverse of the checkbox: unchecking sets
            // disableUnixPermissions to true.
            setPropertyValue(super.installer,"disableUnixPermissions",new Boolean(enablePermissionsBox.isSelected()),new Boolean(!enablePermissionsBox.isSelected())); //$NON-NLS-1$
        }
    }

    /**
     * Writes the chosen folder as solarisMagicFolder on the matching magic folder, unless the
     * change came from updateFromSettings.
     */
    public void itemStateChanged(ItemEvent e)
    {
	if(updating)
            return;
        Component c = (Component)e.getSource();
        if(c == linkFolderChooser)
        {
            setPropertyValue(getLinkShortcutsFolder(),"solarisMagicFolder",null,linkFolderChooser.getSelectedFolder()); //$NON-NLS-1$
        }
        else if(c == installFolderChooser)
        {
            setPropertyValue(getInstallDirFolder(),"solarisMagicFolder",null,installFolderChooser.getSelectedFolder()); //$NON-NLS-1$
        }
    }
    
    /**
     * Each class sums execute 1, write 2 and read 4, and the three sums are joined as decimal
     * digits; owner read-write-execute, group read-execute and other read give "754". Each sum is
     * 0 to 7, so the result is always three characters.
     */
    private String getPermissionsString()
    {
        int owner = 0;
        int group = 0;
        int other = 0;
        
        if(ownerExecuteBox.isSelected())
            owner += 1;
        if(ownerWriteBox.isSelected())
            owner += 2;
        if(ownerReadBox.isSelected())
            owner += 4;
        
        if(groupExecuteBox.isSelected())
            group += 1;
        if(groupWriteBox.isSelected())
            group += 2;
        if(groupReadBox.isSelected())
            group += 4;
        
        if(otherExecuteBox.isSelected())
            other += 1;
        if(otherWriteBox.isSelected())
            other += 2;
        if(otherReadBox.isSelected())
            other += 4;
            
        return new Integer(owner).toString() + new Integer(group).toString() + new Integer(other).toString();
    }

    /**
     * Registration is a no-op here, so outside listeners are not added through this customizer.
     */
    public void addPropertyChangeListener(PropertyChangeListener pcl)
    {
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl)
    {
    }

    /**
     * The project to edit (given by the main window): the controls show its settings.
     */
    public void setObject(Object object)
    {
        // The controls are refreshed right after the new object is stored.
        super.setObject(object);
        updateFromSettings();
    }

    /**
     * Loads every control from the current settings, building the RPM dialog on first use; the
     * updating flag covers the whole body so handlers ignore the changes it makes.
     */
    public synchronized void updateFromSettings()
    {
        updating = true;

        if(!dialogBuilt)
        {
            dialogBuilt = true;
            buildRpmDialog();
        }

        linkFolderChooser.selectFolder(getLinkShortcutsFolder().getSolarisMagicFolder());
        linkPathField.setText(getLinkShortcutsFolder().getSolarisMagicFolderPath());

        installFolderChooser.selectFolder(getInstallDirFolder().getSolarisMagicFolder());
        installPathField.setText(getInstallDirFolder().getSolarisMagicFolderPath());
        
        // The stored mode is a string of decimal digits, with the last three read as owner, group
        // and other.
        String permissions = getBuildSettings().getUnixPermissions();
        
        // A missing value, or one shorter than three characters, is replaced by "775" and written
        // straight to the settings, not through setPropertyValue.
        if(permissions == null || permissions.length() < 3)
        {
            permissions = "775"; //$NON-NLS-1$
            getBuildSettings().setUnixPermissions(permissions);
        }
        
        // Only the last three characters are kept, so "0644" becomes "644".
        if(permissions.length() > 3)
            permissions = permissions.substring(permissions.length()-3,permissions.length());
        
        // Each character is parsed on its own; "754" gives owner 7, group 5 and other 4.
        int owner = new Integer(permissions.substring(0,1)).intValue();
        int group = new Integer(permissions.substring(1,2)).intValue();
        // The tests below check the same bits getPermissionsString adds: read is set for 4 to 7,
        // write for 2, 3, 6 and 7, and execute for odd digits. So 5 means read and execute, and a
        // load followed by a save gives back the same three digits.
        int other = new Integer(permissions.substring(2,3)).intValue();
        
        // Owner read
        if(owner == 4 || owner == 5 || owner == 6 || owner == 7)
            ownerReadBox.setSelected(true);
        else
            ownerReadBox.setSelected(false);
        // Owner write
        if(owner == 2 || owner == 3 || owner == 6 || owner == 7)
            ownerWriteBox.setSelected(true);
        else
            ownerWriteBox.setSelected(false);
        // Owner execute
        if(owner == 1 || owner == 3 || owner == 5 || owner == 7)
            ownerExecuteBox.setSelected(true);
        else
            ownerExecuteBox.setSelected(false);
            
        // Group read
        if(group == 4 || group == 5 || group == 6 || group == 7)
            groupReadBox.setSelected(true);
        else
            groupReadBox.setSelected(false);
        // Group write
        if(group == 2 || group == 3 || group == 6 || group == 7)
            groupWriteBox.setSelected(true);
        else
            groupWriteBox.setSelected(false);
        // Group execute
        if(group == 1 || group == 3 || group == 5 || group == 7)
            groupExecuteBox.setSelected(true);
        else
            groupExecuteBox.setSelected(false);
            
        // Other read
        if(other == 4 || other == 5 || other == 6 || other == 7)
            otherReadBox.setSelected(true);
        else
            otherReadBox.setSelected(false);
        // Other write
        if(other == 2 || other == 3 || other == 6 || other == 7)
            otherWriteBox.setSelected(true);
        else
            otherWriteBox.setSelected(false);
        // Other execute
        if(other == 1 || other == 3 || other == 5 || other == 7)
            otherExecuteBox.setSelected(true);
        else
            otherExecuteBox.setSelected(false);
            
        // The checkbox shows the inverse of the stored disable flag.
        enablePermissionsBox.setSelected(!getBuildSettings().getDisableUnixPermissions());
        
        // This also replaces the disabled state that createUI gave the owner write and execute
        // boxes.
        Component[] cArr = {ownerWriteBox,ownerReadBox,ownerExecuteBox,groupReadBox,groupWriteBox,groupExecuteBox,otherReadBox,otherWriteBox,otherExecuteBox,readLabel,writeLabel,executeLabel,ownerLabel,groupLabel,otherLabel};
        for(int i = 0; i < cArr.length; i++)
        {
            cArr[i].setEnabled(enablePermissionsBox.isSelected());
        }
        
        // Rebuilt on each update because the supported UI types can change between updates.
        updateUiModes();
        
        RPMSpec rpmSpec = getBuildSettings().getRPMSpec();
        // RPM counts as enabled only when a spec exists and its flag is set; with no spec, the box
        // is cleared and the configure button is disabled.
        boolean rpmEnabled = (rpmSpec != null && rpmSpec.getEnabled());
        
        rpmEnableBox.setSelected(rpmEnabled);
        rpmConfigureButton.setEnabled(rpmEnabled);

        // Cleared last, so user events after this point are written back again.
        updating = false;
    }
    

    
    /**
     * Updates the runtime mode popup
     */
    private void updateUiModes()
    {
        // The list is built even when the combo does not exist, but it is applied only when the
        // combo is present.
        Vector newData = new Vector();
        // GUI is offered when either AWT or Swing UI is supported; console and silent each depend
        // on their own flag, and the list keeps the order GUI, Console, Silent.
        if(getBuildSettings().getSupportsAWTUI() ||
        	getBuildSettings().getSupportsSwingUI())
            newData.addElement(uiModeNames[0]);
        if(getBuildSettings().getSupportsConsoleUI())
            newData.addElement(uiModeNames[1]);
        if(getBuildSettings().getSupportsSilentUI())
            newData.addElement(uiModeNames[2]);
        
	if(unixUiModeCombo != null)
	{
            uiModes = newData;
            // Items are cleared and reinserted in list order while updating is still true, so the
            // combo's action events are ignored.
            unixUiModeCombo.removeAllItems();
            for(int i = 0; i < newData.size(); i++)
                unixUiModeCombo.insertItemAt(newData.elementAt(i),i);
           
            // Show the saved default mode if it is still supported
            String uiDefault = ((BuildSettings)getBuildSettings().getBuildSettings()).getDefaultUnixUIMode();
            
            // The saved default is reselected only if it is still offered; otherwise the first
            // offered mode is selected, and if none is offered, "GUI" is selected by name even
            // though the list is empty.
            if(uiDefault != null && uiModes.contains(uiDefault))
            {
		unixUiModeCombo.selectItem(uiDefault);
            }
            else if(uiModes.size() > 0)
    	    {
        	unixUiModeCombo.setSelectedItem(uiModes.elementAt(0));
    	    }
	    else
    	    {
        	// No UI modes are supported.  Just pick whatever.
        	unixUiModeCombo.selectItem(uiModeNames[0]);
    	    }
	}
    }
        
    /**
     * Both helpers fetch a shared folder by id and cast it, so a different type registered under
     * that id would throw ClassCastException.
     */
    private static ShortcutsMF getLinkShortcutsFolder()
    {
	return (ShortcutsMF)MagicFolder.get(158);
    }
    private static InstallDirMF getInstallDirFolder()
    {
	return (InstallDirMF)MagicFolder.get(155);
    }
    /**
     * A static accessor that lets the dialog's anonymous close listener reach the private dialog
     * field of the outer instance.
     */
    public static DesignerDialog getRpmDialog(TSolaris instance)
    {
	return instance.rpmDialog;
    }
    
}
