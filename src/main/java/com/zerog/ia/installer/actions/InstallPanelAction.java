package com.zerog.ia.installer.actions;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.Action;

import java.lang.reflect.Constructor;

/**
 * An action that shows a panel in the GUI installer. The panel class is named by
 * installPanelClassName and is built, once, with this action as its argument. The label option
 * and index tell the install frame which step label the panel stands under and how it is marked.
 */
public class InstallPanelAction extends Action implements com.zerog.ia.installer.ImageResourceUser {

    /** The title shown when a panel action has none. */
    public static final String noTitleSpecified = unnamed.LocalizedStrings.get("InstallPanelAction.noTitleSpecified");

    /** The same text, under the name the uninstall steps use. */
    public static final String defaultTitle = noTitleSpecified;

    /** The same text, under the name the designer's panel editors use. */
    public static final String DEFAULT_TITLE = noTitleSpecified;
    public static final String NONE_YET = noTitleSpecified;
    public static final String DEFAULT_TEXT = noTitleSpecified;

    /** The name the designer shows for a plain panel action. */
    public static final String visualName = unnamed.LocalizedStrings.get("Designer.Action.InstallPanelAction.visualName");

    /** The step title a panel falls back to when its own is blank. */
    public static final String defaultStepTitle = unnamed.LocalizedStrings.get("InstallPanelAction.defaultStepTitle");

    /** The same texts under the names the designer's panel editors use: the editor's title and the step title. */
    public static final String DASHBOARD_TITLE = visualName;
    public static final String VISUAL_NAME = visualName;
    public static final String DEFAULT_STEP_TITLE = defaultStepTitle;

    /** The build option that panel actions of a granted kind are checked against. */
    public static final long permissionKey = unnamed.BuildOptions.PANEL_ACTIONS;

    private String installPanelClassName;
    private String stepTitle;
    private int labelOption = 0;
    private int labelIndex = 0;
    /** The index one past the last label the install's panels use, set when the labels are rebuilt. */
    public int nextLabelIndex = 0;
    /** The image shown beside the panel: its folder and name, and which image (0 the installer's, 1 this one's, 2 none). */
    private String imagePath;
    private String imageName;
    private int imageOption = 0;
    private transient Object panel;

    public InstallPanelAction() {
        super();
    }

    public static String[] getSerializableProperties() {
        return new String[]{"installPanelClassName", "labelOption", "labelIndex", "stepTitle", "imagePath", "imageName", "imageOption", "help",
            "resourceName", "resourcePath", "dependencies"};
    }

    /**
     * The custom-code archive that holds the panel class (its folder and file name) and the
     * archives it needs, as a custom code or console action holds them. All stay null on a
     * built-in panel, so nothing more is saved for it.
     */
    private String resourcePath;
    private String resourceName;
    private java.util.Vector dependencies;

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public java.util.Vector getDependencies() {
        return dependencies;
    }

    public void setDependencies(java.util.Vector dependencies) {
        this.dependencies = dependencies;
    }

    /** The panel code comes in a .jar or .zip archive. */
    public boolean isValidResourceName(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase();
        return lower.endsWith(".jar") || lower.endsWith(".zip");
    }

    /** This panel's own help, shown when the installer's help is contextual. */
    private com.zerog.ia.installer.Help help = new com.zerog.ia.installer.Help();

    public com.zerog.ia.installer.Help getHelp() {
        if (help == null) {
            help = new com.zerog.ia.installer.Help();
        }
        return help;
    }

    public void setHelp(com.zerog.ia.installer.Help help) {
        this.help = help;
    }

    public static boolean canBePreAction() {
        return true;
    }

    public static boolean canBePostAction() {
        return true;
    }

    public String getInstallPanelClassName() {
        return installPanelClassName;
    }

    public void setInstallPanelClassName(String installPanelClassName) {
        this.installPanelClassName = installPanelClassName;
    }

    public String getStepTitle() {
        return stepTitle;
    }

    public void setStepTitle(String stepTitle) {
        this.stepTitle = stepTitle;
    }

    /** "name: title", with the no-title text when the title is blank. */
    protected static String titledVisualName(String visualName, String title) {
        return titledVisualName(visualName, title, noTitleSpecified);
    }

    /**
     * Whether the step may stand in an installer that is also run silently, where no panel is
     * shown; a step that needs the user says no.
     */
    public boolean canBeRunSilently() {
        return true;
    }

    /** The title the installer window shows above the panel: the step title, variables resolved. */
    public String getTitle() {
        String title = getStepTitle();
        return title == null ? "" : com.zerog.ia.installer.util.VariableManager.getInstance().substitute(title);
    }

    /**
     * Whether Next is enabled when the panel is first shown; afterwards the window keeps the state
     * the panel left it in.
     */
    public boolean isNextEnabledOnShow() {
        return true;
    }

    /** The component the installer window shows for this action. */
    public java.awt.Component getInstallPanel() {
        Object p = getPanel();
        if (p instanceof ZGInstallPanelProxy) {
            return ((ZGInstallPanelProxy) p).getPanel();
        }
        return p instanceof java.awt.Component ? (java.awt.Component) p : null;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /** The folder of the panel's image as the script gives it, variables unresolved. */
    public String getRawImagePath() {
        return imagePath;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public int getImageOption() {
        return imageOption;
    }

    public void setImageOption(int imageOption) {
        this.imageOption = imageOption;
    }

    public int getLabelOption() {
        return labelOption;
    }

    public void setLabelOption(int labelOption) {
        this.labelOption = labelOption;
    }

    public int getLabelIndex() {
        return labelIndex;
    }

    public void setLabelIndex(int labelIndex) {
        this.labelIndex = labelIndex;
    }

    /**
     * The panel of this action, built on first use from the panel class through its constructor
     * that takes the action. Null when no class is named or it cannot be built.
     */
    public synchronized Object getPanel() {
        if (panel == null) {
            panel = createPanel(getInstallPanelClassName());
        }
        return panel;
    }

    private Object createPanel(String className) {
        if (className == null || className.trim().length() == 0) {
            System.err.println("InstallPanelAction: no panel class for " + getVisualName());
            return null;
        }
        try {
            Class panelClass = Class.forName(className.trim());
            Constructor[] constructors = panelClass.getConstructors();
            for (int i = 0; i < constructors.length; i++) {
                Class[] params = constructors[i].getParameterTypes();
                if (params.length == 1 && params[0].isAssignableFrom(getClass())) {
                    return constructors[i].newInstance(new Object[]{this});
                }
            }
            return panelClass.newInstance();
        } catch (Throwable t) {
            System.err.println("InstallPanelAction: unable to build the panel " + className + ": " + t);
            return null;
        }
    }

    /** Puts the visual children's files and the panel's own image into the installer archive, the image through the designer's zip utility. */
    public void zipTo(com.zerog.resources.ZGBuildOutputStream out, java.util.Hashtable filter) throws Exception {
        super.zipTo(out, filter);
        zipThroughUtility("installPanelActionZipTo", InstallPanelAction.class, true, out, filter);
    }
}
