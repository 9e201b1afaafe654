package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.TitledBorder;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.Installer;

/**
 * The panel that edits one action (or other piece) of a project, shown beside the tree of actions
 * when the action is selected there (its other names: ActionDashboard, CustomizerBase). It is
 * framed with the action's name as its title; its fields go in its content panel, which its
 * subclasses reach under several names (contentPanel, layoutPanel, gridPanel...). setObject gives
 * it the action to edit, under each of the names the subclasses use for it, and refreshes the
 * fields from the action: refresh calls the refresh step in each of the forms the subclasses
 * implement it. Each change the user makes is written to the action (changeProperty and its other
 * names), marks the project changed, and repaints the tree, whose labels show the actions' names.
 */
public class ZeroGCustomizer extends CustomizerBase implements java.beans.Customizer {
    public static Font customizerFont = panelFont;

    /** The panel the fields go in, under each name the subclasses use. */
    public GridBagPanel contentPanel;
    public GridBagPanel layoutPanel;
    public GridBagPanel gridPanel;
    public GridBagPanel mainPanel;
    public GridBagPanel displaySpace;
    public GridBagPanel layout;
    public GridBagPanel core;
    public GridBagPanel dashboardPanel;
    public GridBagPanel generalSettingsPanel;

    /** The piece edited, under each name the subclasses use. */
    public Object action;
    public Object bean;
    public Object piece;
    public Object designerAction;
    public Object editedPiece;
    public Object editedBean;
    public Object installAction;
    public Object editedAction;
    public Object currentAction;

    /** The listener a subclass keeps for the changes it reports. */
    public java.beans.PropertyChangeListener propertyChangeListener;

    /** The actions panel that shows this one, set when it is placed there. */
    public Container container;

    private String title;

    public ZeroGCustomizer() {
        this("");
    }

    public ZeroGCustomizer(String title) {
        super(title);
        this.title = title;
        GridBagPanel panel = new GridBagPanel();
        panel.setOpaque(false);
        panel.setFont(customizerFont);
        contentPanel = panel;
        layoutPanel = panel;
        gridPanel = panel;
        mainPanel = panel;
        displaySpace = panel;
        layout = panel;
        core = panel;
        dashboardPanel = panel;
        generalSettingsPanel = panel;
        addComponent(panel, 0, 0, 0, 0, GridBagConstraints.BOTH, new Insets(-3, 3, 3, 3), GridBagConstraints.CENTER, 1.0, 1.0);
        showTitle();
    }

    private void showTitle() {
        setBorder(title == null || title.length() == 0 ? BorderFactory.createEmptyBorder(3, 3, 3, 3)
                : BorderFactory.createTitledBorder(new PanelBorder(), " " + title + " ", TitledBorder.LEFT, TitledBorder.TOP, Fonts.titleFont));
    }

    /** The frame's title, such as the action's name. */
    public void setDashboardTitle(String title) {
        this.title = title;
        showTitle();
        repaint();
    }

    /** The piece to edit; the fields are refreshed from it. */
    public void setObject(Object object) {
        super.setObject(object);
        action = object;
        bean = object;
        piece = object;
        designerAction = object;
        editedPiece = object;
        editedBean = object;
        installAction = object;
        editedAction = object;
        currentAction = object;
        refresh();
    }

    /**
     * Fills the fields from the piece edited: calls the refresh step in each form the subclasses
     * implement it (each does nothing until a subclass implements it).
     */
    public void refresh() {
        refreshFields();
        updateFromAction();
        refreshFromAction();
        populateFields();
        populateFromAction();
        loadFromAction();
        updateDisplay();
        updateView();
        refreshView();
        refreshDisplay();
    }

    public void refreshFields() {
    }

    public void updateFromAction() {
    }

    public void refreshFromAction() {
    }

    public void populateFields() {
    }

    public void populateFromAction() {
    }

    public void loadFromAction() {
    }

    public void updateDisplay() {
    }

    /** Shows the piece's changes in the tree of pieces (its label there). */
    public void updateView() {
        refreshTree();
    }

    public void refreshView() {
        refreshTree();
    }

    public void refreshDisplay() {
        refreshTree();
    }

    /** Fills the fields again from the piece (the argument, where given, is not used). */
    public void reload() {
        refresh();
    }

    public void updateProperties(Object unused) {
        refresh();
    }

    public void refreshAction(Object unused) {
        refresh();
    }

    public void refreshView(Object unused) {
        refresh();
    }

    public void updateDisplay(Object unused) {
        refresh();
    }

    /** The tree that shows the pieces of the editing panel this one is in; null outside one. */
    public EditorView getTargetView() {
        TaskCustomizer owner = TaskCustomizer.findOwnerCustomizer(this);
        return owner == null ? null : owner.getTargetView();
    }

    /** The component whose repainting shows a change: the tree of pieces, else this panel. */
    public JComponent getDisplayComponent() {
        EditorView view = getTargetView();
        return view != null ? (JComponent) view : this;
    }

    public JComponent getDisplayPanel() {
        return getDisplayComponent();
    }

    public JComponent getCustomizerPanel() {
        return getDisplayComponent();
    }

    public JComponent getTopPanel() {
        return getDisplayComponent();
    }

    public JComponent getRootPanel() {
        return getDisplayComponent();
    }

    public JComponent getView() {
        return getDisplayComponent();
    }

    /** Repaints the tree of pieces, whose labels show the pieces' names. */
    public void refreshTree() {
        getDisplayComponent().repaint();
    }

    /** The project the piece belongs to. */
    public Installer getProject() {
        return getInstaller();
    }

    public Installer getInstallation() {
        return getInstaller();
    }

    public Installer archiveGroupDialog() {
        return getInstaller();
    }

    public Installer getActionTreeRoot() {
        return getInstaller();
    }

    public Installer getInstallContext() {
        return getInstaller();
    }

    /** The project the edited piece belongs to, as the launcher editor's main class search takes it. */
    public Installer getDesignerContext() {
        return getInstaller();
    }

    /** A new, empty list of magic folders for an editor to fill (see MagicFolderComboBox). */
    public static ZeroGFolderChooser createFolderChooser() {
        return new ZeroGFolderChooser();
    }

    /**
     * Marks the project changed and not built since, and has the window show it (its title).
     */
    public void markModified() {
        Installer installer = getInstaller();
        if (installer != null) {
            installer.setSaveDirty(true);
            installer.setBuildDirty(true);
        }
        TaskCustomizer owner = TaskCustomizer.findOwnerCustomizer(this);
        if (owner != null && owner.host != null) {
            owner.host.updateTitle();
        }
    }

    /** The piece changed: the project is marked and the tree shows the change. */
    public void notifyChanged() {
        markModified();
        refreshTree();
    }

    public void notifyChanged(Object unused) {
        notifyChanged();
    }

    public void notifyUpdate(Object unused) {
        notifyChanged();
    }

    public void notifyActionChanged() {
        notifyChanged();
    }

    public void notifyActionChanged(Object unused) {
        notifyChanged();
    }

    public void fireActionChanged() {
        notifyChanged();
    }

    public void commitChanges() {
        notifyChanged();
    }

    public void commitChange() {
        notifyChanged();
    }

    public void refreshActionDisplay() {
        notifyChanged();
    }

    public void refreshDependents() {
        notifyChanged();
    }

    /** The piece's name or title, which the tree shows, changed. */
    public void updateTitle() {
        notifyChanged();
    }

    public void refreshTitle() {
        notifyChanged();
    }

    public void titleChanged() {
        notifyChanged();
    }

    public void notifyTitleChanged() {
        notifyChanged();
    }

    public void updateStepTitle() {
        notifyChanged();
    }

    public void refreshName() {
        notifyChanged();
    }

    public void updateSummary() {
        notifyChanged();
    }

    public void commentChanged() {
        notifyChanged();
    }

    /** A change of a property of the piece (see setBeanProperty), under the names the editors use. */
    public void setActionProperty(Object bean, String property, Object oldValue, Object newValue) {
        setBeanProperty(bean, property, oldValue, newValue);
    }

    public void setPieceProperty(Object bean, String property, Object oldValue, Object newValue) {
        setBeanProperty(bean, property, oldValue, newValue);
    }


    /**
     * Sets the property; a silent change (a value the panel fills in itself) neither marks the
     * project nor tells the listeners.
     */
    public void setPropertySilently(Object bean, String property, Object oldValue, Object newValue, boolean silent) {
        if (silent) {
            writeProperty(bean, property, newValue);
        } else {
            setBeanProperty(bean, property, oldValue, newValue);
        }
    }
}
