/*
 * Declares a designer piece registered under the label "No Additional Actions Currently Available"
 * with a small icon. Its static flags report that it can be neither a pre-action, a post-action
 * nor displayed, and each instance reports no install permissions.
 */
package com.zerog.ia.designer.util;

import unnamed.DesignerPiece;

public class NoMoreActionsPiece extends DesignerPiece {
    public static boolean canBePostAction() {
        return false;
    }

    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBeDisplayed() {
        return false;
    }

    public static Class selfClass;
    public NoMoreActionsPiece() {
    }

    static {
        // Registration happens once, when the class is first initialized, so the label and icon
        // are known before any instance exists.
        selfClass = NoMoreActionsPiece.class$("com.zerog.ia.designer.util.NoMoreActionsPiece");
        DesignerPiece.registerPiece(selfClass, "No Additional Actions Currently Available", "com/zerog/ia/designer/images/IAIconSmall.png");
    }

    public boolean hasInstallPermissions() {
        return false;
    }

    public static Class class$(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException classNotFoundException) {
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }
}
