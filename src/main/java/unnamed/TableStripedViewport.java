package unnamed;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class TableStripedViewport extends StripedViewport implements AdjustmentListener{
    private JScrollPane scrollPane;

    public JScrollBar horizontalScrollBar=null;

    /**
     * The scroll pane must be a TableScrollPane. Stripe height follows the table row height, and
     * the table is made non-opaque so the stripes show through it.
     */
    public TableStripedViewport(JScrollPane scrollPane) {
	super(scrollPane);
	this.scrollPane=scrollPane;
	setStripeHeight(((TableScrollPane)this.scrollPane).getTable().getRowHeight());
	((TableScrollPane)this.scrollPane).getTable().setOpaque(false);
    }
    /**
     * A positive fixedWidth on the table wins. Otherwise the width is the pane width less the
     * vertical scrollbar and 4 pixels, e.g. 400 - (16 + 4) = 380.
     */
    public Dimension getPreferredSize() {
	Dimension d=super.getPreferredSize();
	if (d!=null) {
	    int a=((TableScrollPane) scrollPane).getTable().fixedWidth;
	    if (a>0) d=new Dimension(a,d.height);
	    else {
		d=new Dimension(((TableScrollPane)scrollPane).getSize().width-
				(scrollPane.getVerticalScrollBar().getSize().width+4),d.height);
	    }
	}
	return d;
    }
    /**
     * Minimum and maximum equal the preferred size, so layouts cannot stretch or shrink the
     * viewport.
     */
    public Dimension getMaximumSize() {
	return getPreferredSize();
    }
    public Dimension getMinimumSize()        { return getPreferredSize();     }

    /**
     * Adjust JViewport position in response to JTable horizontal scrolling.
     *
     * @param e.
     */
    //implements JScrollBar.AdjustmentListener interface
    public void adjustmentValueChanged( AdjustmentEvent e )
    {
    	//set the viewport normalized horizontal scroll position
    	JScrollBar scrollbar = (JScrollBar)e.getSource();
    	int scrollBarValue = scrollbar.getValue();// 0 ... maximum
    	int scrollBarLength = scrollbar.getMaximum();
	int ww=(((TableScrollPane) scrollPane).getTable().getSize().width-this.getViewRect().width);
	// Maps the scrollbar value onto the hidden part of the table. Value 50 of maximum 100, with a
	// table 800 wide and a view 300 wide, gives x = 250. Multiplying before dividing keeps integer
	// precision.
	int sbv = (scrollBarValue * ww)/ scrollBarLength;
    	//get the current view position coordinates
    	int vertPos = this.getViewPosition().y;
        Point scrollPoint = new Point( sbv,vertPos);
    	this.setViewPosition( scrollPoint );
    }
    /**
     * Enables the horizontal scroll bar only when the view is at least as
     * wide as the visible area.
     */
    public void updateScrollBarEnabled()
    {
	// horizontalScrollBar must be assigned before this is called, and the view must be a
	// JComponent.
	if ( ((JComponent)this.getView()).getPreferredSize().width < this.getViewRect().width ) {
	    horizontalScrollBar.setEnabled( false );//no scrolling needed
	} else {
	    horizontalScrollBar.setEnabled( true );
	}
    }
}
