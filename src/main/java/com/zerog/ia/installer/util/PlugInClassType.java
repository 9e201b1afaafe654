package com.zerog.ia.installer.util;

/**
 * The kinds of class a plug-in may hold: an action, a panel or a console step.
 */
public class PlugInClassType {
    public static final PlugInClassType ACTION = new PlugInClassType("action");
    public static final PlugInClassType PANEL = new PlugInClassType("panel");
    public static final PlugInClassType CONSOLE = new PlugInClassType("console");

    private final String name;

    private PlugInClassType(String name) {
        this.name = name;
    }

    /** The type of that name (action, panel, console), or null. */
    public static PlugInClassType fromString(String name) {
        if (ACTION.name.equals(name)) {
            return ACTION;
        }
        if (PANEL.name.equals(name)) {
            return PANEL;
        }
        if (CONSOLE.name.equals(name)) {
            return CONSOLE;
        }
        return null;
    }

    /**
     * The piece class that carries a plug-in of this type into a project: an action plug-in's
     * PlugInAction, a console plug-in's PlugInConsoleAction, a panel plug-in's PlugInPanelAction
     * where panels can be added (a design tree) and PlugInAction elsewhere.
     */
    public Class a(boolean panelsAllowed) {
        if (this == CONSOLE) {
            return com.zerog.ia.installer.actions.PlugInConsoleAction.class;
        }
        if (this == PANEL && panelsAllowed) {
            return com.zerog.ia.installer.actions.PlugInPanelAction.class;
        }
        return com.zerog.ia.installer.actions.PlugInAction.class;
    }

    public String toString() {
        return name;
    }
}
