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
}
