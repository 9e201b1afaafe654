/*
 * An ImageIcon that paints a stack of images at the same spot in vector order, so later images
 * cover earlier ones. The first image becomes the icon's own image and sets its size.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;

public class LayeredIcon extends ImageIcon
{
    public Vector images = null;

	public LayeredIcon()
	{
		super();
	}

    public LayeredIcon(Vector images)
    {
        super();
        this.images = images;
        if (images != null && images.size() != 0)
        {
            setImage((Image)images.elementAt(0));
        }
    }
    
	public synchronized void paintIcon( Component c, Graphics g, int x, int y )
	{
        // if we have image stack then paint them all
        if ( images != null)
        {
            for (Enumeration paint = images.elements(); paint.hasMoreElements();)
            {
                Image nextImage = (Image) paint.nextElement();
                g.drawImage(nextImage, x, y, c);
            }
        }
        else super.paintIcon(c, g, x, y);
	}


}
