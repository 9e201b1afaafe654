package com.zerog.ia.installer.util.magicfolders;

/**
 * $USER_HOME$, folder 994: the home directory of the user running the installer.
 */
public class UserHomeMF extends MagicFolder {

    public UserHomeMF() {
        super(994, "USER_HOME");
    }

    protected String getDefaultPath() {
        return System.getProperty("user.home");
    }
}
