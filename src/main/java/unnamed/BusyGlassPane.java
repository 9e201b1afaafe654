package unnamed;

import java.awt.Cursor;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;

/**
 * The glass pane a window shows while it works: the wait cursor, and no mouse clicks or keys reach
 * the window's controls.
 */
public class BusyGlassPane extends JComponent {

    public BusyGlassPane() {
        setOpaque(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        addMouseListener(new MouseAdapter() {
        });
        addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
        });
        addKeyListener(new KeyAdapter() {
        });
        setFocusTraversalKeysEnabled(false);
    }

    /** Takes the focus while shown, so that keys go nowhere. */
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            requestFocusInWindow();
        }
    }
}
