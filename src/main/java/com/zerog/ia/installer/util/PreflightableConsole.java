package com.zerog.ia.installer.util;

import unnamed.Preflightable;

/**
 * Marks a console action whose preparation is run ahead of time in console mode.
 */
public interface PreflightableConsole extends Preflightable {
}
