package com.zerog.ia.api.pub;

import com.zerog.ia.api.priv.InstallConsole;

/**
 * The base of a console step written by an installer's author: built through its no-argument
 * constructor, it reaches the installer through the static proxy (cccp) set before it is built.
 */
public abstract class CustomCodeConsoleAction extends InstallConsole {
}
