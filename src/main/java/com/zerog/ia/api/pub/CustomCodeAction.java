package com.zerog.ia.api.pub;

/**
 * The base of an action written by an installer's author and named in a Custom Code action. It is
 * made through its no-argument constructor; install runs when the install reaches the action,
 * uninstall when the product is uninstalled.
 */
public abstract class CustomCodeAction {
    public CustomCodeAction() {
    }

    public abstract void install(InstallerProxy ip) throws InstallException;

    public abstract void uninstall(UninstallerProxy up) throws InstallException;

    /** A short text shown while install runs. */
    public abstract String getInstallStatusMessage();

    /** A short text shown while uninstall runs. */
    public abstract String getUninstallStatusMessage();
}
