package unnamed;

/** The image component under the name some dialogs use. */
public class ImagePanel extends ImageCanvas {

    /** Shows the image that is the resource at the path (or the file); none when there is none. */
    public void setImageResource(String path) {
        java.awt.Image image = GuiUtil.loadImage(path, this);
        if (image != null) {
            setImage(image);
        }
    }

    /** Shows the image at the path below the folder the designer is installed in, if it is there. */
    public void loadImage(String path) {
        java.io.File file = new java.io.File(PlatformUtil.getInstallDir(), path);
        if (file.isFile()) {
            setImage(GuiUtil.loadImage(file.getPath(), this));
        }
    }
}
