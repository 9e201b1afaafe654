/*
 * An editor panel for the choose-install-set step, with two titles, a customize option, a
 * bundles-only option and a button that edits the installer's custom install set in a modal
 * dialog. Text edits arrive through the TextValidator callback, and checkbox and button clicks
 * arrive as action events; each one fires a property change on the inherited action and commits.
 * refresh then re-derives which controls are enabled from the customize and bundlesOnly flags. The
 * preview of the custom install set is rebuilt from the installer each time, replacing the icon
 * and preview widgets, so any code that touches them must run after a rebuild.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.actions.ChooseInstallSetAction;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import unnamed.BlankBorder;
import unnamed.BorderedPanel;
import unnamed.Colors;
import unnamed.Fonts;
import unnamed.IconLabel;
import unnamed.IconUtil;
import unnamed.ImageLoader;
import unnamed.InputField;
import unnamed.InstallSetPreview;
import unnamed.LayoutPanel;
import unnamed.Messages;
import unnamed.ModalDialog;
import unnamed.OptionButton;
import unnamed.PanelStyler;
import unnamed.StyledLabel;
import unnamed.TextEvent;
import unnamed.TextValidator;
import unnamed.ThemedCheckBox;
import unnamed.WindowUtil;

public class AChooseInstallSetAction extends InstallPanelActionDashboard implements ActionListener, TextValidator {

    private StyledLabel titleLabel;
    private StyledLabel bundlesTitleLabel;
    private InputField titleField;
    private InputField bundlesTitleField;
    private ThemedCheckBox customizeCheckBox;
    private ThemedCheckBox bundlesOnlyCheckBox;

    private OptionButton configureButton;
    /**
     * On the first refresh this caches the installer's custom install set; every
     * rebuildInstallSetPanel call reloads it, and the dialog edits this object.
     */
    private InstallSet customInstallSet;
    private ChooseInstallSetAction installSetAction;
    private BorderedPanel customInstallSetPanel;
    /**
     * Recreated on every rebuild, so references to it go stale after rebuildInstallSetPanel.
     */
    private InstallSetPreview installSetPanelItem;
    private IconLabel installSetIcon;

    /**
     * Guards the one-time caching of customInstallSet in the first refresh.
     */
    private boolean initialized = false;

    public AChooseInstallSetAction() {
        super(ChooseInstallSetAction.ACTION_NAME);
        setFont(Fonts.defaultFont);
        createFields();
        buildLayout();
        registerListeners();
        PanelStyler.applyStyle(contentPanel);
    }

    private void createFields(){
        titleLabel = new StyledLabel(Messages.get("Designer.Customizer.title"));
        titleField = new InputField(35);
        bundlesTitleLabel = new StyledLabel(Messages.get("Designer.Customizer.ChooseInstallSetAction.productFeaturesPanelTitle"));
        bundlesTitleField = new InputField(35);
        customizeCheckBox = new ThemedCheckBox(Messages.get("Designer.Customizer.ChooseInstallSetAction.allowEndUserCustomization"));
        bundlesOnlyCheckBox = new ThemedCheckBox(Messages.get("Designer.Customizer.ChooseInstallSetAction.showChooseProductFeaturesWithoutChooseInstallSets"));
        configureButton = new OptionButton(Messages.get("Designer.Customizer.ChooseInstallSetAction.configureCustomInstallset"));
    }

    /**
     * The custom-install-set panel stays empty until the first rebuildInstallSetPanel, which
     * refresh triggers.
     */
    public void buildLayout(){
        int yPort = 0;

        customInstallSetPanel = new BorderedPanel();
        customInstallSetPanel.setBackground(getBackground());
        // The trailing space pads the border title text.
        customInstallSetPanel.setBorder(BorderFactory.createTitledBorder(new BlankBorder(), Messages.get("Designer.Customizer.ChooseInstallSetAction.customInstallset") + " ", TitledBorder.LEFT, TitledBorder.TOP, Fonts.titleFont));

        contentPanel.add(titleLabel, 0, yPort, 1, 1, 0, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        contentPanel.add(titleField, 1, yPort++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);

        contentPanel.add(customizeCheckBox, 0, yPort++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(20, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        // The configure button spans columns 0–1 and the preview panel starts at column 2 on the
        // same row; both carry weighty 1.0, so this row takes the spare height.
        contentPanel.add(configureButton, 0, yPort, 2, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 0), GridBagConstraints.NORTHWEST, 0.0, 1.0);
        contentPanel.add(customInstallSetPanel, 2, yPort++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(3, 5, 0, 10), GridBagConstraints.NORTHWEST, 1.0, 1.0);

        contentPanel.add(bundlesTitleLabel, 0, yPort, 2, 1, 0, new Insets(10, 30, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        contentPanel.add(bundlesTitleField, 2, yPort++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);

        contentPanel.add(bundlesOnlyCheckBox, 0, yPort++, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.HORIZONTAL, new Insets(5, 30, 10, 10), GridBagConstraints.WEST, 1.0, 0.0);
    }//buildLayout

    private void registerListeners(){
        titleField.addValidator(this);
        bundlesTitleField.addValidator(this);
        customizeCheckBox.addActionListener(this);
        bundlesOnlyCheckBox.addActionListener(this);
        configureButton.addActionListener(this);
    }

    /**
     * Blank titles are shown as DEFAULT_TEXT in hint color by refresh, so any edit switches the
     * field back to normal text color; commitChanges runs even for an unrelated source.
     */
    public void handleTextChanged(TextEvent te){
        Component source = (Component)te.getSource();
        if (source == titleField){
            firePropertyChange(action, "title", null, titleField.getText());
            titleField.setForeground(Colors.getTextColor());
        } else if (source == bundlesTitleField){
            firePropertyChange(action, "bundlesTitle", null, bundlesTitleField.getText());
            bundlesTitleField.setForeground(Colors.getTextColor());
        }
        this.commitChanges();
    }

    public void actionPerformed(ActionEvent ae) {
        if ((Component)ae.getSource() == customizeCheckBox){
            firePropertyChange(action, "customize", null, new Boolean(customizeCheckBox.isSelected()));
            // Unticking drops the installer's custom install set; ticking again does not restore
            // it.
            if (customizeCheckBox.isSelected() == false) getInstaller().setCustomInstallSet(null);
            rebuildInstallSetPanel();
            this.commitChanges();
            // refresh re-applies the enabled states that depend on the new flag.
            this.refresh();
        } else if ((Component)ae.getSource() == bundlesOnlyCheckBox){
            firePropertyChange(action, "bundlesOnly", null, new Boolean(bundlesOnlyCheckBox.isSelected()));
            this.commitChanges();
            this.refresh();
        } else if ((Component)ae.getSource() == configureButton){
            // The preview is rebuilt after the dialog call, and the OK handler rebuilds it as
            // well.
            showCustomInstallSetDialog();
            rebuildInstallSetPanel();
        }
    }

    public void showCustomInstallSetDialog(){
        final ModalDialog dialog = new ModalDialog(WindowUtil.getParentFrame(this), true);
        LayoutPanel layoutManager = new LayoutPanel();
        AbstractButton ok = new OptionButton(Messages.get("Designer.Customizer.ok"), new String[]{Messages.get("Designer.Customizer.ok"), Messages.get("Designer.Customizer.cancel")});
        InstallSetCust installSetEditor = new InstallSetCust(" " + Messages.get("Designer.Customizer.ChooseInstallSetAction.customInstallset") + " ", Messages.get("InstallSet.custom.ImagePath"), Messages.get("InstallSet.custom.ImageName"));
        // The editor works on the object cached in customInstallSet, not on a fresh lookup from
        // the installer.
        installSetEditor.setObject(customInstallSet);

        ok.addActionListener(new ActionListener() {
                                        public void actionPerformed(ActionEvent ae) {
                                                dialog.setVisible(false);
                                                dialog.dispose();
                                                // If the installer's custom install set is not the
                                                // very object cached here, the cached one is
                                                // installed in its place before committing.
                                                if (getInstaller().getCustomInstallSet() != customInstallSetOf(AChooseInstallSetAction.this)) getInstaller().setCustomInstallSet(customInstallSetOf(AChooseInstallSetAction.this));
                                                commitChanges();
                                                refresh();
                                                refreshInstallSetPanel(AChooseInstallSetAction.this);
                                        }
                                }
        );
        layoutManager.add(installSetEditor, 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(5, 10, 0, 10), GridBagConstraints.NORTHWEST, 1.0, 1.0);
        layoutManager.add(ok, 0, 1, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, 0, new Insets(10, 10, 10, 10), GridBagConstraints.SOUTHEAST, 1.0, 0.0);
        layoutManager.setBackground(installSetEditor.getBackground());
        dialog.getContentPane().setBackground(installSetEditor.getBackground());
        dialog.getContentPane().add(layoutManager);
        dialog.pack();
        // The fixed 575 by 350 size replaces the packed size, and resizing is then disabled.
        dialog.setSize(575, 350);
        dialog.setResizable(false);
        dialog.setVisible(true);
    }
    
    /**
     * Property-change events reaching this panel are ignored.
     */
    public void propertyChange(PropertyChangeEvent e){
    }

    public void refresh() {
        super.refresh();
        installSetAction = (ChooseInstallSetAction)action;
        if (!initialized){
            initialized = true;
            customInstallSet = installSetAction.getInstaller().getCustomInstallSet();
        }
        // Must run before the setEnabled calls below, because it replaces installSetPanelItem and
        // installSetIcon.
        rebuildInstallSetPanel();
        boolean customize = installSetAction.getCustomize();
        boolean bundlesOnly = installSetAction.getBundlesOnly();
        // The title stays editable unless both flags are true; e.g. customize=true,
        // bundlesOnly=true disables it, while customize=false enables it whatever bundlesOnly is.
        titleField.setEnabled(!bundlesOnly || !customize);
        bundlesOnlyCheckBox.setEnabled(customize);
        bundlesTitleField.setEnabled(customize);
        bundlesTitleLabel.setEnabled(customize);
        configureButton.setEnabled(customize);
        installSetPanelItem.setEnabled(customize);
        installSetIcon.setEnabled(customize);
        customizeCheckBox.setSelected(customize);
        bundlesOnlyCheckBox.setSelected(bundlesOnly);
        String title = installSetAction.getTitle();
        // Titles that are null or whitespace-only, such as "   ", show DEFAULT_TEXT in hint color
        // instead.
        if (title == null || title.trim().equals("")){
            titleField.setText(InstallPanelAction.DEFAULT_TEXT);
            titleField.setForeground(Colors.getHintColor());
        } else {
            titleField.setText(title);
            titleField.setForeground(Colors.getTextColor());
        }
        String bundlesTitle = installSetAction.getBundlesTitle();
        if (bundlesTitle == null || bundlesTitle.trim().equals("")){
            bundlesTitleField.setText(InstallPanelAction.DEFAULT_TEXT);
            bundlesTitleField.setForeground(Colors.getHintColor());
        } else {
            bundlesTitleField.setText(bundlesTitle);
            bundlesTitleField.setForeground(Colors.getTextColor());
        }
    }

    /**
     * Rereads the installer's custom install set, loads its image scaled to 32 by 32, and swaps a
     * new preview into the bordered panel.
     */
    private void rebuildInstallSetPanel(){
        customInstallSet = getInstaller().getCustomInstallSet();
        installSetIcon = IconUtil.toIcon(WindowUtil.scaleImage(ImageLoader.loadImage(customInstallSet.getImagePath(),customInstallSet.getImageName()), 32, 32));
        installSetPanelItem = new InstallSetPreview(installSetIcon, customInstallSet.getVisualName(), customInstallSet.getDescription());
        customInstallSetPanel.removeAll();
        customInstallSetPanel.add(installSetPanelItem, 1, 0, 0, 0, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), GridBagConstraints.NORTHWEST, 1.0, 1.0);
        // After the old child is removed and the new one added, invalidate and validate re-lay the
        // panel and repaint draws the new preview.
        customInstallSetPanel.invalidate();
        customInstallSetPanel.validate();
        customInstallSetPanel.repaint();
    }


    /**
     * Static accessors used by the anonymous OK handler in showCustomInstallSetDialog to read the
     * cache and rebuild the preview of the given panel.
     */
    public static InstallSet customInstallSetOf(AChooseInstallSetAction target) {
        return target.customInstallSet;
    }

    public static void refreshInstallSetPanel(AChooseInstallSetAction target) {
        target.rebuildInstallSetPanel();
    }

    
}// AChooseInstallSetAction
