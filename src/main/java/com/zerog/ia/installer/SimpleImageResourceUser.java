package com.zerog.ia.installer;

/**
 * A script object that shows an image from the author's files: its folder (imagePath) and file
 * name (imageName), such as a billboard or an install set's picture.
 */
public interface SimpleImageResourceUser {
    String getImagePath();

    void setImagePath(String path);

    String getImageName();

    void setImageName(String name);
}
