package com.zerog.ia.installer.actions;

/**
 * A console step that shows the progress of the run; each kind of run names the console that
 * shows it (see UninstallProgressActionConsole).
 */
public class InstallProgressConsole extends InstallConsoleAction {
    public InstallProgressConsole() {
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.InstallProgressConsoleUI");
    }

    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return false;
    }
}
