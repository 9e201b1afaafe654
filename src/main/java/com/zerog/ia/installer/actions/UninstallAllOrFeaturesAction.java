package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

import unnamed.ActionRegistry;
import unnamed.LocalizedStrings;

/**
 * Uninstaller panel that asks whether to remove the whole product or only chosen features. The
 * choice goes to the installer (setUninstallsAll); the feature step that follows is shown only
 * for the second. Each option has a label, a description and an image; an image that is not the
 * default one is put into the uninstaller by the build (rawAllImagePath, rawSomeImagePath).
 */
public class UninstallAllOrFeaturesAction extends InstallPanelAction {
    public static final String visualName = LocalizedStrings.get("Designer.Action.UninstallAllOrFeaturesAction.visualName");
    /** Where the default option images are: in the uninstaller's own class path. */
    public static final String DEFAULT_IMAGE_PATH = "com/zerog/ia/installer/images";
    public static final String DEFAULT_ALL_IMAGE_NAME = "uninstallAll.png";
    public static final String DEFAULT_SOME_IMAGE_NAME = "uninstallSome.png";

    private String instructions = LocalizedStrings.get("UninstallAllOrFeaturesAction.instructions");
    private String allLabel = LocalizedStrings.get("UninstallAllOrFeaturesAction.allLabel");
    private String allDescription = LocalizedStrings.get("UninstallAllOrFeaturesAction.allDescription");
    private String someLabel = LocalizedStrings.get("UninstallAllOrFeaturesAction.someLabel");
    private String someDescription = LocalizedStrings.get("UninstallAllOrFeaturesAction.someDescription");
    /** The image folders as the author gave them, variables not resolved. */
    public String rawAllImagePath = DEFAULT_IMAGE_PATH;
    public String rawSomeImagePath = DEFAULT_IMAGE_PATH;
    private String allImageName = DEFAULT_ALL_IMAGE_NAME;
    private String someImageName = DEFAULT_SOME_IMAGE_NAME;
    public static Class uninstallAllOrFeaturesActionClass;

    static {
        ActionRegistry.register(uninstallAllOrFeaturesActionClass == null ? (uninstallAllOrFeaturesActionClass = class$("com.zerog.ia.installer.actions.UninstallAllOrFeaturesAction")) : uninstallAllOrFeaturesActionClass,
                visualName, "com/zerog/ia/designer/images/actions/panelIcon.png");
    }

    public UninstallAllOrFeaturesAction() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.UninstallAllOrFeaturesPanel");
        setStepTitle(LocalizedStrings.get("UninstallAllOrFeaturesAction.stepTitle"));
    }

    public static String[] getSerializableProperties() {
        return new String[] {"instructions", "allLabel", "allDescription", "someLabel", "someDescription",
            "allImagePath", "allImageName", "someImagePath", "someImageName"};
    }

    public String[] getExternalizedProperties() {
        return new String[] {"stepTitle", "instructions", "allLabel", "allDescription", "someLabel", "someDescription"};
    }

    public static boolean canBeDisplayed() {
        return true;
    }

    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return false;
    }

    public static boolean canBePreUninstallAction() {
        return true;
    }

    public static boolean canBePostUninstallAction() {
        return false;
    }

    public String getVisualNameSelf() {
        return titledVisualName(visualName, getStepTitle());
    }

    /** The user's choice: true removes the whole product, false lets the user choose features. */
    public void setUninstallAll(boolean uninstallAll) {
        if (getInstaller() != null) {
            getInstaller().setUninstallsAll(uninstallAll);
        }
    }

    public String getInstructions() {
        return InstallPiece.variableManager.substitute(instructions);
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getAllLabel() {
        return InstallPiece.variableManager.substitute(allLabel);
    }

    public void setAllLabel(String allLabel) {
        this.allLabel = allLabel;
    }

    public String getAllDescription() {
        return InstallPiece.variableManager.substitute(allDescription);
    }

    public void setAllDescription(String allDescription) {
        this.allDescription = allDescription;
    }

    public String getSomeLabel() {
        return InstallPiece.variableManager.substitute(someLabel);
    }

    public void setSomeLabel(String someLabel) {
        this.someLabel = someLabel;
    }

    public String getSomeDescription() {
        return InstallPiece.variableManager.substitute(someDescription);
    }

    public void setSomeDescription(String someDescription) {
        this.someDescription = someDescription;
    }

    /** The folder of the "all" image, as the author gave it (the build resolves it). */
    public String getAllImagePath() {
        return rawAllImagePath;
    }

    public void setAllImagePath(String allImagePath) {
        this.rawAllImagePath = allImagePath;
    }

    public String getAllImageName() {
        return allImageName;
    }

    public void setAllImageName(String allImageName) {
        this.allImageName = allImageName;
    }

    public String getSomeImagePath() {
        return rawSomeImagePath;
    }

    public void setSomeImagePath(String someImagePath) {
        this.rawSomeImagePath = someImagePath;
    }

    public String getSomeImageName() {
        return someImageName;
    }

    public void setSomeImageName(String someImageName) {
        this.someImageName = someImageName;
    }

    /** Whether the "all" option shows the image the uninstaller carries anyway. */
    public boolean usesDefaultAllImage() {
        return DEFAULT_IMAGE_PATH.equals(rawAllImagePath) && DEFAULT_ALL_IMAGE_NAME.equals(allImageName);
    }

    public boolean usesDefaultSomeImage() {
        return DEFAULT_IMAGE_PATH.equals(rawSomeImagePath) && DEFAULT_SOME_IMAGE_NAME.equals(someImageName);
    }

    public static Class class$(String x0) {
        try {
            return Class.forName(x0);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /** Puts what a panel action zips and the images that override the defaults into the archive, those through the designer's zip utility. */
    public void zipTo(com.zerog.resources.ZGBuildOutputStream out, java.util.Hashtable filter) throws Exception {
        super.zipTo(out, filter);
        zipThroughUtility("allOrFeaturesZipTo", UninstallAllOrFeaturesAction.class, false, out, filter);
    }
}
