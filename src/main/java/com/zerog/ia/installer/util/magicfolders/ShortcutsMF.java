package com.zerog.ia.installer.util.magicfolders;

/**
 * $USER_SHORTCUTS$, folder 158: where shortcuts, links and aliases to the product go. Unless the
 * author chose otherwise, the user's home.
 */
public class ShortcutsMF extends CustomizableMF {

    public ShortcutsMF() {
        super(158, "USER_SHORTCUTS");
    }

    protected MagicFolder getDefaultBaseFolder() {
        return MagicFolder.get(994);
    }

    protected String getDefaultSubPath() {
        return "";
    }
}
