package com.zerog.ia.designer.customizers;

import unnamed.ZeroGCustomizer;

/** The panel that edits one action of a project, under the name most action panels use (see ZeroGCustomizer). */
public class ActionDashboard extends ZeroGCustomizer {

    public ActionDashboard() {
        super();
    }

    public ActionDashboard(String title) {
        super(title);
    }

    /** Shows the name of the kind of piece edited as the frame's title. */
    public void setVisualName(String name) {
        setDashboardTitle(name);
    }
}
