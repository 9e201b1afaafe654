/*
 * Console-mode action shown when an install fails. The constructor fills the title and message
 * from localized strings and names the console UI class that renders it. A static block registers
 * the class with ActionRegistry under its visual name and icon.
 */
package com.zerog.ia.installer.actions;

import unnamed.ActionRegistry;
import unnamed.Messages;

public class InstallFailedActionConsole extends DisplayMessageConsole
{
  /**
   * Declared above the static block, so it is already set when registration reads it.
   */
  public static final String visualName = Messages.getString("Designer.Action.InstallFailedConsole.visualName");
  public String title = Messages.getString("InstallFailedActionConsole.title");
  public String message = Messages.getString("InstallFailedActionConsole.message");
  public static Class actionClass;

  public InstallFailedActionConsole()
  {
    setTitle(this.title);
    setMessage(this.message);
    setInstallConsoleClassName("com.zerog.ia.installer.consoles.InstallFailedActionConsoleUI");
  }

  /**
   * Builds "<visualName>: <title>", using a localized placeholder when the title is null or empty.
   */
  public String getVisualNameSelf() {
    String str = getTitle();
    if ((str == null) || (str.equals(""))) {
      str = Messages.getString("Designer.Customizer.noTitleSpecified");
    }
    return visualName + ": " + str;
  }

  static {
    ActionRegistry.register(actionClass == null ? actionClass = classForName("com.zerog.ia.installer.actions.InstallFailedActionConsole") : actionClass, visualName, "com/zerog/ia/designer/images/actions/consoleIcon.png");
  }

  /**
   * This method and the two below keep the action out of pre-install, pre-uninstall and
   * post-uninstall sequences.
   */
  public static boolean canBePreAction()
  {
    return false;
  }

  public static boolean canBePreUninstallAction() {
    return false;
  }

  public static boolean canBePostUninstallAction() {
    return false;
  }

  public static Class classForName(String paramString)
  {
    try {
      return Class.forName(paramString);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
}
