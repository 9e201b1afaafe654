package unnamed;

import java.awt.Image;

/** An image button of a group of options, under the name the uninstaller's panels use. */
public class ImageRadioButton extends ImageToggleButton {
    public ImageRadioButton(Image image) {
        super(image);
    }
}
