/*
 * Shows an ordered list of install actions as a one-level tree, with add, remove, move-up and
 * move-down buttons above a Properties tab and a Rules tab. Subclasses supply the list through
 * getPieces, plus the title, the description and the name of a static boolean method that
 * isEnabledFor calls by reflection. refreshTree loads that list into the shared pieces vector. The
 * tree model reads this vector live through piecesOf, and the buttons, item events and drops
 * change it in place before reselecting a piece. getHeaderComponent and getBodyComponent must run
 * before initCustomPanels, which registers listeners on the buttons and the actions container that
 * those two methods create.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.AbstractActionsContainer;
import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

import unnamed.ChooserDialog;
import unnamed.DesignerColors;
import unnamed.DesignerFlags;
import unnamed.DesignerFonts;
import unnamed.FlatPanel;
import unnamed.GridBagPanel;
import unnamed.IconButton;
import unnamed.ImageLoader;
import unnamed.LocaleStrings;
import unnamed.PieceActionsContainer;
import unnamed.PieceIcon;
import unnamed.PieceTree;
import unnamed.PieceTreeCellRenderer;
import unnamed.PieceTreeModel;
import unnamed.RefreshablePiece;
import unnamed.RulesPanel;
import unnamed.TabAppearance;
import unnamed.TabPanel;
import unnamed.TextButton;
import unnamed.TreeDropListener;
import unnamed.TreeHeader;
import unnamed.TreePanel;
import unnamed.TreeTaskCustomizer;

public abstract class TAbstractPrePostActionCust extends TreeTaskCustomizer implements ActionListener {
   private boolean ready = false;
   /**
    * The live action list that the tree model reads. It is null until refreshTree runs; the move
    * buttons reorder it, notifyPieceChanged inserts into it and buildPieceCopy removes from it.
    */
   private Vector pieces;
   /**
    * Set to true for the whole of refreshTree and cleared only when that method finishes.
    */
   private boolean updating = true;
   public final int width = 405;
   public final int rowHeight = 25;
   private TextButton addButton;
   private TextButton removeButton;
   private IconButton moveUpButton;
   private IconButton moveDownButton;
   public Object object = null;
   /**
    * While true, the next refreshTree selects the first action instead of restoring the previous
    * selection.
    */
   public boolean objectChanged = true;
   public boolean suppressEvents = false;

   public TAbstractPrePostActionCust(ZGTaskButton button, DesignerHost host) {
      super(button, host);
   }

   public abstract Vector getPieces();

   public abstract String getTitle();

   public abstract String getDescription();

   public abstract String getFlagMethodName();

   /**
    * Marks a change only when the identity differs, so setting the same object again keeps the
    * current selection on refresh; the object is always passed on to super.
    */
   public synchronized void setObject(Object newObject) {
      if (this.object != newObject) {
         this.object = newObject;
         this.objectChanged = true;
      }

      super.setObject(newObject);
   }

   public void refreshTree() {
      this.updating = true;
      this.pieces = this.getPieces();

      // The null check in the condition lets a subclass return no list; each piece is then given
      // the current installer.
      for(int index = 0; this.pieces != null && index < this.pieces.size(); ++index) {
         ((InstallPiece)this.pieces.elementAt(index)).setInstaller(this.getInstaller());
      }

      // The selection is read before the refresh so it can be selected again once the model has
      // reloaded.
      Object selected = super.treeHost.getTree().getSelectedNode();
      super.treeHost.refresh();
      super.treeHost.getTree().resetView();
      // Fall back to the first child when nothing was selected or the edited object changed
      if (selected == null || this.objectChanged) {
         this.objectChanged = false;
         // getChild returns null when the list is empty, so in that case the next block selects
         // nothing.
         selected = super.treeHost.getModel().getChild(super.treeHost.getModel().getRoot(), 0);
      }

      if (selected != null) {
         super.treeHost.getTree().selectNode(selected);
         this.notifyChanged(selected);
      }

      if (DesignerFlags.rulesEnabled) {
         if (super.ruleSelector != null) {
            // Clears the piece shown in the rule selector after every refresh.
            super.ruleSelector.setInstallPiece((Object)null);
         }
      }

      this.updating = false;
   }

   public JComponent getHeaderComponent() {
      GridBagPanel panel = new GridBagPanel();
      panel.setBackground(this.getBackground());
      // The model must exist before the TreePanel is built, because the panel and the renderer are
      // both constructed around it.
      super.treeModel = new ActionsTreeModel(this);
      ActionTreeCellRenderer renderer = new ActionTreeCellRenderer(super.treeModel);
      TreeHeader header = new TreeHeader(this, 6, this.getTitle(), this.getDescription(), null);
      super.treeHost = new TreePanel(super.treeModel, header, renderer, -1);
      super.treeHost.getTree().setShowsRootHandles(true);
      super.treeHost.getModel().bindTree(true, super.treeHost.getTree());
      super.treeHost.getTree().setDropListener(new PrePostActionsTreeDropTargetListener(), true);
      Container editButtons = new FlatPanel();
      Container moveButtons = new FlatPanel();
      editButtons.setLayout(new GridLayout());
      moveButtons.setLayout(new GridLayout());
      this.addButton = new TextButton(LocaleStrings.get("Designer.Customizer.TAbstractPrePostActionCust.addAction"));
      this.removeButton = new TextButton(LocaleStrings.get("Designer.Customizer.TAbstractPrePostActionCust.remove"));
      this.moveUpButton = new IconButton(new ImageIcon(ImageLoader.load("com/zerog/ia/designer/images/arrow_up.gif")));
      this.moveDownButton = new IconButton(new ImageIcon(ImageLoader.load("com/zerog/ia/designer/images/arrow_down.gif")));
      this.moveUpButton.setToolTipText(LocaleStrings.get("Designer.Customizer.TAbstractPrePostActionCust.moveActionUp"));
      this.moveDownButton.setToolTipText(LocaleStrings.get("Designer.Customizer.TAbstractPrePostActionCust.moveActionDown"));
      this.moveUpButton.setName("moveActionUp");
      this.moveDownButton.setName("moveActionDown");
      panel.setFont(DesignerFonts.defaultFont);
      super.treeHost.setBackground(DesignerColors.panelBackground());
      editButtons.add(this.addButton);
      editButtons.add(this.removeButton);
      moveButtons.add(this.moveUpButton);
      moveButtons.add(this.moveDownButton);
      // The tree takes the first row and full weight in both directions; the two button rows below
      // it stretch only horizontally.
      panel.addComponent((Component)super.treeHost, 0, 1, 0, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0D, 1.0D);
      panel.addComponent(editButtons, 1, 2, 1, 1, 0, new Insets(0, 10, 0, 10), 10, 1.0D, 0.0D);
      panel.addComponent(moveButtons, 2, 2, 1, 1, 0, new Insets(0, 10, 0, 0), 17, 1.0D, 0.0D);
      return panel;
   }

   public JComponent getBodyComponent() {
      TabPanel tabs = new TabPanel(0);
      // These fields are read by initCustomPanels, showDashboard and getParentWindow, so this
      // method must run before any of them uses them.
      super.actionsContainer = new PieceActionsContainer(this);
      super.ruleSelector = new RulesPanel(this);
      tabs.addTab(LocaleStrings.get("Designer.Customizer.properties"), super.actionsContainer, TabAppearance.selectedStyle(), TabAppearance.normalStyle());
      tabs.addTab(LocaleStrings.get("Designer.Customizer.rules"), super.ruleSelector, TabAppearance.selectedStyle(), TabAppearance.normalStyle());
      return tabs;
   }

   /**
    * Does nothing while the customizer is hidden; the componentShown listener calls it again when
    * the customizer appears.
    */
   public void onPieceChanged(Object node) {
      if (this.isShowing()) {
         if (node != null && node instanceof InstallPiece) {
            if (node instanceof GhostDirectory) {
               this.removeButton.enable(false);
               // A GhostDirectory is checked against its Installer's actions vector rather than
               // pieces. For example, with three actions and the node at index 2, move-down is
               // disabled and move-up stays enabled.
               Vector actions = ((Installer)((InstallPiece)node).getVisualParent()).actions;
               this.moveUpButton.enable(actions.elementAt(0) != node);
               this.moveDownButton.enable(actions.elementAt(actions.size() - 1) != node);
               ((TaskCustomizer)this).host.disableEditMenu();
            } else {
               this.removeButton.setEnabled(true);
               // For other pieces both move buttons are enabled even at the ends of the list;
               // actionPerformed turns a move past an end into a no-op.
               this.moveUpButton.enable(true);
               this.moveDownButton.enable(true);
               Enumeration rules = ((InstallPiece)node).getRules();
               ((TaskCustomizer)this).host.enableEditMenu(rules != null && rules.hasMoreElements());
            }
         } else {
            this.removeButton.enable(false);
            this.moveUpButton.enable(false);
            this.moveDownButton.enable(false);
            ((TaskCustomizer)this).host.disableEditMenu();
         }

         ((TaskCustomizer)this).host.checkPasteItem();
      }
   }

   public void initCustomPanels() {
      this.addButton.addActionListener(this);
      this.removeButton.addActionListener(this);
      this.moveUpButton.addActionListener(this);
      this.moveDownButton.addActionListener(this);
      // When the container reports a piece, it is refreshed if it is a RefreshablePiece, inserted
      // after the current selection and then selected.
      super.actionsContainer.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent event) {
            TAbstractPrePostActionCust.handlePiece(TAbstractPrePostActionCust.this, (InstallPiece)event.getItem());
            TAbstractPrePostActionCust.this.notifyPieceChanged((InstallPiece)event.getItem());
            TAbstractPrePostActionCust.this.reselectPiece((InstallPiece)event.getItem());
         }
      });
      this.addComponentListener(new ComponentAdapter() {
         public void componentShown(ComponentEvent event) {
            TAbstractPrePostActionCust.this.onPieceChanged((Object)TAbstractPrePostActionCust.this.getTargetView().getSelectedNode());
         }
      });
   }

   public void actionPerformed(ActionEvent event) {
      Component source = (Component)event.getSource();
      InstallPiece piece = null;
      if (source == this.addButton) {
         super.actionsContainer.addAction();
      } else if (source == this.removeButton) {
         // The selected piece is passed to duplicatePiece before removeAction runs, and the result
         // is what gets reselected afterwards.
         piece = this.duplicatePiece((InstallPiece)this.getTargetView().getSelectedNode());
         super.actionsContainer.removeAction();
      } else if (source == this.moveUpButton) {
         piece = (InstallPiece)this.getTargetView().getSelectedNode();
         if (piece == null) {
            return;
         }

         // Moving up at index 0 changes nothing. From index 2 the piece is removed and inserted
         // again at 1, and its dirty flags are set.
         int index = this.pieces.indexOf(piece);
         if (index != 0) {
            this.pieces.removeElement(piece);
            this.pieces.insertElementAt(piece, --index);
            piece.setDirtyFlags();
         }
      } else if (source == this.moveDownButton) {
         piece = (InstallPiece)this.getTargetView().getSelectedNode();
         if (piece == null) {
            return;
         }

         int index = this.pieces.indexOf(piece);
         // Moving down from the last index changes nothing; otherwise the piece goes one place
         // later.
         if (index != this.pieces.size() - 1) {
            this.pieces.removeElement(piece);
            this.pieces.insertElementAt(piece, ++index);
            piece.setDirtyFlags();
         }
      }

      // For the add button piece is still null here, so reselectPiece receives null.
      this.reselectPiece(piece);
   }

   public void showDashboard() {
      if (super.actionsContainer != null) {
         super.actionsContainer.refreshPanel();
      }

      // Only InstallPanelAction pieces with an InstallPanelActionDashboard customizer get
      // updateIfEnabled.
      InstallPiece piece = (InstallPiece)this.getTargetView().getSelectedNode();
      if (piece instanceof InstallPanelAction) {
         ActionDashboard dashboard = (ActionDashboard)DesignerClassProvider.getInstance().getCustomizer(super.actionsContainer, piece.getClass());
         if (dashboard instanceof InstallPanelActionDashboard) {
            ((InstallPanelActionDashboard)dashboard).updateIfEnabled();
         }
      }

   }

   /** The window dialogs of this task belong to (getParentWindow), as the install dialog preview names it. */
   public Window aa() {
      return this.getParentWindow();
   }

   /**
    * Returns the chooser dialog of the actions container. The result is null before
    * getBodyComponent has run or when the container has no chooser.
    */
   public Window getParentWindow() {
      ChooserDialog chooser = null;
      if (super.actionsContainer != null) {
         chooser = ((AbstractActionsContainer)super.actionsContainer).chooser;
      }

      return chooser;
   }

   /**
    * Inserts the piece just after the selected one, or at the front when nothing is selected. With
    * the selection at index 1 the piece goes to index 2; a selection missing from the list gives
    * index -1 + 1 = 0. A null piece changes nothing and leaves the save flag unset.
    */
   public void notifyPieceChanged(InstallPiece piece) {
      InstallPiece selected = (InstallPiece)this.getTargetView().getSelectedNode();
      int index;
      if (selected == null) {
         index = 0;
      } else {
         index = this.pieces.indexOf(selected) + 1;
      }

      if (piece != null) {
         this.pieces.insertElementAt(piece, index);
         ((Installer)((TaskCustomizer)this).installer).setSaveDirty(true);
      }

   }

   /**
    * oldPiece is not used; newPiece is inserted after the current selection.
    */
   public void replacePiece(InstallPiece oldPiece, InstallPiece newPiece) {
      this.notifyPieceChanged(newPiece);
   }

   /**
    * Removes the piece from the list and returns the neighbour to select next. With three pieces,
    * removing index 2 leaves size 2, so index equals size and index 1 is returned. Removing index
    * 0 returns the element that moved into slot 0. When the list becomes empty, null is returned.
    */
   public InstallPiece buildPieceCopy(InstallPiece piece, boolean flag) {
      InstallPiece neighbour = null;
      if (piece == null) {
         return neighbour;
      } else {
         ((Installer)((TaskCustomizer)this).installer).setDirtyFlags();
         int index = this.pieces.indexOf(piece);
         this.pieces.removeElement(piece);
         piece.notifyAllTargetListeners();
         if (this.pieces.size() != 0) {
            int neighbourIndex = index == this.pieces.size() ? index - 1 : index;
            neighbour = (InstallPiece)this.pieces.elementAt(neighbourIndex);
         }

         return neighbour;
      }
   }

   /**
    * Any failure, such as a missing or non-static method or a null result being unboxed, is
    * printed and gives false.
    */
   public boolean isEnabledFor(InstallPiece piece) {
      boolean enabled = false;

      try {
         // Calls the static boolean method named by getFlagMethodName() on the piece's class
         if ((Boolean)piece.getClass().getMethod(this.getFlagMethodName()).invoke((Object)null)) {
            enabled = true;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return enabled;
   }

   private void runPieceAction(InstallPiece piece) {
      if (piece instanceof RefreshablePiece) {
         ((RefreshablePiece)piece).refresh();
      }
   }

   /**
    * These static helpers let the inner classes reach the private list and private methods of the
    * outer instance.
    */
   public static void handlePiece(TAbstractPrePostActionCust cust, InstallPiece piece) {
      cust.runPieceAction(piece);
   }

   public static Vector piecesOf(TAbstractPrePostActionCust cust) {
      return cust.pieces;
   }

   public static void insertPieceFor(TAbstractPrePostActionCust cust, InstallPiece piece) {
      cust.pasteWithSuper(piece);
   }

   /**
    * super.pastePiece calls the TreeTaskCustomizer version directly, skipping any override in a
    * subclass.
    */
   private void pasteWithSuper(InstallPiece piece) {
      super.pastePiece(piece);
   }

   private class PrePostActionsTreeDropTargetListener implements TreeDropListener {
      private final TAbstractPrePostActionCust outer;

      private PrePostActionsTreeDropTargetListener() {
         this.outer = TAbstractPrePostActionCust.this;
      }

      /**
       * Accepts the drag if any offered flavor is the piece flavor.
       */
      public boolean isFlavorSupported(DataFlavor[] flavors) {
         boolean supported = false;

         for(int index = 0; index < flavors.length; ++index) {
            if (PieceTree.PIECE_FLAVOR.equals(flavors[index])) {
               supported = true;
               break;
            }
         }

         return supported;
      }

      /**
       * The target is the row closest to the drop point. Dropping a piece onto itself, dropping a
       * GhostDirectory or dropping with no data returns false and changes nothing.
       */
      public synchronized boolean drop(Point point, Transferable transferable) {
         try {
            if (transferable.isDataFlavorSupported(PieceTree.PIECE_FLAVOR)) {
               PieceTree tree = ((TreeTaskCustomizer)this.outer).treeHost.getTree();
               TreePath closest = tree.getClosestPathForLocation(point.x, point.y);
               InstallPiece target = closest != null ? (InstallPiece)closest.getLastPathComponent() : null;
               InstallPiece dropped = (InstallPiece)transferable.getTransferData(PieceTree.PIECE_FLAVOR);
               if (dropped != null && dropped != target && !(dropped instanceof GhostDirectory)) {
                  this.outer.duplicatePiece(dropped);
                  if (target != null) {
                     // The target is selected before the paste, so the selection matches the drop
                     // point when pastePiece runs.
                     tree.selectNode(target);
                  }
                  TAbstractPrePostActionCust.insertPieceFor(this.outer, dropped);
                  this.outer.reselectPiece(dropped);
                  return true;
               } else {
                  return false;
               }
            } else {
               System.err.println("Rejected: " + transferable);
               return false;
            }
         } catch (IOException e) {
            e.printStackTrace();
         } catch (UnsupportedFlavorException e) {
            e.printStackTrace();
         }

         // Reached only after one of the exceptions above has been printed.
         return false;
      }
   }

   public class ActionTreeCellRenderer extends PieceTreeCellRenderer {
      private final TAbstractPrePostActionCust outer;

      public ActionTreeCellRenderer(PieceTreeModel model) {
         super(model);
         this.outer = TAbstractPrePostActionCust.this;
      }

      /**
       * The icon comes from the piece's own instance icons; the root and other non-piece nodes get
       * no icon.
       */
      public Icon getIcon(Object node) {
         PieceIcon icon = null;
         if (node instanceof InstallPiece) {
            icon = new PieceIcon(((InstallPiece)node).getInstanceIcons());
         }

         return icon;
      }
   }

   public class ActionsTreeModel extends PieceTreeModel {
      private TAbstractPrePostActionCust owner;
      /**
       * This field is never filled; every query reads the outer list through piecesOf instead.
       */
      private Vector pieces;
      private final TAbstractPrePostActionCust outer;

      public ActionsTreeModel(TAbstractPrePostActionCust owner) {
         super(owner);
         this.outer = TAbstractPrePostActionCust.this;
         this.pieces = null;
         this.owner = owner;
      }

      public Object getChildAt(int index) {
         return TAbstractPrePostActionCust.piecesOf(this.outer).elementAt(index);
      }

      public int countPieces() {
         return TAbstractPrePostActionCust.piecesOf(this.outer) != null ? TAbstractPrePostActionCust.piecesOf(this.outer).size() : 0;
      }

      /**
       * The tree is flat: only the root has children, and it has none while the list is null.
       */
      public int getChildCount(Object parent) {
         if (parent != super.root) {
            return 0;
         } else {
            return TAbstractPrePostActionCust.piecesOf(this.outer) != null ? TAbstractPrePostActionCust.piecesOf(this.outer).size() : 0;
         }
      }

      public Object getChild(Object parent, int index) {
         // Out-of-range or non-root requests return null; refreshTree depends on this when the
         // list is empty.
         if (parent == super.root && TAbstractPrePostActionCust.piecesOf(this.outer) != null && index >= 0 && index < TAbstractPrePostActionCust.piecesOf(this.outer).size()) {
            return TAbstractPrePostActionCust.piecesOf(this.outer).elementAt(index);
         } else {
            return null;
         }
      }

      public String getNodeLabel(Object node) {
         return node != super.root ? ((InstallPiece)node).getVisualNameSelf() : "Root";
      }

      /**
       * A cleared selection or a selected root is reported as no selection, which disables the
       * buttons and the edit menu.
       */
      public void onSelectionChanged(TreeSelectionEvent event) {
         TreePath leadPath = event.getNewLeadSelectionPath();
         Object node;
         if (leadPath != null && (node = leadPath.getLastPathComponent()) != null && node != super.root) {
            this.outer.notifyChanged(node);
            this.outer.onPieceChanged(node);
         } else {
            this.outer.notifyChanged((Object)null);
            this.outer.onPieceChanged((Object)null);
         }

      }
   }
}
