package unnamed;

import java.awt.Image;

/**
 * The images a task button paints under its label, one for each of its states: the mouse over
 * it, pressed, up (plain), selected, and selected with the mouse over it. Each is loaded by its
 * path (a resource on the class path, else a file) the first time it is asked for.
 */
public class ButtonImages {
    private final String[] paths;
    private final Image[] images = new Image[5];

    private static final int OVER = 0;
    private static final int DOWN = 1;
    private static final int UP = 2;
    private static final int SELECTED = 3;
    private static final int SELECTED_OVER = 4;

    public ButtonImages(String overImage, String downImage, String upImage, String selectedImage,
            String selectedOverImage) {
        paths = new String[] {overImage, downImage, upImage, selectedImage, selectedOverImage};
    }

    private synchronized Image image(int state) {
        if (images[state] == null) {
            images[state] = ImageLoader.load(paths[state]);
        }
        return images[state];
    }

    public Image getUpImage() {
        return image(UP);
    }

    public Image getDownImage() {
        return image(DOWN);
    }

    public Image getSelectedOverImage() {
        return image(SELECTED_OVER);
    }
}
