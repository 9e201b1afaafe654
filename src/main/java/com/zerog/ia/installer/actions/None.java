/*
 * Defines a placeholder action that does nothing: installing returns a fresh status without side
 * effects, and the action is hidden from display and barred as a pre or post action. It still
 * implements the uninstall interface, answering with nulls, false and sequence number 100.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.Uninstallable;

import unnamed.ZeroGActionRegistry;

public class None extends Action implements Uninstallable
{
   public IAStatus installSelf()
   {
      return new IAStatus(this, 99);
   }

   public static boolean canBeDisplayed()
   {
      return false;
   }

   public static boolean canBePreAction()
   {
      return false;
   }

   public static boolean canBePostAction()
   {
      return false;
   }

   public String getVisualNameSelf()
   {
      return "Nothing";
   }

   // UNINSTALL INTERFACE
   public int getUninstallSequenceNum()
   {
      return 100;
   }

   public String getUninstallDisplayName(String lang)
   {
      // No display name, file paths or file path are given for uninstall; callers get null.
      return null;
   }

   public String[] getUninstallFilePaths(String platform)
   {
      return null;
   }

   public boolean getUninstallReverse()
   {
      return false;
   }

   public String getUninstallFilePath(String platform)
   {
      return null;
   }

   // END UNINSTALL INTERFACE
	public static Class noneClass;
	static
	{
	  // Registers under the literal name "None" with no icon path, where the other actions use
	  // localized names and icons.
	  ZeroGActionRegistry.registerAction((noneClass == null) ? (noneClass = loadClass("com.zerog.ia.installer.actions.None")) : noneClass, "None", null);
	}
	public static Class loadClass(String s)
	{
	  try
	  {
		 return Class.forName(s);
	  }
	  catch (ClassNotFoundException e)
	  {
		 throw new NoClassDefFoundError(e.getMessage());
	  }
	}
}
