package unnamed;

import java.awt.Image;

/** The image of an install set as its panel shows it (an ImageToggleButton), made by IconUtil. */
public class IconLabel extends ImageToggleButton {
    public IconLabel(Image image) {
        super(image);
    }
}
