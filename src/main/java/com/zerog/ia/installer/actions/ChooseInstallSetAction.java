package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

import unnamed.LocalizedStrings;

/**
 * The install-set step: the user picks one of the install sets whose rules pass. With customize
 * on, the custom set is offered too and choosing it shows the features step (customizeBundles)
 * next; with bundlesOnly as well, the features step is shown straight away in place of the sets.
 */
public class ChooseInstallSetAction extends InstallPanelAction {

    public static final String ACTION_NAME = LocalizedStrings.get("Designer.Action.ChooseInstallSetAction.visualName");

    /** The action palette shows it by its visual name, with the panel icon. */
    static {
        unnamed.ActionRegistry.register(ChooseInstallSetAction.class, ACTION_NAME, "com/zerog/ia/designer/images/actions/panelIcon.png");
    }
    /** The default picture of the custom install set this step offers. */
    public static final String e = "com/zerog/ia/installer/images/";
    public static final String f = "custom.png";

    private String title = LocalizedStrings.get("ChooseInstallSetAction.title");
    private String bundlesTitle = LocalizedStrings.get("ChooseInstallSetAction.bundlesTitle");
    private boolean customize = false;
    private boolean bundlesOnly = false;

    /** The features step that follows this one when the user customizes. */
    public transient CustomizeBundles customizeBundles = new CustomizeBundles();

    public ChooseInstallSetAction() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.ChooseInstallSetActionPanel");
        setStepTitle(title);
    }

    public static String[] getSerializableProperties() {
        return new String[]{"title", "bundlesTitle", "customize", "bundlesOnly"};
    }

    public static boolean canBePostAction() {
        return false;
    }

    public String getTitle() {
        return InstallPiece.variableManager.substitute(title);
    }

    public void setTitle(String title) {
        this.title = title;
        setStepTitle(title);
    }

    public String getBundlesTitle() {
        return bundlesTitle;
    }

    public void setBundlesTitle(String bundlesTitle) {
        this.bundlesTitle = bundlesTitle;
    }

    public boolean getCustomize() {
        return customize;
    }

    public void setCustomize(boolean customize) {
        this.customize = customize;
    }

    public boolean getBundlesOnly() {
        return bundlesOnly;
    }

    public void setBundlesOnly(boolean bundlesOnly) {
        this.bundlesOnly = bundlesOnly;
    }
}
