package com.zerog.ia.installer;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;

import java.util.Vector;

import unnamed.LocalizedStrings;

/**
 * The base of the installer's own console steps: each is built with the console action that
 * holds its settings.
 */
public abstract class ZGInstallConsole extends InstallConsole {
    public InstallConsoleAction action;

    public ZGInstallConsole(InstallConsoleAction action) {
        this.action = action;
    }

    public InstallConsoleAction getAction() {
        return action;
    }

    /**
     * The installer's string for the key, in the installer's locale, with its variables
     * substituted; the key itself when there is none.
     */
    public String getLocalizedString(String key) {
        return InstallPiece.variableManager.substitute(LocalizedStrings.getString(key));
    }

    /**
     * The features this step chose for the install, for the steps that choose features (the
     * console feature selection); null for the others.
     */
    public Vector getSelectedBundles() {
        return null;
    }
}
