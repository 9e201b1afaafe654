/*
 * A Swing tree that shows InstallPiece objects through an InstallPieceTreeModel, gives each row
 * its own icon, and can accept drag-and-drop. setPiece must run first: it builds and installs the
 * model, records the DesignerContext, sets up single selection and a fixed row height, and then
 * has the model populate itself. convertValueToText supplies each row's text and also sets the
 * renderer's open, closed and leaf icons to that row's icon. installDropTarget attaches a
 * DropTarget whose listener asks an ASTransferFilter whether to accept each drag, and turns on a
 * frame drawn around the visible part of the tree.
 */
package unnamed;

import com.zerog.ia.installer.InstallPiece;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeSelectionModel;

public class ActionJTree extends JTree
{
//=================================
// PUBLIC METHODS
//=================================
    public InstallPieceTreeModel model;
    public static InstallPieceTreeModel sharedModel = null;
    /**
     * Icon used for placeholder rows. It is loaded once for each tree when the tree is
     * constructed.
     */
    public Image emptyIcon = ImageLoader.loadImage("com/zerog/ia/designer/images/emptyIcon16.png");
    private DesignerContext owner;
    
    public ActionJTree()
    {
        super();
		// convertValueToText casts the renderer to PieceCellRenderer and overwrites its icons for
		// each row, so this renderer has to stay in place.
		setCellRenderer(new PieceCellRenderer());
	}

    public void setPiece( InstallPiece ip, DesignerContext d )
    {
        setPiece(ip, d, null);
	}
    
    /**
     * url goes only to the model's constructor. Calling this again replaces the model and the
     * selection model.
     */
    public void setPiece( InstallPiece ip, DesignerContext d, String url )
    {
        model = new InstallPieceTreeModel(ip, d, url);
		setModel(model);
        owner = d;
		configureTree();

		// The model is filled last, after it is attached and the tree is configured.
		model.populate(ip, d);
	}

//=================================
// PRIVATE METHODS
//=================================
	private void configureTree()
	{
		// A new selection model is created on every setPiece, so any earlier selection is dropped.
		// At most one path can be selected.
		DefaultTreeSelectionModel m = new DefaultTreeSelectionModel();
		m.setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
		// Large-model mode only takes effect with a fixed row height, and the 24-pixel height
		// below supplies it.
		setLargeModel(true);
		setShowsRootHandles(true);
		setRowHeight(24);
		setSelectionModel(m);
	}

//=================================
// IMPLEMENTATIONS
//=================================


    // JTREE IMPLEMENTATION
	public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		// A value that is not an InstallPiece, including null, gets empty text and leaves the
		// renderer's icons unchanged.
		if ((value != null) && (value instanceof InstallPiece))
		{
            PieceCellRenderer r = (PieceCellRenderer)getCellRenderer();
			InstallPiece ip = (InstallPiece)value;
			String text = ip.getVisualName();
            NodeIcon nodeView = null;
            // Rows whose visual name equals one of two localized placeholder strings get the empty
            // icon instead of an icon built from the piece.
            if (LocaleStrings.getString("Designer.customizer.noFiles").equals(text) || LocaleStrings.getString("Designer.customizer.noJumpLabels").equals(text))
            {
                nodeView = new NodeIcon( this, emptyIcon );
			}
            else
            {
                nodeView = new NodeIcon( this, value );
			}
			// All three icon slots get the same NodeIcon, so a row's icon is the same whether it
			// is expanded, collapsed or a leaf.
			r.openIcon = nodeView;
            r.closedIcon = nodeView;
            r.leafIcon = nodeView;
			return text;
		}
		else return "";
	}
    
    /**
     * paintComponent draws the highlight frame only while this is true.
     */
    private boolean dropHighlighted = false;
    
    private void setDropHighlighted(boolean value) {
        // A repaint happens only when the value actually changes.
        if (dropHighlighted != value) {
            dropHighlighted = value;
            repaint();
        }
    }
    
    /**
     * Gives how far each edge of the tree reaches past the viewport that shows it. Top and left
     * are the scroll position, bottom and right are the hidden remainder, and these are 0 when the
     * tree is smaller than the view. Example: a tree 300 high in a view 100 high, scrolled to y
     * 50, gives top 50 and bottom 300-(50+100)=150.
     */
    public Insets getVisibleInsets() {
		Insets visibleInsets;
		try {
			// If the parent is missing or is not a JViewport, an exception is thrown and caught
			// below, and the insets are all zero.
			JViewport vp = (JViewport)getParent();
			Dimension ext = vp.getExtentSize();
			Point pos = vp.getViewPosition();
			Dimension totalSize = getSize();
			visibleInsets = new Insets(pos.y, pos.x,
				totalSize.height >= ext.height ? totalSize.height - (pos.y + ext.height) : 0,
				totalSize.width >= ext.width ? totalSize.width - (pos.x + ext.width) : 0);
		} catch (Exception e) {
			System.err.println("ActionJTree.getVisibleBounds: " + e);
			visibleInsets = new Insets(0, 0, 0, 0);
		}
		return visibleInsets;
	}
    
    /**
     * Read once when the class loads, so a later look-and-feel change does not update it.
     */
    private static final Color highlightColor = UIManager.getColor("List.selectionBackground");
    
    public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Two nested one-pixel rectangles make a two-pixel frame around only the visible part of
		// the tree. Example: a tree of size 200x300 with top inset 50, bottom inset 150, and left
		// and right insets 0 gets an outer rectangle at (0,50) that is 199 wide and
		// 300-(150+50)-1=99 high.
		if (dropHighlighted) {
			Insets insets = getVisibleInsets();
			Dimension size = getSize();

			g.setColor(highlightColor);
			g.drawRect(insets.left, insets.top,
				size.width - (insets.right + insets.left) - 1,
				size.height - (insets.bottom + insets.top) - 1);
			g.drawRect(insets.left + 1, insets.top + 1,
				size.width - (insets.right + insets.left) - 3,
				size.height - (insets.bottom + insets.top) - 3);
		}
	}
    
    
    /**
     * The filter is kept for the life of the listener. A null filter makes every drag and drop be
     * rejected. Building the DropTarget with this component attaches it to the tree.
     */
    public void installDropTarget(final ActionPalette.ASTransferFilter listener) {
		DropTarget dropTarget;
		dropTarget = new DropTarget(this,
			new DropTargetListener() {
				private ActionPalette.ASTransferFilter filter = null;

				{
					filter = listener;
				}

				public void dragEnter(DropTargetDragEvent dtde) {
					int actions = dtde.getDropAction();
					// A drag is accepted only for a MOVE or COPY action whose flavors the filter
					// can import. Only this callback turns the highlight on; dragOver and
					// dropActionChanged repeat the same test without touching it.
					if ((actions & (DnDConstants.ACTION_MOVE | DnDConstants.ACTION_COPY)) != 0 && filter != null) {
						if (filter.canImport(dtde.getCurrentDataFlavors())) {
							setDropHighlighted(true);
							dtde.acceptDrag(DnDConstants.ACTION_MOVE | DnDConstants.ACTION_COPY);
						} else {
							dtde.rejectDrag();
						}
					} else {
						dtde.rejectDrag();
					}
				}

				// Clears the highlight when the drag leaves the tree.
				public void dragExit(DropTargetEvent dte) {
					setDropHighlighted(false);
				}

				public void dragOver(DropTargetDragEvent dtde) {
					int actions = dtde.getDropAction();
					if ((actions & (DnDConstants.ACTION_MOVE | DnDConstants.ACTION_COPY)) != 0 && filter != null) {
						if (filter.canImport(dtde.getCurrentDataFlavors())) {
							dtde.acceptDrag(DnDConstants.ACTION_MOVE | DnDConstants.ACTION_COPY);
						} else {
							dtde.rejectDrag();
						}
					} else {
						dtde.rejectDrag();
					}
				}

				public void dropActionChanged(DropTargetDragEvent dtde) {
					int actions = dtde.getDropAction();
					if ((actions & (DnDConstants.ACTION_MOVE | DnDConstants.ACTION_COPY)) != 0 && filter != null) {
						if (filter.canImport(dtde.getCurrentDataFlavors())) {
							dtde.acceptDrag(DnDConstants.ACTION_MOVE | DnDConstants.ACTION_COPY);
						} else {
							dtde.rejectDrag();
						}
					} else {
						dtde.rejectDrag();
					}
				}

				// Unlike the drag callbacks, this does not check the action. It accepts with
				// whatever action the drop carries.
				public void drop(DropTargetDropEvent dtde) {
                    if (filter != null) {
                        if (filter.canImport(dtde.getCurrentDataFlavors())) {
                            dtde.acceptDrop(dtde.getDropAction());
                            // Reports whether importData succeeded, which tells the drag source if
                            // the transfer worked.
                            dtde.dropComplete(filter.importData(dtde.getLocation(), dtde.getTransferable()));
                        } else {
                            dtde.rejectDrop();
                        }
                    } else {
                        dtde.rejectDrop();
                    }
				}

			}
		);
		// MOVE and COPY are this target's default actions.
		dropTarget.setDefaultActions(DnDConstants.ACTION_MOVE | DnDConstants.ACTION_COPY);
	}
	
	/**
	 * Lets other classes set or clear the highlight, since the instance method is private.
	 */
	public static void setDropHighlighted(ActionJTree tree, boolean b)
	{
		tree.setDropHighlighted(b);
	}

}
