package com.zerog.ia.installer.actions;

import java.util.Vector;

import unnamed.LocalizedStrings;

/**
 * The pre-install summary: a note whose text is made, each time the panel is shown or left, from
 * the choices made so far (product name, install folder, shortcut folder, install set, features,
 * Java VM, the author's own fields and disk space, each section when its flag is on). The text is
 * the same as the console summary's, which builds it.
 */
public class InstallSummary extends ImportantNoteAction {

    public static final String ACTION_NAME = LocalizedStrings.get("Designer.Action.InstallSummary.visualName");

    /** The action palette shows it by its visual name, with the panel icon. */
    static {
        unnamed.ActionRegistry.register(InstallSummary.class, ACTION_NAME, "com/zerog/ia/designer/images/actions/panelIcon.png");
    }

    private boolean showProductName = true;
    private boolean showInstallDir = true;
    private boolean showShortcutDir = true;
    private boolean showInstallSets = false;
    private boolean showInstallBundles = false;
    private boolean showJREDir = false;
    private boolean showDiskSpace = true;
    private Vector fieldList = new Vector();

    public InstallSummary() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.InstallSummaryPanel");
        setStepTitle(LocalizedStrings.get("InstallSummary.stepTitle"));
        setStepPrompt(LocalizedStrings.get("InstallSummary.prompt"));
    }

    public static String[] getSerializableProperties() {
        return new String[]{"showProductName", "showInstallDir", "showShortcutDir", "showInstallSets",
            "showInstallBundles", "showJREDir", "showDiskSpace", "fieldList"};
    }

    public static boolean canBePostAction() {
        return false;
    }

    /** Makes the summary of the choices as they are now the text the panel shows. */
    public void updateSummary() {
        InstallSummaryConsole text = new InstallSummaryConsole();
        text.setInstaller(getInstaller());
        text.setShowProductName(showProductName);
        text.setShowInstallDir(showInstallDir);
        text.setShowShortcutDir(showShortcutDir);
        text.setShowInstallSets(showInstallSets);
        text.setShowInstallBundles(showInstallBundles);
        text.setShowJREDir(showJREDir);
        text.setShowDiskSpace(showDiskSpace);
        text.setFieldList(fieldList);
        String summary = text.buildSummary();
        setMessageText(summary);
        getLicenseViewer().setText(summary);
    }

    public boolean getShowProductName() {
        return showProductName;
    }

    public void setShowProductName(boolean flag) {
        showProductName = flag;
    }

    public boolean getShowInstallDir() {
        return showInstallDir;
    }

    public void setShowInstallDir(boolean flag) {
        showInstallDir = flag;
    }

    public boolean getShowShortcutDir() {
        return showShortcutDir;
    }

    public void setShowShortcutDir(boolean flag) {
        showShortcutDir = flag;
    }

    public boolean getShowInstallSets() {
        return showInstallSets;
    }

    public void setShowInstallSets(boolean flag) {
        showInstallSets = flag;
    }

    public boolean getShowInstallBundles() {
        return showInstallBundles;
    }

    public void setShowInstallBundles(boolean flag) {
        showInstallBundles = flag;
    }

    public boolean getShowJREDir() {
        return showJREDir;
    }

    public void setShowJREDir(boolean flag) {
        showJREDir = flag;
    }

    public boolean getShowDiskSpace() {
        return showDiskSpace;
    }

    public void setShowDiskSpace(boolean flag) {
        showDiskSpace = flag;
    }

    public Vector getFieldList() {
        return fieldList;
    }

    public void setFieldList(Vector fieldList) {
        this.fieldList = fieldList;
    }

    public String getVisualNameSelf() {
        return titledVisualName(ACTION_NAME, getStepTitle());
    }
}
