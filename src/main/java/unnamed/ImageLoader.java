package unnamed;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;

/**
 * Loads images by path: first as a resource on the class path, then as a file. The image is fully
 * loaded before it is returned; a path that names no readable image gives null.
 */
public class ImageLoader {

    private static final Component tracker = new Component() {
    };

    public static Image load(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        Image image = null;
        String resourcePath = path.replace('\\', '/');
        URL url = ImageLoader.class.getClassLoader() != null
                ? ImageLoader.class.getClassLoader().getResource(resourcePath)
                : ClassLoader.getSystemResource(resourcePath);
        if (url != null) {
            image = Toolkit.getDefaultToolkit().createImage(url);
        } else {
            File f = new File(path);
            if (f.isFile()) {
                image = Toolkit.getDefaultToolkit().createImage(f.getAbsolutePath());
            }
        }
        if (image == null) {
            return null;
        }
        return waitFor(image) ? image : null;
    }

    /**
     * Blocks until the image is decoded; returns false if it failed to load.
     */
    private static boolean waitFor(Image image) {
        MediaTracker mt = new MediaTracker(tracker);
        mt.addImage(image, 0);
        try {
            mt.waitForID(0);
        } catch (InterruptedException e) {
            return false;
        }
        return !mt.isErrorID(0);
    }

    /** Loads the image at the path, as load(path) does, for the component that shows it. */
    public static Image load(String path, Component observer) {
        return load(path);
    }

    /** Loads the image at the path (as load does) drawn at the width and height given. */
    public static Image loadScaled(String path, int width, int height) {
        return AwtUtil.scaleImage(load(path), width, height);
    }
}
