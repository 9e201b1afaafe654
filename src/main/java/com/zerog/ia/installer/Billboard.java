package com.zerog.ia.installer;

/**
 * An image the install progress panel shows while the files are laid down. Billboards hang under
 * the installer and belong to the features whose install shows them; the panel moves through them
 * as the install goes on. Without any, it shows the default image.
 */
public class Billboard extends InstallPiece implements SimpleImageResourceUser {

    /** The image shown when the installer has no billboard of its own. */
    public static final String DEFAULT_IMAGE_PATH = "com/zerog/ia/installer/images/";
    public static final String DEFAULT_IMAGE_NAME = "billboard_default.png";

    private String imagePath;
    private String imageName;

    public static String[] getSerializableProperties() {
        return new String[]{"imagePath", "imageName"};
    }

    public static String getDefaultImagePath() {
        return DEFAULT_IMAGE_PATH + DEFAULT_IMAGE_NAME;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
