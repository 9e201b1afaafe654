package com.zerog.ia.installer.actions;

/**
 * A panel step that a plug-in supplies: its panel class, named like any panel action's, comes
 * from the plug-in's jar. The installer does not build it ahead of time (Main's preflight skips
 * this class); it is built when the step is reached.
 */
public class PlugInPanelAction extends InstallPanelAction {

    public PlugInPanelAction() {
        super();
    }
}
