/*
 * Defines a DisplayMessage action whose constructor sets its panel class, layout values, and a
 * localized step title and message, using the keys that stepTitleKey and messageKey return. Both
 * canBeDisplayed and hasInstallPermissions ask FeatureFlags about permissionMask, which the static
 * initialiser sets from FeatureFlags.introAction. The action cannot be placed as a post-action or
 * as a pre- or post-uninstall action, and it is not repeatable.
 */
package com.zerog.ia.installer.actions;

import unnamed.DesignerIcons;
import unnamed.FeatureFlags;
import unnamed.LocaleStrings;

public class IntroAction extends DisplayMessage
{   public static long permissionMask;
    public static final String noMessageIndicated;
    public static final String visualName;
    private boolean enabled;

    public IntroAction()
    {
        enabled = true;
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.IntroActionPanel");
        setJustification(0);
        setAlignment(3);
        // The key methods are called from this constructor, so a subclass override runs before the
        // subclass's own fields are initialised. Overrides should therefore return constants, as
        // these versions do.
        setStepTitle(LocaleStrings.get(stepTitleKey()));
        setMessage(LocaleStrings.get(messageKey()));
    }

    public String stepTitleKey()
    {
        return "IntroAction.stepTitle";
    }

    public String messageKey()
    {
        return "IntroAction.message";
    }

    public String getVisualNameSelf()
    {
        String temp = getStepTitle();
        // A null or blank step title falls back to the no-title text; for example, a title of "  "
        // yields visualName + ": " + InstallPanelAction.noTitleSpecified.
        if (temp == null || temp.trim().equals("")) {
            temp = InstallPanelAction.noTitleSpecified;
        }
        return visualName + ": " + temp;
    }

    public static boolean canBeDisplayed()
    {
        return FeatureFlags.isEnabled(permissionMask);
    }

    public boolean hasInstallPermissions()
    {
        return FeatureFlags.isEnabled(permissionMask);
    }

    public static boolean canBePostAction()
    {
        return false;
    }

    public static boolean canBePreUninstallAction()
    {
        return false;
    }

    public static boolean canBePostUninstallAction()
    {
        return false;
    }

    public boolean isRepeatable()
    {
        return false;
    }

    static 
    {
        permissionMask = FeatureFlags.introAction;
        noMessageIndicated = LocaleStrings.get("Designer.Action.IntroAction.noMessageIndicated");
        visualName = LocaleStrings.get("Designer.Action.IntroAction.visualName");
        // Registration needs visualName, and the statement order in this block ensures visualName
        // is assigned first.
        DesignerIcons.register(com.zerog.ia.installer.actions.IntroAction.introActionClass == null ? (com.zerog.ia.installer.actions.IntroAction.introActionClass = classForName("com.zerog.ia.installer.actions.IntroAction")) : com.zerog.ia.installer.actions.IntroAction.introActionClass, visualName, "com/zerog/ia/designer/images/actions/panelIcon.png");
    }
    public static Class classForName(String className) {
   	 	try {
   	 		return Class.forName(className);
   	 	}catch(ClassNotFoundException cnfe){
   	 		throw new NoClassDefFoundError(cnfe.getMessage());
   	 	}
    }
    public static Class introActionClass;
}
