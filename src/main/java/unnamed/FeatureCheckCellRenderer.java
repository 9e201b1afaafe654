/*
 * Renders a table cell as a tri-state check box inside a panel, reflecting whether a tree-table
 * row's install piece has a feature. FALSE shows unchecked; TRUE shows checked when every child of
 * the piece has the feature for the column's bundle, and partial otherwise. One instance stamps
 * every cell, so state is set on each call, and validation, repaint and property-change calls do
 * nothing, as in Swing's default renderers.
 */
package unnamed;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallPiece;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableCellRenderer;

public class FeatureCheckCellRenderer extends TriStateCheckBox implements TableCellRenderer
{
	private CellPanel cellPanel;
	private EmptyCell emptyCell;
	private int width;
	private static final GridBagConstraints noConstraints = null;
	
	public FeatureCheckCellRenderer(int width)
	{
		cellPanel = new CellPanel();
		emptyCell = new EmptyCell();
		this.width = width;
		cellPanel.place(this, 0, 0, 0, 0, 0, new Insets(0, 0, 0, 0), 10, 0.0, 0.0);
	}
	
	public Component getTableCellRendererComponent(JTable jTable, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// A null value, or a cell isRenderable rejects, draws the empty cell; this class accepts
		// every cell, and subclasses can override that.
		if (value == null || !isRenderable(jTable, row, column))
		{
			return emptyCell;
		}
		// The value must be a Boolean; TRUE leads to a full check only when the lookup below
		// confirms every child.
		boolean someChildrenHaveFeature = (Boolean) value;
		boolean allChildrenHaveFeature = false;
		if (someChildrenHaveFeature)
		{
			Component parent = jTable.getParent();
			if (parent instanceof JViewport)
			{
				Container grandParent = parent.getParent();
				if (grandParent instanceof TreeTable)
				{
					Object node = ((TreeTable) grandParent).getTreeAdapter().nodeForRow(row);
					InstallPiece piece = (InstallPiece) node;
					// The column index selects the bundle from the installer's flattened bundle
					// list, so the columns must follow that list's order.
					InstallBundle bundle = (InstallBundle) piece.getInstaller().getBundleListFlattened().elementAt(column);
					allChildrenHaveFeature = DesignerUtil.checkAllChildrenHaveFeature(piece, bundle);
				}
				else
				{
					System.err.println("GrandParent was not a TreeTable");
				}
			}
			else
			{
				System.err.println("Parent was not a JViewport");
			}
		}
		// If the table is not in a TreeTable viewport, a TRUE value shows as partial.
		super.setState(someChildrenHaveFeature ? (allChildrenHaveFeature ? CheckState.checked : CheckState.partial) : CheckState.unchecked);
		return cellPanel;
	}
	
	public int getWidth()
	{
		return width;
	}
	
	@Override
	public void validate()
	{
	}
	
	@Override
	public void invalidate()
	{
	}
	
	@Override
	public void revalidate()
	{
	}
	
	@Override
	public void repaint(long l, int x, int y, int w, int h)
	{
	}
	
	@Override
	public void repaint(Rectangle rectangle)
	{
	}
	
	@Override
	public void firePropertyChange(String s, Object o, Object o2)
	{
	}
	
	@Override
	public void firePropertyChange(String s, boolean b, boolean b2)
	{
	}
	
	public boolean isRenderable(JTable table, int row, int column)
	{
		return true;
	}
}
