/*
 * Provides the designer panel for a LaunchDefaultBrowser action, where the user picks either an
 * installed file from the installer or a typed URL, and sets a please-wait option. The constructor
 * builds, lays out and wires the controls. refreshFields copies the action in editedPiece into
 * them, and actionPerformed and textChanged write user edits back through setPropertyValue. The
 * useActionTarget flag, set by the radio pair, decides whether the path field and chooser button
 * or the URL field are enabled. The panel listens for target events on the chosen file and re-runs
 * refreshFields on each; the field target records that file so the next refresh can unregister it.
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
import com.zerog.ia.installer.actions.LaunchDefaultBrowser;
import com.zerog.ia.installer.actions.MakeExecutable;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ButtonGroup;

import unnamed.DesignerButton;
import unnamed.DesignerCheckBox;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerRadioButton;
import unnamed.DesignerTextField;
import unnamed.FillerPanel;
import unnamed.ItemChooserDialog;
import unnamed.ItemFilter;
import unnamed.ListenableTarget;
import unnamed.Localizer;
import unnamed.PanelStyler;
import unnamed.TargetListener;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;
import unnamed.WindowUtil;

public class ALaunchDefaultBrowser extends ActionDashboard
        implements ActionListener, TextChangeListener, TargetListener {

    /**
     * Cast of editedPiece taken at the start of each refreshFields; the write paths use
     * editedPiece directly.
     */
    private LaunchDefaultBrowser action;

    private DesignerTextField targetPathField;
    private DesignerTextField urlField;

    private DesignerButton chooseTargetButton;

    private DesignerRadioButton installedFileRadio;
    private DesignerRadioButton otherUrlRadio;

    private ButtonGroup radioGroup;
    /**
     * The file this panel is registered on as target listener. Only refreshFields changes it,
     * always unregistering the old file before registering at most one new one.
     */
    public FileAction target = null;
    public DesignerCheckBox pleaseWaitCheckBox;
    public DesignerLabel optionsLabel;
    private PropertyChangeSupport propertyChangeSupport = null;

    public ALaunchDefaultBrowser() {
        super(LaunchDefaultBrowser.visualNameText);

        this.setFont(DesignerFonts.defaultFont);
        this.createComponents();
        this.layoutComponents();
        this.addListeners();
        PanelStyler.apply(super.layoutPanel);
    }

    private void createComponents() {
        installedFileRadio = new DesignerRadioButton(Localizer.getString("Designer.Customizer.installedFile"), false);
        otherUrlRadio = new DesignerRadioButton(Localizer.getString("Designer.Customizer.ALaunchDefaultBrowser.otherURL"), false);
        radioGroup = new ButtonGroup();
        radioGroup.add(this.installedFileRadio);
        radioGroup.add(this.otherUrlRadio);
        targetPathField = new DesignerTextField();
        // Read-only, and refreshFields keeps it so: the path changes only through
        // chooseTargetFile.
        targetPathField.setEditable(false);
        chooseTargetButton = new DesignerButton(Localizer.getString("Designer.Customizer.chooseTarget"));
        urlField = new DesignerTextField();
        pleaseWaitCheckBox = new DesignerCheckBox(Localizer.getString("Designer.Customizer.ALaunchDefaultBrowser.showPleaseWait"));
        optionsLabel = new DesignerLabel(Localizer.getString("Designer.Customizer.options"));
    }

    private void layoutComponents() {
        // Rows: installed-file radio with path field and chooser button, then other-URL radio with
        // the URL field, then the options label with the please-wait box, then a filler panel.
        int n = 0;
        super.layoutPanel.addComponent(this.installedFileRadio, 0, n, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
        super.layoutPanel.addComponent(targetPathField, 1, n, 1, 1, 2, new Insets(10, 5, 0, 0), 17, 1.0, 0.0);
        super.layoutPanel.addComponent(chooseTargetButton, 2, n, 0, 1, 0, new Insets(10, 5, 0, 10), 13, 0.0, 0.0);
        ++n;
        super.layoutPanel.addComponent(otherUrlRadio, 0, n, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0, 0.0);
        super.layoutPanel.addComponent(urlField, 1, n, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0, 0.0);
        ++n;
        super.layoutPanel.addComponent(optionsLabel, 0, n, 0, 1, 2, new Insets(10, 10, 0, 0), 17, 1.0, 0.0);
        super.layoutPanel.addComponent(pleaseWaitCheckBox, 1, n, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0, 0.0);
        ++n;

        super.layoutPanel.addComponent(new FillerPanel(), 1, n, 0, 0, 1, new Insets(0, 0, 10, 0), 17, 1.0, 1.0);

    }

    private void addListeners() {
        installedFileRadio.addActionListener(this);
        otherUrlRadio.addActionListener(this);
        chooseTargetButton.addActionListener(this);
        urlField.addTextChangeListener(this);
        // Losing focus re-runs refreshFields, so a URL field the user has emptied shows the
        // placeholder again once focus moves away.
        urlField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                refreshFields();
            }
        });
        pleaseWaitCheckBox.addActionListener(this);
    }

    /** The pieces tell their listeners with an event, whose source is the piece that changed. */
    public void targetChanged(unnamed.TargetEvent event) {
        // The source is cast and handed to the overload, which ignores it and refreshes the whole
        // panel.
        targetChanged((ListenableTarget) event.getSource());
    }

    public void targetChanged(ListenableTarget action) {
        this.refreshFields();
    }

    public void refreshFields() {
        // Throws ClassCastException if editedPiece is not a LaunchDefaultBrowser; a null piece
        // fails with NullPointerException at the getUseActionTarget call below.
        action = (LaunchDefaultBrowser) super.editedPiece;

        // In the pre-install action list, useActionTarget is forced to false
        // and the installed file choice is disabled.
        if (TaskCustomizer.findOwnerCustomizer(this) instanceof TPreActions) {
            // The flag is written only when it is true, so a refresh of an action already set to
            // URL makes no property write. No code in this class enables these two controls again
            // once they are disabled here.
            if (action.getUseActionTarget()) {
                this.setPropertyValue(super.editedPiece, "useActionTarget", null, new Boolean(false));
            }
            installedFileRadio.setEnabled(false);
            chooseTargetButton.setEnabled(false);
        }

        // ensure installedFile vs urlPath radio buttons are selected properly
        boolean useActionTarget = action.getUseActionTarget();
        installedFileRadio.setSelected(useActionTarget);
        otherUrlRadio.setSelected(!useActionTarget);
        String urlPath = action.getUrlPath();
        // Blank means null or whitespace-only: a urlPath of " " shows the no-URL placeholder in
        // the inactive color.
        if (urlPath == null || urlPath.trim().equals("")) {
            this.urlField.setText(Localizer.getString("Designer.Action.LaunchDefaultBrowser.noURLspecified"));
            this.urlField.setForeground(DesignerColors.getInactiveTextColor());
        } else {
            this.urlField.setText(urlPath);
            this.urlField.setForeground(DesignerColors.getTextColor());
        }

        // update the label target field for target change
        FileAction targetFile = action.getTarget();

        // Unregistering first keeps the panel from staying subscribed to a file the action no
        // longer targets.
        if (target != null) {
            target.removeTargetListener(this);
            target = null;
        }

        targetPathField.setEditable(false);
        // A target whose destination name is null or blank counts as none: the placeholder is
        // shown and the panel does not listen to it, so its events will not refresh this panel.
        if (targetFile == null || targetFile.getDestinationName() == null ||
                targetFile.getDestinationName().trim().equals("")) {
            targetPathField.setText(Localizer.getString("Designer.Customizer.noTargetSelected"));
            targetPathField.setForeground(DesignerColors.getInactiveTextColor());
        } else {
            target = targetFile;
            target.addTargetListener(this);
            // The field shows the target's classpath; the destination name is only tested for
            // blankness.
            targetPathField.setText(targetFile.getClasspath());
            targetPathField.setForeground(DesignerColors.getTextColor());
        }

        // establish availability of certain components
        targetPathField.setEnabled(useActionTarget);
        chooseTargetButton.setEnabled(useActionTarget);
        urlField.setEnabled(!useActionTarget);

        pleaseWaitCheckBox.setSelected(action.getShowPleaseWaitPanel());
    }

    public void textChanged(TextChangeEvent event) {
        Component source = (Component) event.getSource();
        if (source == urlField) {
            // Each text change stores the whole current text as urlPath and switches from the
            // inactive to the normal text color.
            this.setPropertyValue(super.editedPiece, "urlPath", null, urlField.getText());
            urlField.setForeground(DesignerColors.getTextColor());
            this.markModified();
        }
    }

    public void actionPerformed(ActionEvent event) {
        Component source = (Component) event.getSource();
        if (source == installedFileRadio || source == otherUrlRadio) {
            // Both radios share this branch: installedFileRadio's selected state alone decides the
            // flag, so clicking other URL stores false. The refresh after it enables the matching
            // controls.
            this.setPropertyValue(super.editedPiece, "useActionTarget", null, new Boolean(installedFileRadio.isSelected()));
            this.markModified();
            refreshFields();
        } else if (source == chooseTargetButton) {
            chooseTargetFile();
        } else if (source == pleaseWaitCheckBox) {
            // The checkbox change calls markModified, like the other edits.
            this.setPropertyValue(super.editedPiece, "showPleaseWaitPanel", null, new Boolean(pleaseWaitCheckBox.isSelected()));
            this.markModified();
        }
    }

    private void chooseTargetFile() {
        ItemFilter filter = new ItemFilter() {
            public boolean accept(Object item) {
                // Only FileAction items pass, minus the six excluded subclasses listed.
                return (item instanceof FileAction &&
                        !(item instanceof ExecFile) &&
                        !(item instanceof CreateShortcut) &&
                        !(item instanceof MakeExecutable) &&
                        !(item instanceof InstallDirCont) &&
                        !(item instanceof ExpandFile) &&
                        !(item instanceof InstallNTService));
            }
        };

        ItemChooserDialog dialog = new ItemChooserDialog(WindowUtil.getParentFrame(this), getInstaller(), filter);
        dialog.setTitle(Localizer.getString("Designer.Customizer.chooseAFile"));
        dialog.setVisible(true);

        // The selection is read after setVisible returns; a null result leaves the action
        // unchanged.
        FileAction newTarget = (FileAction) dialog.getSelectedItem();

        // InstallDirectory passes the filter, so it can be picked in the dialog, but it is
        // rejected here and changes nothing.
        if (newTarget != null && !(newTarget instanceof InstallDirectory)) {
            this.setPropertyValue(super.editedPiece, "target", null, newTarget);
            // The refresh moves the target listener from the old file to the new target before the
            // panel is marked modified.
            refreshFields();
            this.markModified();
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.removePropertyChangeListener(listener);
        }
    }

    /**
     * Empty: property change events cause no refresh of this panel.
     */
    public void propertyChange(PropertyChangeEvent event) {
    }
}
