package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.InstallPiece;

/**
 * The editor of an action that has nothing to set (such as Uninstall from Registry): the empty
 * action panel, titled with the action's name.
 */
public class ABlankPanel extends ANone {

    public void setObject(Object action) {
        if (action instanceof InstallPiece) {
            setDashboardTitle(((InstallPiece) action).getVisualName());
        }
    }
}
