package com.zerog.ia.designer.util;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.Billboard;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Project;
import com.zerog.ia.installer.actions.AllOrFeaturesActionConsole;
import com.zerog.ia.installer.actions.Comment;
import com.zerog.ia.installer.actions.CustomizeBundles;
import com.zerog.ia.installer.actions.CustomizeBundlesConsole;
import com.zerog.ia.installer.actions.InstallCompleteAction;
import com.zerog.ia.installer.actions.InstallDirAction;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFailedAction;
import com.zerog.ia.installer.actions.InstallFinishAction;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.InstallSummary;
import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.actions.IntroAction;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.actions.RebootAction;
import com.zerog.ia.installer.actions.ShortcutLocAction;
import com.zerog.ia.installer.actions.Subinstaller;
import com.zerog.ia.installer.actions.UninstallAllOrFeaturesAction;
import com.zerog.ia.installer.actions.UninstallCompleteAction;
import com.zerog.ia.installer.actions.UninstallCompleteActionConsole;
import com.zerog.ia.installer.actions.UninstallIntroAction;
import com.zerog.ia.installer.actions.UninstallIntroActionConsole;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.AlertDialog;
import unnamed.SystemInfo;
import unnamed.BuildManager;
import unnamed.FeatureFlags;
import unnamed.LocalizedStrings;

/**
 *   Collection of utility methods needed by the designer.
 *
 **/

public class DesignerUtil {

    public static final String WARNING_ABOUT_CONVERTING_TO_IN_USE = LocalizedStrings.get("Designer.Util.DesignerUtil.conversionMessage");

    private static FilenameFilter imageFilenameFilter = null;
    private static FilenameFilter gifFilenameFilter = null;
    private static FilenameFilter iconsFilenameFilter = null;
    private static FilenameFilter codeArchiveFilenameFilter = null;
    public static Class installUninstallerClass;

    /**
    * Replaces any names that mean shortcut (i.e., shortcut, alias, link)
    * with the equivalent variable name.
    *
    * @param label The label to process.
    */
    public static String replacePlatformShortcutNameWithVar(String label)	{
        int loc;
        int len = 0;
        String labelSubString;
        String paramSubString;
        String newlabelSubString;
        String[] testStrings= {"shortcut", "alias", "link"};

        loc = -1;

        for (int i=0; i<testStrings.length; i++) {
            loc = label.toLowerCase().indexOf(testStrings[i]);
            if (loc != -1) {
                len = testStrings[i].length();
                break;
            }
        }

        if (loc != -1) {
            labelSubString = label.substring(0, loc);
            paramSubString = labelSubString + "$SHORTCUT_NAME$";
            newlabelSubString = paramSubString + label.substring(loc + len);
            label = newlabelSubString;
        }

        return label;
    }



    /**
    * Rebuilds the install labels from the titles of the pre- and post-install panels
    * and sets each panel's label index.
    * @param installer The Installer whose Project is affected.
    */
    public static void autoPopulateInstallLabelsVector(Installer installer)	{
        //Go through preInstallationActions and populate the labels and set appropriate label references to actions (labelIndex)
        final Vector labels = installer.getInstallLabels();
        final Vector preInstallationActions = installer.getPreInstallActions();
        final Vector postInstallationActions = installer.getPostInstallActions();

        String previousLabel = null;
        int newInstallIndex = -1;
        labels.removeAllElements();

        for (int i = 0; i < preInstallationActions.size(); i++)	{
            Object o = preInstallationActions.elementAt(i);
            if (o instanceof InstallPanelAction) {
                String title = ((InstallPanelAction)o).getTitle();

                // Replace a platform shortcut name in the title (e.g. "Shortcut") with $SHORTCUT_NAME$
                title = replacePlatformShortcutNameWithVar(title);

                if (!title.equalsIgnoreCase(previousLabel))	{
                    labels.addElement(title);
                    previousLabel=title;
                    newInstallIndex++;
                }
                ((InstallPanelAction)o).setLabelOption(2);
                ((InstallPanelAction)o).setLabelIndex(newInstallIndex);
            }
        }

        //Add the install label and reference it
        newInstallIndex++;
        // The progress label always follows the last pre-install label. With three pre-install
        // labels it sits at index 3, and the install progress label index is set to match.
        labels.addElement(LocalizedStrings.get("Installer.installLabels.04"));
        installer.setInstallProgressLabelIndex(newInstallIndex);
        installer.setInstallProgressLabelOption(2);

        // previousLabel is reset here, so the first post-install title always gets a new label,
        // even when it matches the last pre-install title.
        previousLabel = null;
        for (int i = 0; i < postInstallationActions.size(); i++)		{
            Object o = postInstallationActions.elementAt(i);
            if (o instanceof InstallPanelAction) {
                String title = ((InstallPanelAction)o).getTitle();
                title = replacePlatformShortcutNameWithVar(title);
                if (!title.equalsIgnoreCase(previousLabel))	{
                    labels.addElement(title);
                    previousLabel=title;
                    newInstallIndex++;
                }
                ((InstallPanelAction)o).setLabelOption(2);
                ((InstallPanelAction)o).setLabelIndex(newInstallIndex);
            }
        }

        //Find the next labelIndex we need...
        for (int i=0; i<preInstallationActions.size(); i++) {
            Object o = preInstallationActions.elementAt(i);
            if (o instanceof InstallPanelAction) {
                ((InstallPanelAction)o).nextLabelIndex = newInstallIndex + 1;
            }
        }

        for (int i=0; i<postInstallationActions.size(); i++) {
            Object o = postInstallationActions.elementAt(i);
            if (o instanceof InstallPanelAction) {
                ((InstallPanelAction)o).nextLabelIndex = newInstallIndex + 1;
            }
        }
    }

    /**
     * This generates a label index automatically - it takes the label index of the last
     * install panel before this one, or else of the first one after it, limited to the valid range.
     */

    public static int getLabelIndexOfNearestInstallPanel(Installer installer, InstallPanelAction panelAction) {
        // A panel found in neither list leaves myIndex at -1 in the post-install list. The first
        // pass is then skipped, and the second pass starts at index 0, so it takes the first
        // post-install panel.
        Vector actions = installer.getPreInstallActions();
        int myIndex = actions.indexOf(panelAction);

        // We may be a postinstallation panel
        if (myIndex==-1) {
            actions = installer.getPostInstallActions();
            myIndex = actions.indexOf(panelAction);
        }
        int resultingLabelIndex = -1;


        // First pass - try to find valid labelIndexes for all prior panels.
        for (int i=0; i<myIndex; i++) {
            if (actions.elementAt(i) instanceof InstallPanelAction) {
                resultingLabelIndex = ((InstallPanelAction)actions.elementAt(i)).getLabelIndex();
            }
        }

        // Well, OK then, look at what's coming after you...
        if (resultingLabelIndex==-1) {
            for (int i=myIndex+1;
                 ((resultingLabelIndex==-1) && (i<actions.size()))
                     ; i++) {
                if (actions.elementAt(i) instanceof InstallPanelAction) {
                    resultingLabelIndex = ((InstallPanelAction)actions.elementAt(i)).getLabelIndex();
                }
            }
        }

        // The result is clamped to [0, labels.size() - 1]. With an empty label list the lower
        // bound is checked first, so the method returns 0 when nothing was found and -1 otherwise.
        if (resultingLabelIndex < 0) {
            resultingLabelIndex = 0;
        } else if (resultingLabelIndex > (installer.getInstallLabels().size() - 1)) {
            resultingLabelIndex = installer.getInstallLabels().size() -1;
        }

        return resultingLabelIndex;
    }

    /**
     * Converts the given Installer's project to the component scheme.
     *
     * Every install piece is placed in a component matching the features it belongs to,
     * uninstallers go into a special uninstall component that belongs to all features,
     * and pieces without a feature go into a shared component.
     *
     * @param installer The Installer whose Project is affected.
     */
    public static void convertProjectToComponents(Installer installer)	{

        // Both tables are shared by every recursive conversionHelper call. Pieces with the same
        // feature list therefore land in one component, and each bundle keeps one short name for
        // the whole conversion.
        Hashtable bundleShortNamesToInstallBundleObjects = new Hashtable(); // For resolving ordering
        Hashtable bundleSetsToInstallComponents = new Hashtable();
        Enumeration actions = installer.getActions();

        while (actions.hasMoreElements()) {
            InstallPiece ip = (InstallPiece)actions.nextElement();
            conversionHelper(installer, bundleShortNamesToInstallBundleObjects, bundleSetsToInstallComponents, ip);
        }

        bundleShortNamesToInstallBundleObjects.clear();
        bundleSetsToInstallComponents.clear();
        bundleShortNamesToInstallBundleObjects = null;
        bundleSetsToInstallComponents = null;
    }




    /**
     * This step goes into the guts of <code>convertProjectToComponents()</code>.
     * The <code>Hashtable</code> parameters are for lookups and performance.
     *
     * @param bundleShortNamesToInstallBundleObjects The link between Install Bundle short names to the actual InstallBundle objects.
     * @param bundleSetsToInstallComponents The link between component names built from Install Bundle short names to InstallComponents.
     */
    public static void conversionHelper(Installer installer, Hashtable bundleShortNamesToInstallBundleObjects, Hashtable bundleSetsToInstallComponents, InstallPiece ip)	{
        //Special case - if a piece is an InstallUninstaller make it a key file in a special
        //uninstall component.
        if (ip instanceof InstallUninstaller) {


            InstallComponent specialUninstallComponent = new InstallComponent();
            specialUninstallComponent.setComponentName(LocalizedStrings.get("Designer.Util.DesignerUtil.installAnywhereUninstallComponent"));
            specialUninstallComponent.setShortName("Uninstall_ZG-IA");
            specialUninstallComponent.setComment(LocalizedStrings.get("Designer.Util.DesignerUtil.installAnywhereUninstallComponentComment"));
            specialUninstallComponent.setKeyFile((InstallUninstaller)ip);

            // It belongs to all of the bundles...
            Enumeration uninstallEnum = installer.getBundleListFlattened().elements();
            while (uninstallEnum.hasMoreElements()) {
                InstallBundle ib = (InstallBundle)uninstallEnum.nextElement();
                specialUninstallComponent.addInstallParent(ib);
            }
            ip.addInstallParent(specialUninstallComponent);
            installer.addVisualChild(specialUninstallComponent);

            return;
        }


        Enumeration installParents = ip.getInstallParents();


        if (installParents != null)	{
            InstallBundle bundle;
            // The key is "C- " followed by the bundles' unique short names, comma-separated, in
            // the piece's parent order. "C- App, Help" and "C- Help, App" are different keys, so
            // the same features in a different order give a separate component.
            StringBuffer buff = new StringBuffer("C- ");
            boolean firstTime = true;
            String descKey;
            InstallBundle existingBundle;
            int counter;

            //Figure out what component to hang this install piece under
            while (installParents.hasMoreElements())	{	//There are bundles to go under, so we assume components to go under them
                bundle = (InstallBundle)installParents.nextElement();
                if (!firstTime)	{
                    buff.append(", ");
                }
                firstTime = false;
                counter = 0;
                descKey = bundle.getShortName();

                // This stuff ensures that the bundles have unique short names
                // Prepended numbers will be separated by "_"s

                String baseDescKey = descKey;
                existingBundle = (InstallBundle)bundleShortNamesToInstallBundleObjects.get(descKey);
                while (existingBundle != null && existingBundle != bundle) {
                    descKey = ""+(++counter)+"_"+baseDescKey;
                    existingBundle = (InstallBundle)bundleShortNamesToInstallBundleObjects.get(descKey);
                }
                // Put only when the key is new. When the loop stopped on the same bundle, the
                // entry is already there.
                if (existingBundle == null || existingBundle != bundle) {
                    bundleShortNamesToInstallBundleObjects.put(descKey, bundle);
                }
                buff.append(descKey);
            }

            // The key doubles as the new component's display name, so the component name shows the
            // uniqued short names, not the bundle names.
            InstallComponent component = (InstallComponent)bundleSetsToInstallComponents.get(buff.toString());
            if (component == null)	{
                //I need to make a new component, and hook it up
                installParents = ip.getInstallParents();	//Reset enumeration
                // The comment lists each parent bundle's description prefixed with "-", with a
                // blank line between entries.
                StringBuffer parentDesc = new StringBuffer(LocalizedStrings.get("Designer.Util.DesignerUtil.generatedProjectConversion") + "\n\n");
                InstallPiece temp;
                boolean firstTimeParents = true;
                while (installParents.hasMoreElements())	{
                    temp = (InstallBundle)installParents.nextElement();
                    if (!firstTimeParents)	{
                        parentDesc.append("\n\n");
                    }
                    firstTimeParents=false;
                    parentDesc.append("-");
                    parentDesc.append(temp.getDescription());
                }
                component = new InstallComponent();
                component.setComponentName(buff.toString());
                component.setComment(parentDesc.toString());
                installParents = ip.getInstallParents();	//Reset enumeration
                while (installParents.hasMoreElements())	{
                    temp = (InstallBundle)installParents.nextElement();
                    component.addInstallParent(temp);
                }
                installer.addVisualChild(component);
                bundleSetsToInstallComponents.put(buff.toString(), component);

            }
            ip.addInstallParent(component);
        }	else	{

            // All installable things need to be in a component.
            // Directories with children are handled through their children.
            if (!(ip instanceof InstallDirectory) || (!(ip instanceof InstallDirectory) || (((ip.getVisualChildren()==null)) || (!ip.getVisualChildren().hasMoreElements())))) {

                // Hook this directly into the shared component for pieces without features
                StringBuffer buff = new StringBuffer(LocalizedStrings.get("Designer.Util.DesignerUtil.noFeaturesComponent"));
                String descKey;
                int counter;
                boolean firstTime = true;

                counter = 0;
                descKey = buff.toString();
                InstallComponent component = (InstallComponent)bundleSetsToInstallComponents.get(descKey);
                if (component == null) {
                    String parentDesc = LocalizedStrings.get("Designer.Util.DesignerUtil.generatedProjectConversion");
                    component = new InstallComponent();
                    component.setComponentName(buff.toString());
                    component.setComment(parentDesc);
                    installer.addVisualChild(component);
                    bundleSetsToInstallComponents.put(descKey, component);
                }
                // Now that I have a component to put it in, put it in!
                ip.addInstallParent(component);

            }
        }
        installParents = null;

        //Recurse
        Enumeration vc = ip.getVisualChildren();
        if (vc != null) {
            while (vc.hasMoreElements()) {
                InstallPiece child = (InstallPiece)vc.nextElement();
                conversionHelper(installer, bundleShortNamesToInstallBundleObjects, bundleSetsToInstallComponents, child);
            }
        }
    }

    /**
     * You pass it an InstallPiece, and the InstallBundle that you're working with.
     * It returns the appropriate InstallComponent. autoAdd is passed to
     * determine whether this is an update or a removal.
     *
     * @param autoAdd add or remove the piece from the desired bundle.
     * @param ib The bundle (i.e., feature) to work with
     */
    public static InstallComponent getInstallComponentForInstallPiece(InstallPiece ip, InstallPiece ib, boolean autoAdd, Installer installer)	{
        // A component passed as ib only prints a stack trace; the method carries on with it.
        if (ib instanceof InstallComponent) {
            Thread.dumpStack();
        }


        InstallComponent component;
        Vector newParents;
        Vector parents;
        boolean actionless = false;
        // The piece's current features are read through its first component only. Any further
        // components the piece belongs to are ignored.
        parents = ip.getInstallParentsVector();

        if ((parents == null) || (parents.size()==0)) {
            parents = null;
        } else {
            parents = ((InstallComponent)parents.elementAt(0)).getInstallParentsVector();
        }

        if (parents != null) {
            // This is a clone, so adding or removing ib changes neither the component's own parent
            // list nor what hasSameInstallParents compares against.
            newParents = (Vector)parents.clone();
        } else {
            newParents = new Vector();
        }

        if (autoAdd) {
            if (!(newParents.contains(ib))) {
                newParents.addElement(ib);
            }
        } else {
            if ((newParents.contains(ib))) {
                newParents.removeElement(ib);
            }

            // No features left: use the component without features
            if (newParents.size() == 0) {
                actionless = true;
            }
        }

        // Let's look for a component that meets our requirements
        Enumeration ce = installer.getInstallComponents().elements();
        component = null;

        if (ce != null) {
            while (ce.hasMoreElements()) {
                component = (InstallComponent)ce.nextElement();

                // Special case: the uninstall component
                if ("Uninstall_ZG-IA".equals(component.getShortName())) {
                    // The Class object is looked up once and cached in installUninstallerClass.
                    Enumeration enumeration = ip.getChildrenOfType((installUninstallerClass == null) ? (installUninstallerClass = class$("com.zerog.ia.installer.actions.InstallUninstaller")) : installUninstallerClass);

                    // Only an uninstaller, or a piece with uninstaller children, may use it
                    if (!((ip instanceof InstallUninstaller) || (enumeration.hasMoreElements()))) {
                        component = null;
                        continue;
                    }
                }
                if (actionless) {

                    //If we aren't in a bundle, we want to find the component that has no bundle.
                    Enumeration parentsEnum = component.getInstallParents();
                    // The first component with no install parents is taken as the no-features
                    // component.
                    if ((parentsEnum == null) || (!parentsEnum.hasMoreElements())) {
                        break;
                    }
                } else {
                    // A component matches when it has the same features, whatever their order.
                    if (hasSameInstallParents(component, newParents)) {
                        break;
                    }
                }
                // Reset so that a loop ending without a break leaves component null.
                component = null;
            }
        }

        if (component == null) {
            component = new InstallComponent();
            installer.addVisualChild(component);
            // This clears only the local reference; the new component has already been added to
            // the Installer.
            installer = null;
            parents = null;
            parents = null;
            // Now, let's autopopulate the actual component info...
            StringBuffer desc;
            StringBuffer comment;
            int size;
            if (actionless == false) {
                // The generated name is "AG- " plus the bundles' short names, for example "AG-
                // App, Help". The comment lists their descriptions as "-" entries separated by
                // blank lines.
                desc = new StringBuffer("AG- ");
                comment = new StringBuffer(LocalizedStrings.get("Designer.Util.DesignerUtil.assignedActionsToFeatures"));
                installer = null;
                String descKey = null;
                size = newParents.size();
                for (int i=0; i<size; i++) {
                    InstallBundle temp;
                    try {
                        temp = (InstallBundle)newParents.elementAt(i);
                    } catch (RuntimeException re) {
                        continue;
                    }


                    if (i!=0) {
                        desc.append(", ");
                        comment.append("\n\n");
                    }
                    desc.append(temp.getShortName());
                    comment.append("-");
                    comment.append(temp.getDescription());
                    component.addInstallParent(temp);
                }
            } else {
                desc = new StringBuffer(LocalizedStrings.get("Designer.Util.DesignerUtil.noFeaturesComponent"));
                comment = new StringBuffer(LocalizedStrings.get("Designer.Util.DesignerUtil.actionNotAssigned"));
            }
            component.setComponentName(desc.toString());
            component.setComment(comment.toString());
        }
        return component;
    }

    /**
     * Checks to see if each child of <code>ip</code> is in a component that belongs to <code>ib</code>.
     *
     * @param ip The InstallPiece whose children are checked.
     * @param ib The bundle to look for
     */
    public static boolean checkAllChildrenHaveFeature(InstallPiece ip, InstallBundle ib) {
        InstallPiece child;
        Enumeration children = ip.getVisualChildren();

        if (children!=null) {
            while (children.hasMoreElements()) {
                child = (InstallPiece)children.nextElement();

                // If it has no parents, a piece can't be part of the necessary components.
                if ((child.installParents == null) || (child.installParents.size()==0)) {
                    return  false;
                }

                if (((InstallPiece)child.installParents.elementAt(0)).installParents == null) {
                    return false;
                }
                if ((((InstallPiece)child.installParents.elementAt(0)).installParents.contains(ib))) {
                    if (!(checkAllChildrenHaveFeature(child, ib))) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        } else {
            return true;
        }
        return true;
    }

    /**
     * Figure out if a component has the same install parents as the
     * Vector of install parents indicated.
     */
    private static boolean hasSameInstallParents(InstallComponent ic, Vector installParents) {
        boolean change = false;
        Vector checker = ic.getInstallParentsVector();
        if (checker != null) {
            int size = installParents.size();
            if (size == checker.size()) {
                change = true;
                for (int i=0; i<size; i++) {
                    if (!(checker.contains(installParents.elementAt(i)))) {
                        return false;
                    }
                }
            }
        }
        return change;
    }

    /**
     * Iterates through the Installer's visual children to find the special
     * uninstall component. Returns null if there isn't one.
     */
    public static InstallComponent getSpecialUninstallComponent(Installer installer) {
        Object o;
        Enumeration components = installer.getVisualChildren();
        if (components != null) {
            while (components.hasMoreElements()) {
                o = components.nextElement();
                if (isSpecialIAUninstallComponent(o)) {
                    return (InstallComponent)o;
                }
            }
        }
        return null;
    }

    /**
     * Checks to see if the given object is the special uninstall InstallComponent (presumably from
     * Installer.getVisualChildren()). Returns true if so, false if not.
     */
    public static boolean isSpecialIAUninstallComponent(Object o) {
        if (o instanceof InstallComponent) {
            return "Uninstall_ZG-IA".equals(((InstallComponent)o).getShortName());
        } else {
            return false;
        }
    }

    /**
     * Removes all components of the Installer that have no install children.
     */
    public static void cleanUnassignedComponents(Installer installer) {

        InstallComponent component;
        Enumeration actions;
        // This works on the Installer's own installComponents Vector, which removeFromTrees may
        // shrink while the loop runs.
        Vector components = installer.installComponents;
        if (components != null) {
            component = null;
            actions = null;

            // Count down so that removing a component doesn't disturb the remaining indices.
            for (int i = components.size(); i>0; i--) {
                component = (InstallComponent)components.elementAt(i-1);
                actions = component.getInstallChildren();
                if ((actions == null) || (!actions.hasMoreElements())) {
                    component.removeFromTrees();
                }
            }
        }
    }

    /**
     * Offers to replace each pair of Install Complete and Install Failed panels
     * with a single Install Finish panel, adding a reboot action if anything was converted.
     */
    public static void maybeConvert50InstallCompletePanels(Installer installer)	{
        if (SystemInfo.isNonInteractive()) {
            return;
        }

        InstallCompleteAction installCompleteAction;
        InstallFailedAction installFailedAction;
        RebootAction rebootAction;
        Vector postActions = installer.getPostInstallActions();
        Object o;
        boolean reboot = false;
        boolean warnedUser = false;

        // Iterate backward because elements are removed and inserted along the way
        for (int i=postActions.size() - 1; i>=0; i--) {
            o = postActions.elementAt(i);
            if (o instanceof InstallFailedAction) {
                if (i>0) {
                    if (postActions.elementAt(i-1) instanceof InstallCompleteAction) {
                        installFailedAction = (InstallFailedAction)o;
                        installCompleteAction = (InstallCompleteAction)postActions.elementAt(i-1);
                        if (installCompleteAction.isConvertible() && installFailedAction.isConvertible()) {
                            // The user is asked once, before the first conversion. Later pairs are
                            // converted without asking again.
                            if (!warnedUser) {

                                AlertDialog message = new AlertDialog(LocalizedStrings.get("Designer.Util.DesignerUtil.conversionAlert"),
                                                                              DesignerUtil.WARNING_ABOUT_CONVERTING_TO_IN_USE);
                                message.setCancelButtonVisible(true);
                                message.setDefaultButtonLabel(LocalizedStrings.get("Designer.Customizer.yes"));
                                message.setCancelButtonLabel(LocalizedStrings.get("Designer.Customizer.no"));
                                message.show();
                                // Any button result other than 1 returns at once. Pairs already
                                // converted stay converted, no reboot action is added, and
                                // never-reboots is not set.
                                if (message.getLastButtonPressed()!=1) {
                                    return; // Short-circuit on NO
                                } else {
                                    warnedUser = true;
                                }
                            }
                            postActions.remove(installFailedAction);
                            postActions.remove(installCompleteAction);
                            InstallPanelAction finishedAction = new InstallFinishAction();
                            finishedAction.setInstaller(installer);
                            postActions.insertElementAt(finishedAction, i-1);
                            reboot = true;	// A converted project needs the reboot action
                            finishedAction = null;
                        }
                    }
                }
            }
        }

        // The reboot action is added only when at least one pair was converted. Otherwise the
        // installer is marked as never rebooting.
        if (reboot) {
            rebootAction = new RebootAction();
            rebootAction.setInstaller(installer);
            rebootAction.refresh();
            postActions.add(rebootAction);
            rebootAction = null;
        } else {
            installer.setNeverReboots(true);
        }

        postActions = null;
        installCompleteAction = null;
        installFailedAction = null;
    }

    /**
     Collects the external IDs of the installer, its custom install set and its
     pre- and post-install actions (with their visual children), and redirects
     the external properties from those IDs to the pieces' reference IDs.

     @param realInstaller	The Installer you're going to fix up.
     @param directory		Not used.
     */
    public static void convertLegacyExternalProperties(Installer realInstaller, File directory) {
        // IDs are collected from the installer, its custom install set, then pre- and post-install
        // actions. A later piece whose ID ends in the same final segment overwrites an earlier
        // mapping.
        Hashtable idSubstitution = new Hashtable();
        Vector objects = new Vector();
        objects.addElement(realInstaller);
        objects.addElement(realInstaller.getCustomInstallSet());
        collectExternalIdMappings(objects.elements(), idSubstitution);
        collectExternalIdMappings(realInstaller.getPreInstallActions().elements(), idSubstitution);
        collectExternalIdMappings(realInstaller.getPostInstallActions().elements(), idSubstitution);

        ((ExternalPropertySaver)realInstaller.getExternalPropertySaver()).updatePropertiesForRedirection(idSubstitution);

        idSubstitution = null;
        objects.clear();
        objects = null;
        directory = null;
    }

    /**
     * Helper for <code>convertLegacyExternalProperties()</code>. Maps the last part of each
     * external ID (after the last '.') to the piece's reference ID, recursing into visual children.
     *
     * @param substitutionTable The table that receives the mappings
     * @param objectsToCheck Enumeration of objects to check; only <code>InstallPiece</code> objects are used.
     */
    private static void collectExternalIdMappings(Enumeration objectsToCheck, Hashtable substitutionTable)	{
        // Pieces are examined in enumeration order, each followed by its visual subtree. Objects
        // that are not InstallPieces are skipped together with their children.
        if (objectsToCheck == null) {
            return;
        }
        InstallPiece ip;
        Object next;
        String externalId;
        int loc;
        while (objectsToCheck.hasMoreElements()) {
            next = objectsToCheck.nextElement();
            if (next instanceof InstallPiece) {
                ip = (InstallPiece)next;
                externalId = ip.getExternalID();
                if ((externalId != null) && (!externalId.trim().equals(""))) {
                    // Only the part after the last '.' is the key. "a.b.Panel" maps "Panel" to the
                    // piece's reference ID. IDs without a '.' are not mapped, but the piece's
                    // children are still scanned.
                    loc = externalId.lastIndexOf(".");
                    if (loc != -1) {
                        externalId = externalId.substring(loc + 1);
                        substitutionTable.put(externalId, ip.getReferenceID());
                    }
                }
                collectExternalIdMappings(ip.getVisualChildren(), substitutionTable);
            }
        }
    }

    /**
     * This switches every platform target off, then on for the host only. Solaris x86 counts as
     * Solaris, and Mac OS X gets only the no-VM build. On an unrecognised host every platform is
     * enabled except pure Java.
     */
    public static void setInstallerDefaultBuildSettings(Installer installer)	{
        BuildSettings buildSettings = (BuildSettings)installer.getBuildSettings();

        //Set default build settings to false across the board
        buildSettings.setWantAIX(false);
        buildSettings.setWantAIXNoVM(false);
        buildSettings.setWantHpUx(false);
        buildSettings.setWantHpUxNoVM(false);
        buildSettings.setWantSolaris(false);
        buildSettings.setWantSolarisNoVM(false);
        buildSettings.setWantLinux(false);
        buildSettings.setWantLinuxNoVM(false);
        buildSettings.setWantUnixNoVM(false);
        buildSettings.setWantMacOSXNoVM(false);
        buildSettings.setWantWindows(false);
        buildSettings.setWantWindowsNoVM(false);
        buildSettings.setWantPureJava(false);

        //Set as per the host OS, default OS to build against matches the OS on which the user created the project
        if (SystemInfo.isAix) {
            buildSettings.setWantAIX(true);
            buildSettings.setWantAIXNoVM(true);
        } else if (SystemInfo.isHpUx) {
            buildSettings.setWantHpUx(true);
            buildSettings.setWantHpUxNoVM(true);
        } else if (SystemInfo.isSolaris || SystemInfo.isSolarisX86) {
            buildSettings.setWantSolaris(true);
            buildSettings.setWantSolarisNoVM(true);
        } else if (SystemInfo.isLinux) {
            buildSettings.setWantLinux(true);
            buildSettings.setWantLinuxNoVM(true);
        } else if (SystemInfo.isMacOSX) {
            buildSettings.setWantMacOSXNoVM(true);
        } else if (SystemInfo.isOtherUnix) {
            buildSettings.setWantUnixNoVM(true);
        } else if (SystemInfo.isWindows) {
            buildSettings.setWantWindows(true);
            buildSettings.setWantWindowsNoVM(true);
        } else {
            buildSettings.setWantAIX(true);
            buildSettings.setWantAIXNoVM(true);
            buildSettings.setWantHpUx(true);
            buildSettings.setWantHpUxNoVM(true);
            buildSettings.setWantSolaris(true);
            buildSettings.setWantSolarisNoVM(true);
            buildSettings.setWantLinux(true);
            buildSettings.setWantLinuxNoVM(true);
            buildSettings.setWantUnixNoVM(true);
            buildSettings.setWantMacOSXNoVM(true);
            buildSettings.setWantWindows(true);
            buildSettings.setWantWindowsNoVM(true);
        }

        // A web build is always on and a CD-ROM build always off, whatever the host.
        buildSettings.setWantWeb(true);
        buildSettings.setWantCdRom(false);

        buildSettings.setWantOptimizationByPlatformWeb(false);
        buildSettings.setWantOptimizationByPlatformCdRom(false);
        buildSettings.setWantOptimizationByPlatformMerge(false);

        buildSettings.setWantNamedUnixVM(false);
        buildSettings.setWantNamedUnixNoVM(false);

        buildSettings.setWantMerge(false);
        buildSettings.setMergeReadOnly(true);

        //Advertised Variables
        installer.setAdvertisedVariables(new Vector());

        //Set UnixUIMode
        buildSettings.setDefaultUnixUIMode("GUI");

        //Set the Mac OS X Prompt For Authentication settings
        buildSettings.setWantAuthenticationMacOSX(false);
        buildSettings.setWantAuthenticationMacOSXShowGUI(true);
    }

    /**
     * Creates a new Installer for the given project file and product name,
     * with the default build settings and the default install structure.

     * @param projectFile The project file of the new Installer.
     */
    public static Installer installerNewInstaller(File projectFile, String productName)	{

        // The project file is registered with the path manager before the Installer is created.
        ZGDesignTimePathManager.setProjectFile(projectFile);

        // Create new installer, set in project

        Installer installer = new Installer();
        MagicFolder.initCustomizableMagicFolders();

        // Build settings and the UI flags must be set before addDefaultInstallStructure.
        // addDefaultUninstallerActions reads getSupportsConsoleUI, so when flag 17 is on the
        // default uninstaller gets no console panels.
        setInstallerDefaultBuildSettings(installer);

        if (FeatureFlags.isEnabled(17)) {
            installer.setSupportsAWTUI(false);
            installer.setSupportsConsoleUI(false);
        }


        installer.setFileModificationTimestampBehavior(1);

        installer.setProjectFile(projectFile);

        installer.getInstallerInfoData().setProductName(productName);
        installer.getInstallerInfoData().setInstallerName("install");

        addDefaultInstallStructure(installer);

        installer.setBuildDirty(true);

        // Add default projects

        installer.addDefaultProject();

        return installer;
    }

    /**
     * Creates the default install structure and adds it to the given installer:
     * <ul>
     * <li> <code>InstallSet</code> (s)
     * <li> <code>InstallBundle</code> (s)
     * <li> <code>InstallComponent</code> (s)
     * <li> the default install and uninstall actions
     *
     * </ul>
     *
     * @param installer The Installer to populate
     */
    private static void addDefaultInstallStructure(Installer installer)	{
        // This is called before any install set or bundle exists, so the ghost directory is there
        // when the uninstall directory is attached to it below.
        installer.getGhostDirectory(MagicFolder.get(155));
        // Create a billboard and hang it off that (remember, install structure rules!)

        Billboard billboard = new Billboard();
        installer.addVisualChild(billboard);
        // Create a temporary InstallSet and InstallBundle
        InstallBundle installBundle = null;
        InstallSet installSet = null;
        InstallComponent uninstallComponent = null;

        installSet = new InstallSet();
        installBundle = new InstallBundle();

        InstallComponent aGComponent;


        // Without flag 10 the project gets "typical" and "minimal" sets, application and help
        // features, a common component and a separate uninstall component. With flag 10 it gets a
        // single "Full" set with one application feature, and the uninstaller goes into the common
        // component.
        if (!(FeatureFlags.isEnabled(10))) {
            InstallSet typical = new InstallSet();
            InstallSet minimal = new InstallSet();

            //Typical
            typical.setPreferredLocalizationVariant("typical");
            typical.setInstallSetName(LocalizedStrings.get("InstallSet.typical.installSetName"));
            typical.setDescription(LocalizedStrings.get("InstallSet.typical.description"));
            typical.setImagePath("com/zerog/ia/installer/images/");

            typical.setImageName("typical.png");

            //Minimal
            minimal.setPreferredLocalizationVariant("minimal");
            minimal.setInstallSetName(LocalizedStrings.get("InstallSet.minimal.installSetName"));
            minimal.setDescription(LocalizedStrings.get("InstallSet.minimal.description"));
            minimal.setImagePath("com/zerog/ia/installer/images/");

            minimal.setImageName("minimal.png");

            installer.addVisualChild(typical);
            installer.addVisualChild(minimal);

            installer.addInstallChild(typical);
            installer.addInstallChild(minimal);

            // Create Base and App bundles
            InstallBundle appFeature = new InstallBundle();
            InstallBundle helpFeature = new InstallBundle();

            appFeature.setPreferredLocalizationVariant("application");
            appFeature.setBundleName(LocalizedStrings.get("InstallBundle.application.bundleName"));
            appFeature.setDescription(LocalizedStrings.get("InstallBundle.application.description"));

            helpFeature.setPreferredLocalizationVariant("help");
            helpFeature.setBundleName(LocalizedStrings.get("InstallBundle.help.bundleName"));
            helpFeature.setDescription(LocalizedStrings.get("InstallBundle.help.description"));

            installer.addVisualChild(appFeature);
            installer.addVisualChild(helpFeature);

            // Minimal installs only the application feature; typical installs both.
            typical.addInstallChild(appFeature);
            typical.addInstallChild(helpFeature);
            minimal.addInstallChild(appFeature);


            appFeature.addInstallChild(billboard);
            helpFeature.addInstallChild(billboard);


            // Create a default AG component
            aGComponent = new InstallComponent();
            aGComponent.setComponentName(LocalizedStrings.get("Designer.Util.DesignerUtil.common"));
            aGComponent.setComment(LocalizedStrings.get("Designer.Util.DesignerUtil.commonComment"));


            // Create a default "Uninstaller" component
            uninstallComponent = new InstallComponent();
            uninstallComponent.setComponentName(LocalizedStrings.get("Designer.Util.DesignerUtil.installAnywhereUninstallComponent"));
            // This short name is how getInstallComponentForInstallPiece and
            // isSpecialIAUninstallComponent find the uninstall component.
            uninstallComponent.setShortName("Uninstall_ZG-IA");
            uninstallComponent.setComment(LocalizedStrings.get("Designer.Util.DesignerUtil.installAnywhereUninstallComponentComment"));



            installer.addVisualChild(aGComponent);
            installer.addVisualChild(uninstallComponent);

            appFeature.addInstallChild(aGComponent);
            helpFeature.addInstallChild(aGComponent);




            appFeature.addInstallChild(uninstallComponent);
            helpFeature.addInstallChild(uninstallComponent);
        } else {

            InstallSet initialInstall = new InstallSet();
            initialInstall.setPreferredLocalizationVariant("typical");
            initialInstall.setDescription("This will install all the files for your application.");
            initialInstall.setImagePath("com/zerog/ia/installer/images/");

            initialInstall.setImageName("typical.png");

            initialInstall.setInstallSetName("Full Install");
            initialInstall.setShortName("Full");

            installer.addVisualChild(initialInstall);
            installer.addInstallChild(initialInstall);

            InstallBundle app = new InstallBundle();
            app.setPreferredLocalizationVariant("application");
            app.setBundleName(LocalizedStrings.get("InstallBundle.application.bundleName"));
            app.setDescription(LocalizedStrings.get("InstallBundle.application.description"));

            initialInstall.addInstallChild(app);

            installer.addVisualChild(app);
            app.addInstallChild(billboard);

            aGComponent = new InstallComponent();
            aGComponent.setComponentName(LocalizedStrings.get("Designer.Util.DesignerUtil.common"));
            aGComponent.setComment(LocalizedStrings.get("Designer.Util.DesignerUtil.commonComment"));

            app.addInstallChild(aGComponent);
            installer.addVisualChild(aGComponent);

            installSet = new InstallSet();
            installBundle = new InstallBundle();


            installSet.addVisualChild(installBundle);
            installSet.addInstallChild(installBundle);

            installer.addInstallChild(installSet);
            installer.addVisualChild(installSet);


        }


        // Set up the default uninstaller actions...
        addDefaultUninstallerActions(installer);

        // Default data/directory file units to octal 775.
        installer.setUnixPermissions("775");

        installer.setDefaultTargetCheckKind(4);

        // Set up the installLabels, etc.
        final Vector preInstallationActions = installer.getPreInstallActions();
        final Vector postInstallationActions = installer.getPostInstallActions();


        // The fixed label indexes 0 to 3, progress label 4 and finish label 5 assume the label
        // list has one entry per default panel, in this order.
        IntroAction introAction = new IntroAction();
        introAction.setInstaller(installer);
        introAction.setLabelIndex(0);
        introAction.setLabelOption(2);
        preInstallationActions.addElement(introAction);

        String dir = SystemInfo.getInstallDirectory().getAbsolutePath();
        if (!dir.endsWith("\\")) {
            dir = dir += "\\";
        }

        InstallPanelAction idc;

        idc = new InstallDirAction();



        idc.setInstaller(installer);
        idc.setLabelIndex(1);
        idc.setLabelOption(2);
        preInstallationActions.addElement(idc);


        idc = new ShortcutLocAction();
        idc.setInstaller(installer);
        idc.setLabelIndex(2);
        idc.setLabelOption(2);
        preInstallationActions.addElement(idc);

        idc = new InstallSummary();
        idc.setInstaller(installer);


        idc.setLabelIndex(3);
        idc.setLabelOption(2);
        preInstallationActions.addElement(idc);


        installer.setInstallProgressLabelIndex(4);

        idc = new InstallFinishAction();
        idc.setInstaller(installer);

        idc.setLabelIndex(5);
        idc.setLabelOption(2);
        postInstallationActions.addElement(idc);


        RebootAction rebootAction = new RebootAction();
        rebootAction.setInstaller(installer);
        postInstallationActions.addElement(rebootAction);
        rebootAction.refresh();
        rebootAction = null;


        if (FeatureFlags.isEnabled(FeatureFlags.SINGLE_LOCALE))	{
            Vector localesToBuild = new Vector();
            localesToBuild.addElement(installer.getInputLanguage().toString());
            installer.setLocalesToBuild(localesToBuild);
            localesToBuild = null;
        }

        //Default resources for IA install structure
        InstallDirectory uninstallDirectory;
        Comment comment;
        final String uninstallDirName = installer.getDefaultUninstallerDirectoryName();
        // This tests flag 10 again. uninstallComponent is only non-null when the flag is off,
        // which is the branch that uses it.
        if (FeatureFlags.isEnabled(10) == true)	{

            InstallUninstaller uninstaller;
            uninstallDirectory = new InstallDirectory();
            uninstallDirectory.setDestinationName(uninstallDirName);
            installer.getGhostDirectory(MagicFolder.get(155)).addVisualChild(uninstallDirectory);
            aGComponent.addInstallChild(uninstallDirectory);

            uninstaller = new InstallUninstaller(true);
            uninstaller.setDestinationName("Uninstall " + installer.getInstallerInfoData().getProductName());
            uninstallDirectory.addVisualChild(uninstaller);
            uninstaller.addToInstallTree();

            // Remove the temporary install set and bundle
            installBundle.removeFromTrees();
            installSet.removeFromTrees();
            installBundle = null;
            installSet = null;

        }


        else {

            uninstallDirectory = new InstallDirectory();
            uninstallDirectory.setDestinationName(uninstallDirName);
            installer.getGhostDirectory(MagicFolder.get(155)).addVisualChild(uninstallDirectory);
            uninstallComponent.addInstallChild(uninstallDirectory);
            comment = new Comment();
            comment.setCommentStr(LocalizedStrings.get("Designer.Util.DesignerUtil.nonUninstallerResources"));

            uninstallDirectory.addVisualChild(comment);
            aGComponent.addInstallChild(comment);
            comment = null;
            MakeExecutable executable = new InstallUninstaller(true);
            executable.setDestinationName("Uninstall $PRODUCT_NAME$");
            uninstallDirectory.addVisualChild(executable);
            uninstallComponent.addInstallChild(executable);
            // The uninstaller executable is the key file of the uninstall component, so this
            // component is tied to the uninstaller.
            uninstallComponent.setKeyFile(executable);
        }

    }

    /**
     * Adds the default set of uninstaller actions to the given <code>Installer</code>.
     *
     * @param installer The <code>Installer</code> to which the uninstaller pieces are to be added
     */
    public static void addDefaultUninstallerActions(Installer installer) {

        // Console panels are left out when flag 10 or flag 15 is on, or when the installer has no
        // console UI.
        boolean useConsole = true;
        boolean simpleUninstaller = false;
        // Console panels only where the console UI is available
        if (
     (FeatureFlags.isEnabled(10)) ||
     (FeatureFlags.isEnabled(15)) ||
     (!(installer.getSupportsConsoleUI()))
    ) {
            useConsole = false;
        }

        // Without an uninstaller object the simple form is assumed, so the feature-selection
        // panels are added when flag 20 is on.
        if (installer.getUninstaller()!=null) {
            simpleUninstaller = installer.getUninstaller().simpleUninstaller;
        } else {
            simpleUninstaller = true;
        }



        // Make the uninstaller actions!
        InstallPanelAction introGUI;
        InstallPiece introConsole;
        InstallPanelAction allOrFeaturesGUI=null;
        InstallPiece allOrFeaturesConsole=null;
        InstallPanelAction customizeBundlesGUI=null;
        InstallPiece customizeBundlesConsole=null;
        InstallPanelAction uninstallCompleteGUI;
        InstallPiece uninstallCompleteConsole;
        RebootAction rebootAction;
        Vector preUninstallActions;
        Vector postUninstallActions;

        introGUI = new UninstallIntroAction();
        introGUI.setInstaller(installer);

        introConsole = new UninstallIntroActionConsole();
        introConsole.setInstaller(installer);

        // The feature-selection actions exist only under flag 20. Otherwise their variables stay
        // null and are never added below.
        if (FeatureFlags.isEnabled(20)) {
            allOrFeaturesGUI = new UninstallAllOrFeaturesAction();
            allOrFeaturesGUI.setInstaller(installer);

            allOrFeaturesConsole = new AllOrFeaturesActionConsole();
            allOrFeaturesConsole.setInstaller(installer);

            customizeBundlesGUI = new CustomizeBundles();
            customizeBundlesGUI.setInstaller(installer);

            customizeBundlesConsole = new CustomizeBundlesConsole();
            customizeBundlesConsole.setInstaller(installer);
        }

        uninstallCompleteGUI = new UninstallCompleteAction();
        uninstallCompleteGUI.setInstaller(installer);

        uninstallCompleteConsole = new UninstallCompleteActionConsole();
        uninstallCompleteConsole.setInstaller(installer);

        rebootAction = new RebootAction();
        rebootAction.setInstaller(installer);
        rebootAction.refresh();

        // Set up the Pre and Post Uninstall actions...
        preUninstallActions = new Vector();
        postUninstallActions = new Vector();

        preUninstallActions.addElement(introGUI);

        if (useConsole) {
            preUninstallActions.addElement(introConsole);
        }

        // The feature selection panels are only added if simpleUninstaller is set.
        if (FeatureFlags.isEnabled(20)) {
            if (simpleUninstaller) {
                preUninstallActions.addElement(allOrFeaturesGUI);
            }
            if (useConsole && simpleUninstaller) {
                preUninstallActions.addElement(allOrFeaturesConsole);
            }
            if (simpleUninstaller) {
                preUninstallActions.addElement(customizeBundlesGUI);
            }
            if (useConsole && simpleUninstaller) {
                preUninstallActions.addElement(customizeBundlesConsole);
            }
        }


        //Post Actions
        postUninstallActions.addElement(uninstallCompleteGUI);

        if (useConsole) {
            postUninstallActions.addElement(uninstallCompleteConsole);
        }

        postUninstallActions.addElement(rebootAction);

        // The same Vector is given as both the uninstall actions and the post-uninstall actions,
        // so a change through either reaches the other.
        installer.setUninstallActions(postUninstallActions);
        installer.setPreUninstallActions(preUninstallActions);
        installer.setPostUninstallActions(postUninstallActions);


        introGUI = null;
        introConsole = null;
        allOrFeaturesGUI = null;
        allOrFeaturesConsole = null;
        customizeBundlesGUI = null;
        customizeBundlesConsole = null;
        uninstallCompleteConsole = null;
        uninstallCompleteGUI = null;
        preUninstallActions = null;
        postUninstallActions = null;
        rebootAction = null;
    }

    /**
     * The result is in post-order: every descendant comes before its parent, and ip itself is
     * last. For A with children B (child C) and D, it is C, B, D, A.
     */
    public static Vector getDepthFirstVisualTreeForInstallPiece(InstallPiece ip)	{

        Vector answer = new Vector();
        Enumeration visualChildren = ip.getVisualChildren();
        Enumeration childOrderedVisualTree = null;
        Object visualChild = null;
        while (((visualChildren != null) && (visualChildren.hasMoreElements()))) {
            visualChild = visualChildren.nextElement();
            childOrderedVisualTree = getDepthFirstVisualTreeForInstallPiece(((InstallPiece)visualChild)).elements();
            while (childOrderedVisualTree.hasMoreElements()) {
                answer.addElement(childOrderedVisualTree.nextElement());
            }
        }
        answer.addElement(ip);
        return answer;
    }

    public static Vector getAllSubinstallersInInstaller(Installer ins)	{
        Enumeration subInstallerEnumeration = getDepthFirstVisualTreeForInstallPiece(ins).elements();
        Vector subInstallers = new Vector();
        Object temp = null;
        while (subInstallerEnumeration.hasMoreElements()) {
            temp = subInstallerEnumeration.nextElement();
            if (temp instanceof Subinstaller) {
                subInstallers.addElement(temp);
            }
        }
        return subInstallers;
    }

    public static boolean installerHasInstallTimeSubinstallers(Installer ins)	{
        Enumeration subInstallerEnumeration = getAllSubinstallersInInstaller(ins).elements();
        boolean returnVal = false;
        while (subInstallerEnumeration.hasMoreElements()) {
            if ((((Subinstaller)subInstallerEnumeration.nextElement()).getUsesInstallTimeSubInstaller())) {
                returnVal = true;
                break;
            }
        }
        return returnVal;
    }

    /**
     * Destroys all actions and install pieces that belong to the given Project.
     *
     * @param installer The Installer to explore.
     * @param proj the Project whose pieces are removed
     */
    public static void recursivelyDestroyProjectInInstaller(Installer installer, Project proj)	{

        // New Vectors are built instead of removing entries during the enumeration. Actions of
        // other projects keep their order.
        Enumeration preInstallActionsEnum = installer.getPreInstallActions().elements();
        Vector preInstallActionsNew = new Vector();
        InstallPiece ip;

        while (preInstallActionsEnum.hasMoreElements()) {
            ip = (InstallPiece)preInstallActionsEnum.nextElement();
            if (ip.getProject() == proj) {
                ip.setVisualParent(null);
                installer.removeVisualChild(ip);
            } else {
                preInstallActionsNew.addElement(ip);
            }
        }
        installer.setPreInstallActions(preInstallActionsNew);


        Vector postInstallActionsNew = new Vector();
        Enumeration postInstallationActionsEnum = installer.getPostInstallActions().elements();
        while (postInstallationActionsEnum.hasMoreElements()) {
            ip = (InstallPiece)postInstallationActionsEnum.nextElement();
            if (ip.getProject() == proj) {
                ip.setVisualParent(null);
                installer.removeVisualChild(ip);
            } else {
                postInstallActionsNew.addElement(ip);
            }
        }

        installer.setPostInstallActions(postInstallActionsNew);

        // The installer tree is cleaned first, then each bundle's subtree.
        recursivelyDestroyProjectInInstallPiece(installer, proj);


        Enumeration bundleEnum = installer.getInstallBundles().elements();
        while (bundleEnum.hasMoreElements()) {
            recursivelyDestroyProjectInInstallPiece(((InstallBundle)bundleEnum.nextElement()), proj);
        }


    }

    public static void recursivelyDestroyProjectInInstallPiece(InstallPiece ip, Project proj)	{
        ip.getVisualChildren();
        Vector visualChildren = ip.getVisualChildrenVector();
        InstallPiece child;
        if (visualChildren != null) {
            // The loop counts down because a child may remove itself from this Vector. Children
            // are cleaned first, so a piece of proj is removed only once it has no visual children
            // left.
            for (int i = visualChildren.size() - 1; i>=0; i--) {
                child = (InstallPiece)visualChildren.elementAt(i);
                recursivelyDestroyProjectInInstallPiece(child, proj);
            }
        }
        if (((ip.getProject() == proj) && ((ip.getVisualChildrenVector() == null) || (ip.getVisualChildrenVector().size() == 0)))) {
            ip.notifyAllTargetListeners();
            // This assumes the piece being removed has a visual parent and a non-null
            // install-parents Vector.
            ip.getVisualParent().removeVisualChild(ip);
            ip.setVisualParent(null);
            ip.getInstallParents();
            Vector installParentsVector = ip.getInstallParentsVector();
            for (int i = installParentsVector.size() - 1; i>=0; i--) {
                ((InstallPiece)installParentsVector.elementAt(i)).removeInstallChild(ip);
            }
        }
    }

    /**
     * Recursively sets the Installer and Project on the given InstallPiece,
     * its rules, its visual children and its install children.
     *
     * @param ip The InstallPiece object to update recursively.
     *
     * @param project The new container Project.
     */
    public static void recursivelySetProject(InstallPiece ip, Installer installer, Project project) {
        ip.setInstaller(installer);
        ip.setProject(project);
        Enumeration e = ip.getRules();


        if (e != null) {
            while (e.hasMoreElements()) {
                recursivelySetProject(((InstallPiece)e.nextElement()), installer, project);
            }
        }



        e = ip.getVisualChildren();


        if (e != null) {
            while (e.hasMoreElements()) {
                recursivelySetProject(((InstallPiece)e.nextElement()), installer, project);
            }
        }

        e = ip.getInstallChildren();


        if (e != null) {
            while (e.hasMoreElements()) {
                recursivelySetProject(((InstallPiece)e.nextElement()), installer, project);
            }
        }
    }

    /**
     *   Get an object that can serve as filter for the file chooser.
     *  @return object that can serve as filter for the file dialog.
     */
    public static FilenameFilter getImageFilenameFilter() {
        // Each filter is created on first request and the same object is returned afterwards.
        if (imageFilenameFilter == null) {
            imageFilenameFilter = new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return isImage(name);
                }
            };
        }
        return imageFilenameFilter;
    }

    public static FilenameFilter getGifFilenameFilter() {
        if (gifFilenameFilter == null) {
            gifFilenameFilter = new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.toLowerCase().endsWith(".gif");
                }
            };
        }
        return gifFilenameFilter;
    }

    public static FilenameFilter getIconsFilenameFilter() {
        if (iconsFilenameFilter == null) {
            iconsFilenameFilter = new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.toLowerCase().endsWith(".icns");
                }
            };
        }
        return iconsFilenameFilter;
    }

    public static FilenameFilter getCodeArchiveFilenameFilter() {
        if (codeArchiveFilenameFilter == null) {
            codeArchiveFilenameFilter = new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return isCodeArchive(name);
                }
            };
        }
        return codeArchiveFilenameFilter;
    }


    /**
     *   Determines if the given String is a code archive (i.e., if it ends in
     *   <code>.jar, .zip, .ear, </code> or <code>.war</code>, in any combination
     *   of upper- or lower-case.
     *  @return true if <code>name</code> is a code archive, false if not.
     */
    public static boolean isCodeArchive(String name) {
        if (name != null) {
            name = name.toLowerCase();
            return (name.endsWith(".jar") || name.endsWith(".zip")|| name.endsWith(".ear")|| name.endsWith(".war"));
        }
        return false;
    }


    /**
     *   Returns a <code>boolean</code> indicating whether the given filename represents an
     *   image that we know how to handle
     * @param name The filename to check.
     * @return true if <code>name</code> ends in .jpeg, .jpg, .gif or .png, false if not.
     */
    public static boolean isImage(String name) {
        if (name != null) {
            name = name.toLowerCase();
            return (name.endsWith(".jpeg") || name.endsWith(".jpg")|| name.endsWith(".gif")|| name.endsWith(".png"));
        }
        return false;
    }


    public static String formatProjectFilename(String name) {
        // This cuts at the last ".iap" anywhere in the name, not only at the end, and then drops a
        // single leading dot. ".proj.iap" becomes "proj". An empty name, or a name that is only
        // ".iap", makes charAt(0) throw.
        int loc = name.lastIndexOf(".iap");
        if (loc != -1) {
            name = name.substring(0, loc);
        }
        if (name.charAt(0) == '.') {
            name = name.substring(1);
        }
        return name;
    }

    public static File getResourceExtrasDirectory() {
        return new File(SystemInfo.getInstallDirectory(), "extras");
    }

    /**
     * @return the updater executable for the current platform
     */
    public static File getUpdateFile() {
        File path = new File(SystemInfo.getInstallDirectory(), "update");
         File updaterFile = null;
         // On Mac OS X the updater is the stub executable inside the client application bundle.
         if (SystemInfo.isMacOSX) {
             updaterFile = new File(path, "PowerUpdate Client.app/Contents/MacOS/JavaApplicationStub");
         } else if (SystemInfo.isWindows) {
             updaterFile = new File(path, "update.exe");
         } else {
             updaterFile =  new File(path, "update");
        }
        return updaterFile;


    }

    /**
     * Returns true if an <code>Installer</code> is in the middle of building
     *
     * @param installer Installer to check.
     */
    public static boolean getBuildingNow(Installer installer)	{
        return ((BuildManager) BuildManager.getInstance(installer)).isBuilding();
    }

    /**
     * The checked ClassNotFoundException is rethrown as NoClassDefFoundError, so callers need no
     * try block.
     */
    public static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
