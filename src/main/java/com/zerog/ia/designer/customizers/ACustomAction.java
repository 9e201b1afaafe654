/*
 * Customizer for CustomAction that keeps ACustomActionBase's behaviour and supplies only its
 * display name plus two localized texts: an install-method explanation and an uninstall note.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.CustomAction;

import unnamed.LocalizedStrings;

public class ACustomAction extends ACustomActionBase
{
    public ACustomAction() {
        super(CustomAction.DISPLAY_NAME);
    }
    
    public String getExplanation() {
        return LocalizedStrings.get("Designer.Customizer.ACustomAction.installMethod");
    }
    
    public String getDescription() {
        return LocalizedStrings.get("Designer.Customizer.ACustomAction.uninstallNote");
    }
}
