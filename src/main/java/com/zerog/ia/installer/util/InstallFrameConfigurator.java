package com.zerog.ia.installer.util;

/**
 * The look of the install frame, kept in the install script: a background image, the decoration
 * type (0 none, 1 a panel image beside each step, 2 a list of step labels), a bevel, and for the
 * step labels a background image and the icons that mark the current, future and previous steps.
 */
public class InstallFrameConfigurator {

    public static final String DEFAULT_IMAGE_PATH = "com/zerog/ia/installer/images/";
    /** The installer's own background and step list background, among its images. */
    public static final String DEFAULT_BACKGROUND_IMAGE_NAME = "background_default.png";
    public static final String DEFAULT_LABEL_BACKGROUND_IMAGE_NAME = "labelBackground.png";
    /** The default icons of the current, previous and future steps in the label list: none. */
    public static final String k = null;
    public static final String o = null;
    public static final String r = null;

    private boolean useBackgroundImage = false;
    /** The raw* folders are kept as the script gives them, variables unresolved; the build reads them. */
    public String rawBackgroundImagePath = DEFAULT_IMAGE_PATH;
    private String backgroundImageName = DEFAULT_BACKGROUND_IMAGE_NAME;
    private int decorationType = 2;
    private boolean bevelDecoration = false;
    private boolean useLabelBackgroundImage = false;
    public String rawLabelBackgroundImagePath = DEFAULT_IMAGE_PATH;
    private String labelBackgroundImageName = DEFAULT_LABEL_BACKGROUND_IMAGE_NAME;
    public String rawCurrentLabelIconPath = DEFAULT_IMAGE_PATH;
    private String currentLabelIconName;
    public String rawFutureLabelIconPath = DEFAULT_IMAGE_PATH;
    private String futureLabelIconName;
    public String rawPreviousLabelIconPath = DEFAULT_IMAGE_PATH;
    private String previousLabelIconName;

    public InstallFrameConfigurator() {
    }

    public static String[] getSerializableProperties() {
        return new String[]{"useBackgroundImage", "backgroundImagePath", "backgroundImageName",
                "decorationType", "bevelDecoration", "useLabelBackgroundImage",
                "labelBackgroundImagePath", "labelBackgroundImageName", "currentLabelIconPath",
                "currentLabelIconName", "futureLabelIconPath", "futureLabelIconName",
                "previousLabelIconPath", "previousLabelIconName", "fitBackgroundImageHorizontally",
                "fitBackgroundImageVertically", "zerogBannerUI", "uninstallerTitle"};
    }

    /** Whether the background image is stretched to the frame's width and to its height. */
    private boolean fitBackgroundImageHorizontally = false;
    private boolean fitBackgroundImageVertically = false;
    /** The logo text in gray bevelled letters (true) or in plain black (false). */
    private boolean zerogBannerUI = true;
    /** The title of the uninstaller's window (variables resolved when the uninstaller is laid down). */
    private String uninstallerTitle = "Uninstall $PRODUCT_NAME$";

    public String getUninstallerTitle() {
        return uninstallerTitle;
    }

    public void setUninstallerTitle(String uninstallerTitle) {
        this.uninstallerTitle = uninstallerTitle;
    }

    public boolean getFitBackgroundImageHorizontally() {
        return fitBackgroundImageHorizontally;
    }

    public void setFitBackgroundImageHorizontally(boolean fit) {
        fitBackgroundImageHorizontally = fit;
    }

    public boolean getFitBackgroundImageVertically() {
        return fitBackgroundImageVertically;
    }

    public void setFitBackgroundImageVertically(boolean fit) {
        fitBackgroundImageVertically = fit;
    }

    public boolean getZerogBannerUI() {
        return zerogBannerUI;
    }

    public void setZerogBannerUI(boolean gray) {
        zerogBannerUI = gray;
    }

    /** Back to the installer's own background image, not stretched. */
    public void resetBackgroundImage() {
        rawBackgroundImagePath = DEFAULT_IMAGE_PATH;
        backgroundImageName = DEFAULT_BACKGROUND_IMAGE_NAME;
        fitBackgroundImageHorizontally = false;
        fitBackgroundImageVertically = false;
    }

    /** Back to the installer's own background image of the step list. */
    public void resetLabelBackgroundImage() {
        rawLabelBackgroundImagePath = DEFAULT_IMAGE_PATH;
        labelBackgroundImageName = DEFAULT_LABEL_BACKGROUND_IMAGE_NAME;
    }

    public boolean getUseBackgroundImage() {
        return useBackgroundImage;
    }

    public void setUseBackgroundImage(boolean useBackgroundImage) {
        this.useBackgroundImage = useBackgroundImage;
    }

    public String getBackgroundImagePath() {
        return rawBackgroundImagePath;
    }

    public void setBackgroundImagePath(String backgroundImagePath) {
        this.rawBackgroundImagePath = backgroundImagePath;
    }

    public String getBackgroundImageName() {
        return backgroundImageName;
    }

    public void setBackgroundImageName(String backgroundImageName) {
        this.backgroundImageName = backgroundImageName;
    }

    public int getDecorationType() {
        return decorationType;
    }

    public void setDecorationType(int decorationType) {
        this.decorationType = decorationType;
    }

    public boolean getBevelDecoration() {
        return bevelDecoration;
    }

    public void setBevelDecoration(boolean bevelDecoration) {
        this.bevelDecoration = bevelDecoration;
    }

    public boolean getUseLabelBackgroundImage() {
        return useLabelBackgroundImage;
    }

    public void setUseLabelBackgroundImage(boolean useLabelBackgroundImage) {
        this.useLabelBackgroundImage = useLabelBackgroundImage;
    }

    public String getLabelBackgroundImagePath() {
        return rawLabelBackgroundImagePath;
    }

    public void setLabelBackgroundImagePath(String labelBackgroundImagePath) {
        this.rawLabelBackgroundImagePath = labelBackgroundImagePath;
    }

    public String getLabelBackgroundImageName() {
        return labelBackgroundImageName;
    }

    public void setLabelBackgroundImageName(String labelBackgroundImageName) {
        this.labelBackgroundImageName = labelBackgroundImageName;
    }

    public String getCurrentLabelIconPath() {
        return rawCurrentLabelIconPath;
    }

    public void setCurrentLabelIconPath(String currentLabelIconPath) {
        this.rawCurrentLabelIconPath = currentLabelIconPath;
    }

    public String getCurrentLabelIconName() {
        return currentLabelIconName;
    }

    public void setCurrentLabelIconName(String currentLabelIconName) {
        this.currentLabelIconName = currentLabelIconName;
    }

    public String getFutureLabelIconPath() {
        return rawFutureLabelIconPath;
    }

    public void setFutureLabelIconPath(String futureLabelIconPath) {
        this.rawFutureLabelIconPath = futureLabelIconPath;
    }

    public String getFutureLabelIconName() {
        return futureLabelIconName;
    }

    public void setFutureLabelIconName(String futureLabelIconName) {
        this.futureLabelIconName = futureLabelIconName;
    }

    public String getPreviousLabelIconPath() {
        return rawPreviousLabelIconPath;
    }

    public void setPreviousLabelIconPath(String previousLabelIconPath) {
        this.rawPreviousLabelIconPath = previousLabelIconPath;
    }

    public String getPreviousLabelIconName() {
        return previousLabelIconName;
    }

    public void setPreviousLabelIconName(String previousLabelIconName) {
        this.previousLabelIconName = previousLabelIconName;
    }
}
