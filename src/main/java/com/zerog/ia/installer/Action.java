package com.zerog.ia.installer;

import unnamed.UninstallData;

/**
 * A step the installer performs. Besides the install tree, an action may be listed among the pre-
 * or post-install (or uninstall) actions; the static canBe... methods, which each action class
 * hides with its own, tell the designer where the action may be placed.
 */
public abstract class Action extends InstallPiece implements Installable {
    /** The build option that lets a build place the basic file actions. */
    public static final int actionFeature = 4;

    /**
     * The uninstall log: what the actions put on the target is recorded here, for the product
     * registry and the uninstaller.
     */
    public static UninstallData uninstallLog = UninstallData.getInstance();
    /** The same log under the names some file actions use. */
    public static UninstallData uninstallList = uninstallLog;
    public static UninstallData installLog = uninstallLog;
    public static UninstallData uninstaller = uninstallLog;

    public Action() {
        super();
    }

    /** A name for the designer's tree made from a text that may be null or padded with blanks. */
    public static String trimVisualName(String name) {
        return name == null ? "" : name.trim();
    }

    /** "name: title", with noTitle in place of a blank title: the designer's name for a step. */
    protected static String titledVisualName(String visualName, String title, String noTitle) {
        if (title == null || title.trim().equals("")) {
            title = noTitle;
        }
        return visualName + ": " + title;
    }

    public static boolean canBeDisplayed() {
        return true;
    }

    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return false;
    }

    public static boolean canBePreUninstallAction() {
        return false;
    }

    public static boolean canBePostUninstallAction() {
        return false;
    }

    /**
     * Whether the action class of that short name (in com.zerog.ia.installer.actions) is present;
     * a build leaves out the actions it does not use.
     */
    public static boolean isFound(String actionName) {
        try {
            Class.forName("com.zerog.ia.installer.actions." + actionName, false, Action.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        } catch (LinkageError e) {
            return false;
        }
    }
}
