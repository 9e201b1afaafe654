package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

/**
 * An action that the author may place anywhere: among the pre- and post-install actions and the
 * pre- and post-uninstall actions. The designer finds these static methods through the action's
 * class, so its subclasses need not repeat them.
 */
public abstract class AnyPhaseAction extends Action {
    public static boolean canBePreAction() {
        return true;
    }

    public static boolean canBePostAction() {
        return true;
    }

    public static boolean canBePreUninstallAction() {
        return true;
    }

    public static boolean canBePostUninstallAction() {
        return true;
    }
}
