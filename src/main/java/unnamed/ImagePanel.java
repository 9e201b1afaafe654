package unnamed;

/** The image component under the name some dialogs use. */
public class ImagePanel extends ImageCanvas {
}
