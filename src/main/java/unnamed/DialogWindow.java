/*
 * All of these methods except addContent match ones that AWT windows already have, so a JDialog
 * subclass meets them through inheritance.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.WindowListener;

public interface DialogWindow {

    public void show();

    public void addContent(DialogContent content);

    public void dispose();

    public void setSize(int width, int height);

    public Dimension getSize();

    public void setResizable(boolean b);

    public void addWindowListener(WindowListener windowListener);

    public void pack();
}
