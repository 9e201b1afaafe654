/*
 * A viewport that paints a platform-dependent background with white horizontal lines one stripe
 * height apart. The lines shift with the vertical scroll position so they follow the view's rows.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.JViewport;
import javax.swing.UIManager;

/**
 *
 * Viewport that draws white horizontal lines every stripe height
 * over its background.
 *
 */
public class StripedViewport extends JViewport {

    private Component view;

    private static Color backgroundColor;

    private int stripeHeight=18;

    private boolean painting=false;

    static {
	if ( OSInfo.isMacOS||OSInfo.isMacOSX)
	    backgroundColor=SystemColor.control;
	else if (OSInfo.isWindows&&UIManager.getLookAndFeel().getName().toLowerCase().indexOf("windows")!=-1)
	    backgroundColor=SystemColor.scrollbar;
	else backgroundColor=UIManager.getColor("ScrollBar.background");
    }

    public StripedViewport(Component view) {
	this.view=view;
	setBackground(backgroundColor);
	setOpaque(true);
    }

    /**
     * Non-positive heights are ignored, which keeps the modulo in paintComponent from dividing by
     * zero.
     */
    public void setStripeHeight(int h) { if (h>0) stripeHeight=h;   }


    public void paintComponent(Graphics g) {
	if (painting) return;
	painting=true;
	super.paintComponent(g);

	int h=getExtentSize().height;
	int w=getExtentSize().width;

	int t=-1;
	// With stripe height 18 and view position 40, off is 4, so lines fall at 14, 32, 50 and so on
	// until past the extent height. With an offset of 0 they start at 17.
	int off=getViewPosition().y%stripeHeight;
	if (off >0) {
	    t=stripeHeight-off;
	    g.setColor(Color.white);
	    g.drawLine(0,t,w,t);
	}

	while(t<h) {
			    g.setColor(Color.white);
			    t+=stripeHeight;
			    g.drawLine(0,t,w,t);

	}
	painting=false;
    }
}
