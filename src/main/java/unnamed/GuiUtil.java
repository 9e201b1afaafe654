package unnamed;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Window;

/** Window and toolkit helpers. */
public class GuiUtil {
    /** Returns when this VM has Swing; throws NoClassDefFoundError when it has not. */
    public static void checkSwingAvailable() {
        try {
            Class.forName("javax.swing.JComponent");
            Class.forName("javax.swing.UIManager");
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /** The frame that holds the component, else a new hidden frame to own dialogs. */
    public static Frame getParentFrame(Component component) {
        for (Component c = component; c != null; c = c.getParent()) {
            if (c instanceof Frame) {
                return (Frame) c;
            }
        }
        return new Frame();
    }

    public static Frame findFrame(Component component) {
        return getParentFrame(component);
    }

    public static Frame getFrame(Component component) {
        return getParentFrame(component);
    }

    /** Blocks until the image is loaded, so that its size is known. */
    public static void waitForImage(Image image, Component observer) {
        MediaTracker tracker = new MediaTracker(observer);
        tracker.addImage(image, 0);
        try {
            tracker.waitForID(0);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Loads the image at the path, a resource on the class path or else a file, and waits until it
     * is loaded; null when there is none.
     */
    /** loadImage with no component to wait on. */
    public static Image loadImage(String path) {
        return loadImage(path, null);
    }

    public static Image loadImage(String path, Component observer) {
        if (path == null) {
            return null;
        }
        java.net.URL url = GuiUtil.class.getClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path);
        Image image = null;
        if (url != null) {
            image = java.awt.Toolkit.getDefaultToolkit().getImage(url);
        } else if (new java.io.File(path).isFile()) {
            image = java.awt.Toolkit.getDefaultToolkit().getImage(path);
        }
        if (image != null) {
            waitForImage(image, observer != null ? observer : new java.awt.Canvas());
        }
        return image;
    }

    /** Where the image resource at the path is on the class path; null when there is none. */
    public static java.net.URL getImageResource(String path) {
        return GuiUtil.class.getClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path);
    }

    /** The image at the path, as loadImage finds it; null when there is none. */
    public static Image getImage(String path) {
        return loadImage(path, null);
    }

    /** The icon image at the path (on the class path or a file); null when there is none. */
    public static Image loadIconImage(String path) {
        return loadImage(path, null);
    }

    /** The image at the path drawn at the size given; null when there is none. */
    public static Image loadScaledImage(String path, int width, int height) {
        return scaleImage(loadImage(path, null), width, height);
    }

    /** The image at the path drawn at the size given, loaded for the component; null when there is none. */
    public static Image loadImage(String path, Component observer, int width, int height) {
        return scaleImage(loadImage(path, observer), width, height);
    }

    /** The same, loaded for the frame that shows it. */
    public static Image loadScaledImage(String path, Frame frame, int width, int height) {
        return scaleImage(loadImage(path, frame), width, height);
    }

    /** The image at the path, loaded (tracked to its end) for the frame that shows it. */
    public static Image loadFrameImage(String path, Frame frame) {
        return loadImage(path, frame);
    }

    /** The image at the path, loaded (tracked to its end) for the component that shows it. */
    public static Image loadTrackedImage(String path, Component observer) {
        return loadImage(path, observer);
    }

    /** The window that holds the component (the component itself when it is one); null if none. */
    public static Window getWindow(Component component) {
        for (Component c = component; c != null; c = c.getParent()) {
            if (c instanceof Window) {
                return (Window) c;
            }
        }
        return null;
    }

    /**
     * Readies a frame that stands for a dialog of the owner windows (null ones skipped): it is
     * placed over the first owner and, when modal, the owners take no input while it shows.
     */
    public static void configureFrame(final Frame frame, boolean modal, final Window[] owners) {
        initFrame(frame);
        Window over = null;
        for (int i = 0; owners != null && i < owners.length && over == null; i++) {
            over = owners[i];
        }
        if (over != null) {
            frame.pack();
            centerOver(frame, over);
        }
        if (!modal || owners == null) {
            return;
        }
        frame.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent e) {
                setOwnersEnabled(owners, false);
            }

            public void componentHidden(java.awt.event.ComponentEvent e) {
                setOwnersEnabled(owners, true);
            }
        });
        frame.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent e) {
                setOwnersEnabled(owners, true);
            }
        });
    }

    private static void setOwnersEnabled(Window[] owners, boolean enabled) {
        for (int i = 0; i < owners.length; i++) {
            if (owners[i] != null) {
                owners[i].setEnabled(enabled);
            }
        }
    }

    /** The image at the size given; null stays null. */
    public static Image scaleImage(Image image, int width, int height) {
        if (image == null) {
            return null;
        }
        Image scaled = image.getScaledInstance(width, height, Image.SCALE_SMOOTH);
        waitForImage(scaled, new java.awt.Canvas());
        return scaled;
    }

    /** Puts the window in the middle of the screen. */
    public static void centerWindow(Window window) {
        java.awt.Dimension screen = window.getToolkit().getScreenSize();
        java.awt.Dimension size = window.getSize();
        window.setLocation(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2));
    }

    public static void prepareWindow(Window window) {
        window.pack();
        window.setLocationRelativeTo(null);
    }

    /** Gives a dialog (or other window) the standard dialog font and black text, before it is packed. */
    public static void initDialog(Window window) {
        window.setFont(Fonts.standardFont);
        window.setForeground(java.awt.Color.black);
    }

    /**
     * Gives a frame of the designer (one that carries its dialogs, shown or not) the standard font
     * and black text, as initDialog does for dialogs.
     */
    public static void initFrame(java.awt.Frame frame) {
        initDialog(frame);
    }

    /** Puts the window in the middle of the screen. */
    public static void centerOnScreen(Window window) {
        centerWindow(window);
    }

    /** Puts the window in the middle of the screen. */
    public static void center(Window window) {
        centerWindow(window);
    }

    /** The point moved as little as needed to keep the window on the screen. */
    public static java.awt.Point constrainPoint(Window window, java.awt.Point point) {
        return constrainLocation(window, point.x, point.y);
    }

    /** The location moved as little as needed to keep the window on the screen. */
    public static java.awt.Point constrainLocation(Window window, int x, int y) {
        java.awt.Dimension screen = window.getToolkit().getScreenSize();
        java.awt.Dimension size = window.getSize();
        return new java.awt.Point(Math.max(0, Math.min(x, screen.width - size.width)), Math.max(0, Math.min(y, screen.height - size.height)));
    }

    public static void centerOn(Window window, Component over) {
        centerOver(window, over);
    }

    /**
     * Puts the window in the middle of the component as it lies on the screen, kept on the screen;
     * in the middle of the screen when the component is not shown.
     */
    public static void centerOver(Window window, Component over) {
        if (over == null || !over.isShowing()) {
            centerWindow(window);
            return;
        }
        java.awt.Point at = over.getLocationOnScreen();
        java.awt.Dimension overSize = over.getSize();
        java.awt.Dimension size = window.getSize();
        java.awt.Dimension screen = window.getToolkit().getScreenSize();
        int x = at.x + (overSize.width - size.width) / 2;
        int y = at.y + (overSize.height - size.height) / 2;
        x = Math.max(0, Math.min(x, screen.width - size.width));
        y = Math.max(0, Math.min(y, screen.height - size.height));
        window.setLocation(x, y);
    }
}
