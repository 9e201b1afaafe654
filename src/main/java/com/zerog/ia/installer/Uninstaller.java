/*
 * Removes an installed product recorded in a registry. loadProperties reads settings, locates the
 * uninstaller's directories, loads the product's feature tree, and gathers the installed resource
 * entries of components that nothing else still uses into pendingActions. buildClassMap maps each
 * entry type to an Uninstallable action instance and counts its entries; buildCategories then
 * groups those classes by sequence number into ordered Category slots. uninstall runs each
 * category's classes in sequence order, passes every matching entry to its action, reports
 * progress and status to listeners, and records the returned paths before pruning the registry.
 * loadProperties must run before uninstall or getCategories, because the product, registry
 * location and class map all come from it.
 */
package com.zerog.ia.installer;

import com.zerog.ia.installer.actions.MakeRegEntry;
import com.zerog.ia.installer.actions.None;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.platform.SysJD;
import com.zerog.registry.UUID;

import java.beans.Beans;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.ErrorLog;
import unnamed.RegistryManager;
import unnamed.LogException;
import unnamed.UninstallerModel;
import unnamed.DebugLog;
import unnamed.UninstallException;
import unnamed.UninstallEvent;
import unnamed.UninstallListener;
import unnamed.UninstallerAccess;
import unnamed.UninstallerBridge;
import unnamed.RestartManager;
import unnamed.RegistryNode;
import unnamed.ResourceEntry;
import unnamed.Comparer;
import unnamed.Platform;
import unnamed.RegistryComponent;
import unnamed.RegistryProduct;
import unnamed.RegistryFeature;
import unnamed.ExtendedFile;
import unnamed.VariableManager;
import unnamed.ProcessReader;
import unnamed.RegistryKeys;
import unnamed.UIModeSettings;
import unnamed.LocalizedStrings;

/**
 * Singleton model behind the uninstaller. Public entry points are synchronized on the instance, so
 * a UI thread and the uninstall thread never interleave their changes to the shared collections
 * below.
 */
public class Uninstaller implements UninstallerModel {
    /**
     * Parallel to categoryNames by index: entry i of each array names category i, and the failure
     * name becomes that Category's label, which prefixes every result message recorded for it.
     */
    private static final String[] categoryNames;
    private static final String[] categoryFailureNames;
    private static Uninstaller instance;
    /**
     * Maps an action class name to a replacement class name that buildClassMap loads instead; it
     * is consulted only when it holds an entry for that name.
     */
    private static Hashtable classNameOverrides = new Hashtable();
    private static Locale locale;
    /**
     * When set on Mac OS X, uninstall restarts the Dock after it finishes.
     */
    private static boolean debugMode;
    private Properties properties;
    private String productName;
    /**
     * Shared placeholder wrapping a None action. mapResourceKeys maps every entry type to it
     * first, and types that cannot be resolved to a real action keep it.
     */
    private UninstallClass noneClass;
    private int uninstallerDirDepth;
    private String jrePath;
    private Vector jreFiles = null;
    /**
     * Becomes true only after the registry has been pruned and saved, so a failure earlier in
     * uninstall leaves it false.
     */
    private boolean committed = false;
    private RegistryManager registry;
    /**
     * Cursor into pendingActions for nextPendingAction. A scan must start with resetPendingIndex,
     * and interleaving two scans would corrupt both, because they share this field.
     */
    private int pendingIndex;
    private UUID productId;
    private String productPath;
    private RegistryProduct product;
    private boolean featureUninstallEnabled;
    private UUID componentId;
    private static final String[] bundleFileNames = {"uninstaller.jar", "uninstaller.properties", "remove.exe", "ia_remove.sh", "iawin32.dll", "ZGWin32LaunchHelper.exe"};
    /**
     * Non-empty categories in ascending sequence order. It stays null until buildCategories runs,
     * which getCategories and uninstall trigger lazily.
     */
    private Category[] categories;
    /**
     * Features already collected. hasOtherReferences ignores these, so a component shared only
     * among collected features is still removed.
     */
    private final Vector processedFeatures;
    /**
     * Components whose entries were already queued; it stops a component shared by several
     * collected features from queuing its entries twice.
     */
    private final Vector processedResources;
    /**
     * Installed ResourceEntry objects to undo, sorted by value after loadProduct so that scans for
     * one type visit entries in path order.
     */
    private final Vector pendingActions;
    /**
     * Paths inside the uninstaller's own .app bundle that dispatchLine refused to hand to an
     * action; they are reported later as unremovable.
     */
    private final Vector skippedUninstallerFiles;
    private String uninstallDir;
    /**
     * True when the uninstaller's exe directory string equals userInstallDir exactly. This changes
     * which result paths recordResults suppresses.
     */
    private boolean installDirIsUninstallDir;
    /**
     * Keyed by entry type (such as "file"). Each value is either a real UninstallClass or the
     * shared noneClass placeholder.
     */
    private final Hashtable classMap;
    /**
     * Human-readable "label: path" lines built by recordResults for paths that are not suppressed;
     * uninstall clears them at its start.
     */
    private final Vector resultMessages;
    private final Vector processedPaths;
    /**
     * Install directory, exe directory, its resource folder and the JRE path. A result path that
     * is a prefix of any of these produces no message.
     */
    private final Vector protectedPaths;
    /**
     * Directory prefixes: any path that starts with one of them counts as an uninstaller path in
     * isUninstallerPath.
     */
    private Vector knownDirs;
    /**
     * Exact file paths of the uninstaller's own files. loadProperties adds names under the exe
     * directory, and addLaxFiles adds the launcher files.
     */
    private Vector uninstallerResourcePaths;
    public Vector unremovablePaths;
    private String uninstallerJarDir;
    private String uninstallerExeDir;
    private String uninstallerAppDir;
    private String lineSeparator;
    /**
     * Copy-on-write list. add and remove replace the whole Vector, so a notify loop iterating an
     * old reference is not disturbed by listener changes.
     */
    private transient Vector listeners;
    private boolean asksUserAboutRestart;
    /**
     * Lazily filled class caches. actionClassName and buildClassMap load each class once, and
     * later calls reuse the Class object.
     */
    public static Class rpmPackageClass;
    public static Class solarisPackageClass;
    public static Class hpuxPackageClass;
    public static Class noneActionClass;
    public static Class uninstallableClass;

    /**
     * Lazily creates the single instance. Because the method is synchronized, concurrent first
     * calls cannot build two instances, and so cannot load native libraries twice.
     */
    public static synchronized Uninstaller getInstance() {
        if (Uninstaller.instance == null) {
            Uninstaller.instance = new Uninstaller();
        }
        return Uninstaller.instance;
    }

    private Uninstaller() {
        this.processedFeatures = new Vector();
        this.processedResources = new Vector();
        this.pendingActions = new Vector();
        this.skippedUninstallerFiles = new Vector();
        this.uninstallDir = null;
        this.installDirIsUninstallDir = false;
        this.classMap = new Hashtable();
        this.resultMessages = new Vector();
        this.processedPaths = new Vector();
        this.protectedPaths = new Vector();
        this.knownDirs = new Vector();
        this.uninstallerResourcePaths = new Vector();
        this.unremovablePaths = new Vector();
        this.uninstallerJarDir = null;
        this.uninstallerExeDir = null;
        this.uninstallerAppDir = null;
        this.lineSeparator = System.getProperty("line.separator");
        this.asksUserAboutRestart = false;
        // When a GUI builder instantiates the bean at design time, native loading and the registry
        // lookup are skipped, so registry stays null in that mode.
        if (!Beans.isDesignTime()) {
            this.initialize();
            this.registry = RegistryManager.getInstance();
        }
    }

    public static void setDebugMode(final boolean debugMode2) {
        Uninstaller.debugMode = debugMode2;
    }

    public static boolean isDebugMode() {
        return Uninstaller.debugMode;
    }

    public synchronized Locale getLocale() {
        return Uninstaller.locale;
    }

    public synchronized boolean isCommitted() {
        return this.committed;
    }

    public synchronized boolean isFeatureUninstallEnabled() {
        return this.featureUninstallEnabled;
    }

    public String getPanelImagePath() {
        return this.properties.getProperty("panelImagePath", null);
    }

    public String getPanelImageName() {
        return this.properties.getProperty("panelImageName", null);
    }

    public String getBackgroundImagePath() {
        return this.properties.getProperty("backgroundImagePath", null);
    }

    public String getBackgroundImageName() {
        return this.properties.getProperty("backgroundImageName", null);
    }

    public String getInstallProgressPanelImagePath() {
        return this.properties.getProperty("progressPanelImagePath", null);
    }

    public String getInstallProgressPanelImageName() {
        return this.properties.getProperty("progressPanelImageName", null);
    }

    public String getSplashImagePath() {
        return this.properties.getProperty("defaultUserSplashPath", null);
    }

    public String getSplashImageName() {
        return this.properties.getProperty("defaultUserSplashName", null);
    }

    public String getLabelBackgroundImagePath() {
        return this.properties.getProperty("labelBackgroundImagePath", null);
    }

    public String getLabelBackgroundImageName() {
        return this.properties.getProperty("labelBackgroundImageName", null);
    }

    public String getCurrentLabelIconPath() {
        return this.properties.getProperty("currentLabelIconPath", null);
    }

    public String getCurrentLabelIconName() {
        return this.properties.getProperty("currentLabelIconName", null);
    }

    public String getFutureLabelIconPath() {
        return this.properties.getProperty("futureLabelIconPath", null);
    }

    public String getFutureLabelIconName() {
        return this.properties.getProperty("futureLabelIconName", null);
    }

    public String getPreviousLabelIconPath() {
        return this.properties.getProperty("previousLabelIconPath", null);
    }

    public String getPreviousLabelIconName() {
        return this.properties.getProperty("previousLabelIconName", null);
    }

    public boolean getBevelDecoration() {
        // A missing property falls back to "false", so the result is false unless the value is
        // "true" in any letter case.
        return Boolean.valueOf(this.properties.getProperty("bevelDecoration", "false"));
    }

    public int getDecorationType() {
        // A missing property makes parseInt receive null, which throws NumberFormatException just
        // like non-numeric text, so both cases return -1.
        try {
            return Integer.parseInt(this.properties.getProperty("decorationType"));
        }
        catch (NumberFormatException ex) {
            return -1;
        }
    }

    /**
     * Asks the registry afresh on each call. After uninstall has removed the product's features,
     * this turns true. A product that is absent entirely also counts as a full uninstall.
     */
    public synchronized boolean isFullUninstall() {
        System.err.println("Uninstaller: requesting product: " + this.productId);
        final RegistryProduct installedProduct = this.registry.getProduct(this.productId, this.productPath);
        System.err.println("Uninstaller: received product  : " + installedProduct);
        if (installedProduct == null) {
            return true;
        }
        final Enumeration features = this.registry.getFeatures(installedProduct);
        return features == null || !features.hasMoreElements();
    }

    public UUID getProductID() {
        return this.productId;
    }

    public String getProductPath() {
        return this.productPath;
    }

    private void resetPendingIndex() {
        // Starting at -1 lets the pre-increment in nextPendingAction land on index 0 for the first
        // entry.
        this.pendingIndex = -1;
    }

    /**
     * Advances the shared cursor to the next entry whose type equals s, and returns its
     * description. The result is null once the end is reached, and the cursor then stays past the
     * end until it is reset. For example, in the sequence [file, directory, file], two calls for
     * "file" return entries 0 and 2, and a third returns null.
     */
    private String nextPendingAction(final String s) {
        ResourceEntry entry;
        do {
            if (++this.pendingIndex >= this.pendingActions.size()) {
                return null;
            }
            entry = (ResourceEntry) this.pendingActions.elementAt(this.pendingIndex);
        } while (entry.getType() == null || !entry.getType().equals(s));
        return describeAction(entry);
    }

    /**
     * Builds "class qualifier value", leaving out a blank qualifier. For example, type "file" with
     * no qualifier and value "/opt/a.txt" gives "com.zerog.ia.installer.actions.InstallFile
     * /opt/a.txt". UninstallClass later strips everything up to the first space, so the action
     * sees "/opt/a.txt".
     */
    private static String describeAction(final ResourceEntry entry) {
        final String type = entry.getType();
        final String qualifier = entry.getQualifier();
        return actionClassName(type) + " " + ((qualifier == null || qualifier.trim().equals("")) ? "" : (qualifier + " ")) + entry.getValue();
    }

    /**
     * Maps a registry entry type to the fully qualified action class that undoes it. The result is
     * null for an unknown type, which buildClassMap reports and then skips.
     */
    public static synchronized String actionClassName(final String s) {
        if (s.equals("file")) {
            return "com.zerog.ia.installer.actions.InstallFile";
        }
        if (s.equals("directory")) {
            return "com.zerog.ia.installer.actions.InstallDirectory";
        }
        if (s.equals("executable")) {
            return "com.zerog.ia.installer.actions.MakeExecutable";
        }
        if (s.equals("win_reg_entry")) {
            return "com.zerog.ia.installer.actions.MakeRegEntry";
        }
        if (s.equals("win_service")) {
            return "com.zerog.ia.installer.actions.InstallNTService";
        }
        if (s.equals("shortcut")) {
            return "com.zerog.ia.installer.actions.CreateShortcut";
        }
        if (s.equals("customcode")) {
            return "com.zerog.ia.installer.actions.CustomAction";
        }
        if (s.equals("customcode_post")) {
            return "com.zerog.ia.installer.actions.CustomActionPost";
        }
        if (s.equals("environment")) {
            return "com.zerog.ia.installer.actions.EditEnvironment";
        }
        if (s.equals("rpm_entry")) {
            return "com.zerog.ia.installer.RPMRegisterer";
        }
        // The native package actions are loaded here instead of being named as literals. loadClass
        // throws NoClassDefFoundError when the class is absent, so a missing package action fails
        // at this point.
        if (s.equals("rpm_package")) {
            if (Uninstaller.rpmPackageClass == null) {
                Uninstaller.rpmPackageClass = loadClass("com.zerog.ia.installer.actions.InstallRPMPackage");
            }
            return Uninstaller.rpmPackageClass.getName();
        }
        if (s.equals("solaris_package")) {
            if (Uninstaller.solarisPackageClass == null) {
                Uninstaller.solarisPackageClass = loadClass("com.zerog.ia.installer.actions.InstallSolarisPackage");
            }
            return Uninstaller.solarisPackageClass.getName();
        }
        if (s.equals("hpux_package")) {
            if (Uninstaller.hpuxPackageClass == null) {
                Uninstaller.hpuxPackageClass = loadClass("com.zerog.ia.installer.actions.InstallHPUXPackage");
            }
            return Uninstaller.hpuxPackageClass.getName();
        }
        return null;
    }

    public synchronized Category[] getCategories() {
        // Builds the categories lazily from the current classMap, so calling this before
        // loadProperties yields categories built from an empty map.
        if (this.categories == null) {
            this.buildCategories();
        }
        // Clones the array so that callers cannot reorder or replace the slots, although the
        // Category objects themselves are shared.
        return this.categories.clone();
    }

    private void initialize() {
        try {
            this.initializeInstallActions();
        }
        catch (UninstallException uninstallException) {
            // A failure here is reported to listeners through handleError instead of being thrown,
            // so the constructor always completes.
            this.handleError(uninstallException);
        }
    }

    private void initializeInstallActions() throws UninstallException {
        // Native libraries and magic folders are set up before any action class is touched,
        // because the action instances created later may depend on them.
        this.loadNativeLibraries();
        this.initializeMagicFolders();
        try {
            if (Uninstaller.noneActionClass == null) {
                Uninstaller.noneActionClass = loadClass("com.zerog.ia.installer.actions.None");
            }
            this.noneClass = new UninstallClass(Uninstaller.noneActionClass.getName(), new None());
        }
        catch (Throwable t) {
            t.printStackTrace();
            throw new UninstallException("com.zerog.ia.installer.actions.None not found or not correct.");
        }
    }

    private void initializeMagicFolders() {
        MagicFolder.setInitializePaths(null, true);
    }

    /**
     * Looks up the product named by product_id and userInstallDir, publishes its name as
     * $PRODUCT_NAME$, and queues entries from its whole feature tree. It throws when the registry
     * has no such product.
     */
    private void loadProduct() throws UninstallException {
        // The registry file is read from the directory that holds the uninstaller JAR, so this
        // must be set before getProduct.
        this.registry.setRegistryLocation(this.getUninstallerJarDirectory());
        this.product = this.registry.getProduct(this.productId, this.productPath);
        if (this.product == null) {
            throw new UninstallException("Unable to load product from registry. Product ID: " + this.productId);
        }
        this.productName = this.product.getName();
        VariableManager.getInstance().setVariable("$PRODUCT_NAME$", this.productName);
        // Clearing first makes repeated loads start from empty collections instead of adding to
        // earlier results.
        this.clearCollections();
        final Enumeration features = this.registry.getFeatures(this.product);
        if (features != null) {
            while (features.hasMoreElements()) {
                this.collectFeatures((RegistryFeature)features.nextElement(), true);
            }
        }
        this.sortPendingActions();
    }

    private void sortPendingActions() {
        // Orders entries by their value string. Windows registry values are normalized first so
        // that equivalent key spellings sort together. A null entry or value compares as equal,
        // which leaves it where the sort puts it.
        Platform.sortVector(this.pendingActions, 0, this.pendingActions.size() - 1, new Comparer() {
            @Override
            public int compare(final Object o, final Object o2) {
                if (o == null || ((ResourceEntry)o).getValue() == null || o2 == null || ((ResourceEntry)o2).getValue() == null) {
                    return 0;
                }
                String s = ((ResourceEntry)o).getValue();
                String s2 = ((ResourceEntry)o2).getValue();
                if (((ResourceEntry)o).getType().equals("win_reg_entry")) {
                    s = RegistryKeys.normalize(s);
                }
                if (((ResourceEntry)o2).getType().equals("win_reg_entry")) {
                    s2 = RegistryKeys.normalize(s2);
                }
                return s.compareTo(s2);
            }
        });
    }

    /**
     * Marks the feature as processed before testing its components. For a component shared by
     * features A and B of this product, visiting A still sees B as unprocessed and skips it;
     * visiting B then sees no other references and queues it. The recursive flag walks child
     * features, while setFeatures passes false so that only the chosen features are collected.
     */
    private void collectFeatures(final RegistryFeature feature, final boolean recursive) {
        this.processedFeatures.addElement(feature);
        final Enumeration components = this.registry.getComponents(feature);
        if (components != null) {
            while (components.hasMoreElements()) {
                final RegistryComponent component = (RegistryComponent)components.nextElement();
                if (!this.hasOtherReferences(component) && !this.isUsedByOtherProduct(component)) {
                    this.collectResource(component);
                }
            }
        }
        if (recursive) {
            final Enumeration children = this.registry.getChildFeatures(feature);
            if (children != null) {
                while (children.hasMoreElements()) {
                    this.collectFeatures((RegistryFeature)children.nextElement(), recursive);
                }
            }
        }
    }

    /**
     * True when some feature of this product uses the component but has not been collected yet.
     */
    private boolean hasOtherReferences(final RegistryComponent component) {
        return this.filterUnprocessedFeatures(this.registry.getFeaturesUsing(this.product, component)).hasMoreElements();
    }

    private Enumeration filterUnprocessedFeatures(final Enumeration enumeration) {
        final Vector vector = new Vector();
        while (enumeration.hasMoreElements()) {
            final RegistryFeature feature = (RegistryFeature)enumeration.nextElement();
            if (feature != null && !this.processedFeatures.contains(feature)) {
                vector.addElement(feature);
            }
        }
        return vector.elements();
    }

    /**
     * Scans every product in the registry except this one. A component that appears anywhere in
     * another product's feature tree keeps its files.
     */
    private boolean isUsedByOtherProduct(final RegistryComponent component) {
        final Enumeration products = this.registry.getProducts();
        while (products.hasMoreElements()) {
            final RegistryProduct otherProduct = (RegistryProduct)products.nextElement();
            if (!otherProduct.equals(this.product) && this.isReferencedBy(component, this.registry.getFeatures(otherProduct))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks at every feature of the enumeration and its components, recursing into each
     * feature's children. An empty enumeration yields false.
     */
    private boolean isReferencedBy(final RegistryComponent component, final Enumeration enumeration) {
        while (enumeration.hasMoreElements()) {
            final RegistryFeature feature = (RegistryFeature)enumeration.nextElement();
            final Enumeration components = this.registry.getComponents(feature);
            while (components.hasMoreElements()) {
                if (components.nextElement().equals(component)) {
                    return true;
                }
            }
            if (this.isReferencedBy(component, this.registry.getChildFeatures(feature))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null component or one already queued adds nothing, so shared components queue their
     * entries only once.
     */
    private void collectResource(final RegistryComponent component) {
        if (component == null || this.processedResources.contains(component)) {
            return;
        }
        this.processedResources.addElement(component);
        this.collectResourceActions(component, this.pendingActions);
    }

    private void collectResourceActions(final RegistryComponent component, final Vector vector) {
        // Only entries flagged as installed are queued; entries that were recorded but never
        // installed are left alone.
        final Enumeration entries = this.registry.getEntries(component);
        if (entries != null) {
            while (entries.hasMoreElements()) {
                final ResourceEntry entry = (ResourceEntry)entries.nextElement();
                if (entry != null && entry.isInstalled()) {
                    vector.addElement(entry);
                }
            }
        }
    }

    /**
     * Notifies listeners of completion first and then of failure, so a listener sees both events
     * in that order. The failure event carries code -1.
     */
    private void handleError(final Exception ex) {
        ex.printStackTrace();
        this.notifyCompleted(new UninstallEvent(this));
        // On Mac OS X with Java 1.3.0 the failure report is delayed by five seconds.
        if (Platform.isMacOSX && "1.3.0".equals(Platform.javaVersion)) {
            try {
                Thread.sleep(5000L);
            }
            catch (Exception ex2) {}
        }
        this.reportFailure(-1);
    }

    private void reportFailure(final int n) {
        final UninstallEvent event = new UninstallEvent(this);
        event.code = n;
        this.notifyFailed(event);
    }

    /**
     * Sets the committed flag before the Windows key removal, so the flag is already true even if
     * that removal throws.
     */
    private void markCommitted() throws LogException {
        this.committed = true;
        if (Platform.isWindows) {
            this.removeUninstallRegistryKey();
        }
    }

    /**
     * Gathers, in this order: paths added through addUnremovablePath; the uninstaller .app and its
     * contents on a full Mac uninstall; the registry file and resource folder on a full uninstall;
     * protected uninstaller paths; JRE files and the JRE folder with its contents; and every path
     * an action returned. It then reverses the list.
     */
    public synchronized String[] getUnremovablePaths() throws FileNotFoundException {
        final Vector<String> vector = new Vector<String>(25);
        final Enumeration<String> elements = this.unremovablePaths.elements();
        while (elements.hasMoreElements()) {
            vector.addElement(elements.nextElement());
        }
        System.err.println("Uninstaller Bundle Files:");
        // This is meant to be called after uninstall, because isFullUninstall reads the registry
        // after pruning, so bundle files are listed only when nothing of the product remains.
        if (Platform.isMacOSX && this.isFullUninstall()) {
            final String uninstallerDotAppDirectory = this.getUninstallerDotAppDirectory();
            if (uninstallerDotAppDirectory != null) {
                System.err.println(uninstallerDotAppDirectory);
                vector.addElement(uninstallerDotAppDirectory);
                this.addAppContents(uninstallerDotAppDirectory, vector);
            }
        }
        System.err.println();
        if (this.isFullUninstall()) {
            if (this.getUninstallerJarDirectory() != null) {
                vector.addElement(new File(this.getUninstallerJarDirectory(), ".com.zerog.registry.xml").getAbsolutePath());
            }
            if (this.getUninstallerExeDirectory() != null) {
                vector.addElement(new File(this.getUninstallerExeDirectory(), "resource").getAbsolutePath());
            }
        }
        this.addProtectedPaths(vector);
        System.err.println("JRE Files:");
        if (this.jreFiles != null) {
            for (int i = 0; i < this.jreFiles.size(); ++i) {
                final String s = (String) this.jreFiles.elementAt(i);
                vector.addElement(s);
                System.err.println(s);
            }
        }
        if (this.jrePath != null) {
            vector.addElement(this.jrePath);
            final ExtendedFile jreDir = new ExtendedFile(this.jrePath);
            String[] jreContents = null;
            if (jreDir.exists() && jreDir.isDirectory()) {
                jreContents = jreDir.listAll(true);
            }
            for (int j = 0; jreContents != null && j < jreContents.length; ++j) {
                final String s2 = jreContents[j];
                vector.addElement(s2);
                System.err.println(s2);
            }
        }
        System.err.println();
        System.err.println("Uninstaller Results:");
        final String[] processedPaths = this.getProcessedPaths();
        for (int k = 0; k < processedPaths.length; ++k) {
            final String s3 = processedPaths[k];
            vector.addElement(s3);
            System.err.println(s3);
        }
        System.err.println();
        // returned in reverse order of collection
        final String[] array = new String[vector.size()];
        // The last collected element goes to index 0. So a directory added before its listed
        // contents, such as an .app bundle or the JRE folder, now follows them.
        for (int l = 0; l < vector.size(); ++l) {
            array[l] = vector.elementAt(array.length - 1 - l);
        }
        return array;
    }

    /**
     * Appends the skipped bundle files (with their .app contents on Mac), the uninstaller resource
     * files, each entry of the exe directory's resource folder, and the exe directory itself.
     */
    private void addProtectedPaths(final Vector vector) {
        final Enumeration<String> elements = this.skippedUninstallerFiles.elements();
        while (elements.hasMoreElements()) {
            final String s = elements.nextElement();
            DebugLog.log("UNINSTALLER FILE ADDED TO UNEREMOVABLE PATHS:" + s);
            if (s != null) {
                vector.addElement(s);
                this.addAppContents(s, vector);
            }
        }
        final Enumeration<String> elements2 = this.uninstallerResourcePaths.elements();
        while (elements2.hasMoreElements()) {
            final String s2 = elements2.nextElement();
            DebugLog.log("UNINSTALLER FILE ADDED TO UNEREMOVABLE PATHS FROM UNINSTALLER RESOURCE FILES:" + s2);
            if (s2 != null) {
                vector.addElement(s2);
            }
        }
        final File file = new File(this.getUninstallerExeDirectory(), "resource");
        final String[] list = file.list();
        for (int i = 0; list != null && i < list.length; ++i) {
            final String absolutePath = new File(file, list[i]).getAbsolutePath();
            DebugLog.log("UNINSTALLER RESOURCE FILE ADDED TO UNEREMOVABLE PATHS FROM UNINSTALLER RESOURCE FILES:" + absolutePath);
            vector.addElement(absolutePath);
        }
        final File file2 = new File(this.getUninstallerExeDirectory());
        final File file3 = new File(this.properties.getProperty("userInstallDir"));
        // The exe directory is added only when it differs from the product's install directory,
        // comparing absolute paths.
        if (!file3.getAbsolutePath().equals(file2.getAbsolutePath())) {
            vector.addElement(file2.getAbsolutePath());
        }
    }

    /**
     * Only on Mac OS X, and only for an existing directory whose name ends in ".app" in any case.
     * The listing from listAll(true) is appended; a FileNotFoundException is logged, and the
     * listing is then skipped.
     */
    private void addAppContents(final String s, final Vector vector) {
        if (Platform.isMacOSX) {
            if (s.toLowerCase().endsWith(".app")) {
                final ExtendedFile appDir = new ExtendedFile(s);
                if (appDir.exists() && appDir.isDirectory()) {
                    try {
                        final String[] contents = appDir.listAll(true);
                        for (int i = 0; contents != null && i < contents.length; ++i) {
                            vector.addElement(contents[i]);
                        }
                    }
                    catch (FileNotFoundException ex) {
                        ErrorLog.log(ex.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Replaces the queued work with the given features only, without their children, and then
     * rebuilds the class map and categories so that uninstall acts on just this selection. Unlike
     * loadProduct, the entries are not re-sorted here.
     */
    public synchronized void setFeatures(final RegistryFeature[] array) {
        this.clearCollections();
        for (int i = 0; i < array.length; ++i) {
            this.collectFeatures(array[i], false);
        }
        this.buildClassMap();
        this.buildCategories();
    }

    private void clearCollections() {
        this.processedFeatures.removeAllElements();
        this.processedResources.removeAllElements();
        this.pendingActions.removeAllElements();
    }

    /**
     * Runs all categories in order, then prunes the registry and marks the run committed.
     * Uninstall, log and null-pointer exceptions go to handleError, which sends completed and then
     * failed events. The finished event is sent after the try block, so listeners receive it on
     * success and on those failures alike.
     */
    public synchronized void uninstall() {
        try {
            Thread.currentThread();
            Thread.sleep(1000L);
        }
        catch (Exception ex3) {}
        this.resultMessages.removeAllElements();
        try {
            if (this.categories == null) {
                this.buildCategories();
            }
            for (int i = 0; i < this.categories.length; ++i) {
                // Each category starts with a fresh started event, with progress at 0 and a blank
                // status, so a progress display restarts per category.
                this.notifyStarted(new UninstallEvent(this));
                this.fireProgress(0);
                this.fireStatus("");
                this.uninstallCategory(this.categories[i]);
                try {
                    Thread.currentThread();
                    Thread.sleep(50L);
                }
                catch (Exception ex5) {}
            }
            // Registry pruning comes after all categories, so that features are removed only once
            // their resources have been processed.
            this.removeProductFromRegistry();
            this.markCommitted();
            if (Platform.isMacOSX && isDebugMode()) {
                try {
                    // Kills the Dock by the PID read from ps and then reopens it with the open
                    // command.
                    Platform.runCommand("kill -9 " + getDockProcessId(), false, false, "", true);
                    Platform.runCommand("/usr/bin/open /System/Library/CoreServices/Dock.app/", false, false, "", true);
                }
                catch (Exception ex) {
                    System.err.println("Uninstaller: unable to kill the Dock");
                }
            }
        }
        catch (UninstallException uninstallException) {
            this.handleError(uninstallException);
        }
        catch (LogException logException) {
            this.handleError(logException);
        }
        catch (NullPointerException ex2) {
            this.handleError(ex2);
        }
        this.notifyFinished(new UninstallEvent(this));
    }

    /**
     * Skips the header line of "ps -xa", finds the first line that mentions Dock.app, and parses
     * its first token as the PID.
     */
    private static int getDockProcessId() throws Exception {
        String s = null;
        try {
            final ProcessReader processReader = new ProcessReader("ps -xa");
            processReader.readLine();
            for (s = processReader.readLine(); s != null && s.indexOf("Dock.app") == -1; s = processReader.readLine()) {}
        }
        catch (Exception ex) {
            System.err.println("Unable to kill the Dock");
            ex.printStackTrace();
            throw new Exception("Unable to kill the Dock");
        }
        return Integer.valueOf(new StringTokenizer(s).nextToken());
    }

    /**
     * Runs the category's classes in ascending sequence order. Reverse classes go through
     * processClass; the others scan pendingActions forward. A LogException from any action aborts
     * the category as an UninstallException.
     */
    private void uninstallCategory(final Category category) throws UninstallException {
        DebugLog.log("UninstallCategory: " + category);
        DebugLog.log("================================================");
        try {
            final UninstallClass[] classes = Category.classesOf(category);
            float n = 0.0f;
            // The total is the sum of the entry counts across all classes, so progress runs across
            // the whole category instead of per class.
            for (int i = 0; i < classes.length; ++i) {
                n += classes[i].count;
            }
            int n2 = 0;
            for (int j = 0; j < classes.length; ++j) {
                // The forward scan visits entries in sorted path order. Reverse order puts a path
                // before any shorter path that it extends; for example "/a/b" sorts after "/a", so
                // it is handled first.
                if (classes[j].reverse) {
                    n2 = this.processClass(classes[j], n, n2, category);
                }
                else {
                    System.err.println("um: processIDs(): " + classes[j].actionId);
                    this.resetPendingIndex();
                    String s;
                    do {
                        final int n3 = (int)(n2 / n * 100.0);
                        // Progress is scaled by 99 so that it stays below 100 until the category
                        // ends. For example, with 200 entries in total and 100 done, the call
                        // reports 49.
                        this.fireProgress((int)(n2 / n * 99.0));
                        s = this.nextPendingAction(classes[j].actionId);
                        if (s != null) {
                            this.fireStatus(classes[j].getDisplayName(s));
                            this.recordResults(this.dispatchLine(s, classes[j]), category);
                        }
                        ++n2;
                    } while (s != null);
                }
            }
            try {
                Thread.sleep(300L);
            }
            catch (Exception ex) {}
            // Progress is pushed to 100 and the status blanked twice, with pauses in between.
            this.fireProgress(100);
            this.fireStatus("");
            try {
                Thread.sleep(200L);
            }
            catch (Exception ex2) {}
            this.fireProgress(100);
            this.fireStatus("");
        }
        catch (LogException logException) {
            throw new UninstallException("couldn uninstall category " + category + " ; problem reading log");
        }
    }

    private void fireProgress(final int n) {
        this.notifyProgress(new UninstallEvent(this, n));
    }

    private void fireStatus(final String s) {
        this.notifyStatus(new UninstallEvent(this, s));
    }

    // Processes the entries of a class in reverse order, in blocks of 1000 starting from the last block.
    private int processClass(final UninstallClass uninstallClass, final float n, int n2, final Category category) throws LogException {
        System.err.println("um: processIDs(): " + uninstallClass.actionId);
        final int n3 = 1000;
        // With 2500 entries the loop takes 2 full blocks and a remainder of 500. Pass i=2 skips
        // 1500 and handles entries 1500..2499 backwards; pass i=1 skips 500 and handles 500..1999
        // backwards; the remainder then handles 0..499 backwards. The overall order is 2499 down
        // to 0, with no more than 1000 descriptions held at once.
        final int count = uninstallClass.count;
        final int n4 = uninstallClass.count / n3;
        final int n5 = uninstallClass.count % n3;
        for (int i = n4; i > 0; --i) {
            final Vector<String> vector = new Vector<String>(n3);
            this.resetPendingIndex();
            // The remainder is skipped first because it occupies the front of the sorted order and
            // is handled last, after all the full blocks.
            for (int j = 0; j < n5; ++j) {
                this.nextPendingAction(uninstallClass.actionId);
            }
            for (int k = 0; k < (i - 1) * n3; ++k) {
                this.nextPendingAction(uninstallClass.actionId);
            }
            for (int l = 0; l < n3; ++l) {
                vector.addElement(this.nextPendingAction(uninstallClass.actionId));
            }
            for (int n6 = vector.size() - 1; n6 >= 0; --n6) {
                final int n7 = (int)(n2 / n * 100.0);
                this.fireProgress((int)(n2 / n * 99.0));
                final String s = vector.elementAt(n6);
                if (s != null) {
                    this.fireStatus(uninstallClass.getDisplayName(s));
                    this.recordResults(this.dispatchLine(s, uninstallClass), category);
                }
                ++n2;
            }
        }
        // The leading partial block is handled last. Its entries are the first ones in sorted
        // order.
        if (n5 != 0) {
            final Vector<String> vector2 = new Vector<String>(n5);
            this.resetPendingIndex();
            for (int n8 = 0; n8 < n5; ++n8) {
                vector2.addElement(this.nextPendingAction(uninstallClass.actionId));
            }
            for (int n9 = vector2.size() - 1; n9 >= 0; --n9) {
                this.fireProgress((int)(n2 / n * 99.0));
                final String s2 = vector2.elementAt(n9);
                if (s2 != null) {
                    this.fireStatus(uninstallClass.getDisplayName(s2));
                    this.recordResults(this.dispatchLine(s2, uninstallClass), category);
                }
                ++n2;
            }
        }
        return n2;
    }

    /**
     * For file entries, and for directory entries on Mac, the path the action would remove is
     * resolved and canonicalized. Anything inside the uninstaller's own .app bundle is recorded as
     * skipped and returns null without calling the action. All other entries go to the action's
     * uninstall.
     */
    private String[] dispatchLine(final String s, final UninstallClass uninstallClass) {
        if ("file".equals(uninstallClass.getID()) || (Platform.isMacOSX && "directory".equals(uninstallClass.getID()))) {
            String canonicalPath = uninstallClass.getFilePath(s);
            final File file = new File(canonicalPath);
            canonicalPath = ExtendedFile.canonicalPathOf(file);
            final String name = file.getName();
            for (int i = 0; i < Uninstaller.bundleFileNames.length; ++i) {
                if (Platform.isMacOSX && this.getUninstallerDotAppDirectory() != null && canonicalPath.startsWith(this.getUninstallerDotAppDirectory())) {
                    System.err.println("Uninstaller.dispatchLineForID: ignoring java uninstall of file/folder");
                    System.err.println("    - filepath: " + file.getAbsolutePath());
                    this.skippedUninstallerFiles.addElement(file.getAbsolutePath());
                    return null;
                }
            }
        }
        return uninstallClass.getItems(s);
    }

    /**
     * Each path that an action returns is always added to processedPaths. A path gets a "label:
     * path" result message unless a suppression rule below applies.
     */
    private void recordResults(final String[] array, final Category category) {
        if (array != null) {
            for (int i = 0; i < array.length; ++i) {
                boolean b = false;
                // A path under the uninstaller directory (case-insensitive prefix) is always
                // suppressed when that directory is separate from the install directory. When the
                // two are the same, it is suppressed only for Windows .exe files, paths containing
                // ".app" on Mac, or names ending in the lax.application.name property.
                if (array[i] != null && array[i].toLowerCase().startsWith(this.uninstallDir.toLowerCase())) {
                    if (!this.installDirIsUninstallDir) {
                        b = true;
                    }
                    else if (Platform.isWindows && array[i].endsWith(".exe")) {
                        b = true;
                    }
                    else if (Platform.isMacOSX && array[i].indexOf(".app") != -1) {
                        b = true;
                    }
                    else {
                        final String property = System.getProperty("lax.application.name", null);
                        if (property != null && array[i].endsWith(property)) {
                            b = true;
                        }
                    }
                }
                if (!b) {
                    // Also suppressed when the path is a case-insensitive prefix of a protected
                    // path. For example, result "C:\App" with protected path "C:\App\Uninstall" is
                    // suppressed because the path is an ancestor of it.
                    final Enumeration<String> elements = this.protectedPaths.elements();
                    while (elements.hasMoreElements()) {
                        if (elements.nextElement().toLowerCase().startsWith(array[i].toLowerCase())) {
                            b = true;
                            break;
                        }
                    }
                }
                if (!b) {
                    this.resultMessages.addElement(Category.labelOf(category) + ": " + array[i]);
                }
                this.processedPaths.addElement(array[i]);
            }
        }
    }

    /**
     * Removes the processed features from their parents in the registry, leaves first, then
     * removes the product itself if no features remain, and saves the registry.
     */
    private void removeProductFromRegistry() {
        final RegistryProduct installedProduct = this.registry.getProduct(this.productId, this.productPath);
        Vector vector = (Vector)this.processedFeatures.clone();
        int size;
        // repeatedly remove features that have no children left until nothing changes
        do {
            size = vector.size();
            for (int i = 0; i < vector.size(); ++i) {
                final RegistryFeature feature = (RegistryFeature)vector.elementAt(i);
                if (!this.registry.getChildFeatures(feature).hasMoreElements()) {
                    final RegistryNode parent = feature.getParent();
                    if (parent instanceof RegistryProduct) {
                        this.registry.removeFeatureFromProduct(feature, (RegistryProduct)parent);
                    }
                    else if (parent instanceof RegistryFeature) {
                        this.registry.removeFeatureFromFeature(feature, (RegistryFeature)parent);
                    }
                    vector.removeElement(feature);
                }
            }
        } while (size - vector.size() > 0);
        // The product entry goes only when it has no features left at all; a partial feature
        // uninstall keeps it.
        if (this.registry.getFeatures(installedProduct) == null || !this.registry.getFeatures(installedProduct).hasMoreElements()) {
            this.registry.removeProduct(installedProduct);
        }
        this.registry.save();
    }

    /**
     * Every queued entry type first maps to noneClass. Each type with a known action class is then
     * loaded, checked to implement Uninstallable, instantiated and replaced with its own
     * UninstallClass. Unknown, None-mapped, non-Uninstallable or unloadable types keep the
     * placeholder, whose count is never incremented here.
     */
    private void buildClassMap() {
        this.classMap.clear();
        this.mapResourceKeys(this.classMap, this.pendingActions);
        final Enumeration keys = this.classMap.keys();
        while (keys.hasMoreElements()) {
            final String s = (String) keys.nextElement();
            final String actionClassName = actionClassName(s);
            if (actionClassName == null) {
                System.err.println("Uninstaller: The resources of type '" + s + "' will NOT be uninstalled, because they are NOT associated to an action.");
            }
            else {
                if (Uninstaller.noneActionClass == null) {
                    Uninstaller.noneActionClass = loadClass("com.zerog.ia.installer.actions.None");
                }
                // Types that already map to the None action keep the placeholder, with no instance
                // created.
                if (actionClassName.equals(Uninstaller.noneActionClass.getName())) {
                    continue;
                }
                System.err.println("\nUninstaller: processing " + actionClassName);
                UninstallClass uninstallClass = null;
                try {
                    // A registered override name replaces the action class name for loading, while
                    // the key stays the entry type.
                    final String s2 = (String) Uninstaller.classNameOverrides.get(actionClassName);
                    final String s3 = (s2 == null) ? actionClassName : s2;
                    final Class<?> clazz = Class.forName(s3);
                    if (Uninstaller.uninstallableClass == null) {
                        Uninstaller.uninstallableClass = loadClass("com.zerog.ia.installer.Uninstallable");
                    }
                    // A class that loads but does not implement Uninstallable is skipped, so its
                    // type keeps the None placeholder.
                    if (!Uninstaller.uninstallableClass.isAssignableFrom(clazz)) {
                        System.err.println("The following action does NOT implement Uninstallable: " + actionClassName);
                        continue;
                    }
                    uninstallClass = new UninstallClass(s, (Uninstallable)clazz.newInstance());
                }
                catch (Throwable t) {
                    System.err.println("action " + actionClassName + " will be mapped to none since it could not be loaded. (" + t + ")");
                    t.printStackTrace();
                    continue;
                }
                // The count is the number of queued entries of this type, found with a full scan;
                // uninstallCategory and processClass rely on it for progress and block arithmetic.
                this.resetPendingIndex();
                while (this.nextPendingAction(s) != null) {
                    uninstallClass.incrementCount();
                }
                System.err.println("  class to uninstall: " + uninstallClass.actionId + "  n = " + uninstallClass.count);
                this.classMap.put(s, uninstallClass);
            }
        }
    }

    /**
     * Several entries of the same type collapse into one key, so the map holds one entry per
     * distinct type.
     */
    private void mapResourceKeys(final Dictionary dictionary, final Vector vector) {
        final Enumeration<ResourceEntry> elements = vector.elements();
        while (elements.hasMoreElements()) {
            dictionary.put(elements.nextElement().getType(), this.noneClass);
        }
    }

    /**
     * Builds one slot per name in categoryNames. Slot i covers sequence numbers above 1000 +
     * 1000*i up to 2000 + 1000*i. For example, slot 1 accepts sequences 2001–3000. Every class in
     * classMap is offered to every slot, but a slot keeps only the classes whose sequence falls in
     * its range.
     */
    private void buildCategories() {
        this.categories = new Category[Uninstaller.categoryNames.length];
        for (int i = 0; i < this.categories.length; ++i) {
            final int n = 1000 + 1000 * i;
            final int n2 = n + 1000;
            final String localizedCategoryName = this.localizedCategoryName(Uninstaller.categoryNames[i]);
            final String localizedCategoryName2 = this.localizedCategoryName(Uninstaller.categoryFailureNames[i]);
            System.out.println("creating uninstall category: " + n + "-" + n2 + " " + localizedCategoryName + "/" + localizedCategoryName2);
            this.categories[i] = new Category(n, n2, localizedCategoryName, localizedCategoryName2);
            final Enumeration<UninstallClass> elements = this.classMap.elements();
            System.out.println("classMap contains " + this.classMap.size() + " entries.");
            while (elements.hasMoreElements()) {
                final UninstallClass uninstallClass = elements.nextElement();
                System.out.println("category[" + i + "].filterAdd(" + uninstallClass.action.getClass().getName() + ")");
                Category.addTo(this.categories[i], uninstallClass);
            }
        }
        // Only slots that received at least one class survive, in their original order, so the
        // indices of the final array no longer match categoryNames.
        final Vector<Category> vector = new Vector<Category>();
        for (int j = 0; j < Uninstaller.categoryNames.length; ++j) {
            final Category category = this.categories[j];
            if (!Category.hasNoClasses(category)) {
                System.out.println("category " + Category.nameOf(category) + " is not empty");
                vector.addElement(category);
            }
        }
        this.categories = new Category[vector.size()];
        vector.copyInto(this.categories);
    }

    /**
     * Tries the platform-specific key first, for example "UninstallMgr.Files.win" on Windows, and
     * falls back to "UninstallMgr.Files". The result is null when neither key is found.
     */
    private String localizedCategoryName(final String s) {
        final String platformSuffix = this.getPlatformSuffix();
        String localized = null;
        localized = LocalizedStrings.get("UninstallMgr." + s + platformSuffix);
        if (localized == null) {
            localized = LocalizedStrings.get("UninstallMgr." + s);
        }
        return localized;
    }

    /**
     * The properties are required: null reports a failure and returns. After storing them, this
     * derives the locale, UI mode, directory depth, variables, protected and known paths, launcher
     * files, product and component ids and restart flags, and registers the instance with
     * UninstallerAccess and UninstallerBridge. It then loads the product and builds the class map,
     * and any exception in those last two steps goes to handleError.
     */
    public void loadProperties(final Properties properties) {
        if (properties == null) {
            this.handleError(new FileNotFoundException("Unable to find the uninstaller.properties file."));
            return;
        }
        this.properties = properties;
        System.err.println("Uninstaller: The following properties were loaded:");
        this.properties.list(System.err);
        final String property = this.properties.getProperty("locale");
        if (property == null) {
            // A missing locale property falls back to US English.
            Uninstaller.locale = Locale.US;
        }
        else {
            Uninstaller.locale = Platform.toLocale(property);
        }
        final String property2 = this.properties.getProperty("preferredUIMode");
        if (property2 != null) {
            UIModeSettings.setPreferredMode(Integer.parseInt(property2));
        }
        try {
            // A missing property passes null to the Integer constructor, which throws
            // NumberFormatException just like bad text does. So both cases end setup with
            // IllegalStateException, before any product is loaded.
            this.uninstallerDirDepth = new Integer(this.properties.getProperty("uninstallerDirDepth"));
            System.err.println("@@@@ Set numUninstallerParentSegs to " + this.uninstallerDirDepth);
        }
        catch (NumberFormatException ex) {
            throw new IllegalStateException("Unable to initialize the Uninstaller object because the directory depth of the uninstaller (uninstallerDirDepth) has NOT been defined in the uninstaller.properties file.");
        }
        final String property3 = this.properties.getProperty("enablePathSubst");
        if (property3 != null) {
            VariableManager.getInstance().setVariable("PATH_SUBST", property3);
        }
        final String property4 = this.properties.getProperty("zerogBannerUI");
        if (property4 != null) {
            VariableManager.getInstance().setVariable("ZEROG_BANNER_UI", property4);
        }
        final String property5 = this.properties.getProperty("uninstallerTitle");
        if (property5 != null) {
            VariableManager.getInstance().setVariable("UNINSTALLER_TITLE", property5);
        }
        // userInstallDir becomes both the product path used for registry lookups and a protected
        // path.
        this.productPath = this.properties.getProperty("userInstallDir");
        if (this.productPath != null) {
            VariableManager.getInstance().setVariable("USER_INSTALL_DIR", this.productPath);
            this.protectedPaths.addElement(this.productPath);
            System.err.println("@@@@ Set userInstallDir to " + this.productPath);
        }
        // The uninstaller's exe directory is protected together with its resource folder; the
        // resource folder is also a known directory prefix. The uninstaller's own files there are
        // listed for exact matching in isUninstallerPath.
        this.uninstallDir = this.getUninstallerExeDirectory();
        if (this.uninstallDir != null) {
            this.protectedPaths.addElement(this.uninstallDir);
            this.protectedPaths.addElement(new File(this.uninstallDir, "resource").getAbsolutePath());
            System.err.println("@@@@ Set uninstallDir to " + this.uninstallDir);
            this.installDirIsUninstallDir = this.uninstallDir.equals(this.productPath);
            System.err.println("    - installDirIsUninstallDir = " + this.installDirIsUninstallDir);
            this.knownDirs.addElement(new File(this.uninstallDir, "resource").getAbsolutePath());
            this.uninstallerResourcePaths.addElement(new File(this.uninstallDir, ".com.zerog.registry.xml").getAbsolutePath());
            this.uninstallerResourcePaths.addElement(new File(this.uninstallDir, "uninstaller.jar").getAbsolutePath());
            this.uninstallerResourcePaths.addElement(new File(this.uninstallDir, "InstallScript.iap_xml").getAbsolutePath());
            this.uninstallerResourcePaths.addElement(new File(this.uninstallDir, "installvariables.properties").getAbsolutePath());
            this.uninstallerResourcePaths.addElement(new File(this.uninstallDir, "uninstallerResources.zip").getAbsolutePath());
            this.uninstallerResourcePaths.addElement(new File(this.uninstallDir, "uninstaller.properties").getAbsolutePath());
        }
        // The bundled JRE, when one is configured, is both protected and treated as a known
        // directory prefix.
        this.jrePath = this.properties.getProperty("jrePath");
        if (this.jrePath != null) {
            this.protectedPaths.addElement(this.jrePath);
            System.err.println("@@@@ Set jreHomeDir to " + this.jrePath);
            this.knownDirs.addElement(new File(this.jrePath).getAbsolutePath());
        }
        this.addLaxFiles(this.uninstallerResourcePaths, this.uninstallDir);
        // Registration happens before loadProduct, so code that reaches the uninstaller through
        // these classes during loading finds this instance.
        UninstallerAccess.setUninstaller(this);
        UninstallerBridge.setUninstaller(this);
        final String property6 = this.properties.getProperty("product_id");
        if (property6 != null) {
            this.productId = UUID.parse(property6);
        }
        final String property7 = this.properties.getProperty("featureUninstallEnabled");
        if (property7 != null) {
            this.featureUninstallEnabled = Boolean.valueOf(property7);
        }
        final String property8 = this.properties.getProperty("neverRestarts");
        if (property8 != null) {
            final boolean booleanValue = Boolean.valueOf(property8);
            final RestartManager restartManager = RestartManager.getInstance();
            restartManager.neverRestarts = booleanValue;
        }
        final String property9 = this.properties.getProperty("asksUserAboutRestart");
        if (property9 != null) {
            this.asksUserAboutRestart = Boolean.valueOf(property9);
        }
        final String property10 = this.properties.getProperty("uninstallerComponentId");
        if (property10 != null) {
            this.componentId = UUID.parse(property10);
        }
        try {
            // The class map is built only after the product load succeeds; a thrown load skips it,
            // leaving classMap empty.
            this.loadProduct();
            this.buildClassMap();
        }
        catch (Exception ex2) {
            this.handleError(ex2);
        }
    }

    /**
     * Caches the parent of the location that holds the Uninstaller class file. If the location
     * cannot be found, the field stays null and the lookup is repeated on the next call.
     */
    private String getUninstallerJarDirectory() {
        if (this.uninstallerJarDir == null) {
            final String classLocation = Platform.findClassLocation("com/zerog/ia/installer/Uninstaller.class");
            if (classLocation == null) {
                System.err.println("Unable to find the location of the uninstaller JAR file. The uninstaller.jar file is probably NOT in the classpath.");
            }
            else {
                this.uninstallerJarDir = new File(classLocation).getParent();
            }
            System.err.println("Uninstaller.getUninstallerJarDirectory: " + this.uninstallerJarDir);
        }
        return this.uninstallerJarDir;
    }

    /**
     * On Mac OS X, when the JAR sits inside ".app/Contents", this climbs to the enclosing .app and
     * uses that bundle's parent. For example, "/Apps/Foo/Uninstall.app/Contents/Resources/Java"
     * gives "/Apps/Foo". Otherwise the JAR directory is used.
     */
    private String getUninstallerExeDirectory() {
        if (this.uninstallerExeDir == null) {
            this.uninstallerExeDir = this.getUninstallerJarDirectory();
            if (this.uninstallerExeDir != null) {
                if (Platform.isMacOSX && this.uninstallerExeDir.indexOf(".app/Contents") != -1) {
                    String s;
                    for (s = new File(this.uninstallerExeDir).getParent(); s != null && !s.endsWith(".app"); s = new File(s).getParent()) {}
                    if (s != null && s.endsWith(".app")) {
                        this.uninstallerExeDir = new File(s).getParent();
                    }
                }
            }
            System.err.println("Uninstaller.getUninstallerExeDirectory: " + this.uninstallerExeDir);
        }
        return this.uninstallerExeDir;
    }

    /**
     * Returns null except on Mac OS X. There it climbs from the JAR directory to the nearest
     * enclosing .app, or one .app further out for a nested app. If no .app is found, the JAR
     * directory itself is kept.
     */
    private String getUninstallerDotAppDirectory() {
        if (Platform.isMacOSX) {
            if (this.uninstallerAppDir == null) {
                this.uninstallerAppDir = this.getUninstallerJarDirectory();
                if (this.uninstallerAppDir != null && this.uninstallerAppDir.indexOf(".app/Contents") != -1) {
                    String s;
                    for (s = new File(this.uninstallerAppDir).getParent(); s != null && !s.endsWith(".app"); s = new File(s).getParent()) {}
                    if (Platform.isNestedApp()) {
                        for (s = new File(s).getParent(); s != null && !s.endsWith(".app"); s = new File(s).getParent()) {}
                    }
                    if (s != null && s.endsWith(".app")) {
                        this.uninstallerAppDir = s;
                    }
                }
                System.err.println("Uninstaller.getUninstallerDotAppDirectory: " + this.uninstallerAppDir);
            }
            return this.uninstallerAppDir;
        }
        return null;
    }

    /**
     * Only on a full uninstall with registry access enabled, this removes the product's entry
     * under the Windows Uninstall key, named by productName. The results only choose which log
     * line is printed.
     */
    private void removeUninstallRegistryKey() {
        if (!Platform.isRegistryDisabled() && this.isFullUninstall()) {
            final MakeRegEntry makeRegEntry = new MakeRegEntry();
            final String[] results = makeRegEntry.uninstall("5 HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\" + this.productName);
            if (results == null || results.length <= 0) {
                System.err.println("no results from removing uninstall key:");
            }
            else {
                System.err.println("While removing uninstall key:");
            }
        }
    }

    /**
     * Suffix appended to localization keys: ".mac" on either Mac platform, ".win" on Windows, and
     * empty elsewhere.
     */
    private String getPlatformSuffix() {
        String s;
        if (Platform.isMacClassic || Platform.isMacOSX) {
            s = ".mac";
        }
        else if (Platform.isWindows) {
            s = ".win";
        }
        else {
            s = "";
        }
        return s;
    }

    /**
     * Windows and classic Mac load native code; other platforms load nothing.
     */
    private void loadNativeLibraries() {
        if (Platform.isWindows) {
            this.loadWin32Libraries();
        }
        else if (Platform.isMacClassic) {
            this.loadMacLibrary();
        }
    }

    private void loadMacLibrary() {
        System.loadLibrary("ZGUninstallerLib");
    }

    /**
     * Under Java 2 the library is taken from the first classpath entry that ends in "resource"
     * (case-insensitive); older VMs use a relative "resource" folder. Flag bit 0x1 selects JNI
     * loading of iawin32.dll, and otherwise SysJD loads it. A link failure is logged and
     * swallowed, so the uninstall continues.
     */
    private void loadWin32Libraries() {
        System.err.println("loading native libs");
        try {
            if (Platform.isJava2) {
                System.err.println("loadLibsWin32: Java 2 vm detected");
                final StringTokenizer stringTokenizer = new StringTokenizer(System.getProperty("java.class.path"), System.getProperty("path.separator"));
                String s = null;
                while (s == null && stringTokenizer.hasMoreElements()) {
                    final String s2 = (String) stringTokenizer.nextElement();
                    if (s2.toLowerCase().endsWith("resource")) {
                        s = s2;
                    }
                }
                if ((Platform.getNativeInterfaceFlags() & 0x1) != 0x0) {
                    final String string = s + File.separator + "iawin32.dll";
                    System.err.println("loadLibsWin32: loading libs for JNI");
                    System.err.println("loadLibsWin32: loading " + string);
                    System.load(string);
                    System.err.println("loadLibsWin32: native libs loaded for JNI");
                }
                else {
                    final String string2 = s + File.separator + "iawin32";
                    System.err.println("loadLibsWin32: loading libs for JDIRECT");
                    System.err.println("loadLibsWin32: loading " + string2);
                    SysJD.loadLibrary(s + File.separator + "iawin32");
                    System.err.println("loadLibsWin32: native libs loaded for JDIRECT");
                }
            }
            else {
                System.err.println("loadLibsWin32: Java 1.x vm detected");
                System.err.println("loadLibsWin32: using alternate load method");
                if ((Platform.getNativeInterfaceFlags() & 0x1) != 0x0) {
                    System.err.println("loadLibsWin32: loading libs for JNI");
                    final String string3 = "resource" + File.separator + "iawin32.dll";
                    System.err.println("loadLibsWin32: loading " + string3);
                    System.load(string3);
                    System.err.println("loadLibsWin32: native libs loaded for JNI");
                }
                else {
                    System.err.println("loadLibsWin32: loading libs for JDIRECT");
                    final String string4 = "resource" + File.separator + "iawin32";
                    System.err.println("loadLibsWin32: loading " + string4);
                    SysJD.loadLibrary(string4);
                    System.err.println("loadLibsWin32: native libs loaded for JDIRECT");
                }
            }
        }
        catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            System.err.println("couldn't load native libraries, some actions may fail to uninstall");
        }
    }

    /**
     * Copies the result messages into a new array, so later uninstall runs do not change arrays
     * that were already returned.
     */
    public synchronized String[] getResultArray() {
        final String[] array = new String[this.resultMessages.size()];
        this.resultMessages.copyInto(array);
        return array;
    }

    private String[] getProcessedPaths() {
        final String[] array = new String[this.processedPaths.size()];
        this.processedPaths.copyInto(array);
        return array;
    }

    /**
     * Ignores null and unknown listeners. Removal swaps in a trimmed copy instead of editing the
     * list that a notification may be iterating.
     */
    public synchronized void removeListener(final UninstallListener listener) {
        if (listener == null || this.listeners == null || !this.listeners.contains(listener)) {
            return;
        }
        final Vector listeners = (Vector)this.listeners.clone();
        listeners.removeElement(listener);
        this.listeners = listeners;
    }

    public synchronized void addListener(final UninstallListener listener) {
        if (listener == null) {
            return;
        }
        // Duplicates are not added. The copy is published only when the listener is new.
        final Vector listeners = (Vector)((this.listeners == null) ? new Vector(2) : this.listeners.clone());
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
            this.listeners = listeners;
        }
    }

    /**
     * Reads the listener reference once and loops over that snapshot, so listeners added or
     * removed during delivery take effect from the next event.
     */
    private void notifyStarted(final UninstallEvent event) {
        if (this.listeners != null) {
            final Vector listeners = this.listeners;
            for (int size = listeners.size(), i = 0; i < size; ++i) {
                ((UninstallListener) listeners.elementAt(i)).uninstallStarted(event);
            }
        }
    }

    private void notifyProgress(final UninstallEvent event) {
        if (this.listeners != null) {
            final Vector listeners = this.listeners;
            for (int size = listeners.size(), i = 0; i < size; ++i) {
                ((UninstallListener) listeners.elementAt(i)).progressChanged(event);
            }
        }
    }

    private void notifyStatus(final UninstallEvent event) {
        if (this.listeners != null) {
            final Vector listeners = this.listeners;
            for (int size = listeners.size(), i = 0; i < size; ++i) {
                ((UninstallListener) listeners.elementAt(i)).statusChanged(event);
            }
        }
    }

    private void notifyFinished(final UninstallEvent event) {
        if (this.listeners != null) {
            final Vector listeners = this.listeners;
            for (int size = listeners.size(), i = 0; i < size; ++i) {
                ((UninstallListener) listeners.elementAt(i)).uninstallFinished(event);
            }
        }
    }

    private void notifyCompleted(final UninstallEvent event) {
        if (this.listeners != null) {
            final Vector listeners = this.listeners;
            for (int size = listeners.size(), i = 0; i < size; ++i) {
                ((UninstallListener) listeners.elementAt(i)).uninstallCompleted(event);
            }
        }
    }

    private void notifyFailed(final UninstallEvent event) {
        if (this.listeners != null) {
            final Vector listeners = this.listeners;
            for (int size = listeners.size(), i = 0; i < size; ++i) {
                ((UninstallListener) listeners.elementAt(i)).uninstallFailed(event);
            }
        }
    }

    /**
     * True for an exact match in unremovablePaths, or for an uninstaller file or anything under a
     * known uninstaller or JRE directory.
     */
    public boolean isProtectedPath(final String s) {
        final Enumeration<String> elements = this.unremovablePaths.elements();
        while (elements.hasMoreElements()) {
            if (elements.nextElement().equals(s)) {
                return true;
            }
        }
        return this.isUninstallerPath(s);
    }

    public boolean isUninstallerPath(final String s) {
        return this.isUninstallerOrProtectedPath(s);
    }

    public void setAsksUserAboutRestart(final boolean asksUserAboutRestart) {
        this.asksUserAboutRestart = asksUserAboutRestart;
    }

    public boolean getAsksUserAboutRestart() {
        return this.asksUserAboutRestart;
    }

    /**
     * Combines an exact match against uninstaller files with a prefix match against known
     * directories.
     */
    private boolean isUninstallerOrProtectedPath(final String s) {
        return this.containsPath(s, this.uninstallerResourcePaths) || this.startsWithAnyPath(s, this.knownDirs);
    }

    /**
     * Exact string match; on Windows both sides are lower-cased with the English locale, so
     * comparisons do not depend on the user's locale.
     */
    private boolean containsPath(final String s, final Vector vector) {
        final Enumeration<String> elements = vector.elements();
        while (elements.hasMoreElements()) {
            final String s2 = elements.nextElement();
            if (Platform.isWindows) {
                if (s2.toLowerCase(Locale.ENGLISH).equals(s.toLowerCase(Locale.ENGLISH))) {
                    return true;
                }
            }
            else if (s2.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when s begins with any listed prefix, case-insensitively on Windows only.
     */
    private boolean startsWithAnyPath(final String s, final Vector vector) {
        final Enumeration<String> elements = vector.elements();
        while (elements.hasMoreElements()) {
            final String s2 = elements.nextElement();
            if (Platform.isWindows) {
                if (s.toLowerCase(Locale.ENGLISH).startsWith(s2.toLowerCase(Locale.ENGLISH))) {
                    return true;
                }
            }
            else if (s.startsWith(s2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the launcher and its .lax file from directory s. For example, lax.application.name
     * "Uninstall.exe" gives the base "Uninstall", so "Uninstall.exe" and "Uninstall.lax" are added
     * if they are present. A null directory or an unreadable listing adds nothing.
     */
    private void addLaxFiles(final Vector vector, final String s) {
        if (s == null) {
            return;
        }
        final String property = System.getProperty("lax.application.name", "");
        String substring;
        if (property.indexOf(".") == -1) {
            substring = property;
        }
        else {
            substring = property.substring(0, property.indexOf("."));
        }
        final String string = substring + ".lax";
        final String[] list = new File(s).list();
        for (int i = 0; list != null && i < list.length; ++i) {
            if (list[i].equals(property) || list[i].equals(string)) {
                vector.addElement(new File(s, list[i]).getAbsolutePath());
            }
        }
    }

    /**
     * Paths added here are the first entries collected by getUnremovablePaths and are checked by
     * isProtectedPath.
     */
    public void addUnremovablePath(final String s) {
        this.unremovablePaths.addElement(s);
    }

    public void addUnremovedPath(final String s) {
        addUnremovablePath(s);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so callers need no
     * throws clause, but a missing class propagates as an Error.
     */
    public static Class loadClass(final String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    static {
        // Eleven slots in sequence order. A slot's position fixes its range in buildCategories, so
        // index 1, "Files", covers sequences above 2000.
        categoryNames = new String[] { "Preparing", "Files", null, "Links", null, "LAX", null, "Folders", "NativePackages", "SwDb", "CleaningUp" };
        categoryFailureNames = new String[] { "UnablePrepare", "UnableFile", null, "UnableLink", null, "UnableJavaVM", null, "UnableFolder", "UnableNativePackages", "UnableSwDb", "UnableCleanUp" };
        Uninstaller.instance = null;
        Uninstaller.locale = null;
        Uninstaller.debugMode = false;
    }

    /**
     * Sorts classes in ascending uninstall sequence number.
     */
    private static class UninstallClassCompare implements Comparer
    {
        @Override
        public int compare(final Object o, final Object o2) {
            return ((UninstallClass)o).sequence - ((UninstallClass)o2).sequence;
        }
    }

    /**
     * Wraps one action instance for one entry type. The sequence and reverse flags are read once
     * from the action at construction, and count is filled by buildClassMap.
     */
    private static class UninstallClass
    {
        public String actionId;
        public int count;
        public int sequence;
        public boolean reverse;
        public Uninstallable action;

        public UninstallClass(final String actionId, final Uninstallable action) {
            this.actionId = actionId;
            this.action = action;
            this.sequence = action.getUninstallSequenceNum();
            this.reverse = action.getUninstallReverse();
        }

        public String getDisplayName(final String s) {
            // Drops everything up to and including the first space (character 32), so the action
            // receives the qualifier and value without the class name. If there is no space,
            // indexOf returns -1 and the whole string is passed.
            final String substring = s.substring(s.indexOf(32) + 1);
            final String uninstallDisplayName = this.action.getUninstallDisplayName(substring);
            if (uninstallDisplayName == null) {
                return "";
            }
            return uninstallDisplayName;
        }

        public String getID() {
            return this.actionId;
        }

        /**
         * Strips the class name in the same way as getDisplayName and asks the action which file
         * path it would remove.
         */
        public String getFilePath(final String s) {
            return this.action.getUninstallFilePath(s.substring(s.indexOf(32) + 1));
        }

        /**
         * Performs the removal. The returned paths feed recordResults, and null means nothing to
         * record.
         */
        public String[] getItems(final String s) {
            final String substring = s.substring(s.indexOf(32) + 1);
            return this.action.uninstall(substring);
        }

        public void incrementCount() {
            ++this.count;
        }

        @Override
        public String toString() {
            return this.sequence + "  " + this.action.getClass().getName() + "  n=" + this.count;
        }
    }

    /**
     * Holds the classes whose sequence falls in one range, and carries a display name and a
     * failure label. Uninstaller reaches its private state only through the static accessors
     * below.
     */
    public static final class Category
    {
        private int startSequence;
        private int endSequence;
        private String name;
        private Vector uninstallClasses;
        private String label;

        private Category(final int startSequence, final int endSequence, final String name, final String label) {
            this.startSequence = startSequence;
            this.endSequence = endSequence;
            this.name = name;
            this.uninstallClasses = new Vector();
            this.label = label;
        }

        public String getName() {
            return this.name;
        }

        @Override
        public String toString() {
            return this.name;
        }

        private void addClass(final UninstallClass uninstallClass) {
            // Classes outside the range are ignored, which lets buildCategories offer every class
            // to every slot.
            if (this.acceptsClass(uninstallClass)) {
                this.uninstallClasses.addElement(uninstallClass);
            }
        }

        /**
         * Returns a new array sorted by ascending sequence, so classes within a category run from
         * the lowest sequence number to the highest.
         */
        private UninstallClass[] getSortedClasses() {
            if (this.uninstallClasses != null) {
                final UninstallClass[] array = new UninstallClass[this.uninstallClasses.size()];
                this.uninstallClasses.copyInto(array);
                Platform.sortArray(array, 0, array.length - 1, new UninstallClassCompare());
                return array;
            }
            return new UninstallClass[0];
        }

        /**
         * The lower bound is exclusive and the upper bound inclusive: for the range 2000 to 3000,
         * sequence 2000 is rejected and 3000 accepted. The result is also logged to standard
         * output.
         */
        private boolean acceptsClass(final UninstallClass uninstallClass) {
            System.out.println("category " + this.name + " contains?: " + uninstallClass.action.getClass().getName() + " (" + this.startSequence + "?<" + uninstallClass.sequence + "<?" + this.endSequence + ") " + (uninstallClass.sequence > this.startSequence && uninstallClass.sequence <= this.endSequence));
            return uninstallClass.sequence > this.startSequence && uninstallClass.sequence <= this.endSequence;
        }

        private boolean isEmpty() {
            return this.uninstallClasses.isEmpty();
        }

        public static UninstallClass[] classesOf(final Category category) {
            return category.getSortedClasses();
        }

        public static String labelOf(final Category category) {
            return category.label;
        }

        public static void addTo(final Category category, final UninstallClass uninstallClass) {
            category.addClass(uninstallClass);
        }

        public static boolean hasNoClasses(final Category category) {
            return category.isEmpty();
        }

        public static String nameOf(final Category category) {
            return category.name;
        }
    }
}
