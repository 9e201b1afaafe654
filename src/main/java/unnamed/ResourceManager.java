/*
 * Checks that the files and directories an installer project refers to still exist, and helps
 * repair the ones that do not. checkMissingResources walks the pre-install, post-install and
 * visual lists, plus the uninstall list unless skipUninstall is set. It expands each root with
 * collectResources and sends every piece to the validate method for its type. Each of those calls
 * registerResource, which files a missing entry in missingResources under its normalized path, or
 * attaches it as a share of an equal pending entry. The table is then sorted and printed, and
 * after that it is either dropped, retried after shared-path redirection, or resolved entry by
 * entry through dialogs. Fixes reach the owning objects by reflection in setResourceProperty, and
 * flush clears the shared state before the result is returned.
 */
package unnamed;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.Billboard;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.ImageResourceUser;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.ResourceUser;
import com.zerog.ia.installer.SimpleImageResourceUser;
import com.zerog.ia.installer.actions.ChooseInstallSetAction;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.InstallDirCont;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.actions.PowerUpdateClient;
import com.zerog.ia.installer.actions.SpeedRegistry;
import com.zerog.ia.installer.util.BindingWin32;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JDialog;

public final class ResourceManager implements Runnable {

    /**
     * Maps each normalized missing path, which ends in a separator, to a Vector of MissingResource
     * entries still waiting for resolution. An entry equal to a pending one is kept as that
     * entry's share rather than as a second element.
     */
    private Hashtable missingResources = new Hashtable();
    /**
     * Billboards with non-default images found in this check. removeResource uses the size to keep
     * the last one in the project and reset its image instead of removing it.
     */
    private Vector billboards = new Vector();
    /**
     * Static and replaced by every constructor, so all managers use the latest path manager.
     * resourceExists asks it for the substituted path, and tryRedirectPaths only acts when it is a
     * ZGDesignTimePathManager.
     */
    private static ZGPathManager pathManager = null;
    private Hashtable deferredResources = new Hashtable();
    /**
     * Static flag set by the constructor and cleared by flush, so isActive tells whether any
     * manager is between construction and flush.
     */
    private static boolean active = false;

    /**
     * Designer frame held as a plain Object and cast to Frame when dialogs are built. Null means
     * no dialogs, which locateMissingResource treats like build mode.
     */
    private Object parentFrame = null;
    /**
     * Wait dialog created on the first missing resource and hidden after the scan; it stays null
     * until then.
     */
    private Object verifyDialog = null;

    /**
     * Set to true only by cancelLoading; checkMissingResources returns its negation.
     */
    public boolean aborted = false;
    private boolean flushed = false;
    public Installer installer = null;

    // Use user.dir for initial path
    private String workingDir = System.getProperty("user.dir");

    /**
     * Started in the constructor on this object.
     */
    private Thread worker = null;
    /**
     * Incremented once for every missing registration, shares included, and never decreased in
     * this class. resourceExists does not change it; resolveMissingFiles only loops while it is
     * above zero.
     */
    private int missingCount = 0;
    /**
     * Read once at construction. When true, most steps print trace lines to standard error.
     */
    private boolean verbose = DebugLog.isEnabled();
    /**
     * Set by dropUnresolvedResources so that removeResource skips unregisterResource, because the
     * entry's vector has already been taken out of the table.
     */
    private boolean skipMissing = false;

    /**
     * Static, so listeners added through addListener are shared by every manager, and all of them
     * are dropped when any manager flushes.
     */
    private static ResourceObservable notifier = new ResourceObservable();

    /**
     * Taken from the installer at the start of checkMissingResources. validateInstaller and
     * validateImageUser read decoration and image settings from it.
     */
    private InstallFrameConfigurator frameConfigurator = null;

    // 0 = prompt for missing resources, 1 = fail on the first missing resource,
    // 3 = drop unresolved resources
    public int behavior = 0;
    /**
     * Set to 2 by resourceExists on every miss and never reset in this class.
     * checkMissingResources reads it to stop early when behavior is 1.
     */
    public int validationState = 0;
    /**
     * When true, the uninstall actions are left out of the scan.
     */
    public boolean skipUninstall = false;

    public ResourceManager(Object parentFrame) {
        // Outside build mode, behavior keeps its field default of 0. In build mode, the returned
        // preference text decides: "fail" in any letter case gives 1 (stop at the first miss) and
        // any other text gives 0.
        if (InstallerUtil.isBuildMode()) {
            String prop = Preferences.b().b("designer.resource.manager.behavior", "fail");
            if ("fail".equalsIgnoreCase(prop)) {
                this.behavior = 1;
            }
            else {
                this.behavior = 0;
            }

        }
        // These statics are shared by all instances, so a new manager marks the whole class active
        // and replaces the path manager that every instance uses.
        active = true;
        this.parentFrame = parentFrame;
        pathManager = ZGPathManager.a();
        worker = new Thread(this);
        worker.start();
    }

    public void run() {
    }

    /**
     * Accepts 0 and 1 at any time, and 3 only outside build mode. Anything else, including 3 in
     * build mode, throws IllegalArgumentException. Example: setBehavior(3) in the designer stores
     * 3, while the same call in build mode throws.
     */
    public void setBehavior(int behavior) {
        if (behavior != 0 && behavior != 1 &&
            (behavior != 3 || InstallerUtil.isBuildMode())) {
            throw new IllegalArgumentException("Option not supported");
        }
        this.behavior = behavior;
    }

    public static boolean isActive() {
        return active;
    }

    /**
     * Adds to the static notifier, so the observer hears results from any manager until it is
     * removed or a flush drops all observers.
     */
    public static void addListener(Observer o) {
        notifier.addObserver(o);
    }

    public static void removeListener(Observer o) {
        notifier.deleteObserver(o);
    }

    /**
     * The changed mark is set before notifying. checkMissingResources calls this with itself as
     * the argument after a full scan that was neither stopped early nor restarted by a redirect.
     */
    private void notifyListeners(Object arg) {
        notifier.markChanged(true);
        notifier.notifyObservers(arg);
    }

    /**
     * Clears the table and the billboard list, drops the frame, marks the class inactive and
     * removes every observer of the static notifier. It runs before checkMissingResources returns
     * and before each restart, and cancelLoading runs it on cancel, so any later step sees an
     * empty table.
     */
    public void flush() {
        if (verbose) {
            System.err.println("ResourceManager: FLUSHING");
        }
        missingResources.clear();
        billboards.removeAllElements();
        parentFrame = null;
        flushed = true;
        active = false;
        notifier.deleteObservers();
    }

    /**
     *  Main protocol for the resource manager is:
     *
     * 1. Traverses all actions in the project marshalling a Vector of all of
     *    its resources.  This is done so that nested actions in groups or
     *    installer refs are discoverable.
     */
    public boolean checkMissingResources(Installer installer) {
        DebugLog.log("ResourceManager: Checking For Missing Resources...");
        try {
            // A null installer returns false at once, without setting fields or calling flush.
            if (installer == null) {
                return false;
            }
            // Both fields must be set before validateInstaller, which reads the installer and the
            // frame configurator.
            this.frameConfigurator = installer.getInstallFrameConfigurator();
            this.installer = installer;


            // The installer's own images are validated first. A miss here already sets
            // validationState to 2, so with behavior 1 the loop below stops after its first
            // resource check.
            validateInstaller();
            // Four root lists. A null entry, from a skipped uninstall list or an absent list, is
            // passed over by the null check in the loop.
            Vector[] actionsVector = {
                installer.getPreInstallActions(),
                installer.getPostInstallActions(),
                installer.getVisualChildrenVector(),
                skipUninstall ? null : installer.getAllUninstallActions()
            };

            // Becomes true only when behavior is 1 and a miss has been recorded. It ends all three
            // loops and sends control to the report-only branch.
            boolean isBroken = false;
            for (int i = 0; (i < actionsVector.length)&&(!isBroken); i++) {
                if (actionsVector[i] != null) {
                    Enumeration actionsElements = actionsVector[i].elements();
                    while ((actionsElements.hasMoreElements())&&(!isBroken)) {
                        // Each root action is expanded into itself plus all of its visual
                        // descendants, so pieces nested in groups are validated too.
                        Vector actionResources = collectResources((InstallPiece)actionsElements.nextElement());
                        Enumeration resourcesElements = actionResources.elements();
                        while ((resourcesElements.hasMoreElements())&&(!isBroken)) {
                            validatePiece((InstallPiece)resourcesElements.nextElement());
                            // validationState is checked after every piece. Because it is not
                            // reset, the first miss anywhere stops the scan under behavior 1.
                            if ((this.behavior == 1)&&
                                this.validationState == 2) {
                                isBroken = true;
                            }
                        }
                    }
                }

            }

            // Resources are sorted and listed before any dialog or removal, so the console report
            // shows the table as it was first found.
            if (!isBroken) {
                sortResources();
                reportMissing();

                // Get rid of the verify dialog if it is up
                if (verifyDialog != null) {
                    ((JDialog)verifyDialog).hide();
                    verifyDialog = null;
                }
                // Build mode or behavior 3 removes or resets every unresolved resource without
                // asking. Otherwise shared-path redirection is tried before any per-resource
                // dialog.
                if (InstallerUtil.isBuildMode() || this.behavior == 3) {
                    dropUnresolvedResources();
                }
                else {
                    // A successful redirect changes how paths resolve. The state is therefore
                    // flushed, the whole check runs again from an empty table, and the recursive
                    // result becomes this call's result.
                    if (tryRedirectPaths()) {
                        flush();
                        return checkMissingResources(this.installer);
                    }
                    else {
                        resolveMissingFiles();
                    }
                }
                notifyListeners(this);
            }
            else {
                // With behavior 1 and a miss, the table is only printed. Nothing is dropped or
                // resolved, and the return value depends on aborted as usual.
                reportMissing();
            }
        }
        catch (Throwable t) {
            aborted = false;
            t.printStackTrace();
            // Hides the wait dialog if one was opened before the failure.
            if (parentFrame != null && verifyDialog != null) {
                ((JDialog)verifyDialog).setVisible(false);
            }
        }

        // Runs after both the normal path and the failure path, so the table, billboards and
        // listeners are cleared before returning.
        flush();
        DebugLog.log("ResourceManager: Finished.");
        // True unless the user cancelled in a locate dialog.
        return !aborted;
    }

    /**
     * Only works under a design-time path manager. A missing path whose first segment is wrapped
     * in dollar signs is offered for redirection once per distinct segment. Example: keys
     * "$A$/img/" and "$A$/snd/" both yield "$A$", so redirectAccessPath is called once; if it
     * returns true, so does this method.
     */
    private boolean tryRedirectPaths() {
        Vector failedPaths = new Vector();
        Vector redirectedPaths = new Vector();
        boolean sharedResourcesMissing = false;
        Enumeration paths = missingResources.keys();
        if (pathManager instanceof ZGDesignTimePathManager) {
            while (paths.hasMoreElements()) {
                String nextPath = (String)paths.nextElement();
                // Splits on both kinds of slash, so Windows-style and Unix-style keys give the
                // same first segment.
                StringTokenizer st = new StringTokenizer(nextPath, "\\/");
                if (st.hasMoreTokens()) {
                    String firstElement = st.nextToken();
                    if (firstElement != null) {
                        if (firstElement.startsWith("$") && firstElement.endsWith("$")) {
                            sharedResourcesMissing = true;
                            // A segment that has already succeeded or failed is not passed to
                            // redirectAccessPath again.
                            if (!failedPaths.contains(firstElement) && !redirectedPaths.contains(firstElement)) {
                                boolean redirected = ((ZGDesignTimePathManager)pathManager).redirectAccessPath(firstElement, nextPath, parentFrame);
                                if (redirected) {
                                    redirectedPaths.addElement(firstElement);
                                }
                                else {
                                    failedPaths.addElement(firstElement);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Returns false when no dollar-wrapped roots were seen or none could be redirected; the
        // caller then resolves files one by one.
        if (!sharedResourcesMissing) {
            return false;
        }
        if (redirectedPaths.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Empties the table key by key. Every primary entry and each of its shares goes through
     * removeResource, which removes the owning action or resets its images to their defaults.
     */
    private void dropUnresolvedResources() {
        // Must be set before removeResource runs, so that it skips unregisterResource for vectors
        // already taken out of the table below.
        skipMissing = true;
        if (InstallerUtil.isBuildMode()) {
            System.err.println("ResourceManager: Your project will build without the above resources.");
            System.err.println("If the missing resource is from an Action, the Action will be removed.");
            System.err.println("If the missing resource is from an Install Panel or an Installer UI setting, ");
            System.err.println("the resource will be reset to the default value. ");
        }
        Vector resources = null;
        Enumeration keys = missingResources.keys();
        String key = null;
        while (keys.hasMoreElements()) {
            key = (String)keys.nextElement();
            resources = (Vector)missingResources.remove(key);
            Enumeration enumeration = resources.elements();
            while (enumeration.hasMoreElements()) {
                MissingResource resourcePair = (MissingResource)enumeration.nextElement();
                // Shares are handled before their primary, so every owner that pointed at the same
                // missing file is dealt with.
                if (resourcePair.hasShares()) {
                    dropResources(resourcePair.getShares());
                }
                removeResource(resourcePair);
            }
        }
    }

    /**
     * Calls removeResource on each share of a primary entry; dropUnresolvedResources is its only
     * caller in this class.
     */
    private void dropResources(Enumeration elements) {
        while (elements.hasMoreElements()) {
            MissingResource resourcePair = (MissingResource)elements.nextElement();
            removeResource(resourcePair);
        }
    }

    /**
     * Sorts every vector in place over indices 0 to size-1 with MissingResource's comparator, so
     * dialogs and reports follow that order within each path.
     */
    private void sortResources() {
        Enumeration keys = null;
        String key = null;
        Vector resources = null;
        keys = missingResources.keys();
        while (keys.hasMoreElements()) {
            key = (String)keys.nextElement();
            resources = (Vector)missingResources.get(key);
            InstallerUtil.sort(resources, 0, resources.size() - 1, MissingResource.comparator());
        }
    }

    /**
     * For each path key, it takes the first pending entry again and again and asks the user to
     * locate or remove it. A located file unregisters the entry and writes the new folder (and the
     * file name, if one was chosen) to its owner and shares. updateProjectPath then moves sibling
     * entries under the same old path whose files exist in the new folder.
     */
    private void resolveMissingFiles() {
        if (verbose) {
            System.err.println("Asked to resolve a bunch of files!!!");
        }
        Enumeration enumeration = missingResources.keys();
        Vector resources = null;
        // missingCount only grows, so any registration during the scan lets this loop run. A
        // cancel ends the inner loop through aborted.
        while (enumeration.hasMoreElements() && missingCount > 0) {
            resources = (Vector)missingResources.get(enumeration.nextElement());

            // A vector may already be empty when unregisterResource took out its last entry but
            // left the key in place.
            if ((resources != null) && (resources.size() > 0)) {
                MissingResource nextResourcePair = null;
                // Loops on element 0 because every branch is expected to shrink this vector via
                // unregisterResource or removeResource; a null result from locateMissingResource
                // without removal ends through aborted (cancel) or by leaving this vector.
                while ((resources.size() > 0) && (!aborted)) {
                    nextResourcePair = (MissingResource)resources.elementAt(0);
                    if (verbose) {
                        System.err.println("\nResolving: " + nextResourcePair.getFullPath());
                    }
                    // Saved before any update, because updateProjectPath needs the old key to find
                    // the siblings.
                    String originalPath = nextResourcePair.path;
                    String[] locateInfo = locateMissingResource(nextResourcePair);
                    if (locateInfo != null) {
                        if (verbose) {
                            System.err.println("Got the following from resolveMissingFileDialog[0]: " + locateInfo[0]);
                        }
                        if (verbose) {
                            System.err.println("Got the following from resolveMissingFileDialog[1]: " + locateInfo[1]);
                        }
                        // The entry leaves its vector first. Any shares are appended to that same
                        // vector, and the new location is also written to them below.
                        unregisterResource(nextResourcePair);
                        if (locateInfo[1] != null) { //Path and filename
                            // For a customizing ChooseInstallSetAction owner, the entry is rebuilt
                            // with the installer's custom install set as owner. The chosen
                            // location is then written to that set through the same property
                            // names.
                            if ((nextResourcePair.owner instanceof ChooseInstallSetAction) &&(((ChooseInstallSetAction)nextResourcePair.owner).getCustomize())) {
                                InstallSet customInstallSet = installer.getCustomInstallSet();
                                nextResourcePair = new MissingResource(customInstallSet, nextResourcePair.path, nextResourcePair.pathProperty, nextResourcePair.fileName, nextResourcePair.fileNameProperty);
                            }
                            // A chosen file sets both path and name; a directory-only resource
                            // sets only the path.
                            updateResourcePaths(nextResourcePair, locateInfo[0], locateInfo[1]);
                        }
                        else {
                            updateResourcePath(nextResourcePair, locateInfo[0]);
                        }
                        updateProjectPath(originalPath, locateInfo[0]);
                    }
                    else {
                        if (verbose) {
                            System.err.println(
                                "Must have removed something from the project " +
                                "OR the load was cancelled.");
                        }
                        // A null result without removal leaves the same entry at the front.
                        // Breaking here moves on to the next path instead of prompting again for
                        // the same entry. After a cancel, the inner loop also ends through
                        // aborted.
                        if ((resources.size() > 0) && (resources.elementAt(0) == nextResourcePair)) {
                            break;
                        }
                    }
                }
            }
            else {
                if (verbose) {
                    System.err.println("No files to resolve");
                }
            }
        }
    }

    /**
     * Takes an entry out of its path vector. If it has shares, they are appended to that vector so
     * they stay pending as entries of their own. Example: [A], where A has share B, becomes [B];
     * [A] without shares becomes [], and the key stays until a later call finds the vector empty.
     * An empty vector with a share-free origin drops the key, and a path not in the table does
     * nothing.
     */
    private void unregisterResource(MissingResource origin) {
        boolean keepSearching = true;
        Vector paths = getResourcesFor(origin.path);
        if (paths != null) {
            if (paths.size() > 0) {
                keepSearching = origin.hasShares();
                if (paths.removeElement(origin) && verbose) {
                    System.err.println("Removed " + origin + " from hashtable vector");
                }
            }
            else {
                if (!origin.hasShares()) {
                    removeEmptyPath(origin.path);
                    keepSearching = false;
                }
            }
            if (keepSearching) {
                Enumeration enumeration = origin.getShares();
                while (enumeration.hasMoreElements()) {
                    paths.addElement(enumeration.nextElement());
                }
            }
            return;
        }
        return;
    }

    /**
     * Updates the other missing resources registered under oldPath
     * whose files can be found under newPath.
     */
    private void updateProjectPath(String oldPath, String newPath) {
        // With no new folder there is nothing to pass on to the siblings.
        if (newPath == null) {
            return;
        }
        // The folder is unchanged, so there is nothing new to look for there and the scan is
        // skipped.
        if (oldPath.equals(newPath)) {
            if (verbose) {
                System.err.println("Path has not changed, not updating project based on new path");
            }
            return;
        }
        // Adds a trailing separator unless one is present or the path is a class-path location
        // under com/zerog/ia/. Example: "/home/u/img" becomes "/home/u/img/" on Unix.
        if (!newPath.endsWith(File.separator) &&
            !newPath.startsWith("com/zerog/ia/")) {
            newPath = newPath + File.separatorChar;
        }
        if (verbose) {
            System.err.println("Updating project path: \"" + oldPath + "\" with path: " + newPath);
        }
        // Only the key equal to oldPath is handled, and the method returns right after it.
        Enumeration enumeration = missingResources.keys();
        String nextPath = null;
        MissingResource resource = null;
        while (enumeration.hasMoreElements()) {
            nextPath = (String)enumeration.nextElement();

            if (verbose) {
                System.err.println("    Comparing \"" + nextPath + "\" with \"" + oldPath + "\"");
            }
            if (nextPath.equals(oldPath)) {
                if (verbose) {
                    System.err.println("    >> Matched!");
                }
                Vector resources = getResourcesFor(nextPath);
                if ((resources != null) && (resources.size() > 0)) {
                    Enumeration elements = resources.elements();
                    while (elements.hasMoreElements()) {
                        resource = (MissingResource)elements.nextElement();
                        if (verbose) {
                            System.err.println("    investigating: \"" + newPath + "\", \"" + resource.fileName + "\"");
                        }
                        File searchPath = null;
                        // A directory entry is checked as the folder itself; a file entry is
                        // checked as newPath plus its own file name.
                        if (resource.fileName != null) {
                            searchPath = new File(newPath, resource.fileName);
                        }
                        else {
                            searchPath = new File(newPath);
                        }
                        // Only entries whose files already exist in the new folder are moved; the
                        // rest stay pending and are prompted for later.
                        if (searchPath.exists()) {
                            if (verbose) {
                                System.err.println("    updating: " + resource + "\" with path: " + newPath);
                            }
                            unregisterResource(resource);
                            updateResourcePath(resource, newPath);
                        }
                        else {
                            if (verbose) {
                                System.err.println("    the resource: " + resource + " is still missing");
                            }
                        }
                    }
                    return;
                }
                else {
                    if (verbose) {
                        System.err.println("    >> No unresolved files left in " + oldPath);
                    }
                    return;
                }

            }
        }
    }

    /**
     * Writes the normalized path to the owner's path property and, recursively, to every share, so
     * every owner that pointed at the same missing location gets the new folder. The file-name
     * property is left as it was.
     */
    private void updateResourcePath(MissingResource resourcePair, String path) {
        if (path != null && !path.endsWith(File.separator) &&
            !path.startsWith("com/zerog/ia/")) {
            path = path + File.separatorChar;
        }

        setResourceProperty(resourcePair.owner, resourcePair.pathProperty, path);
        if (resourcePair.hasShares()) {
            Enumeration enumeration = resourcePair.getShares();
            MissingResource resource = null;
            while (enumeration.hasMoreElements()) {
                resource = (MissingResource)enumeration.nextElement();
                updateResourcePath(resource, path);
            }
            return;
        }
    }

    /**
     * Writes the recorded default path and file name back through the owner's setters. It is used
     * when a removed resource should fall back to a built-in image instead of its owner being
     * removed.
     */
    private void restoreDefaultImages(MissingResource resourcePair) {
        setResourceProperty(resourcePair.owner, resourcePair.pathProperty, resourcePair.defaultPath);
        setResourceProperty(resourcePair.owner, resourcePair.fileNameProperty, resourcePair.defaultFileName);
    }

    /**
     * Like updateResourcePath, but it also writes the chosen file name to the owner and to every
     * share. Example: path "/x/pics" with name "logo.png" sets the path to "/x/pics/" and the name
     * to "logo.png" on each of them.
     */
    private void updateResourcePaths(MissingResource resourcePair, String path, String name) {
        if (path != null && !path.endsWith(File.separator) &&
            !path.startsWith("com/zerog/ia/")) {
            path = path + File.separatorChar;
        }
        setResourceProperty(resourcePair.owner, resourcePair.pathProperty, path);
        setResourceProperty(resourcePair.owner, resourcePair.fileNameProperty, name);
        if (resourcePair.hasShares()) {
            Enumeration shares = resourcePair.getShares();
            MissingResource resource = null;
            while (shares.hasMoreElements()) {
                if (verbose) {
                    System.err.println("Updating shares");
                }
                resource = (MissingResource)shares.nextElement();
                updateResourcePaths(resource, path, name);
            }
            return;
        }
    }

    /**
     * Removes the key only when it has no vector or an empty one, so pending entries are never
     * dropped here.
     */
    private void removeEmptyPath(String path) {
        Vector resources = getResourcesFor(path);
        if ((resources == null) || (resources != null &&
            resources.size() == 0)) {
            missingResources.remove(path);
            if (verbose) {
                System.err.println("Removed " + path + " from the hashtable");
            }
        }
    }

    /**
     * Each interface is tested separately rather than as an if-else chain, so a piece that
     * implements several of them is validated by each matching method. An Installer piece runs the
     * installer check again, and that check registers its images once more.
     */
    private void validatePiece(InstallPiece action) {
        if (action instanceof Installer) {
            validateInstaller();
        }
        if (action instanceof ResourceUser) {
            validateResourceUser((ResourceUser)action);
        }
        if (action instanceof SimpleImageResourceUser) {
            validateImageUser((SimpleImageResourceUser)action);
        }
        if (action instanceof FileAction) {
            validateFileAction((FileAction)action);
        }
    }

    /**
     * Resolves the path through the path manager, then checks the file on disk, or the directory
     * when there is no file name. For a file, it also accepts a class-path match on the raw path
     * plus name, found either through this class's loader or through InstallerUtil.findResource.
     * Example: "com/zerog/ia/installer/images/" with "background_default.png" passes if that name
     * is a class-path resource, even with no such file on disk. Every miss sets validationState to
     * 2.
     */
    public boolean resourceExists(String path, String fileName) {
        String sPath = pathManager.getSubstitutedFilePath(path);
        File resource = null;
        if (verbose) {
            System.err.println("ResourceManager: Validating substituted path: " + sPath);
        }
        // A null or empty file name means the resource is a directory.
        if (fileName != null && !"".equals(fileName)) { //$NON-NLS-1$
            // Check for directory
            if (verbose) {
                System.err.print("                 directory and file...");
            }
            if (!(resource = new File(sPath, fileName)).exists()) {
                if (verbose) {
                    System.err.println(fileName + " does not exist as file");
                }
                // Could exist in jar
                if (this.getClass().getClassLoader().getResource(path + fileName) != null) {
                    return true;
                }
                else {
                    if (InstallerUtil.findResource(path +
                        fileName) != null) {
                        return true;
                    }
                }
                validationState = 2;
                return false;
            }
            else {
                if (verbose) {
                    System.err.println(fileName + " exists as file");
                }
                return true;
            }
        }
        else {
            // Check for just directory
            if (verbose) {
                System.err.print("                 directory... ");
            }
            if (!(resource = new File(sPath)).exists()) {
                if (verbose) {
                    System.err.println("does not exist");
                }
                validationState = 2;
                return false;
            }
            else {
                if (verbose) {
                    System.err.println("exists");
                }
                return true;
            }
        }
    }

    /**
     * Registers the installer-wide images only when both AWT and Swing UI are supported. Each
     * image is checked only when its path differs from the built-in folder. Each missing entry
     * records the built-in path and name so that removeResource can restore them. Panel and
     * progress images apply to decoration type 1 and label images to type 2; the background image
     * applies to any type when it is enabled.
     */
    private void validateInstaller() {
        if (verbose) {
            System.err.println("Validating Installer");
        }

        if (installer.getSupportsAWTUI() && installer.getSupportsSwingUI()) {
            // The default splash path is the receiver of equals, so a null splash path counts as
            // changed and reaches registerResource, which ignores null or empty paths.
            if (!Installer.getDefaultUserSplashPath().equals(installer.getUserSplashPath())) {
                MissingResource rp = registerResource(installer.getUserSplashPath(),
                    "userSplashPath", installer.getUserSplashName(),
                    "userSplashName", installer);
                if (rp != null) {
                    rp.defaultPath = Installer.
                        getDefaultUserSplashPath();
                    rp.defaultFileName = Installer.
                        getDefaultUserSplashName();
                }
            }

            if (frameConfigurator.getDecorationType() == 1) {

                if (!Installer.defaultPanelImagePath.equals(installer.getPanelImagePath())) {
                    MissingResource rp = registerResource(installer.getPanelImagePath(),
                        "panelImagePath", installer.getPanelImageName(),
                        "panelImageName", installer);
                    if (rp != null) {
                        rp.defaultPath = Installer.
                            defaultPanelImagePath;
                        rp.defaultFileName = Installer.
                            defaultPanelImageName;
                    }
                }

                if (!Installer.defaultPanelImagePath.equals(installer.getInstallProgressImagePath())) {
                    MissingResource rp = registerResource(installer.getInstallProgressImagePath(),
                        "installProgressImagePath",
                        installer.getInstallProgressImageName(),
                        "installProgressImageName", installer);
                    if (rp != null) {
                        rp.defaultPath = Installer.
                            defaultPanelImagePath;
                        rp.defaultFileName = Installer.
                            defaultPanelImageName;
                    }
                }
            }
            if (frameConfigurator.getUseBackgroundImage() &&
                installer.getSupportsSwingUI()) {
                if (!"com/zerog/ia/installer/images/".equals(
                    frameConfigurator.getBackgroundImagePath())) {
                    MissingResource rp = registerResource(frameConfigurator.
                        getBackgroundImagePath(), "backgroundImagePath",
                        frameConfigurator.getBackgroundImageName(),
                        "backgroundImageName",
                        frameConfigurator);
                    if (rp != null) {
                        rp.defaultPath = "com/zerog/ia/installer/images/";
                        rp.defaultFileName = "background_default.png";
                    }
                }
            }
            
            if (frameConfigurator.getDecorationType() == 2) {
                // The label background is checked only when it is enabled. The three label icons
                // are checked whenever their paths differ from the built-in folder.
                if (frameConfigurator.getUseLabelBackgroundImage() &&
                        !"com/zerog/ia/installer/images/".equals(frameConfigurator.getLabelBackgroundImagePath())) {
                    MissingResource rp = registerResource(frameConfigurator
                            .getLabelBackgroundImagePath(), "labelBackgroundImagePath", frameConfigurator
                            .getLabelBackgroundImageName(), "labelBackgroundImageName", frameConfigurator);
                    if (rp != null) {
                        rp.defaultPath = "com/zerog/ia/installer/images/";
                        rp.defaultFileName = "labelBackground.png";
                    }
                }

                if (!"com/zerog/ia/installer/images/".equals(
                    frameConfigurator.getCurrentLabelIconPath())) {
                    MissingResource rp = registerResource(frameConfigurator.
                        getCurrentLabelIconPath(), "currentLabelIconPath",
                        frameConfigurator.getCurrentLabelIconName(),
                        "currentLabelIconName",
                        frameConfigurator);
                    if (rp != null) {
                        rp.defaultPath = "com/zerog/ia/installer/images/";
                        rp.defaultFileName = InstallFrameConfigurator.
                            k;
                    }
                }

                if (!"com/zerog/ia/installer/images/".equals(
                    frameConfigurator.getPreviousLabelIconPath())) {
                    MissingResource rp = registerResource(frameConfigurator.
                        getPreviousLabelIconPath(), "previousLabelIconPath",
                        frameConfigurator.getPreviousLabelIconName(),
                        "previousLabelIconName",
                        frameConfigurator);
                    if (rp != null) {
                        rp.defaultPath = "com/zerog/ia/installer/images/";
                        rp.defaultFileName = InstallFrameConfigurator.
                            o;
                    }
                }

                if (!"com/zerog/ia/installer/images/".equals(
                    frameConfigurator.getFutureLabelIconPath())) {
                    MissingResource rp = registerResource(frameConfigurator.
                        getFutureLabelIconPath(), "futureLabelIconPath",
                        frameConfigurator.getFutureLabelIconName(),
                        "futureLabelIconName",
                        frameConfigurator);
                    if (rp != null) {
                        rp.defaultPath = "com/zerog/ia/installer/images/";
                        rp.defaultFileName = InstallFrameConfigurator.
                            r;
                    }
                }

            }
        }
    }

    /**
     * A SpeedRegistry that does not use a file has nothing to check. Other resource users register
     * their resourcePath and resourceName properties. The recorded ownerType lets removeResource's
     * fallback branch recognize them.
     */
    private void validateResourceUser(ResourceUser ru) {
        if (ru instanceof SpeedRegistry) {
            if (!((SpeedRegistry)ru).getUseFile()) { // Nothing to do
                return;
            }
        }
        if (verbose) {
            System.err.println("Validating ResourceUser: " + InstallerUtil.describe(ru));
        }
        MissingResource rp = registerResource(ru.getResourcePath(),
            "resourcePath", ru.getResourceName(), "resourceName",
            ru);
        if (rp != null) {
            rp.ownerType = ResourceUser.class;
        }
    }

    /**
     * Image checks run only when the installer supports both AWT and Swing UI. Branch order
     * matters: Billboard, InstallSet and a customizing ChooseInstallSetAction are tested before
     * the general image cases, so each piece is registered at most once here, with the defaults of
     * its most specific type.
     */
    private void validateImageUser(SimpleImageResourceUser siru) {
        if (verbose) {
            System.err.println("Validating SimpleImageResourceUser: " + InstallerUtil.describe(siru));
        }
        if (installer.getSupportsAWTUI() && installer.getSupportsSwingUI()) {
            // A billboard is skipped when its path is the built-in folder or its name is the
            // default billboard image. Billboards that are checked are also collected for
            // removeResource.
            if (siru instanceof Billboard &&
                !"com/zerog/ia/installer/images/".equals(siru.getImagePath()) &&
                !"billboard_default.png".equals(siru.getImageName())) {

                if (verbose) {
                    System.err.println("Validating Billboard");
                }

                billboards.addElement(siru);
                MissingResource rp = registerResource(siru.getImagePath(),
                    "imagePath", siru.getImageName(), "imageName", siru);
                if (rp != null) {
                    rp.defaultPath = "com/zerog/ia/installer/images/";
                    rp.defaultFileName = "billboard_default.png";
                    rp.ownerType = Billboard.class;
                }
            }
            else if (siru instanceof InstallSet &&
                !"com/zerog/ia/installer/images/".equals(siru.getImagePath())) {
                // Install set images only matter when a choose install set action shows more than bundles
                boolean validateInstallSet = false;
                // Only the top-level pre- and post-install lists are scanned, not their nested
                // children.
                Vector visibleChildren = new Vector();
                InstallerUtil.appendAll(visibleChildren,
                    installer.getPreInstallActions());
                InstallerUtil.appendAll(visibleChildren,
                    installer.getPostInstallActions());
                if (visibleChildren != null) {
                    int visibleChildrenSize = visibleChildren.size();
                    // Stops at the first ChooseInstallSetAction found, and that action alone
                    // decides. If its bundles-only flag is false, install set images are shown and
                    // are checked.
                    for (int i = 0; (!validateInstallSet) &&
                        (i < visibleChildrenSize); i++) {
                        InstallPiece ip = (InstallPiece)visibleChildren.
                            elementAt(i);
                        if (ip instanceof ChooseInstallSetAction) {
                            validateInstallSet = ! ((ChooseInstallSetAction)ip).
                                getBundlesOnly();
                        }
                    }
                }
                if (validateInstallSet) {
                    if (verbose) {
                        System.err.println("Validating InstallSet");
                    }

                    MissingResource rp = registerResource(siru.getImagePath(),
                        "imagePath", siru.getImageName(),
                        "imageName", siru);
                    if (rp != null) {
                        rp.defaultPath = "com/zerog/ia/installer/images/";
                        // The default image follows the set's visual name: the localized minimal
                        // set name gets minimal.png, and every other set gets typical.png.
                        if (((InstallSet)siru).getVisualName().equals(
                            LocalizedStrings.get(
                            "InstallSet.minimal.installSetName"))) {
                            rp.defaultFileName = "minimal.png";
                        }
                        else { // default is typical
                            rp.defaultFileName = "typical.png";
                        }
                        rp.ownerType = InstallSet.class;

                    }
                }

            }
            else if (siru instanceof ChooseInstallSetAction &&
                ((ChooseInstallSetAction)siru).getCustomize()) {
                if (verbose) {
                    System.err.println("Validating ChooseInstallSetAction");
                }
                // The image belongs to the installer's custom install set, so that set is the
                // owner whose setters receive any fix.
                InstallSet customInstallSet = installer.getCustomInstallSet();
                MissingResource rp = registerResource(customInstallSet.getImagePath(),
                    "imagePath", customInstallSet.getImageName(),
                    "imageName", customInstallSet);
                if (rp != null) {
                    rp.defaultPath = ChooseInstallSetAction.
                        e;
                    rp.defaultFileName = ChooseInstallSetAction.
                        f;
                    rp.ownerType = InstallSet.class;

                }
            }
            else if (siru instanceof ImageResourceUser) {
                if (verbose) {
                    System.err.println("Validating ImageResourceUser");
                }
                int imageOption = ( (ImageResourceUser) siru).getImageOption();
                // Only image option 2 with decoration type 1 registers anything here. No default
                // is recorded, so removal falls through to resetting the image option to 1.
                if (imageOption == 2 &&
                    frameConfigurator.getDecorationType() == 1) {
                    MissingResource rp = registerResource(siru.getImagePath(),
                        "imagePath", siru.getImageName(), "imageName", siru);
                    if (rp != null) {
                        rp.defaultPath = null;
                        rp.defaultFileName = null;
                        rp.ownerType = ImageResourceUser.class;
                    }
                }
            }
            else if (siru instanceof SimpleImageResourceUser) {

                if (verbose) {
                    System.err.println("Validating SimpleImageResourceUser");
                }
                // Any other image user registers its imagePath and imageName with no defaults.
                MissingResource rp = registerResource(siru.getImagePath(),
                    "imagePath", siru.getImageName(), "imageName", siru);
                if (rp != null) {
                    rp.defaultPath = null;
                    rp.defaultFileName = null;
                    rp.ownerType = SimpleImageResourceUser.class;
                }
            }
            else {
                System.err.println("###############    Ooops a missed case!");
            }
        }
    }

    /**
     * Picks a check by action type before falling back to the generic source path and name. Ghost
     * directories are skipped, and executables and shortcuts have their icon bindings checked.
     * Installed directories are checked as folders, and power update clients check three platform
     * sources.
     */
    private void validateFileAction(FileAction fa) {
        if (fa instanceof GhostDirectory) {
            if (verbose) {
                System.err.println("Validating GhostDirectory, doing nothing");
            }
        }
        else if (fa instanceof MakeExecutable) {
            if (verbose) {
                System.err.println("Validating MakeExecutable");
            }
            MakeExecutable me = (MakeExecutable)fa;
            BindingWin32 bw = me.getExecutableIcon();
            validateBinding(bw, fa);
        }
        else if (fa instanceof CreateShortcut) {
            if (verbose) {
                System.err.println("Validating CreateShortcut");
            }
            CreateShortcut cs = (CreateShortcut)fa;
            BindingWin32 bw = cs.getShortcutIcon();
            validateBinding(bw, fa);
        }
        else if (fa instanceof InstallDirectory) {
            if (verbose) {
                System.err.println("Validating InstallDirectory: " + fa.getSourcePath());
            }
            // The null name and name property make this a directory check, and they make
            // setResourceProperty skip the name on any update.
            MissingResource rp = registerResource(fa.getSourcePath(), "sourcePath",
                null, null, fa);
            if (rp != null) {
                rp.ownerType = InstallDirectory.class;
            }

        }
        else if (fa instanceof InstallDirCont) {
            if (verbose) {
                System.err.println("Validating InstallDirCont: " + fa.getSourcePath());
            }
            MissingResource rp = registerResource(fa.getSourcePath(), "sourcePath",
                null, null, fa);
            if (rp != null) {
                rp.ownerType = InstallDirCont.class;
            }
        }
        else if (fa instanceof PowerUpdateClient) {
            if (verbose) {
                System.err.println("Validating PowerUpdateClient");
            }

            // The first missing platform source becomes the group head, and later missing sources
            // are linked to it. Example: Windows is found, Unix and Mac are missing; the Unix
            // entry becomes the head and the Mac entry is linked to it.
            PowerUpdateClient po = (PowerUpdateClient)fa;
            MissingResource linkedParent = null;
            MissingResource rp = registerResource(po.getWindowsSourcePath(),
                "windowsSourcePath", po.getWindowsSourceName(), "windowsSourceName", fa);

            if (rp != null) {
                rp.ownerType = PowerUpdateClient.class;
                linkedParent = rp;
            }

            rp = registerResource(po.getUnixSourcePath(), "unixSourcePath",
                po.getUnixSourceName(), "unixSourceName", fa);

            if (linkedParent != null) {
                if (rp != null) {
                    linkedParent.link(rp);
                }
            }
            else {
                linkedParent = rp;
                if (linkedParent != null) {
                    linkedParent.ownerType = PowerUpdateClient.class;
                }
            }

            if (linkedParent != null) {
                if (rp != null) {
                    linkedParent.link(rp);
                }
            }
            else {
                linkedParent = rp;
                if (linkedParent != null) {
                    linkedParent.ownerType = PowerUpdateClient.class;
                }
            }

            rp = registerResource(po.getMacSourcePath(), "macSourcePath",
                po.getMacSourceName(), "macSourceName", fa);

            if (linkedParent != null) {
                if (rp != null) {
                    linkedParent.link(rp);
                }
            }
            else {
                if (rp != null) {
                    rp.ownerType = PowerUpdateClient.class;
                }
            }
        }
        else {

            if (verbose) {
                System.err.println("Validating FileAction: " + fa.getSourcePath() + fa.getSourceName());
            }

            MissingResource rp = registerResource(fa.getSourcePath(), "sourcePath",
                fa.getSourceName(), "sourceName", fa);

            if (rp != null) {
                rp.ownerType = FileAction.class;

            }
        }
    }

    /**
     * Checks the large, small and Mac OS X icons of a binding. The binding is the owner whose
     * setters get called, while parent records the file action. removeResource uses parent to
     * clear that action's icon, and the locate dialog uses it to name the action type. A null
     * binding means no icon and nothing to check.
     */
    private void validateBinding(BindingWin32 bw, Object parent) {
        if (bw != null) {
            if (verbose) {
                System.err.println("Validating BindingWin32 ");
            }

            MissingResource rp = registerResource(bw.getLargeIconPath(),
                "largeIconPath", bw.getLargeIconName(),
                "largeIconName", bw);
            if (rp != null) {
                rp.parent = parent;
                rp.ownerType = BindingWin32.class;
            }

            rp = registerResource(bw.getSmallIconPath(), "smallIconPath",
                                  bw.getSmallIconName(), "smallIconName", bw);

            if (rp != null) {
                rp.parent = parent;
                rp.ownerType = BindingWin32.class;
            }

            rp = registerResource(bw.getMacOSXIconPath(), "macOSXIconPath",
                bw.getMacOSXIconName(), "macOSXIconName", bw);

            if (rp != null) {
                rp.parent = parent;
                rp.ownerType = BindingWin32.class;
            }
        }
    }

    /**
     * Normalizes the path, checks the resource, and returns the new entry only when it is missing.
     * Callers can then attach defaults and types to the same object that now sits in the table or
     * in a share list. A found resource, or a null or empty path, returns null.
     */
    private MissingResource registerResource(String path,
        String pathPropertyName,
        String fileName,
        String fileNamePropertyName,
        Object ownerAction) {
        if (path == null || "".equals(path)) {
            if (verbose) {
                System.err.println(
                    "Received null path from "
                    + InstallerUtil.describe(ownerAction));
            }
            if (verbose) {
                System.err.println("Returning, not added for resolve");
            }
            return null;
        }

        // Appends the platform separator unless the path already ends with one or names a
        // com/zerog/ class-path location. Example: "C:\img" becomes "C:\img\" on Windows, while
        // "com/zerog/ia/installer/images" stays as it is.
        if (!path.endsWith(File.separator) &&
            path.indexOf("com/zerog/") == -1) {
            path = path + File.separatorChar;
        }
        MissingResource resource = new MissingResource(ownerAction, path,
            pathPropertyName, fileName, fileNamePropertyName);
        if (verbose) {
            System.err.println("Validating: " + resource.getFullPath());
        }
        if (verbose) {
            System.err.println("          : " + InstallerUtil.describe(ownerAction));
        }
        Vector resources = null;
        MissingResource sharedResource = null;
        if (!resourceExists(path, fileName)) {
            // The first miss in designer mode opens the wait dialog. It is shown from a new thread
            // so the scan can go on, and the scan then sleeps 200 ms. Later misses reuse the same
            // dialog.
            if (parentFrame != null && verifyDialog == null) {
                verifyDialog = new WaitDialog((Frame)parentFrame, "Resource Manager", "Verifying Project Resources...", true);
                new Thread() {
                    public void run() {
                        ((JDialog)verifyDialog).show();
                    }
                }.start();
                try {
                    Thread.sleep(200);
                }
                catch (InterruptedException ex) {}
            }
            if (verbose) {
                System.err.println("ResourceManager: Resource missing: " + resource.getFullPath());
            }
            missingCount++;
            // An entry equal to one already pending under the same path is attached as that
            // entry's share instead of being added; missingCount still grows for it.
            sharedResource = findSharedResource(resource);

            if (sharedResource != null) {
                sharedResource.addShare(resource);
                if (verbose) {
                    System.err.println("\tAdding as a shared resource with\n\t\t" +
                        sharedResource);
                }
            }
            else {
                if (verbose) {
                    System.err.println("\tAdding to missing resources!");
                }
                // Otherwise the entry is appended to the path's vector, which is created on first
                // use.
                resources = (Vector)missingResources.get(path);

                if (resources == null) {
                    resources = new Vector();
                    missingResources.put(path, resources);
                }
                resources.addElement(resource); // not found, register this resource
            }
            return resource;
        }
        else {
            if (verbose) {
                System.err.println("\tFound!");
            }
        }

        return null;
    }

    /**
     * Looks for a pending entry under the same path that MissingResource.equals treats as equal,
     * since Vector.indexOf compares with equals. Only primaries in the vector are searched, not
     * their shares.
     */
    private MissingResource findSharedResource(MissingResource resource) {
        Vector resources = (Vector)missingResources.get(resource.path);
        int location = 0;
        if (resources != null &&
            (location = resources.indexOf(resource)) != -1) {
            return ( (MissingResource)resources.elementAt(location));
        }
        else {
            return null;
        }
    }

    /**
     * Builds a localized prompt naming the missing path and the type of action that uses it. It
     * then loops on a dialog until the user cancels, removes, or picks an acceptable file or
     * folder. It returns null after cancel or remove, and also in build mode or without a frame.
     * Otherwise it returns the chosen folder, which is also kept as workingDir, and the chosen
     * file name, which is null for directory-only resources.
     */
    private String[] locateMissingResource(MissingResource info) {
        String actionType = null;
        // Frame configurator resources are named as the installer, binding icons after the file
        // action in parent, and all others by the entry itself. A failure in those lookups is
        // swallowed and leaves actionType null.
        if ((info.owner instanceof InstallFrameConfigurator) ||
            (info.owner instanceof BindingWin32)) {
            if (info.owner instanceof InstallFrameConfigurator) {
                actionType = "Installer";
            }
            else if (info.owner instanceof BindingWin32) {
                try {
                    Class c = info.parent.getClass();
                    actionType = ClassNames.getDisplayName(c);
                }
                catch (Exception e) {
                }
            }
        }
        else {
            try {
                actionType = info.getActionType();
            }
            catch (Exception e) {
            }
        }

        // The first letter of the action type and the presence of a file name pick one of four
        // message templates. Example: "Install File" with a file name gives resourceStatement1,
        // while "Make Executable" without one gives resourceStatement4.
        boolean useVowel = false;
        boolean useFileName = false;
        switch (actionType.charAt(0)) {
            case 'a':
            case 'A':
            case 'e':
            case 'E':
            case 'i':
            case 'I':
            case 'o':
            case 'O':
            case 'u':
            case 'U':
            case 'y':
            case 'Y':
                useVowel = true;
        }
        if (info.fileName != null) {
            useFileName = true;
        }
        String stmt = null;
        if (useFileName && useVowel) {
            stmt = "Designer.Util.ResourceManager.resourceStatement1";
        }
        else if (useFileName) // !useVowel
        {
            stmt = "Designer.Util.ResourceManager.resourceStatement2";
        }
        else if (useVowel) // !useFileName
        {
            stmt = "Designer.Util.ResourceManager.resourceStatement3";
        }
        else { // !useVowel !useFileName
            stmt = "Designer.Util.ResourceManager.resourceStatement4";
        }
        IAStatement resourceStatement = new IAStatement(LocalizedStrings.get(stmt));
        resourceStatement.a("#FILE_PATH#", info.getFullPath());
        resourceStatement.a("#ACTION_TYPE#", actionType);
        MessageDialog resolveMissingFileDialog = null;
        // Without a designer frame, or in build mode, nothing is prompted. The text is only
        // traced, and null is returned without removing the entry.
        if (parentFrame == null || InstallerUtil.isBuildMode()) { // Must not be designer
            if (verbose) {
                System.err.println(resourceStatement.toString());
            }
            if (verbose) {
                System.err.println("Your installers will be built but without the resource following resource:");
            }
            if (verbose) {
                System.err.println("     " +
                    ( (InstallPiece)info.owner).getVisualName());
            }
            return null;
        }
        IAStatement projectNameStatement = new IAStatement(LocalizedStrings.get(
            "Designer.Util.ResourceManager.locateMissingResourceStatement"));
        projectNameStatement.a("#PROJECT_NAME#", installer.getVisualName());
        String filePath = null;
        String fileName = null;
        String tempParentDir = null;
        boolean finished = false;
        while (!finished) {
            // A fresh dialog is built on each pass, so a rejected or abandoned choice leads back
            // to the same locate-or-remove question.
            resolveMissingFileDialog = new MessageDialog( (Frame)parentFrame,
                LocalizedStrings.get(
                "Designer.Util.ResourceManager.resourceManager"),
                LocalizedStrings.get(
                "Designer.Util.ResourceManager.missingResource"),
                resourceStatement.toString() +
                projectNameStatement.toString(),
                1);
            resolveMissingFileDialog.setDefaultButtonLabel(LocalizedStrings.get(
                "Designer.Util.ResourceManager.locate"));
            resolveMissingFileDialog.setDetailsButtonLabel(
                LocalizedStrings.get("Designer.Customizer.remove"));
            resolveMissingFileDialog.setCancelButtonVisible(true);
            resolveMissingFileDialog.setDetailsButtonVisible(true);
            resolveMissingFileDialog.show();

            // Button 2 cancels the whole check through cancelLoading. Button 3 removes the
            // resource, which removes or resets its owner. Any other button opens a chooser.
            switch (resolveMissingFileDialog.getLastButtonPressed()) {
                case 2: { // cancel
                    cancelLoading();
                    return null;
                }
                case 3: { // remove
                    // Removal happens inside this dialog step, so the caller finds its vector
                    // already shorter and goes on with the next entry.
                    removeResource(info);
                    return null;
                }
                default: {
                    fileName = info.fileName;
                    if (fileName == null || "".equals(fileName.trim())) {
                        tempParentDir = DirectoryChooser.choose(
                            (Frame)parentFrame, workingDir, "Locate " + info.path);
                        // Tests the chosen directory, so a cancelled directory chooser prompts
                        // again; result[1] stays null for a directory-only resource.
                        finished = tempParentDir != null;
                        continue;
                    }
                    ResourceFileChooser fc = new ResourceFileChooser(
                        LocalizedStrings.get(
                        "Designer.Util.ResourceManager.locate") + " " + fileName,
                        0);

                    // Icon bindings get a GIF or ICNS filter that matches the missing file's
                    // extension. Other files get an image or code-archive filter when their names
                    // are of that kind, and no filter otherwise.
                    if (info.owner instanceof BindingWin32 &&
                        fileName.toLowerCase().endsWith(".gif")) {
                        if (verbose) {
                            System.err.println("Setting gifFilter");
                        }
                        fc.setFilter(".gif",
                            LocalizedStrings.get(
                            "Designer.Util.ResourceManager.gifImageFiles"));
                    }
                    else if (info.owner instanceof BindingWin32 &&
                        fileName.toLowerCase().endsWith(".icns")) {
                        if (verbose) {
                            System.err.println("Setting iconsFilter");
                        }
                        fc.setFilter(".icns",
                            LocalizedStrings.get(
                            "Designer.Util.ResourceManager.macOSXIconResourceFiles"));
                    }
                    else if (DesignerUtil.isImage(fileName)) {
                        if (verbose) {
                            System.err.println("Setting imageFilter");
                        }
                        fc.setImageFilter(false);
                    }
                    else if (DesignerUtil.isCodeArchive(fileName)) {
                        if (verbose) {
                            System.err.println("Setting codeArchiveFilter");
                        }
                        fc.setCodeArchiveFilter(false);
                    }
                    fc.setDirectory(workingDir);
                    fc.showDialog( (Frame)parentFrame);
                    tempParentDir = fc.getDirectory();
                    filePath = fc.getFile();
                    // Leaving the chooser without a file keeps the loop going. A chosen file goes
                    // through the type checks below, and a rejected one shows a message and loops
                    // as well. Example: a missing "icon.gif" on a binding rejects "icon.png".
                    if (filePath != null) {
                        finished = true;

                        // The chosen file must be of the same type as the missing one
                        if (info.owner instanceof BindingWin32 &&
                            fileName.toLowerCase().endsWith(".gif") &&
                            !filePath.toLowerCase().endsWith(".gif")) {
                            finished = false;
                        }
                        else if (info.owner instanceof BindingWin32 &&
                            fileName.toLowerCase().endsWith(".icns") &&
                            !filePath.toLowerCase().endsWith(".icns")) {
                            finished = false;
                        }
                        else if (DesignerUtil.isImage(fileName) &&
                            !DesignerUtil.isImage(filePath)) {
                            finished = false;
                        }
                        else if (DesignerUtil.isCodeArchive(fileName) &&
                            !DesignerUtil.isCodeArchive(filePath)) {
                            finished = false;
                        }

                        if (!finished) {
                            IAStatement resourceFileType = new IAStatement(LocalizedStrings.get(
                                "Designer.Util.ResourceManager.wrongFiletypeStatement"));
                            resourceFileType.a("FILE",
                                filePath);
                            resourceFileType.a("FILENAME", fileName);
                            MessageDialog wrongFileType = null;
                            wrongFileType = new MessageDialog( (Frame)parentFrame,
                                LocalizedStrings.get(
                                "Designer.Util.ResourceManager.resourceManager"),
                                LocalizedStrings.get(
                                "Designer.Util.ResourceManager.incorrectFileType"),
                                resourceFileType.toString(),
                                1);
                            wrongFileType.show();
                        }
                    }
                    else {
                        finished = false;
                    }
                }
            }
        }
        // Set the workingDir for future reference
        if (tempParentDir != null) {
            workingDir = tempParentDir;
        }
        // result[0] is always workingDir, so when the chooser gave no folder, the previous working
        // folder is reported.
        String[] result = new String[2];
        result[0] = workingDir;
        result[1] = filePath;
        return result;
    }

    /**
     * Sets aborted, which ends resolveMissingFiles and makes checkMissingResources return false,
     * and clears all state at once.
     */
    private void cancelLoading() {
        aborted = true;
        if (verbose) {
            System.err.println("The project loading was cancelled. Flushing resources...");
        }
        // remove all missing resources and clean up
        flush();
    }

    /**
     * Called when a user selects remove from the resource manager dialog.
     * Removes all shares and removes resource and destroys it.
     */
    private void removeResource(MissingResource resourcePair) {
        // The owner's type decides what happens. Installer, frame settings and install sets get
        // their default images back, and billboards are removed unless only one was collected.
        // Binding icons are cleared on the parent action, power update clients are removed or
        // reset, and file actions are removed and taken off the listener list.
        Object resourceOwner = resourcePair.owner;
        Vector preActions = installer.getPreInstallActions();
        Vector postActions = installer.getPostInstallActions();
        Class resourceClass = resourcePair.ownerType;
        boolean reset = false;

        if (verbose) {
            System.err.println(">");
        }

        if (verbose) {
            System.err.println(">");
        }

        if (verbose) {
            System.err.println(
                "Asked to remove " + resourcePair
                + " from the search.");
        }

        if (verbose) {
            System.err.println(
                "    Processing class "
                + InstallerUtil.describe(resourcePair.owner));
        }

        if (resourceOwner instanceof Installer
            || resourceOwner instanceof InstallFrameConfigurator) {
            if (verbose) {
                System.err.println(
                    "    Setting some default image values "
                    +
                    "for the Installer");
            }
            restoreDefaultImages(resourcePair);

            reset = true;
        }
        else if (resourceOwner instanceof InstallSet) {
            if (verbose) {
                System.err.println("    Setting default image values for an InstallSet");
            }
            restoreDefaultImages(resourcePair);
            reset = true;
        }
        else if (resourceOwner instanceof Billboard) {
            // When the list holds just one billboard, that billboard stays in the project and gets
            // the default image instead.
            if (billboards.size() != 1) {
                if (verbose) {
                    System.err.println("    Removed Billboard from project");
                }
                billboards.removeElement(resourceOwner);
                ( (InstallPiece)resourceOwner).removeFromTrees();
            }
            else {
                if (verbose) {
                    System.err.println(
                        "    Set default image values for the last Billboard");
                }
                restoreDefaultImages(resourcePair);
            }
            reset = true;
        }
        else if (resourceOwner instanceof BindingWin32) {
            // The owner here is the binding. The action it belongs to was stored in parent by
            // validateBinding, and only shortcut and executable parents have their icon cleared.
            Object owner = resourcePair.parent;

            if (owner instanceof CreateShortcut) {
                ( (CreateShortcut)owner).setShortcutIcon(null); // Set back to none
                if (verbose) {
                    System.err.println(
                        "    Set BindingWin32 to null on a CreateShortcut");
                }
            }
            else if (owner instanceof MakeExecutable) {
                ( (MakeExecutable)owner).setExecutableIcon(null); // Set back to none
                if (verbose) {
                    System.err.println(
                        "    Set BindingWin32 to null on a MakeExecutable");
                }
            }
            reset = true;
        }
        else if (resourceOwner instanceof PowerUpdateClient) {
            PowerUpdateClient pc = (PowerUpdateClient)resourceOwner;
            // Keep the client and reset the resource only when both the windows and unix paths are set
            if ((pc.getWindowsSourcePath() == null ||
                pc.getUnixSourcePath() == null)) {

                ( (InstallPiece)resourceOwner).removeFromTrees();
                if (verbose) {
                    System.err.println(
                        "    Removing PowerUpdateClient");
                }
            }
            else {
                restoreDefaultImages(resourcePair);
                if (verbose) {
                    System.err.println(
                        "    Setting resource to null in a "
                        + "PowerUpdateClient");
                }
            }
            reset = true;
        }
        else if (resourceOwner instanceof FileAction) {
            ( (InstallPiece)resourceOwner).removeFromTrees();
            removeListener( (Observer)resourceOwner);
            if (verbose) {
                System.err.println("    Removing a FileAction");
            }
            reset = true;
        }

        // No owner-type branch matched, so the ownerType recorded at registration picks the
        // fallback. An image user gets image option 1. A plain simple image user is taken out of
        // the top-level lists or has its defaults restored. A resource user is removed from the
        // trees and the top-level lists.
        if (!reset) {
            if (resourceClass != null
                && resourceClass.isAssignableFrom(ImageResourceUser.class)) {
                ( (ImageResourceUser)resourceOwner).setImageOption(1);
                if (verbose) {
                    System.err.println(
                        "    Setting image option to DEFAULT "
                        + "on an ImageResourceUser");
                }
            }
            else if (resourceClass != null
                && resourceClass.isAssignableFrom(SimpleImageResourceUser.class)
                && !(resourceOwner instanceof ImageResourceUser)) {
                if (verbose) {
                    System.err.println(
                        "    Removing a SimpleImageResourceUser: "
                        + InstallerUtil.describe(resourceOwner));
                }
                if ((!preActions.removeElement(resourceOwner) &&
                    !postActions.removeElement(resourceOwner)) || !verbose) {
                    restoreDefaultImages(resourcePair);
                }
                else {
                    System.err.println("    Check");
                }
            }
            if (resourceClass != null
                && resourceClass.isAssignableFrom(ResourceUser.class)) {
                if (verbose) {
                    System.err.println(
                        "    Removing a ResourceUser: "
                        + InstallerUtil.describe(resourceOwner));
                }
                ( (InstallPiece)resourceOwner).removeFromTrees();
                if ( (preActions.removeElement(resourceOwner)) ||
                    (postActions.removeElement(resourceOwner))) {
                    if (verbose) {
                        System.err.println("    Check");
                    }
                }
            }
        }

        // During dropUnresolvedResources the vector is already out of the table, so unregistering
        // is skipped. Otherwise the entry leaves its vector and its shares stay pending.
        if (! (skipMissing)) {
            unregisterResource(resourcePair);
        }
        if (verbose) {
            System.err.println(
                "Removed " + resourcePair
                + " from the search.");
        }
    }

    private Vector getResourcesFor(String path) {
        return (Vector)missingResources.get(path);
    }

    // Returns the piece followed by all of its visual descendants
    private Vector collectResources(InstallPiece action) {
        if (action == null) {
            return null;
        }
        Vector actions = null;
        Enumeration e = null;
        Vector result = new Vector();
        // Pre-order: each piece comes before its descendants. Example: group G with children A and
        // B, where A has child C, gives [G, A, C, B].
        result.addElement(action);
        actions = action.getVisualChildrenVector();
        if (actions != null && (actions == null || actions.size() >= 1)) {
            e = actions.elements();
            while (e.hasMoreElements()) {
                Enumeration enumeration = collectResources(
                    (InstallPiece)e.nextElement()).elements();
                while (enumeration.hasMoreElements()) {
                    result.addElement(
                        (InstallPiece)enumeration.nextElement());
                }
            }
        }
        return result;
    }

    /**
     * Sets a bean-style property by reflection: "imagePath" becomes a call to the public
     * setImagePath(String) on the receiver's class. A null property does nothing. If the String
     * setter fails, the value is treated as a wrapper. The static TYPE field of its class gives
     * the primitive, whose name plus "Value" is called to unwrap it, and the setter taking that
     * return type is invoked. Example: an Integer gives int, then intValue(), then setX(int). If
     * both attempts fail, the error is printed and the method returns normally.
     */
    public void setResourceProperty(Object receiver,
        String property,
        String value) {
        if (property == null) {
            return;
        }
        String pp = property;
        Class parent = receiver.getClass();
        // Any change counts as a project edit, so the installer is marked for saving and
        // rebuilding even if the setter below fails.
        installer.setSaveDirty(true);
        installer.setBuildDirty(true);
        // For an action inside a FileAction, the parent FileAction is told that its contents
        // changed.
        if (receiver instanceof Action) {
            InstallPiece action = ( (InstallPiece)receiver).getVisualParent();
            if (action instanceof FileAction) {
                ( (FileAction)action).contentsHaveChanged();
            }
        }
        String title = new StringBuffer().append(Character.
            toUpperCase(property.charAt(0))).append(property.substring(1)).
            toString();
        try {
            Method m = parent.getMethod(new StringBuffer().append("set").append(title).
                toString(), String.class);
            m.invoke(receiver, value);
            if (verbose) {
                System.err.println(new StringBuffer().append("Invoked \"set").append(title).
                    append("( ").append(value).append(" )\t on ").append(receiver.
                    getClass().getName()).toString());
            }
            if (verbose) {
                System.err.println();
            }
        }
        catch (Exception e) {
            try {
                Class c = value.getClass();
                Class stC = ( (Class)c.getField("TYPE").get(null));
                String root = stC.getName();
                root = root.substring(root.lastIndexOf('.') + 1);
                root = new StringBuffer().append(Character.toLowerCase(root.
                    charAt(0))).append(root.substring(1)).append("Value").
                    toString();
                //Accepts no arguments
                Method m = value.getClass().getMethod(root);
                Object[] params = {};
                Object param = m.invoke(value, params);
                Class[] classes = {
                    m.getReturnType()};
                m = parent.getMethod(new StringBuffer().append("set").append(title).
                    toString(), classes);
                Object[] objects = {
                    param};
                m.invoke(receiver, objects);
            }
            catch (Exception e2) {
                if (verbose) {
                    System.err.println("ResourceManager: error while trying to find a");
                }
                if (verbose) {
                    System.err.println(new StringBuffer().append("setter for property ").append(title).
                        append(" of ").append(receiver).toString());
                }
                e2.printStackTrace(System.err);
            }
        }
    }

    /**
     * Prints the header once, before the first key, then each path and its entries. An empty table
     * prints nothing.
     */
    private void reportMissing() {
        boolean found = false;
        String next = null;
        Enumeration enumeration = missingResources.keys();
        while (enumeration.hasMoreElements()) {
            if (found == false) {
                System.err.println(
                    "\nThe following resources are missing from the project:");
                found = true;
            }
            next = (String)enumeration.nextElement();
            System.err.println(next);
            printResources((Vector)missingResources.get(next));
        }
    }

    /**
     * Each entry is tagged f for a file or d for a directory. Entries with shares also show the
     * total of the entry plus its shares. Example: one entry with two shares prints "( 3 in total
     * )".
     */
    private void printResources(Vector v) {
        Enumeration enumeration = v.elements();
        MissingResource resource = null;
        int count = 0;
        Enumeration urls = null;
        while (enumeration.hasMoreElements()) {
            resource = (MissingResource)enumeration.nextElement();
            System.err.print("\t" +
                ( (resource.fileName != null) ? " f " : " d ")
                + resource);
            count = 1;
            if (resource.hasShares()) {
                urls = resource.getShares();
                while (urls.hasMoreElements()) {
                    count++;
                    urls.nextElement();
                }
                if (count > 0) {
                    System.err.print(" ( " + count +
                        " in total ) ");
                }
            }
            System.err.println();
        }
    }
}
