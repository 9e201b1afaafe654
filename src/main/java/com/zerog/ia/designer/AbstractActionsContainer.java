/*
 * Shows one card per action type in a card panel, with a "NoAction" card as the fallback, and lets
 * the user add actions through a chooser dialog that is built on first use. Choosing an action
 * creates an instance of its class, makes sure its dashboard card exists, binds it to the owner's
 * installer and passes it to item listeners, which decide where it goes. showCustomizerFor
 * switches cards for a selected piece and remembers the dashboard shown, and the refresh and
 * commit methods act on that dashboard. Subclasses supply the action list and the designer mode,
 * and the mode decides whether install panel dashboards start inactive.
 */
package com.zerog.ia.designer;

import com.zerog.ia.designer.customizers.ANone;
import com.zerog.ia.designer.customizers.ActionDashboard;
import com.zerog.ia.designer.customizers.InstallPanelActionDashboard;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.PlugInActionBase;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

import unnamed.ActionChooser;
import unnamed.CardPanel;
import unnamed.CardPanelLayout;
import unnamed.CustomizerPanel;
import unnamed.DesignerMode;
import unnamed.EditorView;
import unnamed.FrameUtil;
import unnamed.LocaleStrings;
import unnamed.PlugInProvider;
import unnamed.ProjectDesigner;
import unnamed.ProjectModel;

/**
 * A panel which displays an instance of {@link ActionDashboard} for the currently selected action
 * in the actions list.  Each time an action is selected from the list, the corresponding dashboard
 * is shown in the AbstractActionsContainer.  The panel revealed depends on the selected action item.
 */
public abstract class AbstractActionsContainer extends JPanel implements ItemSelectable {
    // The CardLayout management definitions
    public CardPanel cardPanel;
    public CardPanelLayout cardLayout;
    /**
     * Built with AWTEventMulticaster, so it is null with no listeners and a chain when several are
     * registered.
     */
    public transient ItemListener itemListener;
    /**
     * Created by the first showChooser or createChooser and cleared by disposeChooser; every
     * method except addChosenAction checks it for null.
     */
    public ActionChooser chooser = null;
    public ProjectDesigner owner;
    public static final Color background = CustomizerPanel.BACKGROUND_COLOR;

    public AbstractActionsContainer(ProjectDesigner ipd) {
        owner = ipd;

        setLayout(new BorderLayout());
        setForeground(Color.black);
        setBackground(background);
        // createCardPanel also assigns cardLayout, so it must run before the show call below.
        cardPanel = createCardPanel();

        JComponent ad = new ANone();
        ad.setBackground(background);
        // "NoAction" is the fallback card for null items, non-InstallPiece items and pieces
        // without a customizer.
        cardPanel.add("NoAction", ad);
        cardLayout.show(cardPanel, "NoAction");
        add("Center", cardPanel);
    }

    /**
     * Returns the displayable actions
     */
    public abstract Vector getActionList();

    /**
     * Replaces the cardLayout field as a side effect, and every later show call uses that field,
     * so an override must keep setting it.
     */
    public CardPanel createCardPanel() {
        CardPanel localCardPanel = new CardPanel();
        cardLayout = new CardPanelLayout();
        localCardPanel.setLayout(cardLayout);
        return localCardPanel;
    }

    public abstract DesignerMode getMode();

    /**
     * Cards are keyed by the fully qualified class name, the same key showCustomizerFor shows. A
     * null customizer from the provider adds nothing. In design or alternate design mode, an
     * install panel dashboard is set inactive before it is added.
     */
    public void addCustomizer(Class actionType) {
        ActionDashboard ad = (ActionDashboard) DesignerClassProvider.getInstance().getCustomizer(this, actionType);
        if (ad != null) {
            ad.setBackground(background);
            if (ad instanceof InstallPanelActionDashboard) {
                if (isDesignMode()) {
                    ((InstallPanelActionDashboard) ad).setActive(false);
                }
            }
            cardPanel.add(actionType.getName(), ad);
            // Gives the dashboard a way back to this container.
            ad.container = this;
        }
    }

    public void removeCustomizerForBean(Class actionType) {
        DesignerClassProvider.getInstance().removeCustomizer(this, actionType);
    }

    public void createChooser() {
        // Built only once, and the action list and plug-ins are read at that moment, so later
        // changes reach it only through refreshChooser or a dispose followed by a rebuild.
        if (chooser == null) {
            PlugInProvider plugInProvider = new PlugInProvider();
            chooser = new ActionChooser(FrameUtil.getParentFrame(this),
                    LocaleStrings.get("Designer.Customizer.AbstractActionsContainer.chooseAnAction"), getActionList(), new FileAction() {}, owner.getInstaller(), plugInProvider.getPlugIns(getMode()), isDesignMode());
            // Each selection made in the chooser runs addChosenAction on this container.
            chooser.addSelectionListener(new ActionListener() {
                private final AbstractActionsContainer container;

                {
                    container = AbstractActionsContainer.this;
                }

                public void actionPerformed(ActionEvent _ev) {
                    container.addChosenAction();
                }
            });
        }
    }

    public void showChooser() {
        if (chooser == null) {
            createChooser();
        }
        chooser.setVisible(true);
        chooser.toFront();
    }

    public void refreshChooser() {
        if (chooser != null) {
            chooser.refreshLists();
        }
    }

    public void disposeChooser() {
        if (chooser != null) {
            // Clearing the field lets the next showChooser build a fresh chooser.
            chooser.closeDialog();
            chooser = null;
        }
    }

    public void addChosenAction() {
        // Assumes the chooser exists, which holds when this is called from the chooser's own
        // selection listener.
        if (chooser.hasSelection) {
            Object newPiece = null;
            String selectedClassName = chooser.selectedClassName;
            if (selectedClassName != null) {
                try {
                    Class actionClass = Class.forName(selectedClassName);
                    // The card is registered before the instance is created, so it already exists
                    // when listeners go to show the new piece.
                    addCustomizer(actionClass);
                    InstallPiece selectedAction = (InstallPiece) actionClass.newInstance();
                    if (selectedAction instanceof PlugInActionBase) {
                        ((PlugInActionBase) selectedAction).setPlugIn(chooser.selectedPlugIn);
                    }
                    selectedAction.setInstaller(owner.getInstaller());
                    // The new piece reaches listeners as the event's item; this container does not
                    // add it to the project itself.
                    fireItemSelected(selectedAction);
                } catch (Exception ex) {
                    System.err.println("AbstractActionsContainer: Error adding action to project:");
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Always null, because the selection is delivered only through the events sent by
     * fireItemSelected.
     */
    public Object[] getSelectedObjects() {
        return null;
    }

    public void addItemListener(ItemListener l) {
        itemListener = AWTEventMulticaster.add(itemListener, l);
    }

    public synchronized void removeItemListener(ItemListener l) {
        itemListener = AWTEventMulticaster.remove(itemListener, l);
    }

    public void fireItemSelected(InstallPiece actionItem) {
        if (itemListener != null) {
            // Sends one event per call with this container as the source; with no listeners
            // registered, nothing happens.
            itemListener.itemStateChanged(new ItemEvent(this, -1, actionItem, 701));
        }
    }

    /**
     * Example: a piece of class a.B with a dashboard gets it loaded through setObject, its card
     * added if the dashboard is not yet in the panel, and card "a.B" shown. A piece without a
     * customizer sets shownDashboard to null, while null or non-piece items show NoAction and
     * leave shownDashboard as it was.
     */
    public void showCustomizerFor(Object item) {
        if (item != null && item instanceof InstallPiece) {
            ActionDashboard ad = (ActionDashboard) DesignerClassProvider.getInstance().getCustomizer(this, item.getClass());
            shownDashboard = ad;
            if (ad != null) {
                ad.setObject(item);
                String className = item.getClass().getName();
                if (!cardPanel.isAncestorOf(ad)) {
                    addCustomizer(item.getClass());
                }
                cardLayout.show(cardPanel, className);
            } else {
                cardLayout.show(cardPanel, "NoAction");
            }
        } else {
            cardLayout.show(cardPanel, "NoAction");
        }
    }

    public EditorView getEditorPanel() {
        return owner.getEditorView();
    }

    public ProjectModel getProjectModel() {
        // Wraps the owner in a new ProjectModel on every call.
        return new ProjectModel(owner);
    }

    /**
     * Registers the piece's card and binds the piece to the owner's installer; errors are printed
     * and the piece is returned anyway.
     */
    public Object addPiece(InstallPiece piece) {
        try {
            addCustomizer(piece.getClass());
            piece.setInstaller(owner.getInstaller());
        } catch (Exception ex) {
            System.err.println("AbstractActionsContainer: Error adding action to project:");
            ex.printStackTrace();
        }
        return piece;
    }

    private boolean isDesignMode() {
        // Only these two modes count as design mode; any other mode leaves install panel
        // dashboards active.
        return getMode() == DesignerMode.DESIGN_MODE || getMode() == DesignerMode.ALTERNATE_DESIGN_MODE;
    }

    /** The action panel shown now; null while the NoAction card is. */
    private ActionDashboard shownDashboard;

    /** Opens the chooser of the action to add (showChooser). */
    public void addAction() {
        showChooser();
    }

    /** The same, under the name the install task's Add button uses. */
    public void addFeatures() {
        addAction();
    }

    /**
     * The selected action was taken out of the project: the chooser lists again what the project
     * no longer holds, and the NoAction card stands until another action is selected.
     */
    public void removeAction() {
        // Clearing shownDashboard keeps refreshPanel and commitChanges from acting on the removed
        // action's panel.
        refreshChooser();
        shownDashboard = null;
        cardLayout.show(cardPanel, "NoAction");
    }

    /** The shown action panel reads its action again. */
    public void refreshPanel() {
        // Does nothing while no dashboard is remembered, for example after removeAction or after a
        // piece without a customizer.
        if (shownDashboard != null) {
            shownDashboard.refresh();
        }
    }

    /** The same, under the name the install task uses. */
    public void refreshProperties() {
        refreshPanel();
    }

    /** The shown action panel writes what is typed in it to its action. */
    public void commitChanges() {
        if (shownDashboard != null) {
            shownDashboard.commitChanges();
        }
    }
}
