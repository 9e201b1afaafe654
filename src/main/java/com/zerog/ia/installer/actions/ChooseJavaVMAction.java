package com.zerog.ia.installer.actions;

import java.util.Vector;

import unnamed.LocalizedStrings;
import unnamed.ZeroGVMLocator;

/**
 * The Java VM step in the installer's window: the user keeps the default VM (the bundled one, or
 * else the one the installer runs on) or picks one of the VMs found on the system, browsed to or
 * searched for. The panel gives the installer the VM chosen, which sets $JAVA_EXECUTABLE$ and
 * $JAVA_HOME$. The VMs listed are found by the same search as the console step's
 * (ZeroGVMLocator), of the kinds the author allows.
 */
public class ChooseJavaVMAction extends InstallPanelAction {

    public static final String visualName = LocalizedStrings.get("Designer.Action.ChooseJavaVMAction.visualName");

    /** The action palette shows it by its visual name, with the panel icon. */
    static {
        unnamed.ActionRegistry.register(ChooseJavaVMAction.class, visualName, "com/zerog/ia/designer/images/actions/panelIcon.png");
    }

    private String header = LocalizedStrings.get("ChooseJavaVMAction.header");
    private boolean userHasVMChoice = true;
    private boolean canUseJRE = true;
    private boolean canUseJDK = true;
    private boolean canUseMicrosoft = true;
    /** The java executables found, as the panel lists them; filled by collectVmPaths(). */
    public transient Vector vmPaths = new Vector();

    public ChooseJavaVMAction() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.ChooseJavaVMActionPanel");
        setStepTitle(LocalizedStrings.get("ChooseJavaVMAction.title"));
    }

    public static String[] getSerializableProperties() {
        return new String[]{"header", "userHasVMChoice", "canUseJRE", "canUseJDK", "canUseMicrosoft"};
    }

    public static boolean canBePostAction() {
        return false;
    }

    /** Finds the VMs of the allowed kinds on this machine into vmPaths. */
    public void collectVmPaths() {
        vmPaths = ZeroGVMLocator.findVMs(canUseJRE, canUseJDK, canUseMicrosoft, canUseMicrosoft);
    }

    /** The step title, as the designer edits it. */
    public void setTitle(String title) {
        setStepTitle(title);
    }

    public String getHeader() {
        return header == null ? "" : com.zerog.ia.installer.util.VariableManager.getInstance().substitute(header);
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public boolean getUserHasVMChoice() {
        return userHasVMChoice;
    }

    public void setUserHasVMChoice(boolean userHasVMChoice) {
        this.userHasVMChoice = userHasVMChoice;
    }

    public boolean getCanUseJRE() {
        return canUseJRE;
    }

    public void setCanUseJRE(boolean canUseJRE) {
        this.canUseJRE = canUseJRE;
    }

    public boolean getCanUseJDK() {
        return canUseJDK;
    }

    public void setCanUseJDK(boolean canUseJDK) {
        this.canUseJDK = canUseJDK;
    }

    public boolean getCanUseMicrosoft() {
        return canUseMicrosoft;
    }

    public void setCanUseMicrosoft(boolean canUseMicrosoft) {
        this.canUseMicrosoft = canUseMicrosoft;
    }

    public String getVisualNameSelf() {
        return titledVisualName(visualName, getStepTitle());
    }
}
