/*
 * Edits a JumpAction's two targets, the next jump label and the previous jump label. Each target
 * has a row with a read-only field, a chooser button and a clear button. actionPerformed sends
 * each button either to a chooser dialog or to clearing that target, and every change ends in
 * refreshFields, which reads both targets back from the edited piece. refreshFields also listens
 * to whichever labels are current, so a change to one of them repaints its field through
 * targetChanged. The chooser shows the pre-install or post-install action list under one shared
 * static root, whose name comes from the static actionListTitle set just before the dialog is
 * built.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.actions.JumpAction;
import com.zerog.ia.installer.actions.JumpLabel;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import unnamed.DesignerButton;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.FillerPanel;
import unnamed.ItemChooserDialog;
import unnamed.ItemFilter;
import unnamed.ListenableTarget;
import unnamed.Localizer;
import unnamed.PanelStyler;
import unnamed.PieceIconRegistry;
import unnamed.TargetListener;
import unnamed.Targetable;
import unnamed.WindowUtil;

/**
 * Acts as the ActionListener for its own four buttons and as the TargetListener for the jump
 * labels it currently shows.
 */
public class AJumpAction extends ActionDashboard implements ActionListener, TargetListener {
    private DesignerLabel nextJumpLabel;
    private DesignerLabel jumpToTargetLabel;
    private DesignerTextField nextTargetField;
    private DesignerButton chooseNextButton;
    private DesignerButton clearNextButton;
    private DesignerLabel previousJumpLabel;
    private DesignerLabel previousJumpTargetLabel;
    private DesignerTextField previousTargetField;
    private DesignerButton choosePreviousButton;
    private DesignerButton clearPreviousButton;
    /**
     * The label this panel currently listens to for the next target. It is kept so refreshFields
     * can detach from it before attaching to a newly read one.
     */
    public JumpLabel nextTarget = null;
    public JumpLabel previousTarget = null;
    /**
     * Starts null, and the add and remove listener methods forward to it only when it is non-null.
     */
    public PropertyChangeSupport propertyChangeSupport = null;
    /**
     * Static, so every instance shares it, as they share dummyRoot. Each chooser call overwrites
     * it with the name of the list it is about to show.
     */
    private static String actionListTitle;
    // Root node that shows the pre- or post-install action list in the chooser dialog
    private static InstallPiece dummyRoot = new InstallPiece() {
        // Reads the static title each time it is called, so the root's name follows whichever list
        // was chosen most recently.
        public String getVisualNameSelf() {
            return AJumpAction.getActionListTitle();
        }
    };

    /**
     * The widgets must exist before layoutComponents places them and addListeners wires them.
     * PanelStyler runs last, so it styles the filled layout panel.
     */
    public AJumpAction() {
        super(Localizer.getString("Designer.Customizer.AJumpLabel.jumpAction"));
        this.setFont(DesignerFonts.defaultFont);
        this.createComponents();
        this.layoutComponents();
        this.addListeners();
        PanelStyler.apply(super.layoutPanel);
    }

    private void createComponents() {
        this.nextJumpLabel = new DesignerLabel(Localizer.getString("Designer.Customizer.AJumpLabel.nextJumpAction"));
        this.jumpToTargetLabel = new DesignerLabel(Localizer.getString("Designer.Customizer.AJumpLabel.jumpToTarget"));
        this.nextTargetField = new DesignerTextField();
        this.nextTargetField.setEditable(false);
        this.chooseNextButton = new DesignerButton(Localizer.getString("Designer.Customizer.AJumpLabel.chooseJumpLabel"));
        this.clearNextButton = new DesignerButton("   " + Localizer.getString("Designer.Customizer.clear") + "   ");
        this.previousJumpLabel = new DesignerLabel(Localizer.getString("Designer.Customizer.AJumpLabel.previousJumpAction"));
        this.previousJumpTargetLabel = new DesignerLabel(Localizer.getString("Designer.Customizer.AJumpLabel.jumpToTarget"));
        this.previousTargetField = new DesignerTextField();
        this.previousTargetField.setEditable(false);
        this.choosePreviousButton = new DesignerButton(Localizer.getString("Designer.Customizer.AJumpLabel.chooseJumpLabel"));
        this.clearPreviousButton = new DesignerButton("   " + Localizer.getString("Designer.Customizer.clear") + "   ");
    }

    private void layoutComponents() {
        // n counts rows: next heading 0, next target row 1, previous heading 2, previous target
        // row 3, filler 4. Each ++n moves down one row, and the target rows reuse n for their four
        // widgets in columns 0 to 3.
        int n = 0;
        super.layoutPanel.addComponent(this.nextJumpLabel, 0, n, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
        super.layoutPanel.addComponent(jumpToTargetLabel, 0, ++n, 1, 1, 0, new Insets(5, 30, 0, 0), 17, 0.0, 0.0);
        super.layoutPanel.addComponent(nextTargetField, 1, n, 1, 1, 2, new Insets(5, 5, 0, 0), 17, 1.0, 0.0);
        super.layoutPanel.addComponent(chooseNextButton, 2, n, 1, 1, 0, new Insets(5, 5, 0, 0), 17, 0.0, 0.0);
        super.layoutPanel.addComponent(clearNextButton, 3, n, 0, 1, 0, new Insets(5, 5, 0, 10), 17, 0.0, 0.0);
        super.layoutPanel.addComponent(previousJumpLabel, 0, ++n, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
        super.layoutPanel.addComponent(previousJumpTargetLabel, 0, ++n, 1, 1, 0, new Insets(5, 30, 0, 0), 17, 0.0, 0.0);
        super.layoutPanel.addComponent(previousTargetField, 1, n, 1, 1, 2, new Insets(5, 5, 0, 0), 17, 1.0, 0.0);
        super.layoutPanel.addComponent(choosePreviousButton, 2, n, 1, 1, 0, new Insets(5, 5, 0, 0), 17, 0.0, 0.0);
        super.layoutPanel.addComponent(clearPreviousButton, 3, n, 0, 1, 0, new Insets(5, 5, 0, 10), 17, 0.0, 0.0);
        // The filler takes the final row, with both trailing weights at 1.0, so spare height
        // gathers below the controls.
        super.layoutPanel.addComponent(new FillerPanel(), 0, ++n, 0, 0, 1, new Insets(10, 10, 10, 10), 10, 1.0, 1.0);
    }

    private void addListeners() {
        this.chooseNextButton.addActionListener(this);
        this.clearNextButton.addActionListener(this);
        this.choosePreviousButton.addActionListener(this);
        this.clearPreviousButton.addActionListener(this);
    }

    /** The pieces tell their listeners with an event, whose source is the piece that changed. */
    public void targetChanged(unnamed.TargetEvent event) {
        // Sends the event form to the ListenableTarget overload, so both kinds of notification end
        // in the same refresh.
        targetChanged((ListenableTarget) event.getSource());
    }

    public void targetChanged(ListenableTarget action) {
        // Re-reads the whole panel instead of patching the one field whose label changed.
        this.refreshFields();
    }

    /**
     * Requires editedPiece to be a JumpAction. Both halves take the same steps: read the target,
     * detach from the label shown before, then either show the placeholder in the inactive color
     * or attach to the new label and show its text.
     */
    public void refreshFields() {
        JumpLabel target;
        JumpAction action = (JumpAction) super.editedPiece;
        target = action.getNextTarget();
        // Detaching first means a label that is no longer a target stops calling targetChanged on
        // this panel.
        if (this.nextTarget != null) {
            this.nextTarget.removeTargetListener(this);
            this.nextTarget = null;
        }
        // A null target, such as after the clear button, leaves nextTarget null, so no label is
        // listened to for this row.
        if (target == null) {
            this.nextTargetField.setText(Localizer.getString("Designer.Customizer.AJumpLabel.noJumpTargetSelected"));
            this.nextTargetField.setForeground(DesignerColors.getInactiveTextColor());
        } else {
            this.nextTarget = target;
            this.nextTarget.addTargetListener(this);
            this.nextTargetField.setText(target.getLabel());
            this.nextTargetField.setForeground(DesignerColors.getTextColor());
        }

        // The same steps for the previous target, with its own field and listener slot.
        target = action.getPreviousTarget();
        if (this.previousTarget != null) {
            this.previousTarget.removeTargetListener(this);
            this.previousTarget = null;
        }
        if (target == null) {
            this.previousTargetField.setText(Localizer.getString("Designer.Customizer.AJumpLabel.noJumpTargetSelected"));
            this.previousTargetField.setForeground(DesignerColors.getInactiveTextColor());
        } else {
            this.previousTarget = target;
            this.previousTarget.addTargetListener(this);
            this.previousTargetField.setText(target.getLabel());
            this.previousTargetField.setForeground(DesignerColors.getTextColor());
        }
    }

    public void actionPerformed(ActionEvent e) {
        // All four registered sources are buttons, so the Component cast holds for every event
        // this panel receives.
        Component source = (Component) e.getSource();
        JumpAction action = (JumpAction) super.editedPiece;
        if (source == this.chooseNextButton) {
            this.chooseNextTarget();
        } else if (source == this.choosePreviousButton) {
            this.choosePreviousTarget();
        } else if (source == this.clearNextButton) {
            // Clearing writes null straight to the action, then marks the piece modified and
            // refreshes, so the field shows the no-target placeholder.
            action.setNextTarget(null);
            this.setPropertyValue(super.editedPiece, null, null, null);
            this.markModified();
            refreshFields();
        } else if (source == this.clearPreviousButton) {
            action.setPreviousTarget(null);
            this.setPropertyValue(super.editedPiece, null, null, null);
            this.markModified();
            refreshFields();
        }
    }

    /**
     * Opens a chooser over the current action list that accepts only jump labels, and stores the
     * pick as the action's nextTarget.
     */
    private void chooseNextTarget() {

        ItemFilter filter = new ItemFilter() {
            public boolean accept(Object item) {
                return item instanceof JumpLabel;
            }
        };

        Vector data;
        // The owning customizer picks the list: inside TPreActions it is the pre-install actions,
        // otherwise the post-install actions.
        if (TaskCustomizer.findOwnerCustomizer(this) instanceof TPreActions) {
            data = this.getInstaller().getPreInstallActions();
            // Set before setVisualChildren and before the dialog is built, so the root row is
            // named after this list.
            this.actionListTitle = "Pre-Install Actions";
        } else {
            data = this.getInstaller().getPostInstallActions();
            this.actionListTitle = "Post-Install Actions";
        }

        // The one static root is moved onto the chosen list each time a chooser opens, replacing
        // the children it had before.
        dummyRoot.setVisualChildren(data);

        ItemChooserDialog dialog =
                new ItemChooserDialog(WindowUtil.getParentFrame(this),
                        dummyRoot,
                        filter,
                        Localizer.getString("Designer.customizer.noJumpLabels"));
        dialog.setVisible(true);
        dialog.setTitle("Choose a Jump Label (NEXT)");

        // Cancelling gives null, and instanceof is false for null, so the stored target stays as
        // it was.
        InstallPiece object = (InstallPiece) dialog.getSelectedItem();
        if (object instanceof JumpLabel) {
            // Written by the property name nextTarget. refreshFields then reads it back through
            // getNextTarget and attaches a listener to it.
            this.setPropertyValue(super.editedPiece, "nextTarget", null, (Targetable) object);

            this.markModified();
            this.refreshFields();
        }
    }

    /**
     * Works like chooseNextTarget, but stores the pick in the previousTarget property.
     */
    private void choosePreviousTarget() {

        ItemFilter filter = new ItemFilter() {
            public boolean accept(Object item) {
                return item instanceof JumpLabel;
            }
        };

        Vector data;
        if (TaskCustomizer.findOwnerCustomizer(this) instanceof TPreActions) {
            data = this.getInstaller().getPreInstallActions();
            this.actionListTitle = "Pre-Install Actions";
        } else {
            data = this.getInstaller().getPostInstallActions();
            this.actionListTitle = "Post-Install Actions";
        }

        dummyRoot.setVisualChildren(data);

        ItemChooserDialog dialog =
                new ItemChooserDialog(WindowUtil.getParentFrame(this),
                        dummyRoot,
                        filter,
                        Localizer.getString("Designer.customizer.noJumpLabels"));
        dialog.setVisible(true);
        dialog.setTitle("Choose a Jump Label (PREVIOUS)");

        InstallPiece object = (InstallPiece) dialog.getSelectedItem();
        // As in chooseNextTarget, a null selection fails this test and leaves the previous target
        // unchanged.
        if (object instanceof JumpLabel) {
            this.setPropertyValue(super.editedPiece, "previousTarget", null, (Targetable) object);

            this.markModified();
            this.refreshFields();
        }
    }

    /**
     * Registers only when propertyChangeSupport is non-null; it starts null.
     */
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

    public void propertyChange(PropertyChangeEvent event) {
    }

    /**
     * Static, so the anonymous root, which belongs to no instance, can call it.
     */
    public static String getActionListTitle() {
        return actionListTitle;
    }

    static {
        // Runs once when the class loads. Static initializers run in textual order, so dummyRoot
        // already exists here and its anonymous class is the registry key.
        PieceIconRegistry.register(dummyRoot.getClass(), "Dummy Root", "com/zerog/ia/designer/images/actionIcon.png");
    }
}
