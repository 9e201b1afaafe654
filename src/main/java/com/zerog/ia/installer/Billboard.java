package com.zerog.ia.installer;

import java.util.Enumeration;
import java.util.Vector;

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

    /** The name shown in the designer: the image's file name, "(default)" for the default image. */
    public String getVisualNameSelf() {
        if (imageName == null || (DEFAULT_IMAGE_NAME.equals(imageName) && DEFAULT_IMAGE_PATH.equals(imagePath))) {
            return "(default)";
        }
        return imageName;
    }

    /** Makes the billboard show with each feature of the list and each feature inside them. */
    public void recursivelyAddToInstallParents(Vector features) {
        recursivelyAddToInstallParents(features.elements());
    }

    public void recursivelyAddToInstallParents(Enumeration features) {
        while (features.hasMoreElements()) {
            InstallPiece feature = (InstallPiece) features.nextElement();
            addInstallParent(feature);
            recursivelyAddToInstallParents(feature.getChildrenOfType(InstallBundle.class));
        }
    }

    /** The billboard no longer shows with any feature of the list, nor with those inside them. */
    public void recursivelyRemoveFromInstallParents(Vector features) {
        recursivelyRemoveFromInstallParents(features.elements());
    }

    private void recursivelyRemoveFromInstallParents(Enumeration features) {
        while (features.hasMoreElements()) {
            InstallPiece feature = (InstallPiece) features.nextElement();
            feature.removeInstallChild(this);
            removeInstallParent(feature);
            recursivelyRemoveFromInstallParents(feature.getChildrenOfType(InstallBundle.class));
        }
    }
}
