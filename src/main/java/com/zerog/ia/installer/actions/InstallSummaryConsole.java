/*
 * Builds the plain-text summary that a console install step shows before installation. The summary
 * is a string of labelled sections: product name, install directory, shortcut location, install
 * set, components, Java VM location, custom fields and disk space, each turned on or off by its
 * own flag. Labels come from localized string resources, and values come from installer variables
 * resolved through the shared variable manager. The constructor sets the default flags and names
 * the console UI class. Title and prompt are stored raw and substituted only when read.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.ConsoleBasedAAMgr;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.PropertyData;
import com.zerog.ia.script.ScriptObject;
import com.zerog.util.CheckDiskSpaceUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.ZeroGAssert;
import unnamed.ZeroGRegistry;
import unnamed.ZeroGPlatform;
import unnamed.ZeroGFileUtil;
import unnamed.ZeroGStrings;

public class InstallSummaryConsole extends InstallConsoleAction {

    public static final String visualName = ZeroGStrings.getString("Designer.Action.InstallSummaryConsole.visualName");
    /**
     * Static, so all instances share it; buildSummary replaces it each time it renders the
     * disk-space section.
     */
    private static CheckDiskSpaceUtil diskSpaceUtil;
    public String title;
    public String stepPrompt;
    private boolean showProductName;
    private boolean showInstallDir;
    private boolean showShortcutDir;
    private boolean showInstallSets;
    private boolean showInstallBundles;
    private boolean showJREDir;
    private boolean showDiskSpace;
    /**
     * Elements are read as PropertyData in buildSummary and as ScriptObject in updateReferenceIDs,
     * so entries must satisfy both casts. setFieldList may store null, and both of those methods
     * tolerate it.
     */
    private Vector fieldList;
    /**
     * Cached Class for this action, filled on first use by the static block.
     */
    public static Class thisClass;

    // Registers the action's visual name and icon with the designer.
    static {
        // The first time, thisClass is null, so classFor loads the class by name and the
        // assignment caches it.
        ZeroGRegistry.registerVisual(thisClass == null ? (InstallSummaryConsole.thisClass = classFor("com.zerog.ia.installer.actions.InstallSummaryConsole")) : thisClass, visualName, "com/zerog/ia/designer/images/actions/consoleIcon.png");
    }

    /**
     * By default, product name, install directory, shortcut directory and disk space are shown,
     * while install set, components and JRE location are hidden.
     */
    public InstallSummaryConsole() {
        title = ZeroGStrings.getString("InstallSummaryConsole.title");
        stepPrompt = ZeroGStrings.getString("InstallSummary.stepPrompt");
        showProductName = true;
        showInstallDir = true;
        showShortcutDir = true;
        showInstallSets = false;
        showInstallBundles = false;
        showJREDir = false;
        showDiskSpace = true;
        fieldList = new Vector();
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.InstallSummaryConsoleUI");
    }

    /**
     * Each enabled section is appended in a fixed order as label, newline, four-space indent,
     * value, blank line. For example, a product name of "Demo" adds the label followed by "\n
     * Demo\n\n".
     */
    public String buildSummary() {
        StringBuffer stringbuffer = new StringBuffer();
        String s = null;
        if (showProductName) {
            s = ZeroGStrings.getString("InstallSummaryUI.productName");
            stringbuffer.append(s);
            s = InstallPiece.variableManager.substitute("$PRODUCT_NAME$");
            stringbuffer.append("\n    ");
            stringbuffer.append(s);
            stringbuffer.append("\n\n");
        }
        if (showInstallDir) {
            // Round-trips the install directory through File and ZeroGFileUtil.getPath so it
            // prints as a platform path.
            String installDir = ZeroGFileUtil.getPath(new File(InstallPiece.variableManager.substitute("$USER_INSTALL_DIR$")));
            s = ZeroGStrings.getString("InstallSummaryUI.installDirectory");
            stringbuffer.append(s);
            stringbuffer.append("\n    ");
            stringbuffer.append(installDir);
            stringbuffer.append("\n\n");
        }
        if (showShortcutDir) {
            String s1 = InstallPiece.variableManager.substitute("$USER_SHORTCUTS$");
            String shortcutDir;
            // If the shortcut value begins or ends with the do-not-install marker, the marker text
            // is shown instead of a path.
            if (s1.startsWith(InstallPiece.variableManager.substitute("$DO_NOT_INSTALL$")) || s1.endsWith(InstallPiece.variableManager.substitute("$DO_NOT_INSTALL$"))) {
                shortcutDir = InstallPiece.variableManager.substitute("$DO_NOT_INSTALL$");
            } else {
                shortcutDir = ZeroGFileUtil.getPath(new File(s1));
            }
            // The shortcut label differs by platform; any platform that is neither Mac nor Windows
            // gets the Unix wording.
            if (ZeroGPlatform.isMacOS || ZeroGPlatform.isMacOSX) {
                s = ZeroGStrings.getString("InstallSummaryUI.MacOS.shortcutDirectory");
            } else if (ZeroGPlatform.isWindows) {
                s = ZeroGStrings.getString("InstallSummaryUI.Win32.shortcutDirectory");
            } else {
                s = ZeroGStrings.getString("InstallSummaryUI.Unix.shortcutDirectory");
            }
            stringbuffer.append(s);
            stringbuffer.append("\n    ");
            stringbuffer.append(shortcutDir);
            stringbuffer.append("\n\n");
        }
        if (showInstallSets) {
            String s2 = ((InstallPiece) this).installer.getSetToInstall().getVisualNameSelf();
            // The internal name of a user-built custom set is replaced by a localized label.
            if (s2.equals("zg_custominstallsetname")) {
                s2 = ZeroGStrings.getString("InstallSummaryUI.userDefinedCustomInstallSet");
            }
            s = ZeroGStrings.getString("InstallSummaryUI.chosenInstallationFeature");
            stringbuffer.append(s);
            stringbuffer.append("\n    ");
            stringbuffer.append(s2);
            stringbuffer.append("\n\n");
        }
        if (showInstallBundles) {
            String s3 = null;
            // Joins bundle names with ",\n    " so each name lines up under the indent. For
            // bundles A, B and C the value becomes "A,\n    B,\n    C", and the first name gets no
            // leading separator because s3 is still null.
            for (Enumeration enumeration = getBundleEnumeration(); enumeration.hasMoreElements();) {
                String s4;
                if (s3 == null) {
                    s4 = "";
                } else {
                    s4 = s3 + ",\n    ";
                }
                s3 = s4 + ((InstallPiece) enumeration.nextElement()).getVisualNameSelf();
            }

            s = ZeroGStrings.getString("InstallSummaryUI.chosenInstallationComponents");
            stringbuffer.append(s);
            stringbuffer.append("\n    ");
            stringbuffer.append(s3);
            stringbuffer.append("\n\n");
        }
        if (showJREDir) {
            // Only the label depends on whether the installer can install a VM; the value is
            // always $JAVA_HOME$.
            if (((InstallPiece) this).installer.canInstallVM()) {
                s = ZeroGStrings.getString("InstallSummaryUI.javaVMInstallation1");
            } else {
                s = ZeroGStrings.getString("InstallSummaryUI.javaVMInstallation2");
            }
            String s5 = InstallPiece.variableManager.substitute("$JAVA_HOME$");
            stringbuffer.append(s);
            stringbuffer.append("\n    ");
            stringbuffer.append(s5);
            stringbuffer.append("\n\n");
        }
        // A null list counts as zero fields, so this section is skipped.
        int i = fieldList != null ? fieldList.size() : 0;
        if (i > 0) {
            s = null;
            for (int j = 0; j < i; j++) {
                PropertyData propertydata = (PropertyData) fieldList.elementAt(j);
                // Only the field's name passes through variable substitution; its value is
                // appended exactly as stored.
                s = InstallPiece.variableManager.substitute(propertydata.getPropertyName());
                stringbuffer.append(s);
                stringbuffer.append("\n    ");
                stringbuffer.append(propertydata.getPropertyValue());
                stringbuffer.append("\n\n");
            }

        }
        // Skipped when the flag is off or when the platform reports that disk space cannot be
        // measured.
        if (showDiskSpace && !ZeroGPlatform.isDiskSpaceUnavailable()) {
            // The default-locale formatter groups digits. With the separator not forced, whole
            // byte counts print without a trailing decimal point, so 1234567 prints as "1,234,567"
            // in a US English locale.
            DecimalFormat decimalformat = (DecimalFormat) NumberFormat.getInstance();
            decimalformat.setDecimalSeparatorAlwaysShown(false);
            // Required space is computed from the current install set together with the
            // installer's VM size.
            diskSpaceUtil = new CheckDiskSpaceUtil(((InstallPiece) this).installer.getSetToInstall(), ((InstallPiece) this).installer.vmSize());
            s = ZeroGStrings.getString("InstallSummaryUI.diskspace");
            stringbuffer.append(s);
            stringbuffer.append("\n    ");
            s = ZeroGStrings.getString("InstallSummaryUI.required");
            stringbuffer.append(s);
            stringbuffer.append("  ");
            s = decimalformat.format(diskSpaceUtil.getRequiredSpace());
            stringbuffer.append(s);
            stringbuffer.append(" ");
            s = ZeroGStrings.getString("InstallSummaryUI.byte");
            stringbuffer.append(s);
            stringbuffer.append("\n    ");
            s = ZeroGStrings.getString("InstallSummaryUI.available");
            stringbuffer.append(s);
            stringbuffer.append(" ");
            String s6 = InstallPiece.variableManager.substitute("$USER_INSTALL_DIR$");
            // Free space is measured for the resolved install directory.
            long l = diskSpaceUtil.getAvailableSpace(s6, false);
            // -1 means the available space could not be determined
            if (l != -1L) {
                s = decimalformat.format(l);
                stringbuffer.append(s);
                stringbuffer.append(" ");
                s = ZeroGStrings.getString("InstallSummaryUI.byte");
                stringbuffer.append(s);
            } else {
                // When free space is unknown, a localized label stands in for the number and no
                // byte unit is appended.
                stringbuffer.append(ZeroGStrings.getString("ShortcutLocActionPanel.alertDialog.label"));
            }
        }
        return stringbuffer.toString();
    }

    public Vector getFieldList() {
        return fieldList;
    }

    public void setFieldList(Vector vector) {
        fieldList = vector;
    }

    /**
     * Runs the superclass update first, then applies the same step to every custom field. When i
     * is 0 each field's reference ID is reset, and for any other value it is released.
     */
    public void updateReferenceIDs(int i) {
        super.updateReferenceIDs(i);
        if (fieldList == null) {
            return;
        }
        for (Enumeration enumeration = fieldList.elements(); enumeration.hasMoreElements();) {
            ScriptObject scriptobject = (ScriptObject) enumeration.nextElement();
            if (i == 0) {
                scriptobject.resetReferenceID();
                continue;
            }
            scriptobject.releaseReferenceID();
        }

    }

    public void setTitle(String s) {
        title = s;
    }

    /**
     * Resolves installer variables on every call, so the result follows the current variable
     * values.
     */
    public String getTitle() {
        return InstallPiece.variableManager.substitute(title);
    }

    public void setStepPrompt(String s) {
        stepPrompt = s;
    }

    /**
     * Resolved the same way as the title, on each read.
     */
    public String getStepPrompt() {
        return InstallPiece.variableManager.substitute(stepPrompt);
    }

    public void setShowProductName(boolean flag) {
        showProductName = flag;
    }

    public boolean getShowProductName() {
        return showProductName;
    }

    public void setShowInstallDir(boolean flag) {
        showInstallDir = flag;
    }

    public boolean getShowInstallDir() {
        return showInstallDir;
    }

    public void setShowShortcutDir(boolean flag) {
        showShortcutDir = flag;
    }

    public boolean getShowShortcutDir() {
        return showShortcutDir;
    }

    public void setShowInstallSets(boolean flag) {
        showInstallSets = flag;
    }

    public boolean getShowInstallSets() {
        return showInstallSets;
    }

    public void setShowInstallBundles(boolean flag) {
        showInstallBundles = flag;
    }

    public boolean getShowInstallBundles() {
        return showInstallBundles;
    }

    public void setShowJREDir(boolean flag) {
        showJREDir = flag;
    }

    public boolean getShowJREDir() {
        return showJREDir;
    }

    public void setShowDiskSpace(boolean flag) {
        showDiskSpace = flag;
    }

    public boolean getShowDiskSpace() {
        return showDiskSpace;
    }

    /**
     * Declares that this action cannot run as a post-install action.
     */
    public static boolean canBePostAction() {
        return false;
    }

    /**
     * A null or whitespace-only title falls back to the shared no-title text. For example, a title
     * of "  " yields visualName + ": " + that fallback.
     */
    public String getVisualNameSelf() {
        String s = getTitle();
        if (s == null || s.trim().equals("")) {
            s = InstallConsoleAction.noTitleSpecified;
        }
        return visualName + ": " + s;
    }

    /**
     * Only the text-bearing properties are listed here; the show flags are not.
     */
    public String[] getExternalizedProperties() {
        return new String[]{
                "title", "stepPrompt", "fieldList"
        };
    }

    /**
     * Names every bean property, including the nine the constructor sets;
     * InstallSummaryConsoleBeanInfo reuses this list as its script properties.
     */
    public static String[] getSerializableProperties() {
        return (new String[]{
                "title", "stepPrompt", "showProductName", "showInstallDir", "showShortcutDir", "showInstallSets", "showInstallBundles", "showJREDir", "showDiskSpace", "fieldList"
        });
    }

    // Prefers the bundles chosen in the console feature selection panel, else those of the install set.
    private Enumeration getBundleEnumeration() {
        Enumeration enumeration;
        if (ConsoleBasedAAMgr.getInstance() != null && ConsoleBasedAAMgr.getInstance().getFeatureSelectionPanel() != null) {
            Vector vector = ConsoleBasedAAMgr.getInstance().getFeatureSelectionPanel().getSelectedBundles();
            // Asserts that a present feature selection panel has a non-null selection.
            ZeroGAssert.notNull("found a feature selection panel but no bundles selected", vector);
            enumeration = vector.elements();
        } else {
            enumeration = ((InstallPiece) this).installer.getSetToInstall().getInstallBundles();
        }
        return enumeration;
    }

    /**
     * Declares that this action cannot run before uninstall.
     */
    public static boolean canBePreUninstallAction() {
        return false;
    }

    /**
     * Declares that this action cannot run after uninstall.
     */
    public static boolean canBePostUninstallAction() {
        return false;
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the lookup can sit
     * inside expressions and the static initializer.
     */
    public static Class classFor(String s) {
        Class class1;
        try {
            class1 = Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
        return class1;
    }
}
