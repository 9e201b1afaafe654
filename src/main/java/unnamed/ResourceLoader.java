package unnamed;

import java.awt.Image;

/** The image loader under the name some callers use. */
public class ResourceLoader extends ImageLoader {
    /** The image at the class-path path, as ImageLoader.load reads it. */
    public static Image loadImage(String path) {
        return load(path);
    }
}
