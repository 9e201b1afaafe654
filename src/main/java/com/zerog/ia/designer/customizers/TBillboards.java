/*
 * Edits the installer's list of billboards in a designer panel: a tree table shows each billboard
 * as a row and one checkbox column per install bundle, and a card area below shows the editor for
 * the selected billboard. Both models read the same `installer.billboards` Vector, and a tree row
 * index is used as the index into that Vector. Button actions and drag-and-drop reorder or edit
 * that Vector, then call `refresh(InstallPiece)` to reload the tree, restore the selection and set
 * the button states. The list is reseeded with a billboard using the bundled default image
 * whenever it is found null or empty.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.Billboard;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.awt.Color;
import java.awt.Component;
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
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

import unnamed.ResourceUtil;
import unnamed.Platform;
import unnamed.GridBagPanel;
import unnamed.TextButton;
import unnamed.Fonts;
import unnamed.CustomCardLayout;
import unnamed.FileChooserDialog;
import unnamed.PlainPanel;
import unnamed.ComponentUtil;
import unnamed.PieceTreeCellRenderer;
import unnamed.DragTree;
import unnamed.TreeDropListener;
import unnamed.CustomizerPanel;
import unnamed.PanelSettings;
import unnamed.CustomizerTreeModel;
import unnamed.CustomizerTableModel;
import unnamed.TreeTableHeader;
import unnamed.TreeTable;
import unnamed.IconButton;
import unnamed.TreeHierarchy;
import unnamed.PieceIcon;
import unnamed.LocalizedStrings;

/**
 * Handles the add, remove, up and down buttons itself and tells them apart by comparing the event
 * source against the four button fields.
 */
public class TBillboards extends TaskCustomizer implements ActionListener {

    /**
     * Tree table whose tree rows are the billboards and whose table columns are the bundles; it is
     * created in createTreePanel, so it is null until createUI has run.
     */
    private TreeTable tree;

    private BillboardTreeModel treeModel;

    private BillboardTableModel tableModel;

    /**
     * Editor card for the selected billboard, assigned in createCardPanel and given its object in
     * BillboardTreeModel.valueChanged.
     */
    public BillboardCust billboardCust;

    private TextButton addButton;

    private TextButton removeButton;

    private IconButton upButton;

    private IconButton downButton;

    private CustomCardLayout cardLayout;

    private PlainPanel cardPanel;

    /**
     * createTreePanel passes the literals 390 and 25 to TreeTable rather than reading these two
     * fields.
     */
    public final int treeWidth = 390;

    public final int treeHeight = 25;

    public TBillboards(ZGTaskButton aButton, DesignerHost aHost) {
        super(aButton, aHost);
    }

    /**
     * Must run before any refresh or action, because it creates every model, button and card used
     * by the other methods.
     */
    public void createUI() {
        panelSettings = PanelSettings.createDefault();
        setForeground(Color.black);
        setBackground(CustomizerPanel.backgroundColor);
        setFont(Fonts.customizerFont);
        this.addComponent(createTreePanel(), 0, 0, 1, 1, 1, new Insets(2, 4, 0, 3), 10, 1.0, 1.0);
        // On these platforms the card panel gets 0.0 as its last layout argument, so only the tree
        // panel takes extra height; otherwise both rows share it.
        if (Platform.primaryOs || Platform.secondaryOs || Platform.tertiaryOs) {
            this.addComponent(createCardPanel(), 0, 1, 1, 1, 1, new Insets(3, 3, 0, 0), 10, 1.0, 0.0);
        } else {
            this.addComponent(createCardPanel(), 0, 1, 1, 1, 1, new Insets(3, 3, 0, 0), 10, 1.0, 1.0);
        }
        ComponentUtil.applyDefaults(this);
    }

    /**
     * Both models are built before the TreeTable because its constructor takes them, and both keep
     * a reference back to this panel.
     */
    private JComponent createTreePanel() {
        GridBagPanel topPanel = new GridBagPanel();
        treeModel = new BillboardTreeModel(this);
        tableModel = new BillboardTableModel(this);
        BillboardTreeCellRenderer aRenderer = new BillboardTreeCellRenderer(treeModel);
        TreeTableHeader aHeaderView = new TreeTableHeader(this, 3, LocalizedStrings.get("Designer.Customizer.TBillboards.assignBillboardsToFeatures"), LocalizedStrings.get("Designer.Customizer.TBillboards.billboardsList"), LocalizedStrings.get("Designer.Customizer.TBillboards.productFeatures"));
        tree = new TreeTable(treeModel, tableModel, aHeaderView, aRenderer, 390, 25);
        tree.getTree().setShowsRootHandles(true);
        // Registers the drop listener that reorders billboards when one is dragged onto another.
        tree.getTree().setDropListener(new BillboardTreeDropTargetListener(), true);
        PlainPanel buttonPanelLeft = new PlainPanel();
        PlainPanel buttonPanelRight = new PlainPanel();
        buttonPanelLeft.setLayout(new GridLayout());
        buttonPanelRight.setLayout(new GridLayout());
        addButton = new TextButton(LocalizedStrings.get("Designer.Customizer.TBillboards.addBillboard"));
        removeButton = new TextButton(LocalizedStrings.get("Designer.Customizer.remove"));
        upButton = new IconButton(new ImageIcon(ResourceUtil.loadImage("com/zerog/ia/designer/images/arrow_up.gif")));
        downButton = new IconButton(new ImageIcon(ResourceUtil.loadImage("com/zerog/ia/designer/images/arrow_down.gif")));
        upButton.setToolTipText(LocalizedStrings.get("Designer.Customizer.TBillboards.moveBillboardUp"));
        downButton.setToolTipText(LocalizedStrings.get("Designer.Customizer.TBillboards.moveBillboardDown"));
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        upButton.addActionListener(this);
        downButton.addActionListener(this);
        // Runs each time the panel becomes visible, because bundles or billboards may have changed
        // while it was hidden.
        this.addComponentListener(new ComponentAdapter() {

            public void componentShown(ComponentEvent ce) {
                Installer installer = getInstaller();
                if (installer != null) {
                    // Guarantees at least one billboard exists, so the tree never opens empty.
                    if (installer.billboards == null) {
                        installer.billboards = new Vector();
                    }
                    if (installer.billboards.size() == 0) {
                        Billboard billboard = new Billboard();
                        billboard.setImagePath("com/zerog/ia/installer/images/");
                        billboard.setImageName("billboard_default.png");
                        installer.addVisualChild(billboard);
                        // Attaches the new billboard to the installer's bundles, so the bundle
                        // checkboxes show it as assigned.
                        billboard.recursivelyAddToInstallParents(installer.getInstallBundles());
                    }
                }
                // The selected row is saved first so it can be reapplied once the table and tree
                // are reloaded.
                int selRow = getTreeComponent(TBillboards.this).table.getSelectedRow();
                // The table is refreshed before the tree so the bundle columns match the current
                // bundles.
                getTableModel(TBillboards.this).refresh();
                getTreeModel(TBillboards.this).reload();
                try {
                    // If the saved row can no longer be selected and the call throws, row 0 is
                    // tried; if that also throws, the panel is left with no selection.
                    getTreeComponent(TBillboards.this).table.setRowSelectionInterval(selRow, selRow);
                } catch (Exception ex) {
                    try {
                        getTreeComponent(TBillboards.this).table.setRowSelectionInterval(0, 0);
                    } catch (Exception ex2) {
                    }
                }
            }
        });
        topPanel.setFont(Fonts.panelFont);
        buttonPanelLeft.add(addButton);
        buttonPanelLeft.add(removeButton);
        buttonPanelRight.add(upButton);
        buttonPanelRight.add(downButton);
        topPanel.addComponent(tree, 0, 0, 0, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0, 1.0);
        topPanel.addComponent(buttonPanelLeft, 0, 2, 1, 1, 0, new Insets(0, 0, 0, 10), 13, 1.0, 0.0);
        topPanel.addComponent(buttonPanelRight, 1, 2, 1, 1, 0, new Insets(0, 10, 0, 0), 17, 1.0, 0.0);
        return topPanel;
    }

    /**
     * The placeholder card is shown first; valueChanged switches to the editor card once a
     * billboard is selected.
     */
    private JComponent createCardPanel() {
        cardPanel = new PlainPanel();
        cardLayout = new CustomCardLayout();
        cardPanel.setLayout(cardLayout);
        cardPanel.add("billboardCust", billboardCust = new BillboardCust());
        cardPanel.add("noBillboard", new noBillboard());
        cardLayout.show(cardPanel, "noBillboard");
        return cardPanel;
    }

    /**
     * Rules: remove is disabled for a piece whose visual name is "(default)", up is disabled for
     * the first billboard, down for the last, and a null selection disables all three.
     */
    public void updateButtonStates(Object object) {
        if (object != null) {
            if (((InstallPiece) object).getVisualName().equals("(default)")) {
                removeButton.setEnabled(false);
            } else {
                removeButton.setEnabled(true);
            }
            // isFirst also returns true for a piece not found in the list (index -1), which keeps
            // up disabled for it.
            upButton.setEnabled(!treeModel.isFirst(object));
            downButton.setEnabled(!treeModel.isLast(object));
        } else {
            removeButton.setEnabled(false);
            upButton.setEnabled(false);
            downButton.setEnabled(false);
        }
    }

    /**
     * Each branch changes `installer.billboards` and sets selectedObject to the piece that should
     * stay selected; branches that find nothing to do return before the refresh.
     */
    public void actionPerformed(ActionEvent event) {
        Component source = (Component) event.getSource();
        Object selectedObject = null;
        if (source == addButton) {
            // The chosen file must exist; leaving the dialog or picking a file that
            // DesignerUtil.isImage rejects returns without any change.
            FileChooserDialog chooser = new FileChooserDialog(LocalizedStrings.get("Designer.Customizer.TBillboards.chooseAnImageFile"), 0);
            chooser.setMustExist(true);
            chooser.showDialog(ResourceUtil.getParentFrame(this));
            String newName = chooser.getFileName();
            String path = chooser.getDirectory();
            if (newName != null && DesignerUtil.isImage(newName)) {
                Billboard billboard = new Billboard();
                billboard.setImageName(newName);
                billboard.setImagePath(path);
                Installer installer = getInstaller();
                // Stays true when the list is empty, so an empty list goes through the same path
                // as a list holding only the default billboard.
                boolean newNameisDefault = true;
                if (installer.billboards.size() > 0) {
                    Billboard defaultBillboard = (Billboard) installer.billboards.elementAt(0);
                    newNameisDefault = defaultBillboard.getVisualName().equals("(default)");
                    // A first billboard named "(default)" is replaced: it is detached from the
                    // bundles and dropped from the list before the new one is added.
                    if (newNameisDefault) {
                        defaultBillboard.recursivelyRemoveFromInstallParents(installer.getInstallBundles());
                        installer.billboards.removeElement(defaultBillboard);
                    }
                }
                installer.addVisualChild(billboard);
                // The new billboard is attached to every bundle in the flattened bundle list, so
                // it starts assigned to all of them.
                billboard.recursivelyAddToInstallParents(getInstaller().getBundleListFlattened().elements());
                // When no default was replaced and something is selected, the new billboard is
                // moved right after the selection; e.g. [A,B,C] with B selected gives B index 1,
                // so D is inserted at 2, giving [A,B,D,C].
                if (!newNameisDefault) {
                    Object selObj = getTargetView().getSelectedObject();
                    if (selObj != null) {
                        installer.billboards.removeElement(billboard);
                        int idx = installer.billboards.indexOf(selObj);
                        installer.billboards.insertElementAt(billboard, idx + 1);
                    }
                }
                selectedObject = billboard;
            } else {
                return;
            }
        } else if (source == removeButton) {
            // The next selection is found before the removal, because getNextSibling looks up the
            // piece's index in the list it is about to leave.
            InstallPiece billboardToRemove = (InstallPiece) getTargetView().getSelectedObject();
            if (billboardToRemove == null) {
                return;
            } else {
                selectedObject = treeModel.getNextSibling(billboardToRemove);
                if (selectedObject == null) {
                    selectedObject = treeModel.getDefaultSelection();
                }
                getInstaller().billboards.removeElement(billboardToRemove);
                // Removing the last billboard recreates the default one and selects it, so the
                // list is never left empty.
                if (getInstaller().billboards.size() == 0) {
                    Billboard defaultBillboard = new Billboard();
                    defaultBillboard.setImagePath("com/zerog/ia/installer/images/");
                    defaultBillboard.setImageName("billboard_default.png");
                    getInstaller().addVisualChild(defaultBillboard);
                    defaultBillboard.recursivelyAddToInstallParents(getInstaller().getInstallBundles());
                    selectedObject = defaultBillboard;
                }
                // Runs after the list update, so the list is already changed by the time the piece
                // is taken out of its trees.
                billboardToRemove.removeFromTrees();
            }
        } else if (source == upButton) {
            selectedObject = tree.getTree().getSelectionPath().getLastPathComponent();
            if (selectedObject == null) {
                return;
            }
            // The tree row is used as the billboard's index in the list; e.g. row 2 swaps list
            // elements 1 and 2, moving the selected one up.
            int selectedRow = tree.getTree().getSelectionRows()[0];
            // Row 0 cannot move up, and a list of one or no billboards has nothing to swap with.
            if (selectedRow <= 0 || getInstaller().billboards.size() <= 1) {
                return;
            }
            Object object1 = getInstaller().billboards.elementAt(selectedRow - 1);
            Object object2 = getInstaller().billboards.elementAt(selectedRow);
            getInstaller().billboards.setElementAt(object2, selectedRow - 1);
            getInstaller().billboards.setElementAt(object1, selectedRow);
        } else if (source == downButton) {
            selectedObject = tree.getTree().getSelectionPath().getLastPathComponent();
            if (selectedObject == null) {
                return;
            }
            // Row size-1 is the last billboard and cannot move down; e.g. with 3 billboards, row 1
            // swaps elements 1 and 2, while row 2 returns.
            int selectedRow = tree.getTree().getSelectionRows()[0];
            if (selectedRow >= getInstaller().billboards.size() - 1) {
                return;
            }
            Object object1 = getInstaller().billboards.elementAt(selectedRow + 1);
            Object object2 = getInstaller().billboards.elementAt(selectedRow);
            getInstaller().billboards.setElementAt(object2, selectedRow + 1);
            getInstaller().billboards.setElementAt(object1, selectedRow);
        }
        // Reached after up or down, or after an add or remove that yields no explicit selection,
        // so the current selection is kept.
        if (selectedObject == null) {
            selectedObject = getTargetView().getSelectedObject();
        }
        refresh((InstallPiece) selectedObject);
    }

    /**
     * Clearing and then setting the selection makes the tree select the moved or new object at its
     * new row, rather than whatever row it had before.
     */
    public void refresh(InstallPiece selectedObject) {
        treeModel.reload();
        getTargetView().clearSelectedObject();
        if (selectedObject != null) {
            getTargetView().setSelectedObject(selectedObject);
            tree.updateSelection();
        }
        tree.invalidate();
        // The button states are taken from the same object that was just selected, so they match
        // its new position.
        updateButtonStates(selectedObject);
        tree.invalidate();
    }

    /** Shows the billboards again, the one selected staying selected. */
    public void refresh() {
        refresh((InstallPiece) getTargetView().getSelectedObject());
    }

    public void addPropertyChangeListener(PropertyChangeListener pcl) {
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl) {
    }

    /**
     * Reloads only the tree, without clearing or restoring the selection the way refresh does.
     */
    public void refreshTree() {
        tree.reloadTree();
    }

    public class BillboardTreeCellRenderer extends PieceTreeCellRenderer {

        public BillboardTreeCellRenderer(CustomizerTreeModel aModel) {
            super(aModel);
        }

        /**
         * Builds the icon from the piece's own instance icons; any node that is not an
         * InstallPiece, such as the root, gets no icon.
         */
        public Icon getNodeIcon(Object object) {
            Icon icon = null;
            if (object instanceof InstallPiece) {
                icon = new PieceIcon(((InstallPiece) object).getInstanceIcons());
            }
            return icon;
        }
    }

    /**
     * A cell is true when that row's billboard is an install child of the column's bundle; columns
     * follow the order of the installer's flattened bundle list.
     */
    public class BillboardTableModel extends CustomizerTableModel {

        private TreeHierarchy hierarchy = null;

        private TBillboards aTree;

        public BillboardTableModel(TBillboards tree) {
            super(tree);
            aTree = tree;
        }

        /**
         * Has one column per bundle, but only while the panel's edited object is an InstallPiece;
         * otherwise it reports no columns.
         */
        public int getColumnCount() {
            if (aTree != null) {
                Object edited = ((CustomizerPanel) aTree).editedObject;
                if (edited != null && edited instanceof InstallPiece) {
                    return aTree.getInstaller().countAllBundles();
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }

        /**
         * Walks the hierarchy depth first from the root, `column` steps: to the first child, else
         * the next sibling, else the next sibling of the parent. It returns that node's name, or
         * null if the walk runs out; with no hierarchy the name is "Column" plus the number, e.g.
         * "Column3".
         */
        public String getColumnName(int column) {
            if (hierarchy != null) {
                Object o = hierarchy.getRoot();
                int i = 0;
                boolean wucked = false;
                while (i < column && o != null && wucked == false) {
                    Object next = hierarchy.getFirstChild(o);
                    if (next == null) {
                        next = hierarchy.getNextSibling(o);
                        while (next == null && wucked == false) {
                            Object nextSib = hierarchy.getParent(o);
                            if (nextSib == null) {
                                wucked = true;
                            } else {
                                next = hierarchy.getNextSibling(nextSib);
                            }
                        }
                    }
                    o = next;
                    i++;
                }
                if (o != null) {
                    return hierarchy.getName(o);
                } else {
                    return null;
                }
            } else {
                return "Column" + new Integer(column).toString();
            }
        }

        public int getRowCount() {
            if (aTree != null) {
                return getTreeModel(aTree).getNodeCount();
            } else {
                return 0;
            }
        }

        /**
         * A column out of range reads as false; otherwise the bundle is looked up by column and
         * the billboard by row.
         */
        public Object getValueAt(int rowIndex, int columnIndex) {
            Object value;
            if (columnIndex < 0 || columnIndex >= getColumnCount()) {
                return new Boolean(false);
            }
            InstallPiece column = (InstallPiece) getInstaller().getBundleListFlattened().elementAt(columnIndex);
            InstallPiece bip = (InstallPiece) (getTreeModel(aTree).getPieceAt(rowIndex));
            value = new Boolean(InstallPiece.isInstallChildOf(column, bip));
            return value;
        }

        /**
         * Ignores the value passed in and toggles the assignment: a billboard already under the
         * bundle is removed from it, otherwise it is added.
         */
        public void setValueAt(Object value, int rowIndex, int columnIndex) {
            if (columnIndex < 0 || columnIndex >= getColumnCount()) {
                return;
            }
            InstallPiece column = (InstallPiece) getInstaller().getBundleListFlattened().elementAt(columnIndex);
            InstallPiece bip = (InstallPiece) (getTreeModel(aTree).getPieceAt(rowIndex));
            if (InstallPiece.isInstallChildOf(column, bip)) {
                column.removeInstallChild(bip);
            } else {
                column.addInstallChild(bip);
            }
        }

        /**
         * A TableModelEvent for row -1 (TableModelEvent.HEADER_ROW) reports a structure change;
         * the header and columns are then rebuilt so added or removed bundles appear.
         */
        public void refresh() {
            newDataAvailable(new TableModelEvent(this, -1));
            TreeTableHeader header = getTreeComponent(TBillboards.this).getHeader();
            if (header.headerParent != null) {
                header.headerParent.rebuildHeader(header);
                header.invalidate();
                header.revalidate();
                header.repaint();
            }
            getTreeComponent(TBillboards.this).updateColumns();
        }
    }

    /**
     * Presents a flat tree: the root's children are the billboards in list order, and the
     * billboards have no children.
     */
    public class BillboardTreeModel extends CustomizerTreeModel {

        private TBillboards aTree;

        public BillboardTreeModel(TBillboards tree) {
            super(tree);
            this.aTree = tree;
        }

        /**
         * Maps a table row straight to the list index; returns null when the list is empty.
         */
        public Object getPieceAt(int index) {
            if (getInstaller() != null && getInstaller().billboards.size() > 0) {
                return getInstaller().billboards.elementAt(index);
            } else {
                return null;
            }
        }

        public boolean isFirst(Object obj) {
            InstallPiece bb = (InstallPiece) obj;
            if (aTree.getInstaller().billboards.indexOf(bb) <= 0) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * True when the piece is at index size-1; a piece not found (-1) counts as last only when
         * the list is empty.
         */
        public boolean isLast(Object obj) {
            InstallPiece bb = (InstallPiece) obj;
            if (aTree.getInstaller().billboards.indexOf(bb) >= aTree.getInstaller().billboards.size() - 1) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Only the root has children, and only while the edited object is an InstallPiece; every
         * billboard is a leaf.
         */
        public int getChildCount(Object parent) {
            if (parent == rootNode) {
                if (aTree != null) {
                    Object edited = ((CustomizerPanel) aTree).editedObject;
                    if (edited != null && edited instanceof InstallPiece) {
                        return aTree.getInstaller().billboards.size();
                    } else {
                        return 0;
                    }
                } else {
                    return 0;
                }
            }
            return 0;
        }

        public Object getChild(Object parent, int index) {
            if (parent == rootNode) {
                Object edited = ((CustomizerPanel) aTree).editedObject;
                // The size check makes an index past the end return null rather than throw.
                if (edited != null && edited instanceof InstallPiece && aTree.getInstaller().billboards.size() > index) {
                    return aTree.getInstaller().billboards.elementAt(index);
                }
            }
            return null;
        }

        /**
         * For a billboard under the Installer the sibling comes from the billboards list; under
         * any other parent it comes from that parent's visual children. The last item has no next
         * sibling and returns null.
         */
        public Object getNextSibling(Object object) {
            InstallPiece parent;
            InstallPiece piece = (InstallPiece) object;
            parent = piece.getVisualParent();
            if (parent instanceof Installer) {
                Installer vp = (Installer) parent;
                int idx = vp.billboards.indexOf(piece);
                if (idx < vp.billboards.size() - 1) {
                    return vp.billboards.elementAt(idx + 1);
                } else {
                    return null;
                }
            } else {
                int idx = parent.getIndexOfVisualChild(piece);
                if (idx < parent.getNumberVisualChildren() - 1) {
                    return parent.getVisualChildAt(idx + 1);
                } else {
                    return null;
                }
            }
        }

        public String getNodeLabel(Object object) {
            if (object == rootNode) {
                return "Root";
            } else {
                return ((Billboard) object).getVisualNameSelf();
            }
        }

        /**
         * Uses the new lead path: with no selection or the root it shows the placeholder card,
         * otherwise it loads the billboard into the editor card.
         */
        public void valueChanged(TreeSelectionEvent e) {
            TreePath path = e.getNewLeadSelectionPath();
            Object obj = null;
            if (path != null) {
                obj = path.getLastPathComponent();
            }
            if (obj == null || obj == rootNode) {
                getCardLayout(TBillboards.this).show(getCardPanel(TBillboards.this), "noBillboard");
                updateButtonStates(null);
            } else {
                getCardLayout(TBillboards.this).show(getCardPanel(TBillboards.this), "billboardCust");
                billboardCust.setObject(obj);
                updateButtonStates(obj);
            }
        }
    }

    private class BillboardTreeDropTargetListener implements TreeDropListener {

        /**
         * Accepts a drag only when one of its flavors is DragTree.PIECE_FLAVOR.
         */
        public boolean isSupportedFlavor(DataFlavor[] flavor) {
            boolean supported = false;
            for (int i = 0; i < flavor.length; i++) {
                if (DragTree.PIECE_FLAVOR.equals(flavor[i])) {
                    supported = true;
                    break;
                }
            }
            return supported;
        }

        /**
         * Returns true only when a billboard was moved; dropping a piece on itself, an unsupported
         * flavor, or a transfer error returns false with no change.
         */
        public synchronized boolean drop(Point aPoint, Transferable tr) {
            try {
                if (tr.isDataFlavorSupported(DragTree.PIECE_FLAVOR)) {
                    TreePath targetPath = getTargetView().getClosestPathForLocation(aPoint.x, aPoint.y);
                    InstallPiece target = (InstallPiece) targetPath.getLastPathComponent();
                    InstallPiece source = (InstallPiece) tr.getTransferData(DragTree.PIECE_FLAVOR);
                    if (source != null && source != target) {
                        Vector children = getInstaller().billboards;
                        // The source is removed before the target's index is read, so the index is
                        // taken from the shortened list; e.g. [A,B,C,D] with A dropped on C gives
                        // [B,C,D], C at 1, then [B,C,A,D].
                        int idx = children.indexOf(source);
                        children.removeElementAt(idx);
                        idx = children.indexOf(target);
                        // the dragged billboard goes right after the drop target
                        children.insertElementAt(source, idx + 1);
                        refresh(source);
                        return true;
                    }
                } else {
                    System.err.println("Rejected: " + tr);
                }
            } catch (IOException io) {
                io.printStackTrace();
            } catch (UnsupportedFlavorException ufe) {
                ufe.printStackTrace();
            }
            return false;
        }
    }

    /**
     * The selection of this tree is what the actions and refresh treat as the selected billboard.
     */
    public DragTree getTargetView() {
        return tree.getTree();
    }

    /**
     * These static accessors give the inner and anonymous classes the panel's private tree, models
     * and card parts.
     */
    public static TreeTable getTreeComponent(TBillboards tv) {
        return tv.tree;
    }

    public static BillboardTableModel getTableModel(TBillboards tv) {
        return tv.tableModel;
    }

    public static BillboardTreeModel getTreeModel(TBillboards tv) {
        return tv.treeModel;
    }

    public static PlainPanel getCardPanel(TBillboards tv) {
        return tv.cardPanel;
    }

    public static CustomCardLayout getCardLayout(TBillboards tv) {
        return tv.cardLayout;
    }
}
