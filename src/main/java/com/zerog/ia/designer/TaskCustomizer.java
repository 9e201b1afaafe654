package com.zerog.ia.designer;

import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Installer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.awt.Insets;
import java.awt.Point;
import java.beans.Customizer;

import unnamed.CustomizerPanel;
import unnamed.CustomizerSettings;
import unnamed.EditorModel;
import unnamed.EditorView;
import unnamed.FrameUtil;
import unnamed.MessageDialog;

/**
 * Base for task panels tied to a task button; subclasses override only the lifecycle hooks they
 * need.
 */
public abstract class TaskCustomizer extends CustomizerPanel implements Customizer {
    public ZGTaskButton taskButton;
    public DesignerHost host;

    public TaskCustomizer(ZGTaskButton button, DesignerHost host) {
        taskButton = button;
        this.host = host;
        b = host;
    }

    public abstract void createUI();

    /** The panel's layout settings (set by createUI; also named defaults, customizerSupport): the margin around it. */
    public CustomizerSettings settings;
    public CustomizerSettings defaults;
    public CustomizerSettings customizerSupport;
    public CustomizerSettings designerSupport;
    public CustomizerSettings panelSettings;
    /** The project being edited, as set with setObject (getInstaller), under the name some tasks read. */
    public Installer installer;

    /** The project being edited (getInstaller), under the name the Unix task uses. */
    public Installer getBuildSettings() {
        return getInstaller();
    }
    /** The colour of the strip that joins the task's button to the panel; the background when unset. */
    public Color primaryStyle;
    /** The same colour, under the names other tasks set it by. */
    public Color panelColor;
    public Color panelStyle;

    /**
     * The object to edit (the project): kept also in g, then the fields are refilled from it
     * (a(), which the obfuscated task panels implement).
     */
    public void setObject(Object object) {
        super.setObject(object);
        installer = getInstaller();
        g = object;
        a();
    }

    /** Refills the task's fields from the edited object; nothing here. */
    public void a() {
    }

    /** The host (main window) under the obfuscated task panels' name. */
    public DesignerHost b;

    /** showMessage (title, text, detail) under the obfuscated task panels' name. */
    public void a(String title, String message, String detail) {
        showMessage(title, message, detail);
    }

    /** The layout settings under the obfuscated task panels' name (see settings). */
    public CustomizerSettings f;
    /** The object the obfuscated task panels edit (they keep it here in setObject). */
    public Object g;

    /** The project the task edits: the one in g, or the piece's there, else the one set by setObject. */
    public com.zerog.ia.installer.Installer s() {
        if (g instanceof com.zerog.ia.installer.Installer) {
            return (com.zerog.ia.installer.Installer) g;
        }
        if (g instanceof InstallPiece) {
            return ((InstallPiece) g).getInstaller();
        }
        return getInstaller();
    }

    /** Records an edit of the project (see setBeanProperty), as the obfuscated task panels spell it. */
    public void a(Object bean, String property, Object oldValue, Object newValue) {
        setBeanProperty(bean, property, oldValue, newValue);
    }

    public Insets getInsets() {
        CustomizerSettings layout = settings != null ? settings : defaults != null ? defaults
                : customizerSupport != null ? customizerSupport : designerSupport != null ? designerSupport
                : panelSettings != null ? panelSettings : f;
        return layout != null ? (Insets) layout.margins.clone() : super.getInsets();
    }

    /**
     * Around showing the project's values in the panel (beginLoad, then endLoad): the panel's
     * listeners may write the values shown back, which is no edit, so the project's changed flags
     * are left as they were before.
     */
    private boolean loadSaveDirty;
    private boolean loadBuildDirty;

    public void beginLoad() {
        Installer installer = getInstaller();
        if (installer != null) {
            loadSaveDirty = installer.getSaveDirty();
            loadBuildDirty = installer.getBuildDirty();
        }
    }

    public void endLoad() {
        Installer installer = getInstaller();
        if (installer != null) {
            installer.setSaveDirty(loadSaveDirty);
            installer.setBuildDirty(loadBuildDirty);
        }
    }

    /** Records an edit of the project (see setBeanProperty), under a name a task uses. */
    public void setTargetProperty(Object bean, String property, Object oldValue, Object newValue) {
        setBeanProperty(bean, property, oldValue, newValue);
    }

    /** The same, under the name a task uses to record an edit it made itself (null property). */
    public void askConfirm(Object bean, String property, Object oldValue, Object newValue) {
        setBeanProperty(bean, property, oldValue, newValue);
    }

    // The following hooks do nothing by default; subclasses override them as needed.
    public void onReset() {}

    public void onApply() {}

    public void onClose() {}

    public void onValidate() {}

    public void onSave() {}

    public void onLoad() {}

    /**
     * Searches the parent hierarchy of the given component for the enclosing TaskCustomizer.
     */
    /** The task panel the component is in (see findOwnerCustomizer). */
    public static TaskCustomizer getParentPanel(Component c) {
        return findOwnerCustomizer(c);
    }

    public static synchronized TaskCustomizer findOwnerCustomizer(Component c) {
        // The search starts at the parent, so a TaskCustomizer passed in does not find itself; the
        // result is null when no ancestor matches.
        Component parent = c.getParent();
        while (parent != null) {
            if (parent instanceof TaskCustomizer)
                break;
            parent = parent.getParent();
        }
        return (TaskCustomizer) parent;
    }

    /** The task that holds the component (findOwnerCustomizer), as the folder text file editor names it. */
    public static TaskCustomizer getOwningCustomizer(Component c) {
        return findOwnerCustomizer(c);
    }

    /** The task that holds the component (findOwnerCustomizer), as the custom code editor names it. */
    public static TaskCustomizer getCustomizerFor(Component c) {
        return findOwnerCustomizer(c);
    }

    /** The task that holds the component (findOwnerCustomizer), as the install dialog preview names it. */
    public static TaskCustomizer a(Component c) {
        return findOwnerCustomizer(c);
    }

    /**
     * Default implementation returns null.
     */
    public EditorView getTargetView() {
        return null;
    }

    /**
     * Pushes the current selection of the target view back into its model and view.
     */
    public void refreshModel() {
        // Retrieve the target view
        EditorView toolModel = getTargetView();
        if (toolModel != null) {
            // Get the current selection of the view
            Object selection = toolModel.getSelection();
            if (selection != null) {
                // Update the model with this selection
                ((EditorModel) toolModel.getModel()).update(selection);
                // Update the view with this selection
                toolModel.select(selection);
            }
        }
    }

    public void onShow() {
    }

    public void onWake() {
    }

    public void onAsleep() {
    }

    public void onHide() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public void onInstall() {
    }

    public void onRemove() {
    }

    /**
     * Returns false by default.
     */
    public boolean canHandlePiece(InstallPiece ip) {
        return false;
    }

    /**
     * Same dialog as askConfirm, with no check box and the result ignored.
     */
    public void showMessage(String title, String s, String imageLocation) {
        askConfirm(title, s, imageLocation, null);
    }

    /**
     * Shows a modal dialog, with a check box when a check box message is given, and returns its result.
     */
    public boolean askConfirm(String title, String s, String imageLocation, String checkBoxMessage) {
        MessageDialog zgd = new MessageDialog(FrameUtil.getParentFrame(this), title, s, imageLocation);
        if (checkBoxMessage != null) {
            zgd.setCheckBoxVisible(true);
            zgd.setCheckBoxMessage(checkBoxMessage);
        }
        // show() blocks until the dialog closes, so isConfirmed reads the final choice.
        zgd.show();
        return zgd.isConfirmed();
    }

    /**
     * Fills the strip beside the task button with the background colour.
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        try {
            Point p = taskButton.getLocationOnScreen();
            Point me = getLocationOnScreen();
            // The button's offset within this panel is found from the two screen positions.
            int top = p.y - me.y;
            int bottom = top + taskButton.getSize().height;
            g.setColor(primaryStyle != null ? primaryStyle : panelColor != null ? panelColor : panelStyle != null ? panelStyle : getBackground());
            // The strip is 3 pixels wide; a 2-pixel strip then extends one pixel above and below
            // the button.
            g.fillRect(0, top, 3, bottom - top);
            top--;
            bottom++;
            g.fillRect(1, top, 2, bottom - top);
        } catch (IllegalComponentStateException ice) {
        }

    }

}
