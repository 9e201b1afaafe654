package com.zerog.ia.installer;

/**
 * A script object with an image whose use is an option: 1 the default image, 2 the image the
 * author chose (imagePath and imageName), as install panels have.
 */
public interface ImageResourceUser extends SimpleImageResourceUser {
    int getImageOption();

    void setImageOption(int option);
}
