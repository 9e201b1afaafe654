package com.zerog.ia.installer;

import com.zerog.registry.UUID;

import com.zerog.ia.installer.util.ExternalPropertyLoader;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ui.gui.iStandardDialog;

import java.awt.Frame;
import java.io.File;
import java.util.Hashtable;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.AlertFactory;
import unnamed.InstallExitEvent;
import unnamed.FileCommandBatch;
import unnamed.InstallExitListener;
import unnamed.LocalizedStrings;
import unnamed.PlatformUtil;

/**
 * The root of an install script. Its visual children are the pieces installed, in order; beside
 * them it holds the pre- and post-install and uninstall action lists, the install sets, features
 * (bundles) and components, and the settings of the installer's user interface.
 */
public class Installer extends InstallPiece implements unnamed.InstallProduct {
    /** Version of the installer runtime. */
    public static final String VERSION = "1.0";

    public Vector installSets = new Vector();
    public Vector installBundles = new Vector();
    public Vector installComponents = new Vector();
    /** The billboards the install progress panel shows, in order (each linked to the features that show it). */
    public Vector billboards = new Vector();
    private Vector preInstallActions = new Vector();
    private Vector postInstallActions = new Vector();
    private Vector preUninstallActions = new Vector();
    private Vector postUninstallActions = new Vector();

    private String productName = "";
    /** The product's unique ID in the product registry, and its version text. */
    private String productID;
    private String productVersionString = "";
    /** What the product registry records about the product and its vendor; unset is null. */
    private String productDescription;
    private String copyright;
    private String productURL;
    private String supportURL;
    private String vendorName;
    private String vendorIDString;
    private String vendorURL;
    private String vendorEmail;
    private String defaultUninstallerDirectoryName;
    private String rulesFailedMessage;
    private boolean supportsAWTUI = true;
    private boolean supportsSwingUI = true;
    private boolean supportsConsoleUI = true;
    private boolean supportsSilentUI = true;
    private boolean shouldRebootOnWindows = false;
    private boolean installLogEnabled = true;
    /** The uninstaller removes the install log too. */
    private boolean installLogUninstall = true;
    /** The install log's format as the designer sets it: 0 XML, 1 plain text. */
    private int installLogFormat = 1;
    private InstallSet defaultInstallSet;
    private InstallFrameConfigurator installFrameConfigurator;
    private String userSplashPath = getDefaultUserSplashPath();
    private String userSplashName = getDefaultUserSplashName();
    public Vector installLabels = new Vector();
    /** How the progress panel marks its step label: 2 the label chosen by index, 3 the previous panel's. */
    private int installProgressLabelOption = 2;
    private int installProgressLabelIndex;
    private String panelImagePath;
    private String panelImageName;
    private int installProgressImageOption;
    private String installProgressImagePath;
    private String installProgressImageName;
    /** Default Unix and Mac OS X permissions of the folders and files the installer makes. */
    private String unixPermissions = "755";
    private String macOSXPermissions = "755";
    private RPMSpec rpmSpec = null;
    private boolean disableUnixPermissions = false;
    /**
     * The modification time the installed files get: 0 the time of the install, 1 the time each
     * file had when the installer was built, 2 the fixed fileModificationTimestamp.
     */
    private int fileModificationTimestampBehavior = 1;
    private long fileModificationTimestamp = -1L;
    /**
     * What a file action does with a file already at its target unless it sets its own rule: a
     * kind of TargetCheck (1 always overwrite ... 6 ask the user).
     */
    private int defaultTargetCheckKind = 4;
    /** The file actions whose installed files go on the launchers' class path. */
    private Vector classpath = new Vector();

    /** The install set chosen for this run; null until one is chosen. */
    private InstallSet setToInstall;
    /** The components this run installs, worked out by install(). */
    private Vector chosenComponents;
    private Vector installListeners = new Vector();
    private ExternalPropertyLoader externalPropertyLoader;
    private Frame installerFrame;

    public Installer() {
        super();
    }

    /**
     * The installer's own actions, in install order: its visual children, under the name the
     * install task uses (the very same list, also after the children are replaced).
     */
    public transient Vector actions = visualChildren;

    public void setVisualChildren(Vector children) {
        super.setVisualChildren(children);
        actions = visualChildren;
    }

    public static String[] getSerializableProperties() {
        return new String[]{"productName", "productIDString", "productVersionString", "rulesFailedMessage", "supportsAWTUI", "supportsSwingUI", "supportsConsoleUI",
                "supportsSilentUI", "shouldRebootOnWindows", "defaultUninstallerDirectoryName", "installLogEnabled", "installLogUninstall", "installLogFormat", "installSets", "installBundles",
                "installComponents", "defaultInstallSet", "preInstallActions", "postInstallActions",
                "preUninstallActions", "postUninstallActions", "installFrameConfigurator", "userSplashPath",
                "userSplashName", "installLabels", "installProgressLabelOption", "installProgressLabelIndex",
                "panelImagePath", "panelImageName", "installProgressImageOption", "installProgressImagePath",
                "installProgressImageName", "unixPermissions", "macOSXPermissions", "classpath",
                "fileModificationTimestampBehavior", "fileModificationTimestamp", "defaultTargetCheckKind",
                "productDescription", "copyright", "productURL", "supportURL", "vendorName", "vendorIDString",
                "vendorURL", "vendorEmail", "wizardME", "inputLanguage", "installerName", "installerTitle", "neverReboots",
                "advertisedVariables", "localesToBuild", "bundledJREInstall", "JREInstallDirectory", "JREDirectoryName",
                "uninstallJRE", "RPMSpec", "disableUnixPermissions", "buildSettings", "billboards", "preferredGUIMode", "splashWidth",
                "splashHeight", "useInstallerHelp", "contextualHelp", "htmlHelp", "help", "isMergeModule"};
    }

    public Installer getInstaller() {
        return this;
    }

    // ---------------------------------------------------------------- runtime statics

    public static String getVersionString() {
        return VERSION;
    }

    /** The development stage shown after the designer's version (e.g. "Beta"); null for a release. */
    public static String devStatus = System.getProperty("designer.dev.status");

    /** The licence state the designer builds installers in ("roach" for the unlicensed trial). */
    private static String keyInfo = null;

    /** The version number; full gives all three parts, e.g. "1.0.0" for "1.0". */
    public static String getVersionNumberString(boolean full) {
        String version = VERSION;
        if (full) {
            for (int dots = new java.util.StringTokenizer(version, ".").countTokens(); dots < 3; dots++) {
                version += ".0";
            }
        }
        return version;
    }

    /** The short name of the designer's edition (see unnamed.EditionCheck). */
    public static String getEditionShortString() {
        if (unnamed.EditionCheck.isEdition(20)) {
            return unnamed.LocalizedStrings.getString("Designer.Edition.enterprise");
        } else if (unnamed.EditionCheck.isEdition(15)) {
            return unnamed.LocalizedStrings.getString("Designer.Edition.standard");
        } else if (unnamed.EditionCheck.isEdition(17)) {
            return unnamed.LocalizedStrings.getString("Designer.Edition.macOSX");
        }
        return unnamed.LocalizedStrings.getString("Designer.Edition.basic");
    }

    /** The long name of the designer's edition, e.g. "Enterprise Edition". */
    public static String getEditionString() {
        return getEditionShortString() + " " + unnamed.LocalizedStrings.getString("Designer.Edition.edition");
    }

    /** The designer's copyright line. */
    public static String getIACopyright() {
        return unnamed.LocalizedStrings.getString("Designer.Gui.DialogAbout.copyright");
    }

    public static void setKeyInfo(String info) {
        keyInfo = info;
    }

    public static String getDefaultUserSplashPath() {
        return "com/zerog/ia/installer/images/";
    }

    public static String getDefaultUserSplashName() {
        return "splash.png";
    }

    /**
     * The folder that holds the installer's own code: the folder of the class-path entry (JAR or
     * class folder) this class was loaded from. Null when it can't be found.
     */
    public static File getCommonDirectory() {
        String resource = "com/zerog/ia/installer/Installer.class";
        String location = PlatformUtil.findResourceLocation(resource);
        if (location == null) {
            return null;
        }
        File entry = new File(location);
        // a class folder gives the class file itself: go up to the folder that is the class-path entry
        if (entry.getPath().replace(File.separatorChar, '/').endsWith(resource)) {
            for (int i = 0; i < 5 && entry != null; i++) {
                entry = entry.getParentFile();
            }
        }
        return entry == null ? null : entry.getAbsoluteFile().getParentFile();
    }

    /**
     * The marker the self-extractor leaves in the folder it unpacked the installer to, the parent
     * of the common directory.
     */
    public static File findSeaLoc() {
        File common = getCommonDirectory();
        File unpacked = common == null ? null : common.getParentFile();
        return new File(unpacked == null ? new File(System.getProperty("user.dir")) : unpacked, "sea_loc");
    }

    // ---------------------------------------------------------------- pieces

    private void adopt(Vector pieces) {
        Enumeration e = pieces.elements();
        while (e.hasMoreElements()) {
            Object o = e.nextElement();
            if (o instanceof InstallPiece) {
                ((InstallPiece) o).setInstaller(this);
            }
        }
    }

    /** The install sets, features and components in the installer's own lists stand under it in the designer's trees. */
    private void adoptAsVisualChildren(Vector pieces) {
        Enumeration e = pieces.elements();
        while (e.hasMoreElements()) {
            Object o = e.nextElement();
            if (o instanceof InstallPiece) {
                ((InstallPiece) o).setVisualParent(this);
            }
        }
    }

    private static Vector orEmpty(Vector v) {
        return v == null ? new Vector() : v;
    }

    public Vector getPreInstallActions() {
        return preInstallActions;
    }

    public void setPreInstallActions(Vector actions) {
        preInstallActions = orEmpty(actions);
        adopt(preInstallActions);
    }

    public Vector getPostInstallActions() {
        return postInstallActions;
    }

    public void setPostInstallActions(Vector actions) {
        postInstallActions = orEmpty(actions);
        adopt(postInstallActions);
    }

    public Vector getPreUninstallActions() {
        return preUninstallActions;
    }

    public void setPreUninstallActions(Vector actions) {
        preUninstallActions = orEmpty(actions);
        adopt(preUninstallActions);
    }

    public Vector getPostUninstallActions() {
        return postUninstallActions;
    }

    public void setPostUninstallActions(Vector actions) {
        postUninstallActions = orEmpty(actions);
        adopt(postUninstallActions);
    }

    /** The billboards read from a script: they stand under the installer (see billboards). */
    public void setBillboards(Vector list) {
        billboards = orEmpty(list);
        adopt(billboards);
        adoptAsVisualChildren(billboards);
    }

    public void setInstallSets(Vector sets) {
        installSets = orEmpty(sets);
        adopt(installSets);
        adoptAsVisualChildren(installSets);
    }

    public Vector getInstallBundles() {
        return installBundles;
    }

    public void setInstallBundles(Vector bundles) {
        installBundles = orEmpty(bundles);
        adopt(installBundles);
        adoptAsVisualChildren(installBundles);
    }

    public Vector getInstallComponents() {
        return installComponents;
    }

    public void setInstallComponents(Vector components) {
        installComponents = orEmpty(components);
        adopt(installComponents);
        adoptAsVisualChildren(installComponents);
    }

    // ---------------------------------------------------------------- install sets

    /**
     * The install sets whose rules pass.
     */
    public Enumeration getInstallSets() {
        Vector passing = new Vector();
        Enumeration e = installSets.elements();
        while (e.hasMoreElements()) {
            InstallSet set = (InstallSet) e.nextElement();
            if (set.checkRules()) {
                passing.addElement(set);
            }
        }
        return passing.elements();
    }

    public Enumeration getInstallSetsUnfiltered() {
        return installSets.elements();
    }

    /**
     * A piece added under the installer: an install set, feature (bundle) or component goes to
     * the end of its own list (the index counts only in the install tree), any other piece into
     * the install tree.
     */
    public void addVisualChild(HierarchicalScriptObject child, int index) throws ArrayIndexOutOfBoundsException {
        Vector list = child instanceof InstallSet ? installSets : child instanceof InstallBundle ? installBundles
                : child instanceof InstallComponent ? installComponents : child instanceof Billboard ? billboards : null;
        if (list == null) {
            super.addVisualChild(child, index);
            return;
        }
        if (!list.contains(child)) {
            list.addElement(child);
        }
        ((InstallPiece) child).setInstaller(this);
        child.setVisualParent(this);
    }

    /** Swaps two install sets in the list of install sets (the order the installer offers them). */
    public void swapInstallSetsVectorElements(Object first, Object second) {
        swapElements(installSets, first, second);
    }

    /** Swaps two components in the list of components. */
    public void swapInstallComponentsVectorElements(Object first, Object second) {
        swapElements(installComponents, first, second);
    }

    /** Swaps two features under their parent: the installer's list of features, or a feature's visual children. */
    public void swapInstallBundlesVectorElements(InstallPiece parent, Object first, Object second) {
        swapElements(parent == this ? installBundles : parent.getVisualChildrenVector(), first, second);
    }

    /** How many features (bundles) the project has, at every depth. */
    public int countAllBundles() {
        return getBundleListFlattened().size();
    }

    public int countAllInstallSets() {
        return installSets.size();
    }

    /** Swaps two elements of a list; an element not in it leaves the list as it is. */
    private static void swapElements(Vector list, Object first, Object second) {
        int i = list.indexOf(first);
        int j = list.indexOf(second);
        if (i < 0 || j < 0) {
            return;
        }
        list.setElementAt(second, i);
        list.setElementAt(first, j);
    }

    public InstallSet getDefaultInstallSet() {
        return defaultInstallSet;
    }

    public void setDefaultInstallSet(InstallSet set) {
        defaultInstallSet = set;
        if (set != null) {
            set.setInstaller(this);
        }
    }

    public InstallSet getSetToInstall() {
        return setToInstall;
    }

    public void setSetToInstall(InstallSet set) {
        setToInstall = set;
    }

    /** The internal name of the install set that the user puts together from the features. */
    public static final String CUSTOM_INSTALL_SET_NAME = "zg_custominstallsetname";

    /** Whether the script has the install set the user puts together (see getCustomInstallSet). */
    public boolean hasCustomInstallSet() {
        return findInstallSet(CUSTOM_INSTALL_SET_NAME) != null;
    }

    /**
     * The install set the user puts together from the features when customizing; made, empty,
     * when the script has none.
     */
    public InstallSet getCustomInstallSet() {
        InstallSet set = findInstallSet(CUSTOM_INSTALL_SET_NAME);
        if (set == null) {
            set = new InstallSet();
            set.setInstallSetName(CUSTOM_INSTALL_SET_NAME);
            set.setInstaller(this);
            installSets.addElement(set);
        }
        return set;
    }

    /**
     * Makes the set the user's own install set (named as such), in place of the one the script
     * had; null leaves the script without one.
     */
    public void setCustomInstallSet(InstallSet set) {
        InstallSet old = findInstallSet(CUSTOM_INSTALL_SET_NAME);
        if (old == set) {
            return;
        }
        if (old != null) {
            installSets.removeElement(old);
        }
        if (set != null) {
            set.setInstallSetName(CUSTOM_INSTALL_SET_NAME);
            set.setInstaller(this);
            installSets.addElement(set);
        }
    }

    private InstallSet findInstallSet(String name) {
        Enumeration e = installSets.elements();
        while (e.hasMoreElements()) {
            InstallSet set = (InstallSet) e.nextElement();
            if (name.equals(set.getInstallSetName())) {
                return set;
            }
        }
        return null;
    }

    /**
     * Bytes the Java VM bundled with the installer takes once installed: -1 until worked out (and
     * again when the bundled VM is chosen), 0 when the user chose a VM already on the system.
     */
    public long vmSizeCache = -1;

    /**
     * The folder of the Java VM bundled with the installer: "jre" beside the installer's code.
     */
    public File getBundledVMDirectory() {
        File common = getCommonDirectory();
        return common == null ? null : new File(common, "jre");
    }

    /**
     * The java program of the bundled VM once installed with the product: jre under the install
     * folder.
     */
    public String getBundledJREDestPath() {
        com.zerog.ia.installer.util.magicfolders.MagicFolder folder = com.zerog.ia.installer.util.magicfolders.MagicFolder.get(JREInstallDirectory);
        String base = folder != null ? folder.getPath() : com.zerog.ia.installer.util.VariableManager.getInstance().substitute("$USER_INSTALL_DIR$");
        String jre = base + File.separator + JREDirectoryName;
        return jre + File.separator + "bin" + File.separator + (PlatformUtil.isWindows ? "java.exe" : "java");
    }

    /**
     * The bundled VM's install: when it is installed with the product (1 always, 2 only with a
     * launcher, 4 never), the magic folder (by number) and the folder name it goes to there, and
     * whether the uninstaller removes it.
     */
    private int bundledJREInstall = 2;
    private int JREInstallDirectory = 155;
    private String JREDirectoryName = "jre";
    private boolean uninstallJRE = true;

    public int getBundledJREInstall() {
        return bundledJREInstall;
    }

    public void setBundledJREInstall(int when) {
        bundledJREInstall = when;
    }

    public int getJREInstallDirectory() {
        return JREInstallDirectory;
    }

    public void setJREInstallDirectory(int folderId) {
        JREInstallDirectory = folderId;
    }

    public String getJREDirectoryName() {
        return JREDirectoryName;
    }

    public void setJREDirectoryName(String name) {
        JREDirectoryName = name;
    }

    public boolean getUninstallJRE() {
        return uninstallJRE;
    }

    public void setUninstallJRE(boolean uninstall) {
        uninstallJRE = uninstall;
    }

    /** What the installer says about itself. */
    /** Set when the author turned off the default Unix permissions (unixPermissions) of installed files. */
    public boolean getDisableUnixPermissions() {
        return disableUnixPermissions;
    }

    public void setDisableUnixPermissions(boolean disableUnixPermissions) {
        this.disableUnixPermissions = disableUnixPermissions;
    }

    /** The RPM package description (see RPMSpec); null until the author turns RPM packaging on. */
    public RPMSpec getRPMSpec() {
        return rpmSpec;
    }

    public void setRPMSpec(RPMSpec rpmSpec) {
        this.rpmSpec = rpmSpec;
        if (rpmSpec != null) {
            rpmSpec.setInstaller(this);
        }
    }

    public InstallerInfoData getInstallerInfoData() {
        return new InstallerInfoData(this);
    }

    /**
     * Chooses the Java VM the installed product runs with ($JAVA_EXECUTABLE$, $JAVA_HOME$): the VM
     * given, or for null the default one, the bundled VM when there is one, else the VM the
     * installer runs on. A path that is no file is refused (IllegalArgumentException).
     */
    public void setVm(unnamed.ZeroGVmInfo vm) {
        com.zerog.ia.api.pub.InstallerResources resources = new com.zerog.ia.api.pub.InstallerResources(this);
        if (vm == null && canInstallVM()) {
            try {
                resources.installBundledJRE(true);
                return;
            } catch (com.zerog.ia.api.pub.CannotInstallJREException e) {
                // not bundled after all: the installer's own VM
            }
        }
        String exe = vm != null ? vm.getPath() : System.getProperty("java.home") + File.separator + "bin" + File.separator + (PlatformUtil.isWindows ? "java.exe" : "java");
        if (!resources.setJavaVM(exe)) {
            throw new IllegalArgumentException("No Java VM at " + exe);
        }
    }

    /** Whether a Java VM is bundled with the installer, to be installed with the product. */
    public boolean canInstallVM() {
        File vm = getBundledVMDirectory();
        return vm != null && vm.isDirectory();
    }

    /**
     * The bytes the VM that goes with the product takes on the disk: the bundled VM's size, or 0
     * when there is none or the user chose one already on the system.
     */
    public long vmSize() {
        if (vmSizeCache < 0) {
            vmSizeCache = canInstallVM() ? sizeOf(getBundledVMDirectory()) : 0;
        }
        return vmSizeCache;
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            size += sizeOf(children[i]);
        }
        return size;
    }

    public InstallSet getChosenInstallSet() {
        return getSetToInstall();
    }

    /**
     * Whether the uninstaller removes everything rather than the features the user chose: so it
     * does unless the user chooses otherwise (the all-or-features step shows "all" selected).
     */
    private boolean uninstallsAll = true;

    public boolean getUninstallsAll() {
        return uninstallsAll;
    }

    public void setUninstallsAll(boolean uninstallsAll) {
        this.uninstallsAll = uninstallsAll;
    }

    /** Forgets the components worked out for the chosen set, after its features changed. */
    public void resetSizeRead() {
        chosenComponents = null;
        super.resetSizeRead();
    }

    /**
     * Publishes the chosen set as $CHOSEN_INSTALL_SET$ and the given features as
     * $CHOSEN_INSTALL_FEATURE_LIST$.
     */
    public void addInstallSetInfoToVariables(InstallSet set, String shortName, Enumeration bundles) {
        InstallPiece.variableManager.setVariable("$CHOSEN_INSTALL_SET$", shortName);
        StringBuffer features = new StringBuffer();
        while (bundles.hasMoreElements()) {
            InstallBundle bundle = (InstallBundle) bundles.nextElement();
            if (features.length() > 0) {
                features.append(',');
            }
            features.append(bundle.getShortName());
        }
        InstallPiece.variableManager.setVariable("$CHOSEN_INSTALL_FEATURE_LIST$", features.toString());
    }

    /**
     * Keeps the default install set when its rules pass, else takes the first install set whose
     * rules pass; with no set chosen yet, the default becomes the set to install.
     */
    public void checkRulesAndSetDefaultInstallSet() {
        if (defaultInstallSet == null || !defaultInstallSet.checkRules()) {
            Enumeration e = getInstallSets();
            if (e.hasMoreElements()) {
                defaultInstallSet = (InstallSet) e.nextElement();
            }
        }
        if (setToInstall == null) {
            setToInstall = defaultInstallSet;
        }
    }

    /**
     * Publishes the chosen set: $CHOSEN_INSTALL_SET$ is its short name and
     * $CHOSEN_INSTALL_FEATURE_LIST$ the short names of its features whose rules pass, comma
     * separated.
     */
    public void addInstallSetInfoToVariables(InstallSet set, String shortName) {
        InstallPiece.variableManager.setVariable("$CHOSEN_INSTALL_SET$", shortName);
        StringBuffer features = new StringBuffer();
        Enumeration e = set.getInstallBundles();
        while (e.hasMoreElements()) {
            InstallBundle bundle = (InstallBundle) e.nextElement();
            if (bundle.checkRules()) {
                if (features.length() > 0) {
                    features.append(',');
                }
                features.append(bundle.getShortName());
            }
        }
        InstallPiece.variableManager.setVariable("$CHOSEN_INSTALL_FEATURE_LIST$", features.toString());
    }

    /**
     * The components of the chosen set's features whose rules pass; without a chosen set, every
     * component whose rules pass.
     */
    public Vector getChosenComponents() {
        Vector components = new Vector();
        InstallSet set = getSetToInstall();
        if (set == null) {
            Enumeration e = installComponents.elements();
            while (e.hasMoreElements()) {
                InstallComponent component = (InstallComponent) e.nextElement();
                if (component.checkRules()) {
                    components.addElement(component);
                }
            }
            return components;
        }
        Enumeration e = set.getInstallBundles();
        while (e.hasMoreElements()) {
            InstallBundle bundle = (InstallBundle) e.nextElement();
            if (bundle.checkRules()) {
                bundle.collectComponents(components);
            }
        }
        return components;
    }

    public boolean isComponentChosen(InstallComponent component) {
        if (chosenComponents == null) {
            chosenComponents = getChosenComponents();
        }
        return chosenComponents.contains(component);
    }

    // ---------------------------------------------------------------- install

    /**
     * Installs the chosen install set: works out its components, publishes the set to the
     * variables, then installs the pieces of the script in order; each piece logs its status.
     */
    public void install() {
        processEvent(new unnamed.StartEvent(this));
        if (getSetToInstall() == null) {
            checkRulesAndSetDefaultInstallSet();
        }
        InstallSet set = getSetToInstall();
        chosenComponents = getChosenComponents();
        if (set != null) {
            addInstallSetInfoToVariables(set, set.getShortName());
        }
        // the product registry beside the uninstaller is loaded before anything is recorded in it
        com.zerog.ia.installer.actions.ProductRegistryLoader loader = new com.zerog.ia.installer.actions.ProductRegistryLoader();
        loader.setInstaller(this);
        try {
            loader.installSelf();
        } catch (Exception e) {
            System.err.println("Installer: unable to load the product registry: " + e);
        }
        installVisualChildren();
        // the permission commands the actions queued run once, after all files are in place
        if (PlatformUtil.supportsUnixPermissions) {
            FileCommandBatch.getInstance().commit();
        }
        // how the install ended, for the panels and actions after it
        InstallPiece.variableManager.setVariable("$INSTALL_SUCCESS$", new String[] {"SUCCESS", "WARNING",
            "NONFATAL_ERROR", "FATAL_ERROR"}[IAStatusLog.getInstance().getExitValue()]);
        processEvent(new com.zerog.ia.installer.events.EndEvent(this));
    }

    /**
     * Installs the pieces of the script in order; after each, the installer's listeners are told
     * how far the install is (a ProgressEvent: pieces done of all, and that as a fraction).
     */
    protected void installVisualChildren() {
        Vector children = (Vector) visualChildren.clone();
        for (int i = 0; i < children.size(); i++) {
            installChild(children.elementAt(i));
            unnamed.ProgressEvent progress = new unnamed.ProgressEvent(this, null, i + 1, children.size());
            progress.weight = (float) (i + 1) / children.size();
            progress.amount = 1f / children.size();
            processEvent(progress);
        }
    }

    /** The pieces under this installer (itself not included) that are of the type, in tree order. */
    private Vector getPiecesOfType(Class type) {
        Vector pieces = new Vector();
        collectPiecesOfType(this, type, pieces);
        return pieces;
    }

    private static void collectPiecesOfType(InstallPiece parent, Class type, Vector pieces) {
        Enumeration e = parent.visualChildren.elements();
        while (e.hasMoreElements()) {
            Object child = e.nextElement();
            if (child instanceof InstallPiece) {
                if (type.isInstance(child) && !pieces.contains(child)) {
                    pieces.addElement(child);
                }
                collectPiecesOfType((InstallPiece) child, type, pieces);
            }
        }
    }

    /** Adds the listener to every piece of the install that is of the type. */
    public void addListenerToPiecesOfType(Class type, java.util.EventListener listener)
            throws com.zerog.ia.installer.exceptions.ListenerUnknownException {
        Enumeration e = getPiecesOfType(type).elements();
        while (e.hasMoreElements()) {
            ((InstallPiece) e.nextElement()).addListener(listener);
        }
    }

    /** Removes the listener from every piece of the install that is of the type. */
    public void removeListenerFromPiecesOfType(Class type, java.util.EventListener listener)
            throws com.zerog.ia.installer.exceptions.ListenerUnknownException {
        Enumeration e = getPiecesOfType(type).elements();
        while (e.hasMoreElements()) {
            ((InstallPiece) e.nextElement()).removeListener(listener);
        }
    }

    /**
     * The billboards the install shows: those of the installer's list (see billboards), then those
     * elsewhere under the installer, whose rules pass, in order.
     */
    public Enumeration getBillboards() {
        Vector all = new Vector(this.billboards);
        all.addAll(getPiecesOfType(Billboard.class));
        Vector billboards = new Vector();
        Enumeration e = all.elements();
        while (e.hasMoreElements()) {
            Billboard billboard = (Billboard) e.nextElement();
            if (billboard.checkRules()) {
                billboards.addElement(billboard);
            }
        }
        return billboards.elements();
    }

    // ---------------------------------------------------------------- preparing to run

    /**
     * Makes every piece of the script, the action lists included, know this installer, and
     * publishes the product name as $PRODUCT_NAME$ when the variables don't hold one yet.
     */
    private void prepare() {
        adoptTree(this);
        adopt(preInstallActions);
        adopt(postInstallActions);
        adopt(preUninstallActions);
        adopt(postUninstallActions);
        Object name = InstallPiece.variableManager.getVariable("$PRODUCT_NAME$");
        if ((name == null || name.toString().length() == 0) && productName != null) {
            InstallPiece.variableManager.setVariable("$PRODUCT_NAME$", productName);
        }
    }

    private void adoptTree(InstallPiece piece) {
        Enumeration e = piece.getVisualChildren();
        while (e.hasMoreElements()) {
            InstallPiece child = (InstallPiece) e.nextElement();
            child.setInstaller(this);
            adoptTree(child);
        }
    }

    public void prepareConsoleInstaller() {
        prepare();
    }

    public void prepareGUIInstaller(Frame frame) {
        installerFrame = frame;
        prepare();
    }

    /** The designer project this installer was loaded from; null in an installer that runs. */
    private transient File projectFile;

    public File getProjectFile() {
        return projectFile;
    }

    public void setProjectFile(File projectFile) {
        this.projectFile = projectFile;
    }

    /** True while the project has changes not yet saved to its project file (designer only). */
    private transient boolean saveDirty;
    /** True while the project has changes not yet built into an installer (designer only). */
    private transient boolean buildDirty;

    /** The designer's build settings of this project, saved with it; made the first time they are asked for. */
    private unnamed.BuildProperties buildSettings;

    public synchronized unnamed.BuildProperties getBuildSettings() {
        if (buildSettings == null) {
            buildSettings = new com.zerog.ia.designer.build.BuildSettings();
            buildSettings.setInstaller(this);
        }
        return buildSettings;
    }

    public synchronized void setBuildSettings(unnamed.BuildProperties settings) {
        buildSettings = settings;
        if (settings != null) {
            settings.setInstaller(this);
        }
    }

    /** The project's launcher, whose main class and class path the project wizard sets; null when it has none. */
    private com.zerog.ia.installer.actions.MakeExecutable wizardME;
    /** The language the project's texts are written in (a locale name such as "en"). */
    private String inputLanguage = "en";

    /**
     * The piece of the install tree that stands for the magic folder (e.g. $USER_INSTALL_DIR$),
     * which the pieces that install into that folder sit under; made at the end of the tree when
     * the tree has none yet.
     */
    public GhostDirectory getGhostDirectory(com.zerog.ia.installer.util.magicfolders.MagicFolder folder) {
        Enumeration e = visualChildren.elements();
        while (e.hasMoreElements()) {
            Object child = e.nextElement();
            if (child instanceof GhostDirectory && ((GhostDirectory) child).getDestinationFolder() == folder) {
                return (GhostDirectory) child;
            }
        }
        GhostDirectory directory = new GhostDirectory(folder);
        addVisualChild(directory);
        return directory;
    }

    /** The installer's own picture beside its panels: none chosen, in the installer's images folder. */
    public static final String defaultPanelImagePath = "com/zerog/ia/installer/images/";
    public static final String defaultPanelImageName = null;

    /** The name the project gives the installers it builds, without extension; null for the default. */
    private String installerName;
    /** The title of the installer's window; null for the product's name. */
    private String installerTitle;
    /** The installer never asks to restart the machine (set when a project has no reboot action). */
    private boolean neverReboots = false;
    /** The variables the installer makes known to the installers it starts. */
    private Vector advertisedVariables = new Vector();
    /** The locales (names such as "en", "de") the build makes the installer's texts for. */
    private Vector localesToBuild = new Vector();
    /** True for a project that is built as a module merged into other installers. */
    private boolean mergeModule = false;
    /** The projects whose pieces make up this installer: its own (the default one) and merged ones. */
    private transient Vector projects = new Vector();
    /** The designer's keeper of the project's translated texts; made when first asked for. */
    private transient Object externalPropertySaver;

    public String getInstallerName() {
        return installerName;
    }

    /** The folder of the project being merged into this one; null when none is. */
    private transient String mergePath;

    public String getMergePath() {
        return mergePath;
    }

    public void setMergePath(String mergePath) {
        this.mergePath = mergePath;
    }

    /**
     * The pieces of the install tree; with withActionLists, followed by the actions before and
     * after the install and the uninstaller's actions, as the designer shows them.
     */
    public Enumeration getVisualChildren(boolean withActionLists) {
        if (!withActionLists) {
            return getVisualChildren();
        }
        Vector all = new Vector(getVisualChildrenVector());
        all.addAll(getPreInstallActions());
        all.addAll(getPostInstallActions());
        all.addAll(getAllUninstallActions());
        return all.elements();
    }

    public void setInstallerName(String installerName) {
        this.installerName = installerName;
    }

    public String getInstallerTitle() {
        return installerTitle;
    }

    public void setInstallerTitle(String installerTitle) {
        this.installerTitle = installerTitle;
    }

    public boolean getNeverReboots() {
        return neverReboots;
    }

    public void setNeverReboots(boolean neverReboots) {
        this.neverReboots = neverReboots;
    }

    public Vector getAdvertisedVariables() {
        return advertisedVariables;
    }

    public void setAdvertisedVariables(Vector variables) {
        advertisedVariables = orEmpty(variables);
    }

    public Vector getLocalesToBuild() {
        if (localesToBuild.isEmpty()) {
            localesToBuild.addElement(inputLanguage);
        }
        return localesToBuild;
    }

    public void setLocalesToBuild(Vector locales) {
        localesToBuild = orEmpty(locales);
    }

    public boolean getIsMergeModule() {
        return mergeModule;
    }

    public void setIsMergeModule(boolean mergeModule) {
        this.mergeModule = mergeModule;
    }

    /** The pieces of the install tree, in order. */
    public Enumeration getActions() {
        return getVisualChildren();
    }

    /** The installer's features (bundles) and the features inside them, each once. */
    public Vector getBundleListFlattened() {
        Vector bundles = new Vector();
        Enumeration e = installBundles.elements();
        while (e.hasMoreElements()) {
            InstallPiece bundle = (InstallPiece) e.nextElement();
            if (!bundles.contains(bundle)) {
                bundles.addElement(bundle);
            }
            Enumeration inner = bundle.getChildrenOfType(InstallBundle.class);
            while (inner.hasMoreElements()) {
                Object child = inner.nextElement();
                if (!bundles.contains(child)) {
                    bundles.addElement(child);
                }
            }
        }
        return bundles;
    }

    /** The actions the uninstaller runs: those before and those after it removes the files. */
    public Vector getAllUninstallActions() {
        Vector all = new Vector(preUninstallActions);
        all.addAll(postUninstallActions);
        return all;
    }

    /** The uninstaller's actions under their older name: the ones after it removes the files. */
    public void setUninstallActions(Vector actions) {
        setPostUninstallActions(actions);
    }

    /** Adds the installer's own project, for the pieces made here rather than merged in. */
    public void addDefaultProject() {
        Project project = new Project();
        project.setInstaller(this);
        project.setName(getProductName());
        project.setProjectLocation(getProjectFile() == null ? null : getProjectFile().getPath());
        project.setVersion(getProductVersionString());
        project.setVendor(getVendorName());
        project.setInputLanguage(getInputLanguage());
        addProject(project);
    }

    /** The projects whose pieces make up this installer (see addProject). */
    public Vector getProjects() {
        return projects;
    }

    public void addProject(Project project) {
        if (!projects.contains(project)) {
            projects.addElement(project);
        }
    }

    /**
     * The designer's keeper of the project's translated texts
     * (com.zerog.ia.designer.util.ExternalPropertySaver), made for this installer when first asked
     * for; null where the designer's classes are not present (in an installer).
     */
    public synchronized Object getExternalPropertySaver() {
        if (externalPropertySaver == null) {
            try {
                externalPropertySaver = Class.forName("com.zerog.ia.designer.util.ExternalPropertySaver")
                        .getConstructor(new Class[] {Installer.class}).newInstance(new Object[] {this});
            } catch (Exception e) {
                return null;
            }
        }
        return externalPropertySaver;
    }

    public com.zerog.ia.installer.actions.MakeExecutable getWizardME() {
        return wizardME;
    }

    public void setWizardME(com.zerog.ia.installer.actions.MakeExecutable launcher) {
        wizardME = launcher;
    }

    public String getInputLanguage() {
        return inputLanguage;
    }

    public void setInputLanguage(String language) {
        inputLanguage = language == null || language.length() == 0 ? "en" : language;
    }

    public boolean getSaveDirty() {
        return saveDirty;
    }

    public void setSaveDirty(boolean saveDirty) {
        this.saveDirty = saveDirty;
    }

    public boolean getBuildDirty() {
        return buildDirty;
    }

    public void setBuildDirty(boolean buildDirty) {
        this.buildDirty = buildDirty;
    }

    private transient Object propertyChangeManager;

    /** The designer's recorder of this project's edits (a com.zerog.ia.designer.PropertyChangeManager). */
    public Object getPropertyChangeManager() {
        if (propertyChangeManager == null) {
            propertyChangeManager = new com.zerog.ia.designer.PropertyChangeManager(this);
        }
        return propertyChangeManager;
    }

    /**
     * Ends the setup of the GUI installer. When the installer's rules failed, the reason is shown
     * and logged and the installer exits.
     */
    public void finishInstantiatingInstaller(boolean rulesPassed) {
        prepare();
        if (!rulesPassed) {
            showRulesFailedDialog();
            exit(0);
        }
    }

    /**
     * Tells the user, and the log, that the rules leave nothing this installer can install here
     * (its own rules, or those of every install set).
     */
    public void showRulesFailedDialog() {
        String message = getRulesFailedMessage();
        IAStatus status = new IAStatus("Installer:                " + InstallPiece.variableManager.substitute("$PRODUCT_NAME$"));
        status.addMessage("Nothing was installed on this system", IAStatus.INFO, message);
        IAStatusLog.getInstance().addStatus(status);
        try {
            iStandardDialog dialog = AlertFactory.createAlert(installerFrame, message, null);
            dialog.setVisible(true);
        } catch (Throwable t) {
            System.err.println(message);
        }
    }

    /** The rules put on pieces to leave them out of this install (piece to its Vector of rules). */
    private Hashtable doNotInstallRules = new Hashtable();

    /** Takes the do-not-install rules off the install set and its features. */
    public void removeDoNotInstallRules(InstallSet set) {
        Vector pieces = new Vector();
        pieces.addElement(set);
        Enumeration e = set.getInstallBundles();
        while (e.hasMoreElements()) {
            pieces.addElement(e.nextElement());
        }
        for (int i = 0; i < pieces.size(); i++) {
            InstallPiece piece = (InstallPiece) pieces.elementAt(i);
            Vector rules = (Vector) doNotInstallRules.remove(piece);
            for (int j = 0; rules != null && j < rules.size(); j++) {
                piece.rules.removeElement(rules.elementAt(j));
            }
        }
    }

    /**
     * Checks that this build may perform every action of the script: a piece without install
     * permissions is logged as a fatal error and the installer exits.
     */
    public void checkAuthorization() {
        Vector denied = new Vector();
        collectDenied(this, denied);
        Vector[] lists = {preInstallActions, postInstallActions, preUninstallActions, postUninstallActions};
        for (int i = 0; i < lists.length; i++) {
            Enumeration e = lists[i].elements();
            while (e.hasMoreElements()) {
                collectDenied((InstallPiece) e.nextElement(), denied);
            }
        }
        if (denied.isEmpty()) {
            return;
        }
        IAStatus status = new IAStatus("Installer:                " + InstallPiece.variableManager.substitute("$PRODUCT_NAME$"));
        Enumeration e = denied.elements();
        while (e.hasMoreElements()) {
            InstallPiece piece = (InstallPiece) e.nextElement();
            String message = "This installer is not permitted to perform the action " + piece.getVisualName();
            System.err.println(message);
            status.addMessage(message, IAStatus.FATAL_ERROR);
        }
        IAStatusLog.getInstance().addStatus(status);
        exit(IAStatusLog.getInstance().getExitValue());
    }

    private void collectDenied(InstallPiece piece, Vector denied) {
        if (!piece.hasInstallPermissions()) {
            denied.addElement(piece);
        }
        Enumeration e = piece.getVisualChildren();
        while (e.hasMoreElements()) {
            collectDenied((InstallPiece) e.nextElement(), denied);
        }
    }

    public ExternalPropertyLoader getExternalPropertyLoader() {
        if (externalPropertyLoader == null) {
            externalPropertyLoader = new ExternalPropertyLoader(this);
        }
        return externalPropertyLoader;
    }

    // ---------------------------------------------------------------- exit

    public void addInstallListener(InstallExitListener listener) {
        if (listener != null && !installListeners.contains(listener)) {
            installListeners.addElement(listener);
        }
    }

    public void removeInstallListener(InstallExitListener listener) {
        installListeners.removeElement(listener);
    }

    /** Actions that could not finish when they ran and are tried once more at the end. */
    private transient Vector deferredActions = new Vector();
    private transient boolean runningDeferred = false;

    /**
     * Hands back an action that could not finish now (a command that failed, a file in use), to be
     * run once more when the other actions are done. While the deferred actions run, a second
     * deferral is not taken.
     */
    public void defer(InstallPiece action) {
        if (!runningDeferred && !deferredActions.contains(action)) {
            deferredActions.addElement(action);
        }
    }

    /** Runs each deferred action once more, in the order they were deferred. */
    public void runDeferredActions() {
        Vector list = (Vector) deferredActions.clone();
        deferredActions.removeAllElements();
        runningDeferred = true;
        try {
            for (int i = 0; i < list.size(); i++) {
                ConsoleBasedAAMgr.installAction((InstallPiece) list.elementAt(i));
            }
        } finally {
            runningDeferred = false;
        }
    }

    /**
     * Ends the install: the exit listeners are told the exit code and whether to reboot. Without
     * listeners the VM exits with the code.
     */
    public void exit(int exitCode) {
        InstallExitEvent event = new InstallExitEvent(this, exitCode, getShouldRebootOnWindows());
        Vector listeners = (Vector) installListeners.clone();
        if (listeners.isEmpty()) {
            System.exit(exitCode);
        }
        Enumeration e = listeners.elements();
        while (e.hasMoreElements()) {
            ((InstallExitListener) e.nextElement()).installerExiting(event);
        }
    }

    // ---------------------------------------------------------------- properties

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * The product's unique ID; a product without one gets a new one here.
     */
    public UUID getProductID() {
        if (productID == null) {
            productID = UUID.generate().toString();
        }
        return UUID.parse(productID);
    }

    public String getProductIDString() {
        return getProductID().toString();
    }

    public void setProductIDString(String productID) {
        this.productID = productID;
    }

    public String getProductVersionString() {
        return productVersionString;
    }

    public void setProductVersionString(String productVersionString) {
        this.productVersionString = productVersionString;
    }

    /** The product's version parts, read from the numbers of its version text ("2.1" is 2.1.0.0). */
    public int getVersionMajor() {
        return getVersionPart(0);
    }

    public int getVersionMinor() {
        return getVersionPart(1);
    }

    public int getVersionRevision() {
        return getVersionPart(2);
    }

    public int getVersionSubRevision() {
        return getVersionPart(3);
    }

    /** The index-th dot-separated part's leading digits, 0 when it has none or is missing. */
    private int getVersionPart(int index) {
        String text = productVersionString == null ? "" : productVersionString.trim();
        java.util.StringTokenizer parts = new java.util.StringTokenizer(text, ".");
        for (int i = 0; parts.hasMoreTokens(); i++) {
            String part = parts.nextToken().trim();
            if (i == index) {
                int end = 0;
                while (end < part.length() && end < 9 && Character.isDigit(part.charAt(end))) {
                    end++;
                }
                return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
            }
        }
        return 0;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getProductURL() {
        return productURL;
    }

    public void setProductURL(String productURL) {
        this.productURL = productURL;
    }

    public String getSupportURL() {
        return supportURL;
    }

    public void setSupportURL(String supportURL) {
        this.supportURL = supportURL;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorIDString() {
        return vendorIDString;
    }

    public void setVendorIDString(String vendorIDString) {
        this.vendorIDString = vendorIDString;
    }

    public String getVendorURL() {
        return vendorURL;
    }

    public void setVendorURL(String vendorURL) {
        this.vendorURL = vendorURL;
    }

    public String getVendorEmail() {
        return vendorEmail;
    }

    public void setVendorEmail(String vendorEmail) {
        this.vendorEmail = vendorEmail;
    }

    /** The product's vendor, from the installer's vendor properties. */
    public unnamed.VendorInfo getVendorInfo() {
        return new unnamed.VendorInfo() {
            public String getVendorName() {
                return vendorName;
            }

            public UUID getVendorID() {
                return vendorIDString == null ? null : UUID.parse(vendorIDString);
            }

            public String getVendorURL() {
                return vendorURL;
            }

            public String getEmail() {
                return vendorEmail;
            }
        };
    }

    /**
     * The action in the install tree that lays down the uninstaller, or null.
     */
    public com.zerog.ia.installer.actions.InstallUninstaller getUninstaller() {
        return findUninstaller(getVisualChildren());
    }

    private static com.zerog.ia.installer.actions.InstallUninstaller findUninstaller(Enumeration e) {
        while (e.hasMoreElements()) {
            InstallPiece piece = (InstallPiece) e.nextElement();
            if (piece instanceof com.zerog.ia.installer.actions.InstallUninstaller) {
                return (com.zerog.ia.installer.actions.InstallUninstaller) piece;
            }
            com.zerog.ia.installer.actions.InstallUninstaller found = findUninstaller(piece.getVisualChildren());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The folder, under the install folder, the uninstaller goes to; without one set,
     * Uninstall_$PRODUCT_NAME$, where Install Uninstaller writes it.
     */
    public String getDefaultUninstallerDirectoryName() {
        if (defaultUninstallerDirectoryName == null || defaultUninstallerDirectoryName.trim().length() == 0) {
            return "Uninstall_$PRODUCT_NAME$";
        }
        return defaultUninstallerDirectoryName;
    }

    public void setDefaultUninstallerDirectoryName(String name) {
        defaultUninstallerDirectoryName = name;
    }

    /**
     * The text shown when the installer's rules fail, variables substituted.
     */
    public String getRulesFailedMessage() {
        String message = rulesFailedMessage;
        if (message == null || message.trim().length() == 0) {
            message = LocalizedStrings.getString("Installer.rulesFailedMessage");
        }
        return InstallPiece.variableManager.substitute(message);
    }

    public void setRulesFailedMessage(String rulesFailedMessage) {
        this.rulesFailedMessage = rulesFailedMessage;
    }

    public boolean getSupportsAWTUI() {
        return supportsAWTUI;
    }

    public void setSupportsAWTUI(boolean b) {
        supportsAWTUI = b;
    }

    public boolean getSupportsSwingUI() {
        return supportsSwingUI;
    }

    public void setSupportsSwingUI(boolean b) {
        supportsSwingUI = b;
    }

    public boolean getSupportsConsoleUI() {
        return supportsConsoleUI;
    }

    public void setSupportsConsoleUI(boolean b) {
        supportsConsoleUI = b;
    }

    public boolean getSupportsSilentUI() {
        return supportsSilentUI;
    }

    public void setSupportsSilentUI(boolean b) {
        supportsSilentUI = b;
    }

    public String getUnixPermissions() {
        return unixPermissions;
    }

    public void setUnixPermissions(String unixPermissions) {
        this.unixPermissions = unixPermissions;
    }

    public String getMacOSXPermissions() {
        return macOSXPermissions;
    }

    public void setMacOSXPermissions(String macOSXPermissions) {
        this.macOSXPermissions = macOSXPermissions;
    }

    public int getFileModificationTimestampBehavior() {
        return fileModificationTimestampBehavior;
    }

    public void setFileModificationTimestampBehavior(int behavior) {
        this.fileModificationTimestampBehavior = behavior;
    }

    public long getFileModificationTimestamp() {
        return fileModificationTimestamp;
    }

    public void setFileModificationTimestamp(long timestamp) {
        this.fileModificationTimestamp = timestamp;
    }

    public int getDefaultTargetCheckKind() {
        return defaultTargetCheckKind;
    }

    public void setDefaultTargetCheckKind(int kind) {
        this.defaultTargetCheckKind = kind;
    }

    public Vector getClasspath() {
        return classpath;
    }

    public void setClasspath(Vector classpath) {
        this.classpath = classpath == null ? new Vector() : classpath;
    }

    public boolean getShouldRebootOnWindows() {
        return shouldRebootOnWindows;
    }

    public void setShouldRebootOnWindows(boolean b) {
        shouldRebootOnWindows = b;
    }

    public boolean getInstallLogEnabled() {
        return installLogEnabled;
    }

    public void setInstallLogEnabled(boolean b) {
        installLogEnabled = b;
    }

    public boolean getInstallLogUninstall() {
        return installLogUninstall;
    }

    public void setInstallLogUninstall(boolean b) {
        installLogUninstall = b;
    }

    public int getInstallLogFormat() {
        return installLogFormat;
    }

    public void setInstallLogFormat(int format) {
        installLogFormat = format;
    }

    public InstallFrameConfigurator getInstallFrameConfigurator() {
        if (installFrameConfigurator == null) {
            installFrameConfigurator = new InstallFrameConfigurator();
        }
        return installFrameConfigurator;
    }

    public void setInstallFrameConfigurator(InstallFrameConfigurator configurator) {
        installFrameConfigurator = configurator;
    }

    public String getUserSplashPath() {
        return userSplashPath;
    }

    public void setUserSplashPath(String userSplashPath) {
        this.userSplashPath = userSplashPath;
    }

    /** The folder of the user's splash image as the script gives it, variables unresolved. */
    public String getRawUserSplashPath() {
        return userSplashPath;
    }

    public String getUserSplashName() {
        return userSplashName;
    }

    public void setUserSplashName(String userSplashName) {
        this.userSplashName = userSplashName;
    }

    /** The GUI the installer prefers where it supports both: 1 AWT, 2 Swing. */
    private int preferredGUIMode = 2;
    /** The size of the user's splash image, as the designer read it when the image was chosen. */
    private int splashWidth = -1;
    private int splashHeight = -1;
    /** Whether the installer offers help, per panel (contextual) or one for all, HTML or text. */
    private boolean useInstallerHelp = false;
    private boolean contextualHelp = false;
    private boolean htmlHelp = false;
    /** The help that all panels share when help is not contextual. */
    private Help help = new Help();

    public int getPreferredGUIMode() {
        return preferredGUIMode;
    }

    public void setPreferredGUIMode(int mode) {
        preferredGUIMode = mode;
    }

    public int getSplashWidth() {
        return splashWidth;
    }

    public void setSplashWidth(int width) {
        splashWidth = width;
    }

    public int getSplashHeight() {
        return splashHeight;
    }

    public void setSplashHeight(int height) {
        splashHeight = height;
    }

    public boolean getUseInstallerHelp() {
        return useInstallerHelp;
    }

    public void setUseInstallerHelp(boolean use) {
        useInstallerHelp = use;
    }

    public boolean getContextualHelp() {
        return contextualHelp;
    }

    public void setContextualHelp(boolean contextual) {
        contextualHelp = contextual;
    }

    public boolean getHtmlHelp() {
        return htmlHelp;
    }

    public void setHtmlHelp(boolean html) {
        htmlHelp = html;
    }

    public Help getHelp() {
        if (help == null) {
            help = new Help();
        }
        return help;
    }

    public void setHelp(Help help) {
        this.help = help;
    }

    public Vector getInstallLabels() {
        return installLabels;
    }

    public void setInstallLabels(Vector labels) {
        installLabels = orEmpty(labels);
    }

    public int getInstallProgressLabelOption() {
        return installProgressLabelOption;
    }

    public void setInstallProgressLabelOption(int option) {
        installProgressLabelOption = option;
    }

    public int getInstallProgressLabelIndex() {
        return installProgressLabelIndex;
    }

    public void setInstallProgressLabelIndex(int index) {
        installProgressLabelIndex = index;
    }

    public String getPanelImagePath() {
        return panelImagePath;
    }

    public void setPanelImagePath(String path) {
        panelImagePath = path;
    }

    /** The folder of the panel image as the script gives it, variables unresolved. */
    public String getRawPanelImagePath() {
        return panelImagePath;
    }

    public String getPanelImageName() {
        return panelImageName;
    }

    public void setPanelImageName(String name) {
        panelImageName = name;
    }

    public int getInstallProgressImageOption() {
        return installProgressImageOption;
    }

    public void setInstallProgressImageOption(int option) {
        installProgressImageOption = option;
    }

    public String getInstallProgressImagePath() {
        return installProgressImagePath;
    }

    public void setInstallProgressImagePath(String path) {
        installProgressImagePath = path;
    }

    /** The folder of the install progress image as the script gives it, variables unresolved. */
    public String getRawInstallProgressImagePath() {
        return installProgressImagePath;
    }

    public String getInstallProgressImageName() {
        return installProgressImageName;
    }

    public void setInstallProgressImageName(String name) {
        installProgressImageName = name;
    }

    public String getVisualNameSelf() {
        return productName;
    }

    public String getLogDescription() {
        return "Installer:                " + productName;
    }
}
