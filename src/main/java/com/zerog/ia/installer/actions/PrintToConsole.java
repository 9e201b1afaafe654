/*
 * Writes a configured text to standard error when the action runs, after variable substitution,
 * and can also act as an uninstall step. The text is stored raw in theString and substituted only
 * when read through getTheString, while the designer label shows its first line. A feature mask
 * set in the static initializer decides whether the action can be displayed and whether it has
 * install permissions.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Uninstallable;

import unnamed.ZeroGIcons;
import unnamed.ZeroGFeatures;
import unnamed.ZeroGStrings;

public class PrintToConsole extends Action implements Uninstallable
{
    /**
     * Feature flag checked by canBeDisplayed and hasInstallPermissions; it is assigned in the
     * static initializer.
     */
    public static long installPermissionMask;
    public static final String visualNamePrefix;
    public static final String noTextSpecifiedMessage;
    public static final String visualName;
    /**
     * Raw text that may contain variable references. It is serialized as theString and
     * externalized as TheString.
     */
    public String theString;
    public static Class printToConsoleClass;

    public static String[] getSerializableProperties() {
        return new String[] { "theString" };
    }

    public PrintToConsole() {
        this.theString = "";
    }

    /**
     * The label shows the text up to its first newline followed by "..."; for example, "Done\nBye"
     * gives prefix + "Done...". Single-line nonblank text is shown whole, and null or blank text
     * shows the no-text message.
     */
    public String getVisualNameSelf() {
        final int index = (this.theString == null) ? -1 : this.theString.indexOf("\n");
        if (index != -1) {
            final String displayName = this.theString.substring(0, index);
            return PrintToConsole.visualNamePrefix + displayName + "...";
        }
        if (this.theString != null && !this.theString.trim().equals("")) {
            return PrintToConsole.visualNamePrefix + this.theString;
        }
        return PrintToConsole.visualNamePrefix + PrintToConsole.noTextSpecifiedMessage;
    }

    public int getUninstallSequenceNum() {
        return 3000;
    }

    public String[] printMessage(final String message) {
        System.err.println(message);
        return new String[0];
    }

    public String getUninstallDisplayName(final String targetPath) {
        return null;
    }

    public boolean getUninstallReverse() {
        return false;
    }

    public String getUninstallFilePath(final String targetPath) {
        return null;
    }

    public void setTheString(final String theString) {
        this.theString = theString;
    }

    /**
     * Substitutes installer variables on every read, so the output reflects the variable values at
     * the moment the action runs.
     */
    public String getTheString() {
        return InstallPiece.variableManager.substitute(this.theString);
    }

    /**
     * Prints on standard error, not standard output, and always reports status 99 with report
     * level -3.
     */
    public IAStatus installSelf() throws Exception {
        System.err.println(this.getTheString());
        final IAStatus result = new IAStatus(this, 99);
        result.setReportLevel(-3);
        return result;
    }

    public static boolean canBePreAction() {
        return true;
    }

    public static boolean canBePostAction() {
        return true;
    }

    /**
     * Both checks use the same feature mask, so display and install permission are always enabled
     * or disabled together.
     */
    public static boolean canBeDisplayed() {
        return ZeroGFeatures.isEnabled(PrintToConsole.installPermissionMask);
    }

    public boolean hasInstallPermissions() {
        return ZeroGFeatures.isEnabled(PrintToConsole.installPermissionMask);
    }

    /**
     * The externalized name matches the getTheString and setTheString accessor pair.
     */
    public String[] getExternalizedProperties() {
        return new String[] { "TheString" };
    }

    public static Class classForName(final String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    static {
        // At class load, sets the feature mask and builds the localized prefix and no-text
        // message. The visual name is assigned just before the icon is registered under it.
        PrintToConsole.installPermissionMask = ZeroGFeatures.PRINT_TO_CONSOLE;
        visualNamePrefix = ZeroGStrings.getString("Designer.Action.PrintToConsole.visualName") + ": ";
        noTextSpecifiedMessage = ZeroGStrings.getString("Designer.Action.PrintToConsole.noTextSpecified");
        visualName = ZeroGStrings.getString("Designer.Action.PrintToConsole.visualName");
        ZeroGIcons.register((PrintToConsole.printToConsoleClass != null) ? PrintToConsole.printToConsoleClass : (PrintToConsole.printToConsoleClass = classForName("com.zerog.ia.installer.actions.PrintToConsole")), PrintToConsole.visualName, "com/zerog/ia/designer/images/actions/PrintToConsole.png");
    }
}
