package unnamed;

import java.awt.Image;

/** A button that shows an image in place of text. */
public interface ImageButton {
    void setImage(Image image);
}
