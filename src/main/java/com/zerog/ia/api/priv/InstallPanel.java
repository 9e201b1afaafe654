package com.zerog.ia.api.priv;

/** A panel the installer's window shows for one step (unnamed.InstallPanel), under the name of the panel API. */
public abstract class InstallPanel extends unnamed.InstallPanel {
}
