package unnamed;

import java.awt.Image;

/** Makes the image shown for an install set. */
public class IconUtil {
    public static IconLabel toIcon(Image image) {
        return new IconLabel(image);
    }
}
