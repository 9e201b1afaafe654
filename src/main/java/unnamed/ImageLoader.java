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

    /** The image at the path (see load), under another name the designer's tasks use. */
    public static Image getImage(String path) {
        return load(path);
    }

    /** The image at the path (see load), under the name the designer's tasks use. */
    public static Image loadImage(String path) {
        return load(path);
    }

    /** The image of the name in the folder (a folder on disk or on the class path); null without a name. */
    public static Image loadImage(String path, String name) {
        if (name == null || name.length() == 0) {
            return null;
        }
        return load(PlatformUtil.resolveDesignPath(path, name));
    }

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

    /**
     * The image read from the stream (size bytes, or to its end when the size is not known), drawn
     * at the width and height given; the path only names it in messages. The stream is closed after
     * reading when closeStream is set (else the caller closes it).
     */
    public static Image loadScaledImage(String path, Component observer, int width, int height, java.io.InputStream in, long size, boolean closeStream) throws java.io.IOException {
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream(size > 0 ? (int) size : 4096);
            byte[] buffer = new byte[4096];
            long left = size > 0 ? size : Long.MAX_VALUE;
            int n;
            while (left > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1) {
                bytes.write(buffer, 0, n);
                left -= n;
            }
            Image image = Toolkit.getDefaultToolkit().createImage(bytes.toByteArray());
            if (!waitFor(image)) {
                throw new java.io.IOException("not an image: " + path);
            }
            return AwtUtil.scaleImage(image, width, height);
        } finally {
            if (closeStream) {
                in.close();
            }
        }
    }

    /** Loads the image at the path (as load does) drawn at the width and height given. */
    public static Image loadScaled(String path, int width, int height) {
        return AwtUtil.scaleImage(load(path), width, height);
    }
}
