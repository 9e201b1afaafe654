package unnamed;

import java.awt.Cursor;
import java.awt.Frame;

/**
 * The designer's splash: its picture in the middle of the screen while a window of the designer is
 * being built. It waits (wait cursor) until the window shows; then it goes.
 */
public class SplashWindow extends InstallerSplash {
    public static final String IMAGE = "com/zerog/ia/designer/images/splash.png";

    private boolean waiting = false;

    public SplashWindow(Frame owner, boolean bordered) {
        super(owner, ImageLoader.load(IMAGE), false, bordered);
    }

    /** A splash of another picture, such as the installer's splash the designer previews. */
    public SplashWindow(Frame owner, java.awt.Image image, boolean bordered) {
        super(owner, image, false, bordered);
    }

    /** While waiting the splash stays up; when the wait ends it goes. */
    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
        setCursor(Cursor.getPredefinedCursor(waiting ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
        if (!waiting && isVisible()) {
            setVisible(false);
        }
    }

    public boolean isWaiting() {
        return this.waiting;
    }

    public void display() {
        setVisible(true);
        toFront();
    }

    public void destroy() {
        setVisible(false);
        dispose();
    }
}
