/*
 * Edits an installer project's product feature tree. A tree of InstallBundle pieces sits beside a
 * table whose columns are the project's install sets, with a properties tab and a rules tab below.
 * The tree model reads top-level features from the installer's installBundles vector and nested
 * ones from each piece's visualChildren. The table model maps each table row back to a tree node
 * by walking the expanded nodes in order; a checked cell means the node is an install child of
 * that set. Button actions, drops and rule clipboard handlers that change something end in
 * afterPieceChanged, which reloads the tree, restores the selection and resyncs the buttons and
 * tabs. Top-level features are kept both as the installer's visual children and in installBundles,
 * so top-level inserts and moves update both.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.Billboard;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Rule;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

import unnamed.ImageLoader;
import unnamed.GridBagPanel;
import unnamed.TextButton;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.PlainPanel;
import unnamed.ComponentStyler;
import unnamed.ModelTreeCellRenderer;
import unnamed.AssignerTree;
import unnamed.TreeDropListener;
import unnamed.CustomizerPanel;
import unnamed.CustomizerStyles;
import unnamed.CustomizerTreeModel;
import unnamed.CustomizerTableModel;
import unnamed.ColumnHeader;
import unnamed.TreeTablePanel;
import unnamed.RuleListPanel;
import unnamed.IconButton;
import unnamed.CustomizerTabs;
import unnamed.ValueList;
import unnamed.CompositeIcon;
import unnamed.RuleCompatibility;
import unnamed.DesignerStrings;

/**
 * Customizer panel for product features; it is its own ActionListener for the six tree buttons,
 * and its inner models reach back into it through the static accessors near the end.
 */
public class TBundles extends TaskCustomizer implements ActionListener {

    /**
     * Tree and table side by side; created in buildTreePanel and used by nearly every method, so
     * createUI must run before refresh or any handler.
     */
    private TreeTablePanel treePanel;
    private BundleTreeModel treeModel;
    private BundleTableModel tableModel;

    /**
     * Properties tab for the selected feature; it is given the tree as its panelHandle so that it
     * can reach the tree.
     */
    private Bundle propertiesPanel;
    /**
     * Rules tab; its selected rule is what the single-rule copy, cut and remove handlers act on.
     */
    public RuleListPanel rulesPanel;

    private TextButton addButton;
    private TextButton removeButton;
    private IconButton moveUpButton;
    private IconButton moveDownButton;
    private IconButton moveLeftButton;
    private IconButton moveRightButton;

    /**
     * Passed to TreeTablePanel together with the models when the tree panel is built.
     */
    public final int treeWidth = 390;
    public final int rowHeight = 25;

    /**
     * Where a new or dropped feature goes: the parent piece and the child index under it. An index
     * of -1 is passed through unchanged to the insert calls, which put the piece last.
     */
    private class InsertionLocation {
        /**
         * When piece is an Installer, index counts positions in installBundles; otherwise it
         * counts positions in the piece's visual children.
         */
        public InstallPiece piece;
        public int index;

        private InsertionLocation() {
        }
    }

    public TBundles(ZGTaskButton taskButton, DesignerHost host) {
        super(taskButton, host);
    }

    /**
     * The tree panel fills row 0 and takes all extra space; the tabs in row 1 stretch only
     * sideways. buildTreePanel must run before buildPropertiesTabs, which reads the tree, and
     * addListeners must come last because it registers on the buttons that buildTreePanel creates.
     */
    public void createUI() {
        panelStyle = CustomizerStyles.getPanelStyle();
        setForeground(DesignerColors.getForegroundColor());
        setBackground(CustomizerPanel.defaultBackground);
        setFont(DesignerFonts.customizerFont);

        addComponent(buildTreePanel(), 0, 0, 1, 1, GridBagConstraints.BOTH, new
                Insets(2, 4, 0, 3), GridBagConstraints.CENTER, 1.0, 1.0);
        addComponent(buildPropertiesTabs(), 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, new
                Insets(3, 3, 0, 0), GridBagConstraints.CENTER, 1.0, 0.0);
        addListeners();
        ComponentStyler.style(this);
    }

    /**
     * Always selects the first top-level feature, or nothing if the project has none. With nothing
     * selected, null goes to the buttons and both tabs, so only Add stays enabled.
     */
    public void refresh() {
        treePanel.reset();
        treePanel.getTree().resetSelection();
        Object obj = treeModel.getChild(treeModel.getRoot(), 0);
        if (obj != null) {
            treePanel.getTree().selectNode(obj);
        }
        updateButtonStates(obj);
        propertiesPanel.setObject(obj);
        rulesPanel.setTarget(obj);
    }

    /** Shows the features of the project given. */
    public void setObject(Object object) {
        super.setObject(object);
        refresh();
    }

    /** The selected feature was renamed in the properties below: its row is drawn anew. */
    public void refreshTree() {
        treeModel.update(getTargetView().getSelectedNode());
    }

    /**
     * Both models get this panel, so they can read its target and reach its tree panel and table
     * model. The tree model also listens for expansion, which stores the expanded state on the
     * piece and rebuilds the table.
     */
    private JComponent buildTreePanel() {
        GridBagPanel panel = new GridBagPanel();
        treeModel = new BundleTreeModel(this);
        tableModel = new BundleTableModel(this);
        // Header titles for the assigner area, the feature tree column and the install set
        // columns.
        ColumnHeader header = new ColumnHeader(this, 1, DesignerStrings.get
                ("Designer.Customizer.TBundles.assignerProductFeatures"),
                DesignerStrings.get("Designer.Customizer.TBundles.featureTree"), DesignerStrings.get
                        ("Designer.Customizer.TBundles.installSets"));
        BundleTreeCellRenderer treeRenderer = new BundleTreeCellRenderer
                (treeModel);
        treePanel = new TreeTablePanel(treeModel, tableModel, header, treeRenderer,
                treeWidth, rowHeight);
        treePanel.getTree().setShowsRootHandles(true);

        treePanel.getTreeTable().attachTree(true, treePanel.getTree());
        treePanel.getTree().addTreeExpansionListener(treeModel);
        // Drops on the tree are handled by BundlesTreeDropTargetListener, which moves the dragged
        // feature.
        treePanel.getTree().setDropListener(new BundlesTreeDropTargetListener(), true);

        // One row holds the text buttons, the other the arrow icons. A default GridLayout puts all
        // components in a single row with equal widths.
        Container buttonPanel = new PlainPanel();
        Container buttonPanel2 = new PlainPanel();
        buttonPanel.setLayout(new GridLayout());
        buttonPanel2.setLayout(new GridLayout());
        addButton = new TextButton(DesignerStrings.get
                ("Designer.Customizer.TBundles.addProductFeature"));
        removeButton = new TextButton(DesignerStrings.get("Designer.Customizer.remove"));
        moveUpButton = new IconButton(new ImageIcon(ImageLoader.getImage
                ("com/zerog/ia/designer/images/arrow_up.gif")));
        moveDownButton = new IconButton(new ImageIcon(ImageLoader.getImage
                ("com/zerog/ia/designer/images/arrow_down.gif")));
        moveLeftButton = new IconButton(new ImageIcon(ImageLoader.getImage
                ("com/zerog/ia/designer/images/arrow_left.gif")));
        moveRightButton = new IconButton(new ImageIcon(ImageLoader.getImage
                ("com/zerog/ia/designer/images/arrow_right.gif")));

        moveUpButton.setToolTipText(DesignerStrings.get
                ("Designer.Customizer.TBundles.moveFeatureUp"));
        moveDownButton.setToolTipText(DesignerStrings.get
                ("Designer.Customizer.TBundles.moveFeatureDown"));
        moveLeftButton.setToolTipText(DesignerStrings.get
                ("Designer.Customizer.TBundles.moveFeatureLeft"));
        moveRightButton.setToolTipText(DesignerStrings.get
                ("Designer.Customizer.TBundles.moveFeatureRight"));

        panel.setFont(DesignerFonts.panelFont);
        buttonPanel.add(addButton);
        buttonPanel.add(removeButton);
        buttonPanel2.add(moveUpButton);
        buttonPanel2.add(moveDownButton);
        buttonPanel2.add(moveLeftButton);
        buttonPanel2.add(moveRightButton);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the tree spans the whole row. Below
        // it, the text buttons are anchored east in column 0 and the arrows west in column 1, so
        // the two groups meet in the middle with a 10 pixel gap on each side.
        panel.addComponent(treePanel, 0, 1, 0, 1, GridBagConstraints.BOTH, new Insets(0,
                0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        panel.addComponent(buttonPanel, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(0,
                0, 0, 10), GridBagConstraints.EAST, 1.0, 0.0);
        panel.addComponent(buttonPanel2, 1, 2, 1, 1, GridBagConstraints.NONE, new Insets(0,
                10, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        return panel;
    }

    /**
     * Must run after buildTreePanel, because the properties panel is handed the tree that
     * buildTreePanel creates.
     */
    private JComponent buildPropertiesTabs() {
        CustomizerTabs tabs = new CustomizerTabs(JTabbedPane.TOP);
        propertiesPanel = new Bundle();
        rulesPanel = new RuleListPanel(this);
        propertiesPanel.panelHandle = treePanel.getTree();

        tabs.addTab(DesignerStrings.get("Designer.Customizer.properties"), propertiesPanel,
                CustomizerStyles.getTabStyle(), CustomizerStyles.getTabContentStyle());
        tabs.addTab(DesignerStrings.get("Designer.Customizer.rules"), rulesPanel,
                CustomizerStyles.getTabStyle(), CustomizerStyles.getTabContentStyle());

        return tabs;
    }

    /**
     * Add is always enabled. The arrows are enabled for any selected piece, and their handlers do
     * their own bounds checks. Remove is refused for the node getFirstNode returns when it has no
     * next sibling, the same condition actionPerformed checks before removing. Any non-null
     * selection is cast to InstallPiece for the rules check. The edit menu is enabled only when
     * the selection has at least one rule.
     */
    public void updateButtonStates(Object selection) {
        addButton.enable(true);
        if ((selection != null) && (selection instanceof InstallPiece)) {
            if (!(selection == treeModel.getFirstNode() && treeModel
                    .getNextSibling(selection) == null)) {
                removeButton.enable(true);
            } else {
                removeButton.enable(false);
            }

            moveUpButton.enable(true);
            moveDownButton.enable(true);
            moveLeftButton.enable(true);
            moveRightButton.enable(true);
        } else {
            removeButton.enable(false);
            moveUpButton.enable(false);
            moveDownButton.enable(false);
            moveLeftButton.enable(false);
            moveRightButton.enable(false);
        }

        if (selection != null) {
            Enumeration en = (((InstallPiece) selection).getRules());
            super.host.enableEditMenu(!(en == null) && en.hasMoreElements());
        }
        // Runs for every selection, null included, so the paste item and the edit action items are
        // refreshed even when the selection is cleared.
        super.host.checkPasteItem();
        super.host.disableEditActionMenuItems();

    }

    private void addListeners() {
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        moveUpButton.addActionListener(this);
        moveDownButton.addActionListener(this);
        moveLeftButton.addActionListener(this);
        moveRightButton.addActionListener(this);

        // When the panel is shown again, the table is rebuilt and the old row is selected again.
        // If no row was selected (r is -1), none is selected again.
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                int r = treePanel.table.getSelectedRow();
                tableModel.refreshTable();
                if (r >= 0) {
                    treePanel.table.setRowSelectionInterval(r, r);
                }
                // The buttons are synced to whatever node the tree now reports as selected.
                updateButtonStates(TBundles.this.getTargetView().getSelectedNode());
            }
        });
    }

    /**
     * Each branch sets newSelection to the piece to select afterwards; null means the current tree
     * selection. Branches that refuse the action return early and leave the model untouched; every
     * other path ends in afterPieceChanged.
     */
    public void actionPerformed(ActionEvent e) {
        Component source = (Component) e.getSource();
        Object newSelection = null;

        if (source == addButton) {
            // getInsertionLocation(-1) places the new feature after a selected collapsed node,
            // last among the children of a selected expanded node, or last at the top level when
            // nothing is selected.
            InstallPiece newComponent = new InstallBundle();
            InsertionLocation loc = getInsertionLocation(-1);

            // Actually insert the new object.
            if (loc.piece instanceof Installer) {
                // Whatever addVisualChild does to installBundles, the piece is then removed from
                // it and inserted once at the wanted spot. Example: installBundles [A,B,C] with
                // collapsed A selected gives index 1, so the result is [A,new,B,C]; an index of -1
                // becomes the size, so the piece is appended.
                loc.piece.addVisualChild(newComponent);
                ((Installer) loc.piece).installBundles.removeElement
                        (newComponent);
                ((Installer) loc.piece).installBundles.insertElementAt
                        (newComponent, loc.index < 0 ? ((Installer) loc.piece)
                                .installBundles.size() : loc.index);
            } else {
                loc.piece.addVisualChild(newComponent, loc.index);
            }

            Enumeration en = getInstaller().getInstallComponents().elements();
            if (en != null) {
                // Look for the uninstaller component and add it to the new
                // product feature.
                InstallComponent comp;
                while (en.hasMoreElements()) {
                    comp = (InstallComponent) en.nextElement();
                    // Only the first component with this short name is added; the break stops the
                    // search there.
                    if ("Uninstall_ZG-IA".equals(comp.getShortName())) {
                        newComponent.addInstallChild(comp);
                        break;
                    }
                }
            }

            // Every Billboard child of the installer becomes an install child of the new feature.
            // The Billboard class is looked up once by name and cached in billboardClass.
            en = getInstaller().getChildrenOfType((billboardClass == null ?
                    (billboardClass = class$
                            ("com.zerog.ia.installer.Billboard")) :
                    billboardClass));
            if (en != null) {
                while (en.hasMoreElements()) {
                    newComponent.addInstallChild((Billboard) en.nextElement());
                }
            }

            // A nested feature joins the same install sets as its parent bundle; a top-level
            // feature joins every set returned by getInstallSets. In the table the new row starts
            // checked in those columns.
            en = ((newComponent.getVisualParent() instanceof InstallBundle) ?
                    newComponent.getVisualParent()
                            .getInstallParents() : getInstaller().getInstallSets());

            if (en != null) {
                while (en.hasMoreElements()) {
                    ((InstallSet) en.nextElement()).addInstallChild
                            (newComponent);
                }
            }
            newSelection = newComponent;
        } else if (source == removeButton) {
            // The selection is cast to InstallBundle, so only feature nodes are expected here.
            InstallPiece lastSelectedPathComponent = ((InstallBundle) getTargetView()
                    .getSelectedNode());
            if (lastSelectedPathComponent == treeModel.getFirstNode() &&
                    treeModel.getNextSibling
                            (lastSelectedPathComponent) == null) {
                return;
            }
            if (lastSelectedPathComponent == null) {
                return;
            }
            // The next selection is found before removeFromTrees, while the piece can still be
            // found in its parent's list: the next sibling, or failing that the first node.
            newSelection = treeModel.getNextSibling
                    (lastSelectedPathComponent);
            if (newSelection == null) {
                newSelection = treeModel.getFirstNode();
            }
            lastSelectedPathComponent.removeFromTrees();
        } else if (source == moveUpButton) {
            InstallPiece selected = (InstallPiece) getTargetView().getSelectedNode();
            if (selected == null) {
                return;
            }
            InstallPiece parent = selected.getVisualParent();
            // The parent is marked dirty before the bounds check, so a refused move still sets its
            // dirty flags.
            parent.setDirtyFlags();
            // Top-level order lives in installBundles and nested order lives in visualChildren, so
            // the index is looked up in the list that orders this parent.
            Vector parentChildren = (parent instanceof Installer) ?
                    ((Installer) parent).installBundles : parent
                    .visualChildren;
            int i = parentChildren.indexOf(selected);
            // Catches the first position and also a piece not found in the list (-1). Example:
            // [A,B,C] with B selected gives i = 1, and B is swapped with A.
            if (i <= 0) {
                return;
            }
            getInstaller().swapInstallBundlesVectorElements(parent,
                    parentChildren.elementAt(i), parentChildren.elementAt(i - 1));
            newSelection = selected;
        } else if (source == moveDownButton) {
            InstallPiece selected = (InstallPiece) getTargetView().getSelectedNode();
            if (selected == null) {
                return;
            }
            InstallPiece parent = selected.getVisualParent();
            parent.setDirtyFlags();
            Vector parentChildren = (parent instanceof Installer) ?
                    ((Installer) parent).installBundles : parent
                    .visualChildren;
            int i = parentChildren.indexOf(selected);
            // Only the last position is refused here. Example: [A,B,C] with B selected gives i =
            // 1, which is below 2, so B is swapped with C.
            if (i >= parentChildren.size() - 1) {
                return;
            }
            getInstaller().swapInstallBundlesVectorElements(parent,
                    parentChildren.elementAt(i), parentChildren.elementAt(i + 1));
            newSelection = selected;
        } else if (source == moveLeftButton) {
            InstallPiece selected = (InstallPiece) getTargetView().getSelectedNode();
            if (selected == null) {
                return;
            }

            InstallPiece parent = selected.getVisualParent();
            if (parent instanceof Installer) {
                return;
            }

            InstallPiece parentOfParent = parent.getVisualParent();
            // The parent's position is read before the piece is detached; the piece is not in the
            // grandparent's list, so detaching it does not shift this index.
            int i = parentOfParent.visualChildren.indexOf(parent);
            parent.removeVisualChild(selected);
            if (parentOfParent instanceof Installer) {
                parentOfParent.addVisualChild(selected);
                ((Installer) parentOfParent).installBundles.removeElement
                        (selected);
                // For a top-level target the position is taken again from installBundles, the list
                // that orders top-level features. Example: parent at index 2 there puts the piece
                // at 3.
                i = ((Installer) parentOfParent).installBundles.indexOf(parent);
                ((Installer) parentOfParent).installBundles.insertElementAt
                        (selected, i + 1);
            } else {
                parentOfParent.addVisualChild(selected, i + 1);
            }
            newSelection = selected;
        } else if (source == moveRightButton) {
            InstallPiece selected = (InstallPiece) getTargetView().getSelectedNode();
            if (selected == null) {
                return;
            }

            InstallPiece parent = selected.getVisualParent();
            Vector parentChildren = (parent instanceof Installer) ?
                    ((Installer) parent).installBundles : parent
                    .visualChildren;
            int i = parentChildren.indexOf(selected);
            if (i == 0) {
                return;
            }

            InstallPiece newParent = (InstallPiece) parentChildren
                    .elementAt(i - 1);
            parent.removeVisualChild(selected);
            // A piece leaving the top level must also leave installBundles, or it would still
            // appear as a top-level row.
            if (parent instanceof Installer) {
                ((Installer) parent).installBundles.removeElement(selected);
            }
            newParent.addVisualChild(selected);
            newSelection = selected;
        }
        if (newSelection == null) {
            newSelection = getTargetView().getSelectedNode();
        }
        afterPieceChanged((InstallPiece) newSelection);
    }

    /**
     * The order matters: reload first, then clear and re-select, because the reload rebuilds the
     * nodes the selection refers to. A null piece leaves nothing selected and clears both tabs.
     */
    public void afterPieceChanged(InstallPiece lastSelected) {
        // Refresh the tree model.
        treeModel.reload();
        getTargetView().resetSelection();

        if (lastSelected != null) {
            getTargetView().selectNode(lastSelected);
            treePanel.scrollToSelection();
        }
        treePanel.invalidate();
        // Fix button enabling.
        updateButtonStates(lastSelected);
        // Update the rules and properties panels.
        rulesPanel.setTarget(lastSelected);
        propertiesPanel.setObject(lastSelected);
    }

    public AssignerTree getTargetView() {
        return treePanel.getTree();
    }

    /**
     * Registrations are ignored; this panel sends no property change events.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
    }

    /**
     * A selected node that the tree shows as collapsed is treated as a sibling: the piece becomes
     * its parent and the index is the slot after it. JTree.isCollapsed is the negation of
     * isExpanded, so a leaf counts as collapsed too. A selected expanded node becomes the parent
     * itself with the caller's index. With no selection the installer is used with -1, meaning
     * append.
     */
    private InsertionLocation getInsertionLocation(int index) {
        InsertionLocation result = new InsertionLocation();
        AssignerTree view = getTargetView();

        result.piece = (InstallPiece) view.getSelectedNode();
        if (result.piece != null) {
            if (view.isCollapsed(view.getSelectionPath())) {
                InstallPiece aChild = result.piece;
                result.piece = result.piece.getVisualParent();

                if (result.piece != null) {
                    if (result.piece instanceof Installer) {
                        // Example: the selected feature sits at index 2 of installBundles, so the
                        // new piece goes to index 3.
                        result.index = 1 + (((Installer) result.piece)
                                .installBundles.indexOf(aChild));
                    } else {
                        result.index = 1 + (result.piece
                                .getIndexOfVisualChild(aChild));
                    }
                }
            } else {
                result.index = index;
            }
        } else {
            result.piece = getInstaller();
            result.index = -1;
        }
        return result;
    }

    /**
     * Removes every rule from the selected piece. The reference IDs of each rule and its nested
     * children are released first. GhostDirectory nodes and an empty selection are skipped.
     */
    public void onValidate() {
        InstallPiece selectedPiece = (InstallPiece) getTargetView().getSelectedNode();
        if ((selectedPiece == null) || (selectedPiece instanceof
                GhostDirectory)) {
            return;
        }

        Enumeration en = selectedPiece.getRules();
        if (en != null) {
            while (en.hasMoreElements()) {
                this.releaseReferences((InstallPiece) en.nextElement());
            }
        }
        selectedPiece.removeAllRules();
        afterPieceChanged(selectedPiece);
        selectedPiece.setDirtyFlags();
    }

    /**
     * Removes only the rule selected in the rules tab, releasing its references first; it does
     * nothing when no rule is selected.
     */
    public void onClose() {
        InstallPiece selectedPiece = (InstallPiece) getTargetView().getSelectedNode();

        if ((selectedPiece == null) || (selectedPiece instanceof
                GhostDirectory)) {
            return;
        }

        Rule selectedRule = rulesPanel.getSelectedRule();

        if (selectedRule == null) {
            return;
        }

        releaseReferences(selectedRule);
        selectedPiece.removeRule(selectedRule);
        selectedPiece.setDirtyFlags();
        afterPieceChanged(selectedPiece);
    }

    /**
     * Walks depth first: each piece releases its own reference ID, then each visual child is
     * handled the same way. A piece with no children enumeration stops there.
     */
    public void releaseReferences(InstallPiece rule) {
        rule.releaseReferenceID();
        Enumeration en = rule.getVisualChildren();
        if (en == null) {
            return;
        }
        while (en.hasMoreElements()) {
            releaseReferences((InstallPiece) en.nextElement());
        }
    }

    /**
     * Puts a copy of the selected rule on the rule clipboard and leaves the piece unchanged.
     */
    public void onInstall() {
        copyOrCutRule(false);
    }

    /**
     * Moves the selected rule to the rule clipboard and removes it from the piece.
     */
    public void onApply() {
        copyOrCutRule(true);
    }

    /**
     * On cut the original rule object goes onto the clipboard with its references released; on
     * copy a getCopy duplicate goes there. Either way the container is cleared, so the clipboard
     * entry is detached from the piece. The clipboard receives a vector with exactly one rule.
     */
    private void copyOrCutRule(boolean cut) {

        InstallPiece selectedPiece = (InstallPiece) getTargetView().getSelectedNode();

        if ((selectedPiece == null) || (selectedPiece instanceof
                GhostDirectory)) {
            return;
        }

        Rule selectedRule = rulesPanel.getSelectedRule();

        if (selectedRule == null) {
            return;
        }

        Rule theCopy = null;

        if (cut) {
            theCopy = selectedRule;
            releaseReferences(theCopy);
        } else {
            theCopy = (Rule) (selectedRule.getCopy());
        }
        theCopy.setContainer(null);
        Vector rulesClipBoard = new Vector();

        rulesClipBoard.addElement(theCopy);
        super.host.putRuleClipboard(rulesClipBoard);

        if (cut) {
            selectedPiece.removeRule(selectedRule);
        }
        afterPieceChanged(selectedPiece);
    }

    /**
     * Copies all rules of the selected piece to the rule clipboard.
     */
    public void onRemove() {
        copyOrCutAllRules(false);
    }

    /**
     * Moves all rules of the selected piece to the rule clipboard.
     */
    public void onReset() {
        copyOrCutAllRules(true);
    }

    /**
     * Builds the clipboard vector in the order getRules returns the rules. On copy each entry is a
     * getCopy duplicate; on cut the originals are moved.
     */
    private void copyOrCutAllRules(boolean cut) {
        Enumeration en;
        InstallPiece curVC;
        InstallPiece selectedPiece = (InstallPiece) getTargetView().getSelectedNode();
        if ((selectedPiece == null) || (selectedPiece instanceof
                GhostDirectory)) {
            return;
        }
        en = (selectedPiece.getRules());
        Vector rulesClipBoard = new Vector();

        while (en.hasMoreElements()) {
            Rule rule;

            if (cut) {
                rule = (Rule) (en.nextElement());
                releaseReferences(rule);
            } else {
                curVC = (InstallPiece) en.nextElement();
                rule = (Rule) curVC.getCopy();
            }
            rule.setContainer(null);
            rulesClipBoard.addElement(rule);
        }

        // removeAllRules runs only after the loop, so the enumeration is not walked while its
        // rules are being removed.
        if (cut) {
            selectedPiece.removeAllRules();
        }
        super.host.putRuleClipboard(rulesClipBoard);
        afterPieceChanged(selectedPiece);
    }

    /**
     * Pastes the rule clipboard over the selected piece's rules, clearing the existing rules
     * first.
     */
    public void onLoad() {
        pasteRules(true);
    }

    /**
     * Pastes the rule clipboard in addition to the selected piece's existing rules.
     */
    public void onSave() {
        pasteRules(false);
    }

    /**
     * Rules the compatibility check rejects for this piece are skipped and counted. The warning
     * dialog gets the number that were added. Example: three rules on the clipboard with one
     * rejected passes 2. With replace, the old rules are cleared even if none of the new ones fit.
     */
    private void pasteRules(boolean replace) {

        Vector rulesClipBoard = super.host.getRulesClipboard();
        InstallPiece selectedPiece = (InstallPiece) getTargetView().getSelectedNode();

        if (rulesClipBoard == null) {
            return;
        }
        if (selectedPiece == null || (selectedPiece instanceof
                GhostDirectory)) {
            return;
        }
        Enumeration en = rulesClipBoard.elements();
        boolean anyIncompatible = false;
        int numberIncompatible = 0;

        if (replace) {
            // Cleared before the loop, so in replace mode the piece keeps only the rules that pass
            // the compatibility check below.
            selectedPiece.removeAllRules();
        }
        Rule rule;

        while (en.hasMoreElements()) {
            rule = (Rule) (en.nextElement());
            if (RuleCompatibility.isCompatible(rule.getClass(), selectedPiece)) {
                selectedPiece.addRule(rule);
            } else {
                System.err.println("is not compatible:" + selectedPiece + " " +
                        "with rule" + rule);
                anyIncompatible = true;
                numberIncompatible++;
            }
        }

        if (anyIncompatible) {
            super.host.showRuleWarnDialog(rulesClipBoard.size() -
                    numberIncompatible);
        }
        afterPieceChanged(selectedPiece);
    }

    /**
     * A renderer for bundle trees.
     */
    public class BundleTreeCellRenderer extends ModelTreeCellRenderer {
        public BundleTreeCellRenderer(CustomizerTreeModel model) {
            super(model);
        }

        /**
         * Combines the piece's instance icons into one icon; any node that is not an InstallPiece
         * gets no icon.
         */
        public Icon getNodeIcon(Object node) {
            CompositeIcon icon = null;
            if (node instanceof InstallPiece) {
                icon = new CompositeIcon(((InstallPiece) node)
                        .getInstanceIcons());
            }
            return icon;
        }
    }

    /**
     * Tree model for the product feature tree.
     */
    public class BundleTreeModel extends CustomizerTreeModel implements
            TreeExpansionListener {

        /**
         * Owning panel; a null value makes the row methods report an empty tree.
         */
        public TBundles bundles;

        public BundleTreeModel(TBundles b) {
            super(b);
            bundles = b;
        }

        /**
         * Row 0 is the first top-level feature, and each further row takes one step of
         * getNextVisibleNode. Example: A expanded with children a1 and a2, then B: row 0 is A, 1
         * is a1, 2 is a2, 3 is B, and row 4 is null.
         */
        public Object getNodeAtRow(int row) {
            Object target = null;
            if (bundles != null) {
                target = getChild(rootNode, 0);
                while (row > 0 && target != null) {
                    target = getNextVisibleNode(target);
                    row--;
                }

            }
            return target;
        }

        /**
         * Steps in display order: the first child of an expanded node, else the next sibling, else
         * the next sibling of the nearest ancestor that has one. Running out of ancestors marks
         * the end with rootNode, which is then turned into null.
         */
        private Object getNextVisibleNode(Object node) {
            Object target = null;

            if (node != null) {

                if (isNodeExpanded2(node)) {
                    target = getChild(node, 0);
                }

                // If target is still null, we are either not expanded, or
                // we hit a leaf. Try to get a sibling.
                if (target == null) {
                    target = getNextSibling(node);
                }

                // Nope - keep looking at parent, until we either find a
                // sibling, or we are at a root node. Return a sibling if
                // found, otherwise the root node (end of tree).
                while (target == null) {
                    node = getParentNode(node);
                    if (node != null && node != rootNode) {
                        target = getNextSibling(node);
                    } else {
                        target = rootNode;
                    }
                }

                if (target == rootNode) {
                    target = null;
                }
            }

            return target;
        }

        /**
         * The root is never a leaf and null always is; any other node is a leaf exactly when it
         * has no visual children.
         */
        public boolean isLeaf(Object node) {
            if (node == rootNode || node == null) {
                return (node != rootNode);
            } else {
                return (((InstallPiece) node)
                        .getNumberVisualChildren() == 0);
            }
        }

        /**
         * The table's row count comes from here, and getNodeAtRow maps those rows back to nodes. A
         * collapsed top-level feature adds one row; an expanded one adds itself plus its visible
         * subtree.
         */
        public int getVisibleRowCount() {
            int i;
            int rows = 0;
            Object row;
            if (bundles != null) {
                i = 0;
                row = getChild(rootNode, i);
                while (row != null) {
                    if (isNodeExpanded2(row)) {
                        rows += countVisibleDescendants(row);
                    } else {
                        rows++;
                    }

                    row = getChild(rootNode, ++i);
                }
                return rows;
            } else {
                return 0;
            }
        }

        /**
         * Starts at 1 for the node itself and adds the recursive counts of its children only when
         * the node is expanded. Example: an expanded node with two collapsed children gives 3.
         */
        private int countVisibleDescendants(Object node) {
            int cnt = 1;
            int i = 0;
            Object child;
            if (isNodeExpanded2(node)) {
                child = getChild(node, 0);
                while (child != null) {
                    if (isNodeExpanded2(node)) {
                        cnt += countVisibleDescendants(child);
                    }
                    child = getChild(node, ++i);
                }
            }
            return cnt;
        }

        /**
         * Expansion state is read from the piece, where treeExpanded and treeCollapsed store it,
         * not from the JTree.
         */
        public boolean isNodeExpanded2(Object node) {
            return ((InstallPiece) node).isNodeExpanded();
        }

        /**
         * Expanding changes how many rows are visible, so the table is rebuilt and the expanded
         * node is selected again.
         */
        public void treeExpanded(TreeExpansionEvent e) {
            TreePath path = e.getPath();
            InstallPiece rule = (InstallPiece) path.getLastPathComponent();
            rule.setNodeExpanded(true);
            getTableModel(bundles).refreshTable();
            getTreePanel(TBundles.this).table.invalidate();
            getTreePanel(TBundles.this).getTree().selectNode(rule);
        }

        /**
         * Mirrors treeExpanded: records the collapsed state, rebuilds the table and reselects the
         * node.
         */
        public void treeCollapsed(TreeExpansionEvent e) {
            TreePath path = e.getPath();
            InstallPiece rule = (InstallPiece) path.getLastPathComponent();
            rule.setNodeExpanded(false);
            getTableModel(bundles).refreshTable();
            getTreePanel(TBundles.this).table.invalidate();
            getTreePanel(TBundles.this).getTree().selectNode(rule);
        }

        /////////////////////////////////////////////////////////////////////
        // Implements CustomizerTreeModel
        /////////////////////////////////////////////////////////////////////
        public int getChildCount(Object parent) {
            // The root's children are the installer's installBundles, but only while the panel's
            // target is an InstallPiece; otherwise the tree is empty.
            if (parent != rootNode) {
                return ((InstallPiece) parent)
                        .getNumberVisualChildren();
            }
            return ((bundles != null) && (((CustomizerPanel) bundles).target != null) &&
                    (((CustomizerPanel) bundles).target instanceof InstallPiece)) ?
                    bundles.getInstaller().installBundles.size() : 0;
        }

        /**
         * Out-of-range indexes give null instead of throwing; getVisibleRowCount and
         * countVisibleDescendants rely on this to stop their loops. Both the root and an Installer
         * parent read from the target's installBundles.
         */
        public Object getChild(Object parent, int index) {
            Object selection = ((CustomizerPanel) TBundles.this).target;
            Object object = null;
            if (selection instanceof InstallPiece) {
                Installer installer = ((InstallPiece) selection)
                        .getInstaller();
                if (parent != rootNode) {
                    if (parent instanceof Installer) {
                        object = ((installer.installBundles.size() > index) ?
                                installer.installBundles.elementAt(index) : null);
                    } else {
                        object = ((((InstallPiece) parent).visualChildren != null) &&
                                (((InstallPiece) parent).visualChildren
                                        .size() > index)) ? ((InstallPiece) parent)
                                .getVisualChildAt(index) : null;
                    }
                } else {
                    object = ((installer.installBundles.size() > index) ?
                            installer.installBundles.elementAt(index) : null);
                }
            }

            return object;
        }

        /**
         * Top-level siblings come from installBundles and nested ones from the parent's visual
         * children; the last sibling gives null.
         */
        public Object getNextSibling(Object theNode) {
            InstallPiece piece = (InstallPiece) theNode;
            InstallPiece parent = piece.getVisualParent();
            int i = 0;

            if (parent instanceof Installer) {
                Installer installer = (Installer) parent;
                i = installer.installBundles.indexOf(piece);
                if (i < installer.installBundles.size() - 1) {
                    return installer.installBundles.elementAt(i + 1);
                } else {
                    return null;
                }
            } else {
                i = parent.getIndexOfVisualChild(piece);
                if (i < parent.getNumberVisualChildren() - 1) {
                    return parent.getVisualChildAt(i + 1);
                } else {
                    return null;
                }
            }
        }

        public Object getParentNode(Object node) {
            return ((InstallPiece) node).getVisualParent();
        }

        /**
         * Every node except the root is cast to InstallBundle and shows its own visual name.
         */
        public String getNodeLabel(Object node) {
            return (node != rootNode) ? ((InstallBundle) node)
                    .getVisualNameSelf() : "Root";
        }

        /**
         * A cleared selection, or a selection of the root, counts as no selection. setSelectedNode
         * also calls updateButtonStates, so the buttons are synced twice.
         */
        public void onSelectionChanged(TreeSelectionEvent e) {
            TreePath path = e.getNewLeadSelectionPath();
            Object selection = null;

            if (path != null && (selection = path.getLastPathComponent()) !=
                    null && selection != rootNode) {
                setSelectedNode(selection);
                updateButtonStates(selection);
            } else {
                setSelectedNode(null);
                updateButtonStates(null);
            }
        }

        /**
         * Points both tabs at the node and resyncs the buttons; null clears them.
         */
        public void setSelectedNode(Object selection) {
            propertiesPanel.setObject(selection);
            rulesPanel.setTarget(selection);
            updateButtonStates(selection);
        }

    }

    /**
     * Table model of install set assignments for the rows of the feature tree.
     */
    public class BundleTableModel extends CustomizerTableModel {

        public ValueList rowValues;
        public TBundles bundles;

        public BundleTableModel(TBundles b) {
            super(b);
            rowValues = null;
            bundles = b;
        }

        /**
         * One column per install set reported by countAllInstallSets; none while the target is not
         * an InstallPiece.
         */
        public int getColumnCount() {
            if (bundles != null) {
                return ((((CustomizerPanel) bundles).target != null) &&
                        (((CustomizerPanel) bundles).target instanceof InstallPiece)) ?
                        bundles.getInstaller().countAllInstallSets() : 0;
            } else {
                return 0;
            }
        }

        /**
         * Example: column 2 is named "Column2".
         */
        public String getColumnName(int col) {
            return "Column" + (new Integer(col)).toString();
        }

        public int getRowCount() {
            if (bundles != null) {
                return getTreeModel(bundles).getVisibleRowCount();
            } else {
                return 0;
            }
        }

        /**
         * A cell is true when the row's node is an install child of that column's set. A negative
         * column, a column beyond installSets or a row past the last node gives false.
         */
        public Object getValueAt(int rowIndex, int columnIndex) {
            if (columnIndex < 0) {
                return new Boolean(false);
            }
            Vector v = bundles.getInstaller().installSets;
            if (columnIndex < v.size()) {
                InstallPiece theSet = (InstallPiece) v.elementAt
                        (columnIndex);
                InstallPiece node = (InstallPiece) getTreeModel(bundles)
                        .getNodeAtRow(rowIndex);
                if (theSet != null && node != null) {
                    return new Boolean(InstallPiece.isInstallChildOf(theSet, node));
                } else {
                    return new Boolean(false);
                }
            } else {
                return new Boolean(false);
            }
        }

        /**
         * The passed value is not read: each call flips membership. A checked cell removes the
         * node from the set, and an unchecked one adds it.
         */
        public void setValueAt(Object value, int rowIndex, int columnIndex) {

            if (columnIndex < 0 || columnIndex >= getColumnCount()) {
                return;
            }
            InstallPiece theSet = (InstallPiece) (TBundles.this.getInstaller().installSets
                    .elementAt(columnIndex));
            InstallPiece node = (InstallPiece) getTreeModel(bundles)
                    .getNodeAtRow(rowIndex);
            if (theSet != null && node != null) {
                if (InstallPiece.isInstallChildOf(theSet, node)) {
                    theSet.removeInstallChild(node);
                } else {
                    theSet.addInstallChild(node);
                }
            }

        }

        public void refreshTable() {

            // Row -1 is TableModelEvent.HEADER_ROW, which reports a structure change, so the table
            // also picks up a changed number of columns.
            newDataAvailable(new TableModelEvent(this, -1));

            /* Allows column header to respond to changes in the number of columns. */
            ColumnHeader cH = getTreePanel(TBundles.this).getAssignerHeader();
            if (cH.headerOwner != null) {
                cH.headerOwner.rebuildHeader(cH);
                cH.invalidate();
                cH.revalidate();
                cH.repaint();
            }

            // Relays out the tree panel after the table and header have been rebuilt.
            getTreePanel(TBundles.this).refreshLayout();
        }
    }

    /**
     * Static accessors let the inner models and the drop listener reach this panel's private
     * parts.
     */
    public static TreeTablePanel getTreePanel(TBundles tb) {
        return tb.treePanel;
    }

    public static BundleTableModel getTableModel(TBundles tb) {
        return tb.tableModel;
    }

    /**
     * Filled in lazily by the add action with the Billboard class object, then reused.
     */
    public static Class billboardClass;

    /**
     * A class that cannot be found is rethrown as NoClassDefFoundError, an unchecked Error, so
     * callers need no try block.
     */
    public static Class class$(String className) {
        try {
            return Class.forName(className);

        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    public static Bundle getPropertiesPanel(TBundles tb) {
        return tb.propertiesPanel;
    }

    public static RuleListPanel getRulesPanel(TBundles tb) {
        return tb.rulesPanel;
    }

    public static BundleTreeModel getTreeModel(TBundles tb) {
        return tb.treeModel;
    }

    public static InsertionLocation getInsertionLocation(TBundles tb, int i) {
        return tb.getInsertionLocation(i);
    }

    private class BundlesTreeDropTargetListener implements TreeDropListener {
        /**
         * True as soon as any offered flavor equals the tree's node flavor; an empty array gives
         * false.
         */
        public boolean isFlavorAccepted(DataFlavor[] flavors) {
            boolean found = false;
            for (int i = 0; i < flavors.length; i++) {
                if (AssignerTree.nodeFlavor.equals(flavors[i])) {
                    found = true;
                    break;
                }
            }
            return found;
        }

        /**
         * Drop target for feature nodes. The dragged piece is detached from its old parent. The
         * drop target is then selected, so getInsertionLocation places the piece after a collapsed
         * target or as the first child of an expanded one. Dropping a piece on itself or on one of
         * its descendants is rejected.
         */
        public synchronized boolean dropTransferable(Point dropPt, Transferable
                transferable) {
            try {
                if (transferable.isDataFlavorSupported(AssignerTree.nodeFlavor)) {
                    AssignerTree assigner = TBundles.this.getTargetView();
                    // The closest row is used, so a drop below the last row still targets the
                    // nearest node.
                    TreePath dropPath = assigner.getClosestPathForLocation
                            (dropPt.x, dropPt.y);
                    InstallPiece dropPiece = (InstallPiece) dropPath
                            .getLastPathComponent();
                    InstallPiece dropObject = (InstallPiece) transferable
                            .getTransferData(AssignerTree.nodeFlavor);
                    if (dropObject == null || dropObject == dropPiece || Arrays.asList(dropPath
                            .getPath()).contains(dropObject)) {
                        return false;
                    }

                    // The piece is detached (a top-level one from installBundles too) before the
                    // insert location is computed. This keeps its old position from affecting the
                    // index used when it is inserted again.
                    InstallPiece oldParent = dropObject.getVisualParent();
                    oldParent.removeVisualChild(dropObject);
                    getInstaller().installBundles.removeElement(dropObject);
                    dropObject.setVisualParent(null);

                    assigner.selectNode(dropPiece);

                    InsertionLocation loc = TBundles.getInsertionLocation
                            (TBundles.this, 0);
                    // For a top-level target the index is the slot after the collapsed target.
                    // Example: target at index 1 of installBundles gives 2; the same two-list
                    // bookkeeping as the add action keeps installBundles ordered.
                    if (loc.piece instanceof Installer) {
                        loc.piece.addVisualChild(dropObject);
                        ((Installer) loc.piece).installBundles.removeElement
                                (dropObject);
                        ((Installer) loc.piece).installBundles.insertElementAt
                                (dropObject, loc.index);
                    } else {
                        loc.piece.addVisualChild(dropObject, loc.index);
                    }
                    TBundles.this.afterPieceChanged(dropObject);
                    return true;
                } else {
                    System.err.println("Rejected: " + transferable);
                    return false;
                }
            } catch (IOException e) {
                // I/O and flavor failures are printed, and the drop is reported as refused.
                e.printStackTrace();
            } catch (UnsupportedFlavorException e) {
                e.printStackTrace();
            }
            return false;
        }
    }
}
