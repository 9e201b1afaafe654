/*
 * Defines an InstallFile variant with its own list of scriptable property names and a fixed
 * uninstall sequence value. It reports itself as the root of its classpath entry. It is hidden
 * from display and cannot be placed as a pre- or post-action. The static initialiser builds the
 * fallback visual name and registers the class with DesignerIcons under an archive image.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;

import unnamed.DesignerIcons;
import unnamed.LocaleStrings;

public class InstallZipfile extends InstallFile
{
    public static final String visualName = LocaleStrings.get("Designer.Action.InstallZipfile.visualName");
    /**
     * Assigned in the static block below, because its value joins visualName with a second locale
     * lookup.
     */
    public static final String defaultVisualName2;

    public static String[] getSerializableProperties()
    {
        return new String[]{
            "unixPermissions",
            "sourceName",
            "overrideUnixPermissions",
            "sourcePath",
            "shouldUninstall",
            "destinationName",
            "fileSize",
            "macBinary",
            "targetCheckKind"
        };
    }

    public int getUninstallSequenceNum(){
    	return 2045;
    }
    /**
     * The body is empty, so the flag passed in has no effect on this action.
     */
    public void setSingleItem(boolean singleItem){
    }

    public boolean isInClasspath()
    {
        // Because rootOfClasspath returns this, the check asks whether the installer's classpath
        // contains this very action.
        return getInstaller().getClasspath().contains(rootOfClasspath());
    }

    public FileAction rootOfClasspath()
    {
        return this;
    }

    public boolean canBeInClasspath()
    {
        return true;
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
        String name = super.getVisualNameSelf();
        // A null, empty or whitespace-only name, such as "  ", falls back to defaultVisualName2,
        // which reads as visualName, then ": ", then the no-name text.
        if (name == null || name.trim().equals("")) {
            return defaultVisualName2;
        }
        else {
            return name;
        }
    }

    static 
    {
        defaultVisualName2 = visualName + ": " + LocaleStrings.get("Designer.Customizer.noNameSpecified");
        // The cache field is written with its class-qualified name because it is declared further
        // down; Java rejects reading a later static field by its plain name inside a static
        // initialiser.
        DesignerIcons.register(com.zerog.ia.installer.actions.InstallZipfile.installZipfileClass == null ? (com.zerog.ia.installer.actions.InstallZipfile.installZipfileClass = classForName("com.zerog.ia.installer.actions.InstallZipfile")) : com.zerog.ia.installer.actions.InstallZipfile.installZipfileClass, visualName, "com/zerog/ia/designer/images/folderArchive.png");
    }
public static Class classForName(String className) {
	   try {
	      return Class.forName(className);
	   }
	   catch (ClassNotFoundException ex) {
	      throw new NoClassDefFoundError(ex.getMessage());
	   }
	}
	public static Class installZipfileClass;
}
