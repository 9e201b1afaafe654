/*
 * A designer panel that edits a BOM install action: it builds its widgets, lays them out, then
 * registers itself as listener, and the constructor keeps that order because layout and listener
 * setup use the fields that initComponents fills. refresh copies the inherited action's state into
 * the widgets. User input goes the other way through firePropertyChange on that same action
 * object. The manifest path shown at the top is read-only and rebuilt by updateSourceLabel from
 * the action after every refresh and every action event.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.actions.BOMAction;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import unnamed.ActionEditorBase;
import unnamed.Colors;
import unnamed.FileChooserDialog;
import unnamed.Fonts;
import unnamed.InputField;
import unnamed.LayoutPanel;
import unnamed.Messages;
import unnamed.OptionButton;
import unnamed.PanelStyler;
import unnamed.StyledLabel;
import unnamed.ThemedCheckBox;
import unnamed.WindowUtil;
import unnamed.MagicFolderChooser;

public class ABOMAction extends ActionDashboard implements ActionListener, ItemListener {

    private InputField sourcePathField;
    private InputField destinationPathField;
    private StyledLabel sourcePathLabel;
    private StyledLabel destinationPathLabel;
    private StyledLabel manifestFileLabel;
    private StyledLabel destinationLabel;
    private StyledLabel ifUserHasFileLabel;
    private OptionButton chooseManifestButton;
    private ThemedCheckBox doNotUninstallCheckBox;
    private MagicFolderChooser destinationFolderChooser;
    private TargetCheckChooser targetCheckChooser;

    public ABOMAction() {
        super(BOMAction.ACTION_NAME);
        setFont(Fonts.defaultFont);

        initComponents();
        layoutComponents();
        addListeners();

        PanelStyler.applyStyle(contentPanel);
    }

    public void initComponents() {

        sourcePathField = new InputField();
        // Read-only, so the manifest can be changed only through chooseManifest; its text is
        // written only by updateSourceLabel.
        sourcePathField.setEditable(false);
        sourcePathLabel = new StyledLabel(Messages.get("Designer.Customizer.path"));

        destinationPathLabel = new StyledLabel(Messages.get("Designer.Customizer.path"));
        manifestFileLabel = new StyledLabel(Messages.get("Designer.Customizer.ABOMAction.manifestFile"));
        destinationLabel = new StyledLabel(Messages.get("Designer.Customizer.destination"));
        destinationPathField = new InputField();
        // Read-only; refresh fills it from getDestinationPath, and no listener in this class
        // writes it back.
        destinationPathField.setEditable(false);
        chooseManifestButton = new OptionButton(Messages.get("Designer.Customizer.ABOMAction.chooseManifest"));
        doNotUninstallCheckBox = new ThemedCheckBox(Messages.get("Designer.Customizer.doNotUninstall"));
        destinationFolderChooser = ActionEditorBase.createMagicFolderChooser();
        destinationFolderChooser.setFolderTypes(134927);
        destinationFolderChooser.removeFolder(MagicFolder.get(1111));
        ifUserHasFileLabel = new StyledLabel(Messages.get("Designer.Customizer.ifenduserhasfile"));
        targetCheckChooser = new TargetCheckChooser(false);
    }

    public void layoutComponents() {
        int yPort = 0;
        LayoutPanel layoutManager = new LayoutPanel();
        LayoutPanel destinationPanel = null;
        LayoutPanel sourcePanel = null;

        sourcePanel = new LayoutPanel();
        // The heading spans the row, then the path label, the field and the button share row 1;
        // only the field has weightx 1.0, so it alone absorbs extra width.
        sourcePanel.add(manifestFileLabel, 0, 0, GridBagConstraints.REMAINDER, 1, 0, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        sourcePanel.add(sourcePathLabel, 0, 1, 1, 1, 0, new Insets(3, 30, 0, 5), GridBagConstraints.WEST, 0.0, 0.0);
        sourcePanel.add(sourcePathField, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        sourcePanel.add(chooseManifestButton, 2, 1, 1, 1, 0, new Insets(3, 5, 0, 10), GridBagConstraints.WEST, 0.0, 0.0);

        destinationPanel = new LayoutPanel();
        destinationPanel.add(destinationLabel, 0, 0, GridBagConstraints.REMAINDER, 1, 0, new Insets(5, 5, 5, 5), GridBagConstraints.WEST, 1.0, 0.0);
        destinationPanel.add(destinationPathLabel, 0, 1, 1, 1, 0, new Insets(3, 30, 0, 5), GridBagConstraints.WEST, 0.0, 0.0);
        destinationPanel.add(destinationFolderChooser, 1, 1, 1, 1, 0, new Insets(0, 0, 0, 5), GridBagConstraints.WEST, 0.0, 0.0);
        destinationPanel.add(destinationPathField, 2, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);

        // yPort advances one grid row per add, except at the last row, where the label and the
        // target chooser sit side by side in columns 0 and 1.
        layoutManager.add(sourcePanel, 0, yPort++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        layoutManager.add(destinationPanel, 0, yPort++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        layoutManager.add(doNotUninstallCheckBox, 0, yPort++, GridBagConstraints.REMAINDER, 1, 0, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        layoutManager.add(ifUserHasFileLabel, 0, yPort, 1, 1, 0, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 0.0, 0.0);
        layoutManager.add(targetCheckChooser, 1, yPort++, 1, 1, 0, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        // NORTHWEST with weighty 1.0 keeps the form pinned to the top-left when the panel is
        // taller than its contents.
        contentPanel.add(layoutManager, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
    }

    public void addListeners() {
        destinationFolderChooser.addItemListener(this);
        doNotUninstallCheckBox.addActionListener(this);
        chooseManifestButton.addActionListener(this);
        targetCheckChooser.addItemListener(this);
    }

    /**
     * The checkbox shows the inverse of getShouldUninstall, so an action that uninstalls leaves
     * "do not uninstall" unticked; if selectFolder raises an item event, the identity check in
     * itemStateChanged keeps the same folder from being fired back.
     */
    public void refresh() {
        BOMAction bomAction = (BOMAction) action;
        doNotUninstallCheckBox.setSelected(!bomAction.getShouldUninstall());
        destinationFolderChooser.selectFolder(bomAction.getDestinationFolder());
        destinationPathField.setText(bomAction.getDestinationPath());
        targetCheckChooser.setTargetKind(bomAction.getTargetCheckKind());
        updateSourceLabel();
    }


    /**
     * updateSourceLabel runs after every action event, so the path field reflects a manifest
     * chosen in chooseManifest as soon as the dialog returns.
     */
    public void actionPerformed(ActionEvent e){
        Object source = e.getSource();
        if (source == chooseManifestButton) {
            chooseManifest();
        } else if (source == doNotUninstallCheckBox) {
            // Inverted again on the way out: ticking the box fires shouldUninstall = false.
            firePropertyChange(action, "shouldUninstall", null, new Boolean(!doNotUninstallCheckBox.isSelected()));
        }

        updateSourceLabel();
    }


    /**
     * A null or empty file name, as when nothing is picked, leaves sourcePath and sourceName
     * untouched, but commitChanges still runs either way.
     */
    private void chooseManifest() {
        FileChooserDialog chooser = new FileChooserDialog(Messages.get("Designer.Customizer.ABOMAction.selectLOCfile"), FileDialog.LOAD);
        chooser.showDialogFor(WindowUtil.getParentFrame(this));
        String name = chooser.getSelectedFileName();
        if (name != null && !name.equals("")){
            // Directory and name are stored separately; updateSourceLabel later joins them, e.g.
            // "/home/build" and "app.bom" display as "/home/build/app.bom" on a '/' separator
            // system.
            firePropertyChange(action, "sourcePath", null, chooser.getDirectoryPath());
            firePropertyChange(action, "sourceName", null, name);
        }
        this.commitChanges();
    }

    /**
     * Only getSourcePath decides between the joined path in text color and the "No file selected"
     * text in hint color; getSourceName is not tested.
     */
    private void updateSourceLabel(){
        FileAction bomAction = (BOMAction) action;
        String text = (bomAction.getSourcePath() != null)?
            (bomAction.getSourcePath() + File.separator + bomAction.getSourceName()):"No file selected";
        sourcePathField.setText(text);
        sourcePathField.setForeground((bomAction.getSourcePath() != null)?Colors.getTextColor():Colors.getHintColor());
    }

    public void itemStateChanged(ItemEvent ie){
        Component source = (Component)ie.getSource();
        if (source == destinationFolderChooser) {
            MagicFolder selectedFolder = destinationFolderChooser.getSelectedFolder();
            // Compared by reference, so an event that reselects the very folder object the action
            // already holds fires nothing and skips notifyChanged.
            if (selectedFolder != null && (selectedFolder != ((BOMAction)action).getDestinationFolder())) {
                firePropertyChange(action, "destinationFolder", null, selectedFolder);
                // Only a destination-folder change calls notifyChanged; the other edits in this
                // class only fire property changes.
                notifyChanged(null);
            }
        } else if (source == targetCheckChooser) {
            // The property name is spelled with a capital T, unlike the other names fired here;
            // the kind is boxed as an Integer.
            firePropertyChange(action, "TargetCheckKind", null, new Integer(targetCheckChooser.getTargetKind()));
        }
    }

}
