package com.zerog.ia.installer.actions;

/**
 * The kind of the steps that show a panel an installer's author wrote (custom code with a panel,
 * as InstallConsoleAction is custom code with a console screen). Like the panel actions they
 * belong to the pre- and post-install sequences: the install task's chooser leaves out the
 * classes of this kind, and the install task counts them among its panel actions.
 */
public interface UCustomAction {
}
