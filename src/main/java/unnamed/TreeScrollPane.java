/*
 * Wraps an InstallTree built on an InstallTreeModel in a scroll pane, with a TreeHeader as its
 * column header and corner pieces. Both constructors differ only in how the cell renderer is made;
 * both then call init, which builds the tree, viewport and selection model and registers this pane
 * as a model listener and a selection listener. Both scroll bars are always shown and get disabled
 * whenever their whole range is already visible. refresh must be called to attach a one-time show
 * listener on the enclosing TaskCustomizer, optionally reset node expansion, and reload the model.
 * Selection changes are forwarded to the model.
 */
package unnamed;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.InstallPiece;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

public class TreeScrollPane extends JScrollPane
  implements TreeModelListener, TreeSelectionListener, TreeDisplay
{
  private InstallTree tree;
  private InstallTreeModel model;
  private TreeHeader header;
  private TreeViewport viewport = null;
  private TreeCellRenderer renderer;
  private boolean listenersAdded = false;

  /**
   * init always overwrites this with the constructor argument, or with 650 when that argument is
   * zero or less.
   */
  private int width = 405;

  public TreeScrollPane(InstallTreeModel paramModel, TreeHeader paramHeader, String paramString, int paramInt)
  {
    this.renderer = new InstallTreeCellRenderer(paramModel);
    // The single loaded image is used for the plain, expanded and collapsed node icons, so every
    // node looks the same.
    ImageIcon localImageIcon = new ImageIcon(GuiSupport.loadImage(paramString, this));
    ((IconTreeCellRenderer)this.renderer).nodeIcon = localImageIcon;
    ((InstallTreeCellRenderer)this.renderer).expandedIcon = localImageIcon;
    ((InstallTreeCellRenderer)this.renderer).collapsedIcon = localImageIcon;
    init(paramModel, paramHeader, paramInt);
  }

  public TreeScrollPane(InstallTreeModel paramModel, TreeHeader paramHeader, TreeCellRenderer paramTreeCellRenderer, int paramInt) {
    this.renderer = paramTreeCellRenderer;
    init(paramModel, paramHeader, paramInt);
  }

  private void init(InstallTreeModel paramModel, TreeHeader paramHeader, int paramInt)
  {
    this.header = paramHeader;
    this.width = paramInt;

    this.model = paramModel;
    // The tree receives the raw width argument, even zero or negative. The 650 default below is
    // applied only afterwards, to this pane's width and to the tree's initial size.
    this.tree = new InstallTree(this.model, this.width);
    if (this.width <= 0) {
      this.width = 650;
    }

    this.tree.setBackground(Color.white);
    this.tree.setCellRenderer(this.renderer);
    this.tree.setRowHeight(24);
    this.tree.setRootVisible(false);

    this.tree.setSize(new Dimension(this.width, this.tree.getSize().height));

    this.model.addTreeModelListener(this);

    setOpaque(false);
    setBorder(new EmptyBorder(new Insets(3, 3, 3, 3)));

    // Constant 32 is HORIZONTAL_SCROLLBAR_ALWAYS and 22 is VERTICAL_SCROLLBAR_ALWAYS, so both bars
    // stay visible, and updateScrollBars toggles their enabled state instead.
    setHorizontalScrollBarPolicy(32);
    setVerticalScrollBarPolicy(22);

    getHorizontalScrollBar().setMaximum(0);
    getVerticalScrollBar().setMaximum(0);

    // Any adjustment of either bar re-checks whether both bars are still needed.
    getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener()
    {
      public void adjustmentValueChanged(AdjustmentEvent paramAnonymousAdjustmentEvent)
      {
        TreeScrollPane.this.updateScrollBars();
      }
    });
    getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener()
    {
      public void adjustmentValueChanged(AdjustmentEvent paramAnonymousAdjustmentEvent)
      {
        TreeScrollPane.this.updateScrollBars();
      }
    });
    setColumnHeaderView(this.header);

    this.viewport = new TreeViewport(this);

    this.viewport.setBackground(Theme.viewportBackground());
    this.viewport.setView(this.tree);
    setViewport(this.viewport);

    setColumnHeaderView(this.header);
    // Corners 0, 1 and 2 from the header fill the upper-right, lower-right and lower-left corners
    // in that order.
    setCorner("UPPER_RIGHT_CORNER", this.header.getCornerComponent(0));
    setCorner("LOWER_RIGHT_CORNER", this.header.getCornerComponent(1));
    setCorner("LOWER_LEFT_CORNER", this.header.getCornerComponent(2));

    // Selection events from the tree go to valueChanged, which passes them on to the model.
    InstallTreeSelectionModel localSelectionModel = new InstallTreeSelectionModel(this.tree, null);
    this.tree.setSelectionModel(localSelectionModel);
    this.tree.addTreeSelectionListener(this);
  }

  // a scroll bar is disabled when everything it covers is already visible
  public void updateScrollBars()
  {
    JScrollBar localJScrollBar1 = getHorizontalScrollBar();
    JScrollBar localJScrollBar2 = getVerticalScrollBar();

    // For example, minimum 0, maximum 300 and visible amount 300 disable the bar; a visible amount
    // of 200 leaves 100 pixels to scroll, so the bar is enabled.
    if (localJScrollBar1.getMaximum() - localJScrollBar1.getMinimum() == localJScrollBar1.getVisibleAmount())
    {
      localJScrollBar1.setEnabled(false);
    }
    else {
      localJScrollBar1.setEnabled(true);
    }
    if (localJScrollBar2.getMaximum() - localJScrollBar2.getMinimum() == localJScrollBar2.getVisibleAmount())
    {
      localJScrollBar2.setEnabled(false);
    }
    else
      localJScrollBar2.setEnabled(true);
  }

  /**
   * Rebuilds the header columns and the tree display from the model. On the first call it also
   * wires listeners and links the model back to this pane.
   */
  public void refresh()
  {
    if (!this.listenersAdded)
    {
      Object localObject = this;

      // Walks up the parent chain to the nearest TaskCustomizer. Whenever that customizer is
      // shown, the pane rechecks its bars and scrolls to the selected row.
      while (localObject != null)
      {
        if ((localObject instanceof TaskCustomizer))
        {
          ((Component)localObject).addComponentListener(new ComponentAdapter()
          {
            public void componentShown(ComponentEvent paramAnonymousComponentEvent) {
              TreeScrollPane.this.updateScrollBars();
              TreeScrollPane.this.scrollToSelected();
            }
          });
          break;
        }

        localObject = ((Component)localObject).getParent();
      }

      ((InstallTreeModel)this.model).treePane = this;
      // The flag is set even when no TaskCustomizer ancestor exists, so a later call does not
      // search again.
      this.listenersAdded = true;
    }

    this.header.refreshColumns();

    // collapse every node, then expand only the root's children
    if (((InstallTreeModel)this.model).resetExpansion)
    {
      // Both the node's stored expanded flag and the tree's expansion are cleared. A node with no
      // path in the model only has its flag changed.
      Enumeration localEnumeration = this.model.nodes();
      while (localEnumeration.hasMoreElements())
      {
        InstallPiece localInstallPiece1 = (InstallPiece)localEnumeration.nextElement();
        localInstallPiece1.setNodeExpanded(false);

        TreePath localTreePath = this.model.getPath(localInstallPiece1);
        if (localTreePath != null)
        {
          this.tree.collapsePath(localTreePath);
        }

      }

      // The root is hidden, so its direct children are the top visible rows; expanding them shows
      // the second level.
      for (int i = 0; i < this.model.getChildCount(this.model.getRoot()); i++)
      {
        InstallPiece localInstallPiece2 = (InstallPiece)this.model.getChild(this.model.getRoot(), i);
        localInstallPiece2.setNodeExpanded(true);

        TreePath localTreePath = this.model.getPath(localInstallPiece2);
        if (localTreePath != null)
        {
          this.tree.expandPath(localTreePath);
        }

      }

    }

    // The model is reloaded after the expansion flags are set.
    this.model.reload();
    this.tree.refreshLayout();

    invalidate();
  }

  public InstallTree getTree() {
    return this.tree;
  }

  /**
   * Returns the width resolved in init, not the tree's current width.
   */
  public int getPreferredWidth()
  {
    return this.width;
  }

  public InstallTreeModel getModel()
  {
    return this.model;
  }

  public TreeHeader getHeader()
  {
    return this.header;
  }

  /**
   * Returns the same header object as getHeader, typed as an AssignmentPanel.
   */
  public AssignmentPanel getHeaderPanel() {
    return this.header;
  }

  // scrolls so the selected row lies below the 36 pixel top band and inside the view
  public void scrollToSelected()
  {
    // A value of -1 means nothing is selected, in which case the view is left where it is.
    int i = this.tree.getSelectedRow();

    if (i != -1) {
      Rectangle localRectangle1 = this.tree.getRowBounds(i);
      Rectangle localRectangle2 = this.viewport.getBounds();
      Point localPoint = this.viewport.getViewPosition();

      int j = 0;

      // The usable view height excludes the 36-pixel top band. Only this height is read below, so
      // the translate does not affect the result.
      localRectangle2.setSize(localRectangle2.width, localRectangle2.height - 36);
      localRectangle2.translate(0, localPoint.y);

      // Example: viewport height 300 and view y 100 give a visible band from 136 to 364. A row at
      // y 120 gives j = -16, so the view moves to 84. A row at y 350 with height 24 gives j = 10,
      // so the view moves to 110.
      if (localRectangle1.y < localPoint.y + 36) {
        j = localRectangle1.y - (localPoint.y + 36);
      } else if (localRectangle1.y + localRectangle1.height > localPoint.y + localRectangle2.height)
      {
        j = localRectangle1.y + localRectangle1.height - (localPoint.y + localRectangle2.height);
      }

      if (j != 0)
      {
        // The clamp keeps the position at zero or above and at most visibleRowCount times the row height.
        if (j + localPoint.y < 0) {
          j = -localPoint.y;
        }
        else {
          // Example: 20 visible rows at the row height of 24 set by init cap the view position at
          // 480.
          int k = ((InstallTreeModel)this.model).getVisibleRowCount() * this.tree.getRowHeight();
          if (j + localPoint.y > k)
            j = k - localPoint.y;
        }
        localPoint.y += j;
        this.viewport.setViewPosition(localPoint);
      }
    }
  }

  /**
   * The pane adds nothing of its own to selection handling; it only forwards the event to the
   * model.
   */
  public void valueChanged(TreeSelectionEvent paramTreeSelectionEvent) {
    this.model.treeSelectionChanged(paramTreeSelectionEvent);
  }

  /**
   * All four model callbacks funnel into onModelChanged.
   */
  public void treeNodesChanged(TreeModelEvent paramTreeModelEvent) {
    onModelChanged();
  }

  public void treeNodesInserted(TreeModelEvent paramTreeModelEvent) {
    onModelChanged();
  }

  public void treeNodesRemoved(TreeModelEvent paramTreeModelEvent) {
    onModelChanged();
  }

  public void treeStructureChanged(TreeModelEvent paramTreeModelEvent) {
    onModelChanged();
  }

  /**
   * The body here is empty, so model events change nothing in this pane unless a subclass
   * overrides this method.
   */
  public void onModelChanged()
  {
  }
}
