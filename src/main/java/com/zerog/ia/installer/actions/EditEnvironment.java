/*
 * Sets one environment variable during installation. installSelf checks the name, substitutes
 * install variables into the value, and takes the registry path on Windows or the profile path
 * elsewhere; both use combine to merge new and old values by appendMode. The registry path reads
 * the current value and writes the merged one, while the profile path appends a shell line that
 * refers to the variable itself. Any failure is caught and reported as an error in the returned
 * status.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.util.nativelib.win32.Registry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import unnamed.ActionRegistry;
import unnamed.PlatformUtil;
import unnamed.ResourceStrings;

/**
 * Sets an environment variable for the installed product where the platform keeps it: on Windows
 * in the registry (the user's Environment key, or the machine's for all users); elsewhere as an
 * export line added to the user's ~/.profile, or to /etc/profile for all users. The value
 * replaces the variable's old value, or is added after (append) or before (prepend) it, joined by
 * the platform's path separator.
 */
public class EditEnvironment extends Action {
    public static final String ACTION_NAME = ResourceStrings.getString("Designer.Action.EditEnvironment.visualName");
    /**
     * These are the values of appendMode; combine treats any value other than REPLACE or PREPEND
     * as append.
     */
    public static final int APPEND = 1;
    public static final int PREPEND = 2;
    public static final int REPLACE = 3;
    static final String USER_KEY = "HKEY_CURRENT_USER\\Environment";
    static final String MACHINE_KEY = "HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment";

    private String variable = "";
    private String value = "";
    private int appendMode = APPEND;
    /**
     * True targets the current user (the user Environment key or ~/.profile); false targets the
     * machine key or /etc/profile.
     */
    private boolean isUserMode = true;

    public static String[] getSerializableProperties() {
        return new String[] {"variable", "value", "appendMode", "isUserMode"};
    }

    public static boolean canBePreAction() {
        return true;
    }

    public static boolean canBePostAction() {
        return true;
    }

    public String getVariable() {
        return variable;
    }

    public void setVariable(String variable) {
        this.variable = variable;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getAppendMode() {
        return appendMode;
    }

    public void setAppendMode(int appendMode) {
        this.appendMode = appendMode;
    }

    public boolean getIsUserMode() {
        return isUserMode;
    }

    public void setIsUserMode(boolean isUserMode) {
        this.isUserMode = isUserMode;
    }

    public String getVisualNameSelf() {
        return ACTION_NAME + ": " + trimVisualName(variable);
    }

    public IAStatus installSelf() {
        IAStatus status = new IAStatus(this, IAStatus.SUCCESS);
        String name = variable == null ? "" : variable.trim();
        // A blank name stops the action with an error and changes nothing.
        if (name.length() == 0) {
            status.addStatus("No environment variable name was specified.", IAStatus.ERROR);
            return status;
        }
        String newValue = InstallPiece.variableManager.substitute(value == null ? "" : value);
        try {
            if (PlatformUtil.isWindows) {
                setInRegistry(name, newValue);
            } else {
                addToProfile(name, newValue);
            }
        } catch (Exception e) {
            System.err.println("EditEnvironment: could not set " + name + ": " + e);
            status.reportErrorDetail("The environment variable " + name + " could not be set.", IAStatus.ERROR, e.toString());
        }
        return status;
    }

    private String combine(String old, String newValue) {
        // An empty or missing old value gives the new value alone, so no stray separator appears.
        // With old /usr/bin, new /opt/app/bin and a colon separator, APPEND gives
        // /usr/bin:/opt/app/bin and PREPEND gives /opt/app/bin:/usr/bin.
        if (appendMode == REPLACE || old == null || old.length() == 0) {
            return newValue;
        }
        return appendMode == PREPEND ? newValue + File.pathSeparator + old : old + File.pathSeparator + newValue;
    }

    private void setInRegistry(String name, String newValue) throws Exception {
        // The key handle is closed in the finally block even when reading or writing fails.
        int key = Registry.createKey(isUserMode ? USER_KEY : MACHINE_KEY);
        try {
            String old = null;
            try {
                old = Registry.getStringValue(key, name);
            } catch (Exception notThere) {
                old = null;
            }
            Registry.setValue(key, name, combine(old, newValue));
        } finally {
            Registry.closeKey(key);
        }
    }

    /** The old value is the variable as the shell will have it when the profile runs. */
    private void addToProfile(String name, String newValue) throws IOException {
        File profile = isUserMode ? new File(System.getProperty("user.home"), ".profile") : new File("/etc/profile");
        // For PATH, /opt/app/bin and APPEND the line is PATH="$PATH:/opt/app/bin"; export PATH,
        // and with REPLACE it is PATH="/opt/app/bin"; export PATH.
        String line = name + "=\"" + combine(appendMode == REPLACE ? null : "$" + name, newValue) + "\"; export " + name;
        // The profile is opened for appending, so each run adds another line instead of changing
        // an earlier one.
        OutputStream out = new FileOutputStream(profile, true);
        try {
            // The leading line separator keeps the new line off the end of a last line that has no
            // newline.
            out.write((System.getProperty("line.separator") + line + System.getProperty("line.separator")).getBytes());
        } finally {
            out.close();
        }
    }

    static {
        ActionRegistry.registerAction(EditEnvironment.class, ACTION_NAME, "com/zerog/ia/designer/images/actions/EditEnvironment.png");
    }
}
