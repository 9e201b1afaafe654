package com.zerog.ia.designer.customizers;

import unnamed.LocaleStrings;

/**
 * The card an actions container shows when no action is selected, or the selected one has no
 * editor: a titled, empty action panel that edits nothing.
 */
public class ANone extends ActionDashboard {
    public ANone() {
        super(LocaleStrings.get("Designer.Customizer.ANone.noAction"));
    }

    /** Nothing to edit. */
    public void setObject(Object action) {
    }
}
