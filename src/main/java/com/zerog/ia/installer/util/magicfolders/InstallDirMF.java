package com.zerog.ia.installer.util.magicfolders;

/**
 * $USER_INSTALL_DIR$, folder 155: where the product is installed. Unless the author chose
 * otherwise, a folder named after the product in the user's home.
 */
public class InstallDirMF extends CustomizableMF {

    public InstallDirMF() {
        super(155, "USER_INSTALL_DIR");
    }

    protected MagicFolder getDefaultBaseFolder() {
        return MagicFolder.get(994);
    }

    protected String getDefaultSubPath() {
        return "$PRODUCT_NAME$";
    }
}
