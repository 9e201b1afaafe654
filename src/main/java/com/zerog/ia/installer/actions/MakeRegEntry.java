/*
 * Defines an installer action that writes one registry value, made from a key, value name, data
 * type and data, and reports the outcome as an IAStatus. The setters store raw text, and the
 * getters for key, value name and value run it through the installer's variable manager each time
 * they are called, so installSelf works with resolved text. Loading the class registers it with
 * ActionRegistry. The Uninstallable methods give the uninstaller an order, a reverse flag and a
 * way to turn a stored record string back into a key for display.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Uninstallable;

import java.beans.Beans;
import java.util.Hashtable;

import unnamed.ActionRegistry;
import unnamed.Environment;
import unnamed.RegistryEntry;
import unnamed.Permissions;
import unnamed.LocalizedStrings;

public class MakeRegEntry extends Action implements Uninstallable {
    /**
     * Display prefixes for getVisualNameSelf: setRegistryPrefix at design time,
     * registryEntryPrefix otherwise. Each ends in a space so a label can follow directly.
     */
    public static final String setRegistryPrefix = LocalizedStrings.get("Designer.Action.MakeRegEntry.setWindowsRegistry") + " ";
    public static final String registryEntryPrefix = LocalizedStrings.get("Designer.Action.MakeRegEntry.registryEntry") + " ";
    public static final String commentBracket = LocalizedStrings.get("Designer.Customizer.commentBracket");
    /**
     * Assigned in the static block before that block passes it to ActionRegistry.
     */
    public static final String visualName;
    public static long requiredPermissions;
    public String userLabel = "";
    /**
     * Starts as the bare prefix "HKEY_". isInInvalidState treats this untouched value as not
     * configured, and also a null, empty or blank key.
     */
    public String key = "HKEY_";
    public String valueName = "";
    public String value = "";
    private int uninstallOptions = 1;
    private boolean enabled = false;
    private boolean defaultOn = true;
    private boolean optionalFlag = false;
    private boolean auxiliaryFlag = false;
    private int dataType = 0;
    public static Class actionClass;

    static {
        visualName = LocalizedStrings.get("Designer.Action.MakeRegEntry.visualName");
        requiredPermissions = Permissions.registryPermission;
        // Runs when the class loads, so the action is listed with its name and icon once anything
        // touches MakeRegEntry. The Class object is cached in actionClass.
        ActionRegistry.registerAction((actionClass == null) ? (actionClass = classForName("com.zerog.ia.installer.actions.MakeRegEntry")) : actionClass, MakeRegEntry.visualName, "com/zerog/ia/designer/images/actions/MakeRegEntry.png");
    }

    public static String[] getSerializableProperties() {
        // Names of the bean properties written out for this action. MakeRegEntryBeanInfo returns
        // this same list as its script properties.
        return new String[]{"userLabel", "valueName", "value", "key", "uninstallOptions", "dataType"};
    }

    public void setUserLabel(final String userLabel) {
        this.userLabel = userLabel;
    }

    public String getUserLabel() {
        return this.userLabel;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public String getKey() {
        // Returns the substituted key, while the field keeps the raw text, so a variable in the
        // key is resolved on each call rather than when it was set.
        return this.substituteVariables(this.key);
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public String getValue() {
        return this.substituteVariables(this.value);
    }

    public int getUninstallOptions() {
        return this.uninstallOptions;
    }

    public void setUninstallOptions(final int uninstallOptions) {
        this.uninstallOptions = uninstallOptions;
    }

    public void setDataType(final int dataType) {
        this.dataType = dataType;
    }

    public int getDataType() {
        return this.dataType;
    }

    public void setValueName(final String valueName) {
        this.valueName = valueName;
    }

    public String getValueName() {
        return this.substituteVariables(this.valueName);
    }

    /**
     * With no variable manager the text comes back unchanged. Otherwise a null substitution result
     * becomes an empty string, so install and log text never show "null" for it.
     */
    private String substituteVariables(final String s) {
        if (InstallPiece.variableManager != null) {
            final String substitute = InstallPiece.variableManager.substitute(s);
            if (substitute != null && substitute != "") {
                return substitute;
            }
            return "";
        } else {
            return s;
        }
    }

    public String getLogDescription() {
        final String lineSeparator = System.getProperty("line.separator");
        return "Make Registry Entry:      Key: " + this.getKey() + lineSeparator + "                          Value Name: " + this.getValueName() + lineSeparator + "                          Value Data: " + this.getValue();
    }

    public IAStatus installSelf() throws Exception {
        // The status starts at code 95 and is changed to 97 only if installing throws. It is
        // returned either way, so the exception never reaches the caller.
        final IAStatus iaStatus = new IAStatus(this, 95);
        iaStatus.setDestinationPath(this.getKey());
        iaStatus.setDestinationName("Value Name: " + this.getValueName() + ", Value: " + this.getValue());
        final RegistryEntry registryEntry = new RegistryEntry(this.getKey(), this.getValueName(), this.getDataType(), this.getValue(), this.getUninstallOptions(), false);
        final String s = "";
        try {
            registryEntry.install(this.getInstallComponent());
        } catch (Exception ex) {
            iaStatus.setStatus(s, 97);
            // A message containing "DENIED" selects the access-denied text, and a null or any
            // other message gets the generic one. Both repeat the substituted key, name and data
            // so the user can add the entry by hand.
            if (ex.getMessage() != null && ex.getMessage().indexOf("DENIED") != -1) {
                iaStatus.setRemedialText("Access Denied. Make sure you have permissions to change the Windows registry. To ensure full functionality for this application, please edit your registry to include the following entry: Key: " + this.getKey() + ", Value Name: " + this.getValueName() + ", Value Data: " + this.getValue());
            } else {
                iaStatus.setRemedialText("This action has failed.  To ensure full functionality for this application, please edit your registry to include the following entry: Key: " + this.getKey() + ", Value Name: " + this.getValueName() + ", Value Data: " + this.getValue());
            }
            System.err.println("MakeRegEntry: error making registry entry");
            ex.printStackTrace();
            final String s2 = "";
        }
        return iaStatus;
    }

    @Override
    public int getUninstallSequenceNum() {
        return 10500;
    }

    @Override
    public boolean getUninstallReverse() {
        return true;
    }

    @Override
    public String getUninstallDisplayName(final String s) {
        // Reduces a record string to the key part for display. A string that already starts with
        // "HKEY" is shown whole, and null or empty gives an empty string.
        String substring = "";
        if (s != null && s.startsWith("HKEY")) {
            substring = s;
        } else if (s != null && !s.equals("")) {
            // the key is stored between "HKEY" and the rollback/delete marker
            try {
                if (s.indexOf("$ROLLBACK$") != -1) {
                    // For "xHKEY_CURRENT_USER\\Soft$ROLLBACK$y" the result is
                    // "HKEY_CURRENT_USER\\Soft". If "HKEY" or the end marker is missing, indexOf
                    // gives -1, substring throws and the name falls back to empty.
                    substring = s.substring(s.indexOf("HKEY"), s.indexOf("$ROLLBACK$"));
                } else {
                    substring = s.substring(s.indexOf("HKEY"), s.indexOf("$DELETE"));
                }
            } catch (IndexOutOfBoundsException ex) {
                System.err.println("MakeRegEntry: IndexOutOfBoundsException for " + s);
                substring = "";
            }
        }
        return substring;
    }

    @Override
    public String[] toKeyParts(final String s) {
        return RegistryEntry.splitKey(s);
    }

    @Override
    public String getUninstallFilePath(final String s) {
        // Always null, whatever record string is passed.
        return null;
    }

    @Override
    public boolean checkRulesSelf(final Hashtable hashtable) {
        // Short-circuits: when the registry is not available it returns false without evaluating
        // the inherited rules.
        return Environment.registryAvailable && super.checkRulesSelf(hashtable);
    }

    public static boolean canBeDisplayed() {
        return Permissions.isGranted(MakeRegEntry.requiredPermissions);
    }

    @Override
    public boolean hasInstallPermissions() {
        // Same permission test as canBeDisplayed, both against the registryPermission set in the
        // static block.
        return Permissions.isGranted(MakeRegEntry.requiredPermissions);
    }

    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return false;
    }

    public String getVisualNameSelf() {
        // A null, empty or whitespace-only label is replaced by commentBracket, so a label of "  "
        // yields the chosen prefix plus commentBracket.
        final String s = Beans.isDesignTime() ? MakeRegEntry.setRegistryPrefix : MakeRegEntry.registryEntryPrefix;
        String s2;
        if (this.getUserLabel() == null || this.getUserLabel().trim().equals("")) {
            s2 = s + MakeRegEntry.commentBracket;
        } else {
            s2 = s + this.getUserLabel();
        }
        return s2;
    }

    @Override
    public boolean isInInvalidState() {
        // Reads the raw field, not getKey, so the check ignores variable substitution. Because of
        // the trim, " HKEY_ " with spaces also counts as invalid.
        return this.key == null || this.key.trim().equals("") || this.key.trim().equals("HKEY_");
    }

    @Override
    public String[] getExternalizedProperties() {
        // Only the three text properties whose getters apply substitution. uninstallOptions and
        // dataType are serialized but not externalized.
        return new String[]{"key", "valueName", "value"};
    }

    public static boolean canBePreUninstallAction() {
        return true;
    }

    public static boolean canBePostUninstallAction() {
        return true;
    }

    public static Class classForName(final String name) {
        // Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so the
        // lookup can sit inside the static initializer's expression.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
